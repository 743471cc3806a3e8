// Plain stand-in for a JPush core SDK internal class that cn.jpush.android.service.PushService calls,
// written for this project (not the SDK's code).
package cn.jiguang.c.d;

import android.app.Service;

public class k extends cn.jiguang.b.b {

    public k(Service service) {
    }
}
