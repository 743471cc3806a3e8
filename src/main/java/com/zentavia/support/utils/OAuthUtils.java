/*
 * Keeps the login token and user session in static fields and falls back to SharedPreferences when
 * they are empty, using PrefUtil's oath_wx file. Getters load from storage lazily and cache what
 * they find. The user session is stored as Gson JSON of AuthModel.DataInfo. The app key is an
 * instance field, loaded the same way from a file named app_key.
 */
package com.zentavia.support.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zentavia.data.entity.AuthModel;

import java.lang.reflect.Type;

public class OAuthUtils {

    private static OAuthUtils instance = null;

    public static String token = "";

    public static AuthModel.DataInfo userInfo = null;

    public static OAuthUtils getInstance() {
        if (instance == null) {
            synchronized (OAuthUtils.class) {
                instance = new OAuthUtils();
            }
        }

        return instance;
    }

    String app_key = "";

    /**
     * A stored empty string leaves app_key empty, so each later call reads preferences again.
     */
    public String getApp_key(Context mContext) {
        if (!TextUtils.isEmpty(app_key))
            return app_key;
        if (TextUtils.isEmpty(app_key)) {
            String value = PrefUtil.getSharedPreference(mContext, "app_key", "app_key_value");
            if (!TextUtils.isEmpty(value)) {
                this.app_key = value;
                return this.app_key;
            }
        }
        return app_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }


    public String getToken(Context mContext) {
        if (!TextUtils.isEmpty(token))
            return token;
        else {
            // An absent entry comes back as "", so an unset token costs a preference read on every
            // call.
            token = PrefUtil.getSharedPreference(mContext, PrefUtil.oath_wx, PrefUtil.oath_token);
            if (!TextUtils.isEmpty(token))
                return token;
        }
        return token;
    }

    public void setToken(Context mContext, String token) {
        // Only the in-memory value changes and nothing is written to preferences, so after a
        // restart getToken returns whatever was stored before.
        OAuthUtils.token = token;
    }

    public void cleanToken(Context mContext) {
        setToken(mContext, "");
        PrefUtil.savePreferenceByItem(mContext, PrefUtil.oath_wx, PrefUtil.oath_token, "");
    }

    public AuthModel.DataInfo getUserInfo(Context mContext) {
        if (userInfo != null)
            return userInfo;
        else {
            String session_info = PrefUtil.getSharedPreference(
                    mContext, PrefUtil.oath_wx, PrefUtil.oath_session_info);
            Gson gson = new Gson();
            Type type = new TypeToken<AuthModel.DataInfo>() {
            }.getType();
            // With nothing stored, session_info is "" and Gson returns null for empty input, so
            // the method returns null and tries the read again next time.
            userInfo = gson.fromJson(session_info, type);
            return userInfo;
        }
    }

    public void setUserInfo(Context mContext, AuthModel.DataInfo userInfo) {
        OAuthUtils.userInfo = userInfo;
        // Passing null clears only the cached copy; the stored JSON stays, so the next getUserInfo
        // loads it back.
        if(userInfo!=null) {
            Gson gson = new Gson();
            PrefUtil.savePreferenceByItem(mContext, PrefUtil.oath_wx, PrefUtil.oath_session_info, gson.toJson(userInfo));
        }
    }

    public void cleanUserInfo(Context mContext) {
        // Storing "" makes later getUserInfo calls parse to null.
        PrefUtil.savePreferenceByItem(mContext, PrefUtil.oath_wx, PrefUtil.oath_session_info, "");

        if(userInfo!=null)
            userInfo = null;
    }

}
