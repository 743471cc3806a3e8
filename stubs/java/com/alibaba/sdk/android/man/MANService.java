// Plain stand-in for Alibaba Mobile Analytics' MANService, written for this project (not the library's code).
package com.alibaba.sdk.android.man;

public interface MANService {
    MANAnalytics getMANAnalytics();
}
