// Plain stand-in for Alibaba Mobile Analytics' MANAnalytics, written for this project (not the library's code).
// Nothing is sent anywhere; only the app version is kept, in a public field that tests can read.
package com.alibaba.sdk.android.man;

import android.app.Application;
import android.content.Context;

public class MANAnalytics {

    public String appVersion;

    public void turnOnDebug() {
    }

    public void init(Application application, Context context, String key, String secret) {
    }

    public void setChannel(String value) {
    }

    public void setAppVersion(String value) {
        appVersion = value;
    }
}
