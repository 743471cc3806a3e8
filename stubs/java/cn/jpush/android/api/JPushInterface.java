// Plain stand-in for the JPush SDK's JPushInterface, written for this project (not the library's code).
// No push server is reached: init starts the app's PushService as the SDK does; that it was initialised, the
// alias and that push was stopped are kept in static fields that tests can read.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.service.PushService;

import java.util.Set;

public class JPushInterface {

    public static boolean initialized;
    public static String alias;
    public static boolean stopped;

    public static void setDebugMode(boolean debug) {
    }

    /**
     * 启动推送服务 PushService。
     */
    public static void init(Context context) {
        initialized = true;
        context.startService(new Intent(context, PushService.class));
    }

    /**
     * 保存别名，并以 code 0（成功）回调。
     */
    public static void setAliasAndTags(Context context, String aliasValue, Set<String> tagValues, TagAliasCallback callback) {
        alias = aliasValue;
        callback.gotResult(0, aliasValue, tagValues);
    }

    public static void stopPush(Context context) {
        stopped = true;
    }
}
