// Plain stand-in for a JPush core SDK internal class that cn.jpush.android.service.PushService calls,
// written for this project (not the SDK's code).
package cn.jiguang.f;

import android.content.Context;

public class a {

    public static void l(Context context) {
    }

    public static void h(Context context) {
    }
}
