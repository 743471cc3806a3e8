/*
 * Requests a verification code for a phone number and checks a code the user entered, passing each
 * response or error model to the attached view's refreshUI. Both request methods create and show a
 * loading dialog and fill a parameter map for their named interface with the phone and, when
 * checking, the code. Each then subscribes on an IO thread with callbacks on the main thread, and
 * the terminal callbacks close the dialog through dismissDialog. A private helper checks the input
 * fields and shows a toast for the first empty one.
 */
package com.zentavia.presentation.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressFlower;
import cc.cloudist.acplibrary.DialogUtil;

import com.zentavia.app.R;
import com.zentavia.data.entity.CheckCaptchaModel;
import com.zentavia.data.entity.GetCaptchaModel;
import com.zentavia.data.exception.ExceptionModel;
import com.zentavia.data.exception.ExceptionUtil;
import com.zentavia.data.net.BaseParamsUtil;
import com.zentavia.data.net.RetrofitManager;
import com.zentavia.presentation.interactor.ValidContract;
import com.zentavia.presentation.ui.view.BaseView;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ValidPresenter implements ValidContract.Presenter {
    ValidContract.View view;
    private Context mContext;
    /**
     * Progress dialog of the latest request, closed by dismissDialog.
     */
    private ACProgressFlower loadingDialog;


    public ValidPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void attachView(BaseView view) {
        this.view = (ValidContract.View) view;
    }

    @Override
    public void detachView() {

    }

    //取消弹出提示
    private void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void getCaptcha(String mobile) {
        // The dialog is created on every call, rather than only when none is held as on the notice
        // screen.
        loadingDialog = new DialogUtil().showOperateProgress(mContext, R.string.warmsoft_boss_loading);
        loadingDialog.show();
        BaseParamsUtil mBaseParamsUtil = BaseParamsUtil.getInstance();
        // The mobile string goes under phone as given, with no format check before sending.
        Map<String, String> params = mBaseParamsUtil.appendInterface(mContext, "Ass_User.GetCode");
        // 手机号
        params.put("phone", mobile);

        Observable<GetCaptchaModel> observable = RetrofitManager.getInstance().getAPIService().getCode(params);
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetCaptchaModel>() {
                    // onCompleted and onError are exclusive terminal events, so both call
                    // dismissDialog to close the dialog on either outcome.
                    @Override
                    public void onCompleted() {
                        dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors become an ExceptionModel and reach the view through the same
                        // refreshUI path as a successful response.
                        ExceptionModel msg = ExceptionUtil.getInstance().getExceptionObj(mContext, e);
                        view.refreshUI(msg);
                        dismissDialog();
                    }

                    @Override
                    public void onNext(GetCaptchaModel getCaptchaModel) {
                        view.refreshUI(getCaptchaModel);
                    }
                });
    }

    @Override
    public void validMobile(String mobile,String captcha) {
        loadingDialog = new DialogUtil().showOperateProgress(mContext, R.string.warmsoft_boss_loading);
        loadingDialog.show();
        BaseParamsUtil mBaseParamsUtil = BaseParamsUtil.getInstance();
        // The number and the entered code are sent together, under phone and code respectively.
        Map<String, String> params = mBaseParamsUtil.appendInterface(mContext, "Ass_User.CheckCode");
        // 手机号
        params.put("phone", mobile);
        //验证码
        params.put("code", captcha);

        Observable<CheckCaptchaModel> observable = RetrofitManager.getInstance().getAPIService().checkCode(params);
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CheckCaptchaModel>() {
                    @Override
                    public void onCompleted() {
                        dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ExceptionModel msg = ExceptionUtil.getInstance().getExceptionObj(mContext, e);
                        view.refreshUI(msg);
                        dismissDialog();
                    }

                    @Override
                    public void onNext(CheckCaptchaModel checkCaptchaModel) {
                        view.refreshUI(checkCaptchaModel);
                    }
                });
    }


    /**
     * Checks org, mobile and captcha in that order and returns false at the first empty one,
     * showing a single toast for it; TextUtils.isEmpty treats null and "" alike. Example: org
     * empty with isCaptcha false returns false with the org toast even if the others are filled.
     */
    private boolean isValidUserInfo(String org, String mobile, String captcha, boolean isCaptcha) {
        boolean flag = true;

        // With isCaptcha true the org check is skipped, so only mobile and captcha are required;
        // for example org empty, mobile "x" and captcha empty reaches the third branch.
        if (TextUtils.isEmpty(org) && !isCaptcha) {
            Toast.makeText(mContext, "机构代码不能为空~~", Toast.LENGTH_SHORT).show();
            flag = false;
        } else if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(mContext, "用户名不能为空~~", Toast.LENGTH_SHORT).show();
            flag = false;
        } else if (TextUtils.isEmpty(captcha)) {
            Toast.makeText(mContext, "密码不能为空~~", Toast.LENGTH_SHORT).show();
            flag = false;
        }

        return flag;
    }

}
