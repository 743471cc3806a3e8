/*
 * A plain FrameLayout subclass that adds only a Context constructor and no behavior of its own.
 */
package com.zentavia.app.base;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 侧滑返回的布局：SwipeBackActivityBase 只用到这个类型。
 */
public class SwipeBackLayout extends FrameLayout {

    public SwipeBackLayout(Context context) {
        super(context);
    }
}
