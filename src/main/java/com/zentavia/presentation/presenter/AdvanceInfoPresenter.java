/*
 * Presenter that only keeps its context and the attached view, and issues no requests.
 */
package com.zentavia.presentation.presenter;

import android.content.Context;

import com.zentavia.presentation.interactor.AdvanceInfoContract;
import com.zentavia.presentation.ui.view.BaseView;

public class AdvanceInfoPresenter implements AdvanceInfoContract.Presenter {

    private Context mContext;
    AdvanceInfoContract.View aboutView;

    public AdvanceInfoPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void attachView(BaseView view) {
        // Attaching a view that does not implement AdvanceInfoContract.View throws
        // ClassCastException here.
        aboutView = (AdvanceInfoContract.View)view;
    }

    @Override
    public void detachView() {

    }

}
