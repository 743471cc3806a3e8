package cn.jpush.android.service;

import android.app.Service;
import android.content.Context;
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
    private static final String[] strings;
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
        cn.jiguang.c.b.b.a((Context)this);
        return this.binder;
    }

    @Override
    public void onCreate() {
        cn.jiguang.d.d.e(strings[0], strings[3]);
        String tag = strings[0];
        String threadPrefix = strings[2];
        long threadId = Thread.currentThread().getId();
        String threadMessage = new StringBuilder(threadPrefix).append(threadId).toString();
        cn.jiguang.d.d.a(tag, threadMessage);
        boolean initialized = JCoreInterface.init((Context)this, false);
        if (!initialized) {
            String failTag = strings[0];
            String failMessage = strings[5];
            cn.jiguang.d.d.h(failTag, failMessage);
            return;
        }
        cn.jiguang.c.b.b.a((Context)PushService.this);
        long currentThreadId = Thread.currentThread().getId();
        this.mainThreadId = currentThreadId;
        k serviceBinder = new k(this);
        this.binder = serviceBinder;
        Context context = this.getApplicationContext();
        cn.jiguang.f.a.l(context);
        cn.jiguang.c.b.e manager = cn.jiguang.c.b.e.a();
        manager.a((Context)this);
        cn.jiguang.c.b.e managerForService = cn.jiguang.c.b.e.a();
        managerForService.a(this);
        Context appContext = this.getApplicationContext();
        cn.jiguang.f.a.h(appContext);
        try {
            Context taskContext = this.getApplicationContext();
            cn.jiguang.f.k.a(taskContext, 0L);
        }
        catch (OutOfMemoryError outOfMemoryError) {
            String oomTag = strings[0];
            String oomMessage = strings[4];
            cn.jiguang.d.d.g(oomTag, oomMessage);
        }
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        String tag = strings[0];
        String pidPrefix = strings[12];
        int pid = android.os.Process.myPid();
        String pidMessage = new StringBuilder(pidPrefix).append(pid).toString();
        cn.jiguang.d.d.c(tag, pidMessage);
        cn.jiguang.c.b.e manager = cn.jiguang.c.b.e.a();
        Context context = this.getApplicationContext();
        manager.c();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String tag = strings[0];
        String intentPrefix = strings[7];
        StringBuilder stringBuilder = new StringBuilder(intentPrefix).append(intent);
        String statePrefix = strings[9];
        String countPrefix = strings[10];
        String startMessage = stringBuilder.append(statePrefix).append(a_2.c).append(countPrefix).append(g.a_4.get()).toString();
        cn.jiguang.d.d.d(tag, startMessage);
        Context context = (Context)PushService.this;
        cn.jiguang.c.b.b.a(context);
        boolean initialized = JCoreInterface.init((Context)this, false);
        if (!initialized) {
            String failTag = strings[0];
            String failMessage = strings[6];
            cn.jiguang.d.d.h(failTag, failMessage);
            return 1;
        }
        String action = null;
        Bundle bundle = null;
        if (intent != null) {
            String intentAction = intent.getAction();
            bundle = intent.getExtras();
            action = intentAction;
        }
        if (bundle != null) {
            String extrasTag = strings[0];
            String extrasMessage = new StringBuilder(strings[8]).append(bundle.toString()).toString();
            cn.jiguang.d.d.a(extrasTag, extrasMessage);
        }
        if (action != null && bundle != null) {
            i.a().a((Context)PushService.this, action, bundle);
            return 1;
        }
        return 1;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        String tag = strings[0];
        String unbindMessage = strings[1];
        cn.jiguang.d.d.i(tag, unbindMessage);
        return super.onUnbind(intent);
    }
}
