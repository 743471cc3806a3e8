/*
 * Fetches and changes the user's notification and push settings on the server, and hands every
 * response or error model to the attached view's refreshUI. Each request method gets a parameter
 * map for one named interface and adds its own keys. It then subscribes to the matching API call
 * on an IO thread, with callbacks delivered on the Android main thread. A single loading dialog
 * field is shared by all methods and closed and cleared by dismissDialog from the terminal
 * callbacks. attachView must run before any request, because the callbacks call view without a
 * null check.
 */
package com.zentavia.presentation.presenter;

import android.content.Context;

import cc.cloudist.acplibrary.ACProgressFlower;
import cc.cloudist.acplibrary.DialogUtil;

import com.zentavia.app.R;
import com.zentavia.data.entity.NoticeModel;
import com.zentavia.data.entity.PushConfigModel;
import com.zentavia.data.entity.PushNoticeModel;
import com.zentavia.data.entity.SetNoticeModel;
import com.zentavia.data.entity.SimpleModel;
import com.zentavia.data.exception.ExceptionModel;
import com.zentavia.data.exception.ExceptionUtil;
import com.zentavia.data.net.BaseParamsUtil;
import com.zentavia.data.net.RetrofitManager;
import com.zentavia.presentation.interactor.NoticeContract;
import com.zentavia.presentation.ui.view.BaseView;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NoticePresenter implements NoticeContract.Presenter{
    /**
     * Set by attachView and read by every subscriber callback; it is null until attachView runs.
     */
    NoticeContract.View view;
    private Context mContext;
    /**
     * Progress dialog shared by all requests; null means none is held, which is how the request
     * methods decide whether to create one.
     */
    private ACProgressFlower loadingDialog;


    /**
     * The context is used to build request parameters, create the dialog and turn errors into
     * ExceptionModel objects.
     */
    public NoticePresenter(Context context) {
        mContext = context;
    }

    @Override
    public void attachView(BaseView view) {
        // The cast throws ClassCastException if the given view does not implement
        // NoticeContract.View.
        this.view = (NoticeContract.View) view;
    }

    @Override
    public void detachView() {

    }

    //取消弹出提示
    private void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Clearing the field lets the next request that checks for null create and show a new
            // dialog instead of holding on to a dismissed one.
            loadingDialog = null;
        }
    }

    //获取消息通知状态
    @Override
    public void getPushNoticeStatus() {
        // The dialog is created only when none is held, so a second call while one is showing
        // keeps the existing dialog rather than stacking another.
        if (loadingDialog == null) {
            loadingDialog = new DialogUtil().showOperateProgress(mContext, R.string.warmsoft_boss_loading);
            loadingDialog.show();
        }
        BaseParamsUtil mBaseParamsUtil = BaseParamsUtil.getInstance();
        // The map returned for this interface is sent as is, with no extra keys for a status read.
        Map<String, String> params = mBaseParamsUtil.appendInterface(mContext, "Ass_User.NoticeStatus");

        Observable<NoticeModel> observable = RetrofitManager.getInstance().getAPIService().noticeStatus(params);
        // subscribeOn moves the network call onto an IO thread, and observeOn brings the callbacks
        // back to the main thread, where Android requires view and dialog updates.
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NoticeModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The throwable is converted with the context into an ExceptionModel, so
                        // the view receives errors through the same refreshUI path as data.
                        ExceptionModel msg = ExceptionUtil.getInstance().getExceptionObj(mContext, e);
                        view.refreshUI(msg);
                        dismissDialog();
                    }

                    @Override
                    public void onNext(NoticeModel noticeModel) {
                        view.refreshUI(noticeModel);
                    }
                });
    }


    /**
     * Reads the push configuration without creating a dialog, yet its terminal callbacks still
     * call dismissDialog, which closes and clears any dialog another request left in the field.
     */
    @Override
    public void getNoticeStatus() {
        BaseParamsUtil mBaseParamsUtil = BaseParamsUtil.getInstance();
        Map<String, String> params = mBaseParamsUtil.appendInterface(mContext, "Ass_User.GetPushConfig");

        Observable<PushConfigModel> observable = RetrofitManager.getInstance().getAPIService().getPushConfig(params);
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PushConfigModel>() {
                    @Override
                    public void onCompleted() {
                        // In RxJava onCompleted and onError are mutually exclusive terminal
                        // events, so dismissDialog is called in both to cover each outcome.
                        dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ExceptionModel msg = ExceptionUtil.getInstance().getExceptionObj(mContext, e);
                        view.refreshUI(msg);
                        dismissDialog();
                    }

                    @Override
                    public void onNext(PushConfigModel pushConfigModel) {
                        view.refreshUI(pushConfigModel);
                    }
                });
    }

    @Override
    public void updatePushNoticeStatus(int status) {
        if (loadingDialog == null) {
            loadingDialog = new DialogUtil().showOperateProgress(mContext, R.string.warmsoft_boss_loading);
            loadingDialog.show();
        }

        BaseParamsUtil mBaseParamsUtil = BaseParamsUtil.getInstance();
        Map<String, String> params = mBaseParamsUtil.appendInterface(mContext, "Ass_User.SetNotice");
        // The int is sent as its decimal string, so status 1 is sent as "1" under is_notice.
        params.put("is_notice", String.valueOf(status));

        Observable<SetNoticeModel> observable = RetrofitManager.getInstance().getAPIService().setNotice(params);
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SetNoticeModel>() {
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
                    public void onNext(SetNoticeModel setNoticeModel) {
                        view.refreshUI(setNoticeModel);
                    }
                });
    }

    /**
     * Sends one push switch: which goes under type and status under is_push, both as decimal
     * strings, so which 2 with status 0 sends type "2" and is_push "0".
     */
    @Override
    public void updateSetPush(final int which, final int status) {
        BaseParamsUtil mBaseParamsUtil = BaseParamsUtil.getInstance();
        Map<String, String> params = mBaseParamsUtil.appendInterface(mContext, "Ass_User.SetPush");
        params.put("type", String.valueOf(which));
        params.put("is_push", String.valueOf(status));

        Observable<SimpleModel> observable = RetrofitManager.getInstance().getAPIService().userSetPush(params);
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SimpleModel>() {
                    @Override
                    public void onCompleted() {
                        // This method creates no dialog, so dismissDialog only acts if another
                        // request left one in the field.
                        dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ExceptionModel msg = ExceptionUtil.getInstance().getExceptionObj(mContext, e);
                        view.refreshUI(msg);
                        dismissDialog();
                    }

                    @Override
                    public void onNext(SimpleModel simpleModel) {
                        view.refreshUI(simpleModel);
                    }
                });
    }

    @Override
    public void updateSetPushValue(final int which,final float value) {
        BaseParamsUtil mBaseParamsUtil = BaseParamsUtil.getInstance();
        Map<String, String> params = mBaseParamsUtil.appendInterface(mContext, "Ass_User.SetPushValue");
        params.put("type", String.valueOf(which));
        // String.valueOf on a float includes a decimal part, so 5f is sent as "5.0" rather than
        // "5", and 0.5f as "0.5".
        params.put("value", String.valueOf(value));

        Observable<PushNoticeModel> observable = RetrofitManager.getInstance().getAPIService().userSetPushValue(params);
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PushNoticeModel>() {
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
                    public void onNext(PushNoticeModel pushNoticeModel) {
                        view.refreshUI(pushNoticeModel);
                    }
                });
    }

}
