/*
 * Shows a payment account screen that fetches a token from the app's API on start, and the reply
 * decides whether the order, withdrawal and card labels look enabled, whether a QR image loads and
 * whether the register row stays visible. The token data is kept in teegonTokenModel and read by
 * the click handlers, which check its age before opening a web page with the access token and user
 * id in the query. Both network calls run on the io scheduler and deliver on the main thread to
 * refreshUI, which handles both failures and replies.
 */
package com.zentavia.presentation.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zentavia.app.R;
import com.zentavia.app.base.AbsSwipeBackActivity;
import com.zentavia.data.entity.TeegonTokenModel;
import com.zentavia.data.exception.ExceptionModel;
import com.zentavia.data.exception.ExceptionUtil;
import com.zentavia.data.net.BaseParamsUtil;
import com.zentavia.data.net.RetrofitManager;
import com.zentavia.support.utils.AppUtils;
import com.zentavia.support.utils.OAuthUtils;

import java.util.Date;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * View.OnClickListener serves only the toolbar back button; the row clicks reach their handlers
 * through the generated binder.
 */
public class MoneySuckerActivity extends AbsSwipeBackActivity implements View.OnClickListener {

    private ImageView tvLeft;
    private TextView tvTitle;
    private TextView tvHospitalName;
    private ImageView ivQRCode;

    public Bitmap mBitmap = null;

    /**
     * Holds the data part of the last reply with code 200; it is null until such a reply arrives,
     * and the three token handlers do nothing while it or its result is null.
     */
    TeegonTokenModel.DataInfo teegonTokenModel;

    /**
     * These fields are filled by MoneySuckerActivity$$ViewBinder.bind and nulled by its unbind;
     * the first three labels start greyed out and change colour only in refreshUI.
     */
    @Bind(R.id.id_for_order_key)
    TextView tvOrder;

    @Bind(R.id.id_for_account_withdraw_key)
    TextView tvAccountWithDraw;

    @Bind(R.id.id_for_bind_card_key)
    TextView tvBindCardKey;

    @Bind(R.id.id_for_scan_pay_alert)
    TextView tvScanPayAlert;

    /**
     * refreshUI shows this row on any failure and hides it only when a reply carries a result.
     */
    @Bind(R.id.id_for_register_rl)
    RelativeLayout rlTeagon;

    /**
     * Builds the '@@'-joined list of three path prefixes that every web screen opened here
     * receives as its 'services' extra; sb is never cleared, so a second call would duplicate the
     * entries.
     */
    @Override
    protected void initData() {

        sb.append("account/card?");
        sb.append("@@");
        sb.append("account/withdraw?");
        sb.append("@@");
        sb.append("Order?");
    }

    @Override
    protected void initViewsAndEvents() {

        tvLeft = (ImageView) findViewById(R.id.id_for_toolbar_left);
        tvLeft.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.id_for_toolbar_title);
        tvTitle.setText("小暖收钱宝");
        tvHospitalName = (TextView) findViewById(R.id.id_for_hospital_name_money);
        // The header shows the organisation title from the stored user info.
        tvHospitalName.setText(OAuthUtils.getInstance().getUserInfo(mContext).getOrg_title());
        ivQRCode = (ImageView) findViewById(R.id.id_for_hospital_qr);
        tvOrder.setTextColor(mContext.getResources().getColor(R.color.color_default_disable));
        tvAccountWithDraw.setTextColor(mContext.getResources().getColor(R.color.color_default_disable));
        tvBindCardKey.setTextColor(mContext.getResources().getColor(R.color.color_default_disable));
        // The request is asynchronous, so the labels stay in the disabled colour until refreshUI
        // receives the reply.
        getRefreshToken();
    }

    @Override
    protected void initDagger() {

    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_money_sucker;
    }

    @Override
    protected void initToolBar() {

    }

    /**
     * Only the toolbar back button is handled; any other id falls through the switch with no
     * effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_for_toolbar_left:
                finish();
                break;
        }
    }

    /**
     * Opens a titled web page without needing a token, passing an extra text along with the title,
     * address and services list.
     */
    @OnClick(R.id.id_for_register_rl)//注册收钱宝
    void onClickUserRegister() {
        Intent intent = new Intent();
        intent.setClass(mContext, TitleWebViewActivity.class);
        intent.putExtra("title", "注册收钱宝");
        intent.putExtra("url", "http://t.cn/RJOFqrV");
        intent.putExtra("extra", "注册成功后，电话小暖审核开通");
        intent.putExtra("services", sb.toString());
        startActivity(intent);
    }

    /**
     * Token age is the current epoch seconds minus the created time, compared with expires_in. For
     * example, created 1000 and now 4700 give an age of 3700, which exceeds an expires_in of 3600,
     * so a new token is requested and no page opens on this tap; the user has to tap again after
     * the reply arrives.
     */
    @OnClick(R.id.id_for_order_rl)//订单列表
    void onClickOrder() {
        if (teegonTokenModel != null && teegonTokenModel.getResult() != null) {
            int now = (int) (new Date().getTime() / 1000 - teegonTokenModel.getResult().getCreated());
            if (now > teegonTokenModel.getResult().getExpires_in()) {
                getRefreshToken();
            } else {
                String access_token = teegonTokenModel.getResult().getAccess_token();
                String user_id = teegonTokenModel.getResult().getUser_id();
                Intent intent = new Intent();
                intent.setClass(mContext, TeegonWebViewActivity.class);
                intent.putExtra("title", "订单列表");
                intent.putExtra("url", "https://mafuh5.teegon.com/Order?access_token=" + access_token + "&user_id=" + user_id);
                intent.putExtra("services", sb.toString());
                startActivity(intent);
            }
        }
    }

    /**
     * Applies the same age check as onClickOrder; only the title and the page path differ.
     */
    @OnClick(R.id.id_for_money_fetch_rl)//提现
    void onClickMoneyFetch() {
        if (teegonTokenModel != null && teegonTokenModel.getResult() != null) {
            int now = (int) (new Date().getTime() / 1000 - teegonTokenModel.getResult().getCreated());
            if (now > teegonTokenModel.getResult().getExpires_in()) {
                getRefreshToken();
            } else {
                String access_token = teegonTokenModel.getResult().getAccess_token();
                String user_id = teegonTokenModel.getResult().getUser_id();
                Intent intent = new Intent();
                intent.setClass(mContext, TeegonWebViewActivity.class);
                intent.putExtra("title", "账户提现");
                intent.putExtra("url", "https://mafuh5.teegon.com/account/withdraw?access_token=" + access_token + "&user_id=" + user_id);
                intent.putExtra("services", sb.toString());
                startActivity(intent);
            }
        }
    }

    /**
     * Applies the same age check as onClickOrder, opening the card page instead.
     */
    @OnClick(R.id.id_for_card_bind_rl)//绑卡
    void onClickCardBind() {
        if (teegonTokenModel != null && teegonTokenModel.getResult() != null) {
            int now = (int) (new Date().getTime() / 1000 - teegonTokenModel.getResult().getCreated());
            if (now > teegonTokenModel.getResult().getExpires_in()) {
                getRefreshToken();
            } else {
                String access_token = teegonTokenModel.getResult().getAccess_token();
                String user_id = teegonTokenModel.getResult().getUser_id();
                Intent intent = new Intent();
                intent.setClass(mContext, TeegonWebViewActivity.class);
                intent.putExtra("title", "绑卡");
                intent.putExtra("url", "https://mafuh5.teegon.com/account/card?access_token=" + access_token + "&user_id=" + user_id);
                intent.putExtra("services", sb.toString());
                startActivity(intent);
            }
        }
    }

    /**
     * Like the register row, this page needs no token.
     */
    @OnClick(R.id.id_for_about_money_sucker_rl)//关于收钱宝
    void onClickMoneySucker() {
        Intent intent = new Intent();
        intent.setClass(mContext, TitleWebViewActivity.class);
        intent.putExtra("title", "关于收钱宝");
        intent.putExtra("url", "http://pay-info.example");
        intent.putExtra("services", sb.toString());
        startActivity(intent);
    }

    /**
     * Every page launch reads this builder as its 'services' extra; initData fills it.
     */
    StringBuilder sb = new StringBuilder();

    //刷新 token
    public void refreshToken(String refreshToken) {
        // Sends the given refresh token with the base parameters for the refresh interface; the
        // reply goes to refreshUI exactly like a first fetch and replaces teegonTokenModel on a
        // 200 code.
        BaseParamsUtil instance = BaseParamsUtil.getInstance();
        Map<String, String> parameters = instance.appendInterface(mContext, "Ass_Teegon.RefreshToken");
        parameters.put("refresh_token", refreshToken);

        Observable<TeegonTokenModel> apiService = RetrofitManager.getInstance().getAPIService().refreshToken(parameters);
        // subscribeOn runs the request on the io scheduler, and observeOn moves the callbacks to
        // the main thread, which refreshUI needs because it changes views.
        apiService.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TeegonTokenModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure becomes an ExceptionModel, so refreshUI can tell it apart from
                        // a reply by its type.
                        ExceptionModel exceptionModel = ExceptionUtil.getInstance().getExceptionObj(mContext, e);
                        refreshUI(exceptionModel);
                    }

                    @Override
                    public void onNext(TeegonTokenModel teegonResultModel) {
                        refreshUI(teegonResultModel);
                    }
                });
    }

    //获取 token
    public void getRefreshToken() {
        // Requests a new token with only the base parameters and no refresh token; this runs on
        // start and whenever a click finds the held token too old.
        BaseParamsUtil instance = BaseParamsUtil.getInstance();
        Map<String, String> parameters = instance.appendInterface(mContext, "Ass_Teegon.GetToken");
        Observable<TeegonTokenModel> apiService = RetrofitManager.getInstance().getAPIService().getToken(parameters);
        apiService.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TeegonTokenModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ExceptionModel exceptionModel = ExceptionUtil.getInstance().getExceptionObj(mContext, e);
                        refreshUI(exceptionModel);
                    }

                    @Override
                    public void onNext(TeegonTokenModel teegonResultModel) {
                        refreshUI(teegonResultModel);
                    }
                });
    }

    /**
     * Takes either an ExceptionModel or a TeegonTokenModel, and any other type leaves the screen
     * unchanged. A failure or a non-200 code is reported through processException, hides the scan
     * alert, greys the three labels and shows the register row.
     */
    public void refreshUI(final Object result) {
        if (result instanceof ExceptionModel) {
            ExceptionModel exceptionModel = (ExceptionModel) result;
            ExceptionUtil.getInstance().processException(mContext, exceptionModel.getCode(), exceptionModel.getMessage(), false);
            tvScanPayAlert.setVisibility(View.GONE);
            tvOrder.setTextColor(mContext.getResources().getColor(R.color.color_default_disable));
            tvAccountWithDraw.setTextColor(mContext.getResources().getColor(R.color.color_default_disable));
            tvBindCardKey.setTextColor(mContext.getResources().getColor(R.color.color_default_disable));
            rlTeagon.setVisibility(View.VISIBLE);
        }
        if (result instanceof TeegonTokenModel) {
            TeegonTokenModel teegonResultModel = (TeegonTokenModel) result;
            // A reply whose code is not 200 counts as a failure even though it arrived through
            // onNext.
            if (teegonResultModel.getCode() != 200) {
                tvOrder.setTextColor(mContext.getResources().getColor(R.color.color_default_disable));
                tvAccountWithDraw.setTextColor(mContext.getResources().getColor(R.color.color_default_disable));
                tvBindCardKey.setTextColor(mContext.getResources().getColor(R.color.color_default_disable));
                rlTeagon.setVisibility(View.VISIBLE);
                tvScanPayAlert.setVisibility(View.GONE);
                ExceptionUtil.getInstance().processException(mContext, teegonResultModel.getCode(), teegonResultModel.getMessage(), false);
            } else {
                // The data is stored before any null check, so a 200 reply without data sets
                // teegonTokenModel to null and later token clicks do nothing.
                teegonTokenModel = teegonResultModel.getData();
                // 二维码
                if (teegonTokenModel != null && teegonTokenModel.getDevicenumber() != null) {
                    // The QR image is loaded from the returned url and scaled to 200dp square,
                    // converted to pixels for the screen's density.
                    Glide.with(mContext).load(teegonTokenModel.getDevicenumber().getUrl()).override(AppUtils.dip2px(mContext, 200), AppUtils.dip2px(mContext, 200)).into(ivQRCode);
                }
                // The alert shows and the labels darken on any 200 reply, even one without data.
                tvScanPayAlert.setVisibility(View.VISIBLE);
                tvOrder.setTextColor(mContext.getResources().getColor(R.color.alpha_00_black));
                tvAccountWithDraw.setTextColor(mContext.getResources().getColor(R.color.alpha_00_black));
                tvBindCardKey.setTextColor(mContext.getResources().getColor(R.color.alpha_00_black));
                // The register row hides only when a result is held, which is the same condition
                // the token click handlers check.
                if (teegonTokenModel == null || teegonTokenModel.getResult() == null) {
                    rlTeagon.setVisibility(View.VISIBLE);
                } else {
                    rlTeagon.setVisibility(View.GONE);
                }
            }
        }
    }
}
