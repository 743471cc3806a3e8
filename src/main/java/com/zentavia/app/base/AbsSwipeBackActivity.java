/*
 * Base activity that fixes the startup order for every subclass. After the platform's onCreate it
 * stores the context, creates a swipe-back layout and inflates the layout id the subclass
 * supplies. It then binds the annotated views and runs the abstract setup hooks in a fixed order.
 * Views are bound before any hook runs, so hooks may use bound fields, and onDestroy unbinds them.
 */
package com.zentavia.app.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * 基础Activity：设置布局、绑定控件，再依次调用各个初始化方法。侧滑返回的接口没有手势，只能直接关闭页面。
 */
public abstract class AbsSwipeBackActivity extends AppCompatActivity implements SwipeBackActivityBase {

    /**
     * Set to this activity in onCreate, so it is null before onCreate runs.
     */
    protected Context mContext;

    private SwipeBackLayout mSwipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mSwipeBackLayout = new SwipeBackLayout(this);
        setContentView(getContentViewID());
        // Must come after setContentView, because binding looks views up in the inflated layout.
        ButterKnife.bind(this);
        initDagger();
        initToolBar();
        // initData 先于 initViewsAndEvents，后者要用前者准备好的数据
        initData();
        initViewsAndEvents();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
    }

    @Override
    public void scrollToFinishActivity() {
        finish();
    }

    protected abstract void initDagger();

    protected abstract void initData();

    protected abstract int getContentViewID();

    protected abstract void initViewsAndEvents();

    protected abstract void initToolBar();
}
