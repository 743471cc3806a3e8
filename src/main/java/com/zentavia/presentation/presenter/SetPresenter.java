/*
 * Sends the logout request for the settings screen, running the call on an IO thread and receiving
 * its callbacks on the main thread. Neither the response nor an error is passed to the view; only
 * completion calls dismissDialog.
 */
package com.zentavia.presentation.presenter;

import android.content.Context;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.zentavia.data.entity.SimpleModel;
import com.zentavia.data.net.BaseParamsUtil;
import com.zentavia.data.net.RetrofitManager;
import com.zentavia.presentation.interactor.SetContract;
import com.zentavia.presentation.ui.view.BaseView;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SetPresenter implements SetContract.Presenter{
    /**
     * Kept after attachView, though the logout callbacks do not read it.
     */
    SetContract.View view;
    private Context mContext;
    private ACProgressFlower loadingDialog;

    public SetPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void attachView(BaseView view) {
        this.view = (SetContract.View) view;
    }

    @Override
    public void detachView() {

    }

    private void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void logout() {
        BaseParamsUtil mBaseParamsUtil = BaseParamsUtil.getInstance();
        // The map returned for the logout interface is sent without extra keys.
        Map<String, String> params = mBaseParamsUtil.appendInterface(mContext, "Ass_User.Logout");
        Observable<SimpleModel> observable = RetrofitManager.getInstance().getAPIService().logout(params);
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SimpleModel>() {
                    @Override
                    public void onCompleted() {
                        dismissDialog();
                    }

                    // In RxJava onError replaces onCompleted as the terminal event, so on failure
                    // this empty handler is the last callback and dismissDialog is not reached.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(SimpleModel simpleModel) {
                    }
                });

    }
}
