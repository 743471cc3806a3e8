/*
 * Holds one process-wide profile object behind a lazily created singleton. Callers get the
 * instance with getInstance, then read or replace the cached profile, which stays null until
 * setUserInfo is first called.
 */
package com.zentavia.support.utils;

import com.zentavia.data.entity.UserInfoModel;

/**
 * 个人资料（Ass_User.Info）的内存缓存，总是返回同一个对象，修改后可直接提交。
 */
public class UserInfoUtils {

    private static UserInfoUtils instance = null;

    private UserInfoModel.DataInfo userInfo = null;

    public static UserInfoUtils getInstance() {
        if (instance == null) {
            synchronized (UserInfoUtils.class) {
                // The second null check inside the lock stops two threads that both passed the
                // outer check from each creating an instance.
                if (instance == null) {
                    instance = new UserInfoUtils();
                }
            }
        }
        return instance;
    }

    public UserInfoModel.DataInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoModel.DataInfo userInfo) {
        this.userInfo = userInfo;
    }
}
