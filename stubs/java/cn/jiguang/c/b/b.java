// Plain stand-in for a JPush core SDK internal class that cn.jpush.android.service.PushService calls,
// written for this project (not the SDK's code).
package cn.jiguang.c.b;

import android.content.Context;

public class b {

    public static void a(Context context) {
    }
}
