// Plain stand-in for lib_zxing's ZXingLibrary, written for this project (not the library's code).
// The app has no scanner screen, so there is nothing to initialise.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {

    public static void initDisplayOpinion(Context context) {
    }
}
