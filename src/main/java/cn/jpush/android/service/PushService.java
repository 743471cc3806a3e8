/*
 * Android Service whose onCreate runs JCoreInterface.init and, only when that returns true,
 * records the thread id, builds the binder as a k wrapping this service and runs a chain of setup
 * calls. onBind hands back that binder, so it is null if init failed or onCreate has not run.
 * onStartCommand repeats the init check, then forwards an intent's action and extras to i.a() when
 * both are present. Every path of onStartCommand returns START_STICKY, and every message comes
 * from the strings table by fixed index.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.c.a_2;
import cn.jiguang.c.b.g;
import cn.jiguang.c.d.i;
import cn.jiguang.c.d.k;

public class PushService
extends Service {
    /**
     * Filled once by the static block; the methods read entries 0 through 12 by fixed index, so
     * the order of the thirteen entries must not change.
     */
    private static final String[] strings;
    /**
     * Stays null until onCreate gets past the init check.
     */
    private cn.jiguang.b.b binder = null;
    private long mainThreadId;

    // Decodes the obfuscated log strings with a repeating five-char XOR key.
    static {
        String[] encoded = new String[] {
                "", "", "", "", "", "", "", "", "", "", "", "", ""
        };
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            for (int position = 0; position < chars.length; position++) {
                int key;
                // The key cycles by position modulo 5; position 7 gives 7 % 5 = 2, so key 82. XOR
                // with the same key twice restores a char, so this one table works in both
                // directions.
                switch (position % 5) {
                    case 0: {
                        key = 37;
                        break;
                    }
                    case 1: {
                        key = 121;
                        break;
                    }
                    case 2: {
                        key = 82;
                        break;
                    }
                    case 3: {
                        key = 23;
                        break;
                    }
                    default: {
                        key = 125;
                    }
                }
                chars[position] = (char) (key ^ chars[position]);
            }
            decoded[index] = new String(chars).intern();
        }
        strings = decoded;
    }

    @Override
    public IBinder onBind(Intent intent) {
        cn.jiguang.d.d.c(strings[0], strings[11]);
        cn.jiguang.c.b.b.a(this);
        return this.binder;
    }

    @Override
    public void onCreate() {
        cn.jiguang.d.d.e(strings[0], strings[3]);
        cn.jiguang.d.d.a(strings[0], new StringBuilder(strings[2]).append(Thread.currentThread().getId()).toString());
        // On failure the method returns here, skipping the binder, the setup calls and
        // super.onCreate().
        if (!JCoreInterface.init(this, false)) {
            cn.jiguang.d.d.h(strings[0], strings[5]);
            return;
        }
        cn.jiguang.c.b.b.a(PushService.this);
        this.mainThreadId = Thread.currentThread().getId();
        this.binder = new k(this);
        cn.jiguang.f.a.l(this.getApplicationContext());
        cn.jiguang.c.b.e.a().a(this);
        cn.jiguang.c.b.e.a().a(this);
        cn.jiguang.f.a.h(this.getApplicationContext());
        // An OutOfMemoryError from this call is caught so that super.onCreate() below still runs.
        try {
            cn.jiguang.f.k.a(this.getApplicationContext(), 0L);
        }
        catch (OutOfMemoryError outOfMemoryError) {
            cn.jiguang.d.d.g(strings[0], strings[4]);
        }
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cn.jiguang.d.d.c(strings[0], new StringBuilder(strings[12]).append(android.os.Process.myPid()).toString());
        cn.jiguang.c.b.e.a().c();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        cn.jiguang.d.d.d(strings[0], new StringBuilder(strings[7]).append(intent).append(strings[9]).append(a_2.c).append(strings[10]).append(g.a_4.get()).toString());
        cn.jiguang.c.b.b.a(PushService.this);
        // Even when init fails the service still asks to be sticky, so the system may restart it
        // and the check runs again.
        if (!JCoreInterface.init(this, false)) {
            cn.jiguang.d.d.h(strings[0], strings[6]);
            return START_STICKY;
        }
        String action = null;
        Bundle bundle = null;
        // The system can pass a null intent when it restarts a sticky service, so action and
        // extras stay null in that case.
        if (intent != null) {
            action = intent.getAction();
            bundle = intent.getExtras();
        }
        if (bundle != null) {
            cn.jiguang.d.d.a(strings[0], new StringBuilder(strings[8]).append(bundle.toString()).toString());
        }
        // Only an intent with both an action and extras is forwarded; one missing either is
        // dropped after the checks above.
        if (action != null && bundle != null) {
            i.a().a(PushService.this, action, bundle);
            return START_STICKY;
        }
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        cn.jiguang.d.d.i(strings[0], strings[1]);
        return super.onUnbind(intent);
    }
}
