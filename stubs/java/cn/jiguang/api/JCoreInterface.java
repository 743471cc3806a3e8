// Plain stand-in for a JPush core SDK internal class that cn.jpush.android.service.PushService calls,
// written for this project (not the SDK's code).
package cn.jiguang.api;

import android.content.Context;

public class JCoreInterface {

    /** 核心初始化：替身总是成功。 */
    public static boolean init(Context context, boolean flag) {
        return true;
    }
}
