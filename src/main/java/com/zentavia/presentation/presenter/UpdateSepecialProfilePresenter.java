/*
 * Holds the context and the profile view passed to attachView for the special-profile screen, and
 * issues no requests of its own.
 */
package com.zentavia.presentation.presenter;

import android.content.Context;

import com.zentavia.presentation.interactor.UpdateSpecialProfileContract;
import com.zentavia.presentation.ui.view.BaseView;

public class UpdateSepecialProfilePresenter implements UpdateSpecialProfileContract.Presenter {
    UpdateSpecialProfileContract.View profileView;
    private Context mContext;

    public UpdateSepecialProfilePresenter(Context context) {
        mContext = context;

    }

    @Override
    public void attachView(BaseView view) {
        this.profileView = (UpdateSpecialProfileContract.View) view;
    }

    @Override
    public void detachView() {

    }


}
