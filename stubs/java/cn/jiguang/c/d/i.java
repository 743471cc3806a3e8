// Plain stand-in for a JPush core SDK internal class that cn.jpush.android.service.PushService calls,
// written for this project (not the SDK's code).
// The action dispatcher: the stand-in keeps the last command it was given so tests can see it was handled.
package cn.jiguang.c.d;

import android.content.Context;
import android.os.Bundle;

public class i {

    private static final i INSTANCE = new i();

    public static String lastAction;
    public static Bundle lastExtras;
    public static int handledCount;

    public static i a() {
        return INSTANCE;
    }

    public void a(Context context, String action, Bundle extras) {
        lastAction = action;
        lastExtras = extras;
        handledCount++;
    }
}
