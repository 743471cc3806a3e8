/*
 * Runs a login request. auth first checks the inputs locally, then shows a progress dialog, builds
 * the request parameters, and calls the doLogin endpoint off the main thread. The response or a
 * converted error goes to the attached view's refreshUI on the main thread, and the dialog closes
 * on completion or error. attachView must be called before auth, because the callbacks use the
 * stored view.
 */
package com.zentavia.presentation.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressFlower;
import cc.cloudist.acplibrary.DialogUtil;

import com.zentavia.app.R;
import com.zentavia.data.entity.AuthModel;
import com.zentavia.data.exception.ExceptionModel;
import com.zentavia.data.exception.ExceptionUtil;
import com.zentavia.data.net.BaseParamsUtil;
import com.zentavia.data.net.RetrofitManager;
import com.zentavia.presentation.interactor.AdvanceInfoContract;
import com.zentavia.presentation.interactor.AuthContract;
import com.zentavia.presentation.ui.view.BaseView;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AuthPresenter implements AuthContract.Presenter {
    private Context mContext;
    AdvanceInfoContract.View view;
    /**
     * Replaced on each auth call that passes validation, and dismissDialog closes whichever dialog
     * is stored.
     */
    private ACProgressFlower loadingDialog;

    public AuthPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void attachView(BaseView v) {
        view = (AdvanceInfoContract.View)v;
    }

    @Override
    public void detachView() {
    }

    @Override
    public void auth(String org, String username, String password, boolean isPerson) {
        // A failed check has already shown a toast, and the method returns before any dialog or
        // request is created.
        if (!isValidUserInfo(org, username, password, isPerson)) {
            return;
        }

        loadingDialog = new DialogUtil().showOperateProgress(mContext, R.string.warmsoft_boss_loading);
        loadingDialog.show();

        BaseParamsUtil baseParamsUtil = BaseParamsUtil.getInstance();
        // The interface name selects the server operation, and the login fields are added to the
        // returned map.
        Map<String, String> params = baseParamsUtil.appendInterface(mContext, "Ass_Auth.DoLogin");
        params.put("group_code", org);
        params.put("username", username);
        params.put("password", password);
        // A personal login sends type "1"; otherwise "2".
        params.put("type", isPerson ? "1":"2");
        Observable<AuthModel> observable =  RetrofitManager.getInstance().getAPIService().doLogin(params);
        // The request runs on the io scheduler and the callbacks on the main thread, so refreshUI
        // and the dialog are touched only from the UI thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AuthModel>() {
                    @Override
                    public void onCompleted() {
                        dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure is converted to an ExceptionModel and passed through the
                        // same refreshUI as a success, so the view must check the object's type.
                        ExceptionModel exceptionModel = ExceptionUtil.getInstance().getExceptionObj(mContext, e);
                        view.refreshUI(exceptionModel);
                        dismissDialog();
                    }

                    @Override
                    public void onNext(AuthModel authModel) {
                        // On success onCompleted follows onNext, so the dialog closes after the
                        // view already has the result.
                        view.refreshUI(authModel);
                    }
                });
    }

    private void dismissDialog() {
        // Null until the first auth call passes validation.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Checks the fields in order and toasts only the first empty one, and the org code is required
     * only when isPerson is false. For example, with org empty, isPerson true, username set and
     * password empty, the password toast is shown.
     */
    private boolean isValidUserInfo(String org, String username, String password, boolean isPerson) {
        boolean isValid = false;
        if ((TextUtils.isEmpty(org)) && !isPerson) {
            Toast.makeText(mContext, "机构代码不能为空~~", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(username)) {
            Toast.makeText(mContext, "用户名不能为空~~", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(mContext, "密码不能为空~~", Toast.LENGTH_SHORT).show();
        } else {
            isValid = true;
        }
        return isValid;
    }
}
