// Plain stand-in for a JPush core SDK internal class that cn.jpush.android.service.PushService calls,
// written for this project (not the SDK's code).
package cn.jiguang.c.b;

import java.util.concurrent.atomic.AtomicInteger;

public class g {

    public static final AtomicInteger a_4 = new AtomicInteger();
}
