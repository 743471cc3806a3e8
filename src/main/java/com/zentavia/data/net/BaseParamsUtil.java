/*
 * Builds the common form fields that every APIService call sends, from the stored login info and
 * the app version; callers add their own fields to the returned map.
 */
package com.zentavia.data.net;

import android.content.Context;
import android.text.TextUtils;

import com.zentavia.data.entity.AuthModel;
import com.zentavia.support.utils.AppUtils;
import com.zentavia.support.utils.OAuthUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 每个请求的公共参数。
 */
public class BaseParamsUtil {

    private static BaseParamsUtil instance = null;

    public static BaseParamsUtil getInstance() {
        if (instance == null) {
            synchronized (BaseParamsUtil.class) {
                if (instance == null) {
                    instance = new BaseParamsUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 每次返回新的 Map：service=接口名，token=登录令牌（未登录时没有），version=应用版本。
     */
    public Map<String, String> appendInterface(Context mContext, String interfaceName) {
        // A fresh map per call, so fields that one caller adds never leak into another request.
        Map<String, String> params = new HashMap<String, String>();
        params.put("service", interfaceName);
        AuthModel.DataInfo userInfo = OAuthUtils.getInstance().getUserInfo(mContext);
        // Without a stored user, or with an empty token, the field is left out entirely rather
        // than sent empty.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getToken())) {
            params.put("token", userInfo.getToken());
        }
        params.put("version", AppUtils.getVersion(mContext));
        return params;
    }
}
