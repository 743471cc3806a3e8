/*
 * Passes debug messages straight to Android's Log.d under the caller's tag.
 */
package com.zentavia.support.utils;

import android.util.Log;

/**
 * 调试日志。
 */
public class L {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
