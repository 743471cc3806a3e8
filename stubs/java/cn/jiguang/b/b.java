// Plain stand-in for a JPush core SDK internal class that cn.jpush.android.service.PushService calls,
// written for this project (not the SDK's code).
// The binder that PushService.onBind returns.
package cn.jiguang.b;

import android.os.Binder;

public abstract class b extends Binder {
}
