// Plain stand-in for Alibaba Mobile Analytics' MANAnalytics, written for this project (not the library's code).
// Nothing is sent anywhere; the values set are kept in public fields that tests can read.
package com.alibaba.sdk.android.man;

import android.app.Application;
import android.content.Context;

public class MANAnalytics {

    public boolean debug;
    public String appKey;
    public String appSecret;
    public String channel;
    public String appVersion;

    public void turnOnDebug() {
        debug = true;
    }

    public void init(Application application, Context context, String key, String secret) {
        appKey = key;
        appSecret = secret;
    }

    public void setChannel(String value) {
        channel = value;
    }

    public void setAppVersion(String value) {
        appVersion = value;
    }
}
