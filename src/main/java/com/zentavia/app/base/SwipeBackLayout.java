package com.zentavia.app.base;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

/**
 * 侧滑返回的布局：记录是否允许手势，并可直接关闭所在的Activity。
 */
public class SwipeBackLayout extends FrameLayout {

    private boolean mEnable = true;

    public SwipeBackLayout(Context context) {
        super(context);
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    /**
     * 关闭所在的Activity
     */
    public void scrollToFinishActivity() {
        ((Activity) getContext()).finish();
    }
}
