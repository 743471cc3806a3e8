// Plain stand-in for Alibaba Mobile Analytics' MANServiceProvider, written for this project (not the library's code).
package com.alibaba.sdk.android.man;

public class MANServiceProvider {

    private static final MANAnalytics ANALYTICS = new MANAnalytics();

    private static final MANService SERVICE = new MANService() {
        @Override
        public MANAnalytics getMANAnalytics() {
            return ANALYTICS;
        }
    };

    public static MANService getService() {
        return SERVICE;
    }
}
