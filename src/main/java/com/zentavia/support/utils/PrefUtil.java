/*
 * Stores and reads string values in private SharedPreferences files, where pName names the file
 * and itemKey names the entry. The constants supply those names; OAuthUtils, for one, uses oath_wx
 * as the file with oath_token and oath_session_info as keys. Writes go through commit, so they
 * finish on the calling thread before returning.
 */
package com.zentavia.support.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Map;

/**
 * 存储常用信息的工具类
 * 定义一组工具函数，保存用户信息供今后使用
 */
public class PrefUtil {

    /**
     * Changing any of these string values orphans data already saved under the old name, because
     * the stored name is the string, not the constant.
     */
    public static final String oath_wx = "oath_wx";
    /**
     * The constant's name differs from its value; only the value "oath_wx_openid" is used on disk.
     */
    public static final String oath_wx_code = "oath_wx_openid";
    public static final String oath_wx_source = "oath_wx_source";
    public static final String oath_token = "oath_token";
    public static final String oath_session_info = "oath_session_info";

    //用户登录手机号验证值集合
    public static final String mobile_valid_key = "mobile_valid_key";
    public static final String mobile_valid_value = "mobile_valid_value";

    //是否启动定时器
    public static final String open_timer_key = "open_timer_key";
    public static final String open_timer_value = "open_timer_value";

    public static final String appoint_time_key = "appoint_time_key";
    public static final String appoint_time_value = "appoint_time_value";

    public static final String task_key = "task_key";
    public static final String task_key_value = "task_key_value";

    public static final String switch_welcome_key = "switch_welcome_key";
    public static final String switch_welcome_value = "switch_welcome_value";

    public static final String mask_key = "mask_key";
    public static final String mask_key_value = "mask_key_value";

    public static final String region_key = "region_key";
    //region_key或者其它一些列表类型需要这个作为特定数据的唯一Id来缓存和读取
    public static final String region_item_key = "region_item_key";

    //升级所需
    public static final String upgrade_item_name = "upgrade_item_name";
    public static final String upgrade_file_name = "upgrade_file_name";


    public static void savePreferenceByItem(Context ctx, String pName, String itemKey, String itemValue) {
        SharedPreferences sp = ctx.getSharedPreferences(pName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(itemKey, itemValue);
        editor.commit();
    }

    /**
     * All entries go into one editor and one commit, so they are written together. A null value
     * removes that key, as putString with null does.
     */
    public static void savePreferenceByMap(Context ctx, String pName, Map<String, String> userMap) {
        SharedPreferences sp = ctx.getSharedPreferences(pName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        Iterator<String> iter = userMap.keySet().iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            String val = userMap.get(key);
            editor.putString(key, val);
        }
        editor.commit();
    }

    public static String getSharedPreference(Context ctx, String pName, String itemKey) {
        SharedPreferences sp = ctx.getSharedPreferences(pName, Activity.MODE_PRIVATE);
        // Missing keys read as "", so callers cannot tell an absent entry from a stored empty
        // string.
        String itemValue = sp.getString(itemKey, "");
        return itemValue;
    }

    public static String getSharedPreference(Context ctx, String pName, String itemKey, String def) {
        SharedPreferences sp = ctx.getSharedPreferences(pName, Activity.MODE_PRIVATE);
        // def is returned only when the key is absent; a stored "" comes back as "".
        String itemValue = sp.getString(itemKey, def);
        return itemValue;
    }
}
