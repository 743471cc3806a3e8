package com.zentavia.app.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * 带侧滑返回的基础Activity：设置布局、绑定控件，再依次调用各个初始化方法。
 */
public abstract class AbsSwipeBackActivity extends AppCompatActivity implements SwipeBackActivityBase {

    protected Context mContext;

    private SwipeBackLayout mSwipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mSwipeBackLayout = new SwipeBackLayout(this);
        setContentView(getContentViewID());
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
        mSwipeBackLayout.setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        mSwipeBackLayout.scrollToFinishActivity();
    }

    protected abstract void initDagger();

    protected abstract void initData();

    protected abstract int getContentViewID();

    protected abstract void initViewsAndEvents();

    protected abstract void initToolBar();
}
