/*
 * Verifies the user's phone number with an SMS captcha. The mobile field is filled from the stored
 * user info and locked when a number exists; otherwise the user types one. Tapping the captcha
 * text locks it and asks the presenter for a code. A successful reply starts a 60-second countdown
 * on that text, driven by a runnable posted to a Handler once a second. Pausing the activity stops
 * the countdown and resuming continues it. Submitting sends the mobile and code to the presenter.
 * Every reply arrives in refreshUI, where a successful check saves a "verified" flag, opens
 * MainActivity and closes this screen.
 */
package com.zentavia.presentation.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.zentavia.app.R;
import com.zentavia.app.base.AbsSwipeBackActivity;
import com.zentavia.data.entity.CheckCaptchaModel;
import com.zentavia.data.entity.GetCaptchaModel;
import com.zentavia.data.exception.ExceptionModel;
import com.zentavia.data.exception.ExceptionUtil;
import com.zentavia.presentation.WSApplication;
import com.zentavia.presentation.interactor.ValidContract;
import com.zentavia.presentation.presenter.ValidPresenter;
import com.zentavia.support.utils.OAuthUtils;
import com.zentavia.support.utils.PrefUtil;

public class ValidActivity extends AbsSwipeBackActivity implements ValidContract.View {

    @Bind(R.id.id_for_toolbar_title)
    TextView tvTitle;

    @Bind(R.id.id_for_user_mobile)
    EditText etUserMobile ;

    @Bind(R.id.id_for_captcha_code)
    EditText etCaptchaCode ;

    @Bind(R.id.id_for_get_captcha)
    ProgressBar pbGetCaptcha ;

    @Bind(R.id.id_for_captcha)
    TextView tvGetCaptcha ;

    @Bind(R.id.id_for_valid)
    Button tvValidMobile ;
    @Bind(R.id.id_for_mobile_alert_info)
    TextView tvMobileAlertInfo;

    /**
     * True when the "group" extra is "true" (case-insensitive); it selects the group or the
     * single-user alert text.
     */
    boolean org = false  ;

    ValidPresenter presenter ;

    /**
     * stop is set in onPause so a runnable that is already running does not repost itself while
     * the screen is hidden.
     */
    private boolean stop = false ;
    /**
     * recLen holds the seconds left. It is 60 when no countdown is running, and refreshUI relies
     * on that.
     */
    private int recLen = 60;
    /**
     * canGetCaptcha is false from the moment a captcha is requested until the countdown ends or
     * the request fails.
     */
    private boolean canGetCaptcha = true ;
    /**
     * The handler only schedules the countdown runnable; its handleMessage adds nothing.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Each run shows recLen and then decrements it, so the text goes "60s", "59s", … "1s". The
     * next run restores the label, resets recLen to 60 and unlocks the request, which takes 61
     * runs about a second apart.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if(!stop){
                if(recLen > 0){
                    tvGetCaptcha.setText(recLen +"s");
                    handler.postDelayed(this, 1000);
                    recLen--;
                }else{
                    tvGetCaptcha.setText("获取验证码");
                    recLen = 60;
                    canGetCaptcha = true ;
                }
            }
        }
    };

    @Override
    protected void initData() {
        String isGroup = getIntent().getStringExtra("group");
        // Boolean.parseBoolean returns false for null, so a missing "group" extra means the
        // single-user text.
        org = Boolean.parseBoolean(isGroup) ;
        presenter = new ValidPresenter(mContext);
        presenter.attachView(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        WSApplication.getInstance().pushActivity(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        WSApplication.getInstance().popActivity(this);
        super.onDestroy();
    }

    @Override
    protected void initViewsAndEvents() {
        tvTitle.setText("手机号安全认证");
        String mobile = OAuthUtils.getInstance().getUserInfo(mContext).getPhone_number();
        // With no stored number the field is editable; with a stored number it is filled in and
        // cannot be focused or clicked, so the user verifies that number.
        if (TextUtils.isEmpty(mobile)){
            etUserMobile.setText("");
            etUserMobile.setClickable(true);
            etUserMobile.setFocusable(true);
        }else{
            etUserMobile.setText(mobile);
            etUserMobile.setClickable(false);
            etUserMobile.setFocusable(false);
        }
        String text = org ? getString(R.string.warm_welcome_mobile_valid_group_alert) : getString(R.string.warm_welcome_mobile_valid_single_alert);
        tvMobileAlertInfo.setText(text);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_valid;
    }

    @Override
    protected void initDagger() {

    }

    @Override
    protected void initToolBar() {

    }
    @Override
    protected void onPause() {
        super.onPause();
        // recLen is left as it is, so on resume the countdown continues from where it stopped and
        // time spent in the background is not counted.
        stop = true ;
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the countdown only if it was running when paused, i.e. a request is still
        // locked.
        if(!canGetCaptcha){
            stop = false ;
            handler.post(runnable);
        }
    }

    // 验证手机
    @OnClick(R.id.id_for_valid)
    void onClickValid(){
        String mobile = etUserMobile.getText().toString().trim();
        String code = etCaptchaCode.getText().toString().trim();
        // Only emptiness is checked here; the presenter receives the trimmed mobile and code as
        // typed.
        if(TextUtils.isEmpty(mobile)){
            Toast.makeText(mContext, "手机号码不能为空~~~", Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(code)){
            Toast.makeText(mContext, "验证码不能为空~~~", Toast.LENGTH_SHORT).show();
        }else {
            presenter.validMobile(mobile, code);
        }
    }

    // 获取验证码
    @OnClick(R.id.id_for_captcha)
    void onClickCaptcha(){
        // While a request or countdown is in progress, taps are ignored without any message.
        if (canGetCaptcha){
            String mobile = etUserMobile.getText().toString().trim();
            if(TextUtils.isEmpty(mobile)){
                Toast.makeText(mContext, "手机号码不能为空~~~", Toast.LENGTH_SHORT).show();
            }else {
                // The lock is set before the request goes out so a second tap cannot send another
                // request while the first is pending.
                canGetCaptcha = false ;
                pbGetCaptcha.setVisibility(View.VISIBLE);
                presenter.getCaptcha(mobile);
            }
        }
    }

    @Override
    public void refreshUI(Object object) {
        // Every reply hides the progress bar first, whatever its type.
        pbGetCaptcha.setVisibility(View.GONE);
        if(object instanceof ExceptionModel){
            // 倒计时中出错不解锁按钮，倒计时结束时才解锁
            if (recLen == 60) {
                canGetCaptcha = true ;
            }
            ExceptionModel exceptionModel = (ExceptionModel) object;
            ExceptionUtil.getInstance().processException(mContext, exceptionModel.getCode(), exceptionModel.getMessage(), true);
        }

        // A non-200 code unlocks the request so the user can try again. A 200 starts the
        // countdown, which keeps it locked.
        if(object instanceof GetCaptchaModel){
            GetCaptchaModel captchaModel = (GetCaptchaModel) object;
            if(captchaModel.getCode() != 200){
                canGetCaptcha = true ;
                ExceptionUtil.getInstance().processException(mContext, captchaModel.getCode(), captchaModel.getMessage(), true);
                return ;
            }
            handler.post(runnable);
        }

        if (object instanceof CheckCaptchaModel){
            CheckCaptchaModel checkCaptchaModel = (CheckCaptchaModel) object;
            // A failed check only reports the error; the captcha countdown and lock are
            // unaffected.
            if(checkCaptchaModel.getCode() != 200){
                ExceptionUtil.getInstance().processException(mContext, checkCaptchaModel.getCode(), checkCaptchaModel.getMessage(), true);
                return ;
            }
            // The flag is stored as the string "true" before MainActivity opens, and finish
            // removes this screen from the back stack.
            PrefUtil.savePreferenceByItem(mContext, "mobile_valid_key", "mobile_valid_value", String.valueOf(true));
            Intent intent = new Intent();
            intent.setClass(mContext, MainActivity.class);
            startActivity(intent);
            finish();
        }

    }
}
