/*
 * Stores the context and the view passed to attachView for the web-view screen, and performs no
 * requests or dialog handling of its own.
 */
package com.zentavia.presentation.presenter;

import android.content.Context;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.zentavia.presentation.interactor.WebViewContract;
import com.zentavia.presentation.ui.view.BaseView;

public class WebViewPresenter implements WebViewContract.Presenter {
    WebViewContract.View view;
    private Context mContext;
    private ACProgressFlower loadingDialog;


    public WebViewPresenter(Context context) {
        mContext = context;

    }

    @Override
    public void attachView(BaseView view) {
        // The cast throws ClassCastException if the view does not implement WebViewContract.View.
        this.view = (WebViewContract.View) view;
    }

    @Override
    public void detachView() {

    }


}
