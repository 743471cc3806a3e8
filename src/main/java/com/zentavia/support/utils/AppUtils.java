/*
 * Reads the app's own version name from the package manager, giving "" if the package lookup
 * fails, and converts dp to pixels with the display density.
 */
package com.zentavia.support.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用相关工具。
 */
public class AppUtils {

    /**
     * 应用的版本名（manifest 的 versionName），取不到时返回 ""。
     */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * dp 转 px。
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3dp at density 1.5 gives 4.5
        // + 0.5 = 5.0, so 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
