/*
 * Lazily created singleton that clears a user's login state. recyclingAll removes the stored user
 * info and token through OAuthUtils, marks the mobile number as not validated in preferences, and
 * drops the in-memory user info held by UserInfoUtils.
 */
package com.zentavia.support.utils;

import android.content.Context;

/**
 * 退出登录或退出应用前清除登录状态。
 */
public class RecyclingUtil {

    private static RecyclingUtil instance = null;

    public static RecyclingUtil getInstance() {
        // The second null check inside the lock stops two threads that both passed the first check
        // from each creating an instance.
        if (instance == null) {
            synchronized (RecyclingUtil.class) {
                if (instance == null) {
                    instance = new RecyclingUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 清除登录信息、令牌、手机验证标记和个人资料缓存，下次启动需要重新登录。
     */
    public void recyclingAll(Context mContext) {
        OAuthUtils.getInstance().cleanUserInfo(mContext);
        OAuthUtils.getInstance().cleanToken(mContext);
        // The validation flag is saved as the string "false", so code that reads it back must
        // compare strings.
        PrefUtil.savePreferenceByItem(mContext, PrefUtil.mobile_valid_key, PrefUtil.mobile_valid_value, String.valueOf(false));
        UserInfoUtils.getInstance().setUserInfo(null);
    }
}
