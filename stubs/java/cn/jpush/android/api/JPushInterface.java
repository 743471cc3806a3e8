// Plain stand-in for the JPush SDK's JPushInterface, written for this project (not the library's code).
// No push service is reached: what the app sets is kept in static fields that tests can read.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

    public static boolean debugMode;
    public static boolean initialized;
    public static String alias;
    public static Set<String> tags;
    public static boolean stopped;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initialized = true;
    }

    /**
     * 保存别名和标签，并以 code 0（成功）回调。
     */
    public static void setAliasAndTags(Context context, String aliasValue, Set<String> tagValues, TagAliasCallback callback) {
        alias = aliasValue;
        tags = tagValues;
        if (callback != null) {
            callback.gotResult(0, aliasValue, tagValues);
        }
    }

    public static void stopPush(Context context) {
        stopped = true;
    }
}
