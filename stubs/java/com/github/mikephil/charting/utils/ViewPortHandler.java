// Stand-in for MPAndroidChart's ViewPortHandler, written for this project (not the library's code).
// Holds the zoom/drag matrix that LineChart applies when it draws.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;

public class ViewPortHandler {

    private final Matrix mMatrixTouch = new Matrix();

    public Matrix getMatrixTouch() {
        return mMatrixTouch;
    }
}
