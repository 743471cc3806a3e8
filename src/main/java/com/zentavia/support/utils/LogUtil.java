/*
 * Writes error and debug messages to Android's log, always under the one fixed tag in TAG.
 */
package com.zentavia.support.utils;

import android.util.Log;

/**
 * 日志工具，统一使用同一个 TAG。
 */
public class LogUtil {

    private static final String TAG = "zentavia";

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }
}
