package com.zentavia.presentation.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 基础Fragment：加载布局、绑定控件后调用 initViewsAndEvents。
 */
public abstract class AbsBaseFragment extends Fragment {

    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getContentViewID(), container, false);
        ButterKnife.bind(this, rootView);
        initViewsAndEvents(rootView);
        return rootView;
    }

    protected abstract int getContentViewID();

    protected abstract void initViewsAndEvents(View rootView);
}
