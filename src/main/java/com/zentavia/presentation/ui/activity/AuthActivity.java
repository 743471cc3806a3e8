/*
 * Login screen with an up-front user agreement. initData shows the agreement dialog over a dimmed
 * window, and only its agree callback creates the presenter, decides between skipping to
 * MainActivity and showing the login form, and starts the version check. The form toggles between
 * single-store and chain-organization modes through singleStore; onClickAuth sends the trimmed
 * credentials and that mode to AuthPresenter, which reports back through refreshUI. A successful
 * reply saves the token and user data and moves on to ValidActivity, while checkVer can raise an
 * upgrade dialog that is forced for type 202.
 */
package com.zentavia.presentation.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zentavia.app.R;
import com.zentavia.app.base.AbsSwipeBackActivity;
import com.zentavia.data.entity.AuthModel;
import com.zentavia.data.entity.UpgradeModel;
import com.zentavia.data.exception.ExceptionModel;
import com.zentavia.data.exception.ExceptionUtil;
import com.zentavia.data.net.BaseParamsUtil;
import com.zentavia.data.net.RetrofitManager;
import com.zentavia.presentation.WSApplication;
import com.zentavia.presentation.interactor.AdvanceInfoContract;
import com.zentavia.presentation.presenter.AuthPresenter;
import com.zentavia.presentation.ui.widget.UserAgreementDialog;
import com.zentavia.support.utils.AppUtils;
import com.zentavia.support.utils.LogUtil;
import com.zentavia.support.utils.OAuthUtils;
import com.zentavia.support.utils.PrefUtil;
import com.zentavia.support.utils.RecyclingUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import me.shenfan.updateapp.UpdateService;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AuthActivity extends AbsSwipeBackActivity implements AdvanceInfoContract.View {
    /**
     * Filled in by AuthActivity$$ViewBinder, which assigns these package-visible fields directly.
     */
    @Bind(R.id.layout_main)
    LinearLayout layoutMain;
    @Bind(R.id.id_for_toolbar_title)
    TextView tvTitle;
    @Bind(R.id.id_for_org_code)
    EditText etOrgCode;
    @Bind(R.id.id_for_user_name)
    EditText etUserName;
    @Bind(R.id.id_for_password)
    EditText etPassword;
    @Bind(R.id.id_for_auth)
    TextView tvAuth;
    @Bind(R.id.id_for_auth_switch)
    TextView tvAuthSwitch;
    @Bind(R.id.id_for_first_line)
    View viewFirstLine;
    @Bind(R.id.id_for_alert_info)
    TextView tvAlertInfo;
    /**
     * true hides the org code field and shows the single-store texts; see showAuthType.
     */
    boolean singleStore = true;


    @Override
    protected void initDagger() {

    }

    /**
     * Created only in the agreement callback, which also attaches this activity as its view;
     * onClickAuth uses it.
     */
    AuthPresenter presenter;

    @Override
    protected void initData() {
       // initData itself does not wait on the user: the window is dimmed right after show, and all
       // further setup happens in agree.
       UserAgreementDialog userAgreementDialog = new UserAgreementDialog(mContext, new UserAgreementDialog.AgreeClick() {
           @Override
           public void agree() {
               backgroundAlpha(1f);
               presenter = new AuthPresenter(mContext);
               presenter.attachView(AuthActivity.this);
               // The flag is stored as text and reads "false" when never saved;
               // Boolean.parseBoolean turns anything other than "true" (case ignored) into false.
               String isValid = PrefUtil.getSharedPreference(mContext, "mobile_valid_key", "mobile_valid_value", String.valueOf(false));
               // Skipping the form needs both a saved user, written by refreshUI, and a validated
               // phone; otherwise the flag is written back as "false" and the login form is shown.
               if (OAuthUtils.getInstance().getUserInfo(mContext) == null || !Boolean.parseBoolean(isValid)) {
                   PrefUtil.savePreferenceByItem(mContext, "mobile_valid_key", "mobile_valid_value", String.valueOf(false));
               } else {
                   //已经认证过,并且验证了手机，　直接进入主页面
                   Intent intent = new Intent();
                   intent.setClass(mContext, MainActivity.class);
                   startActivity(intent);
                   finish();
                   // Returning here also skips the form setup and the version check below.
                   return;
               }

               tvTitle = (TextView) findViewById(R.id.id_for_toolbar_title);

               // Draws the current mode, single-store by default, before the user can switch.
               showAuthType(singleStore);

               // The version check starts only after agreement, and only when the login form stays open.
               checkVer(mContext);
           }
       });
        userAgreementDialog.show();

        // Dims the window to half opacity behind the dialog; agree restores it to 1 through
        // backgroundAlpha.
        backgroundAlpha(0.5f);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Paired with popActivity in onDestroy.
        WSApplication.getInstance().pushActivity(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        WSApplication.getInstance().popActivity(this);
        // A version check answered after the screen closed shows nothing.
        if (verSubscription != null) {
            verSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_auth;
    }

    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected void initToolBar() {
    }


    @OnClick(R.id.id_for_auth)
    void onClickAuth() {
        // The org code is read even when its field is hidden in single-store mode; singleStore
        // goes along so the presenter receives the mode.
        String orgCode = etOrgCode.getText().toString().trim();
        String userName = etUserName.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        presenter.auth(orgCode, userName, password, singleStore);
    }

    @OnClick(R.id.id_for_auth_switch)
    void onClickAuthSwitch() {
        // Each tap flips the mode and redraws: true to false shows the org code field, false to
        // true hides it again.
        singleStore = !singleStore;
        showAuthType(singleStore);
    }


    /**
     * Single-store mode hides the org code field and its divider line; the switch label always
     * names the other mode, while the title and alert text match the current one.
     */
    private void showAuthType(boolean isSingleStore) {
        if (isSingleStore) {
            viewFirstLine.setVisibility(View.GONE);
            etOrgCode.setVisibility(View.GONE);
            tvTitle.setText("单店用户");
            tvAuthSwitch.setText("连锁机构用户");
            tvAlertInfo.setText(getString(R.string.warmsoft_boss_auth_single));
        } else {
            viewFirstLine.setVisibility(View.VISIBLE);
            etOrgCode.setVisibility(View.VISIBLE);
            tvTitle.setText("连锁机构用户");
            tvAuthSwitch.setText("单店用户");
            tvAlertInfo.setText(getString(R.string.warmsoft_boss_auth_group));
        }
    }

    @Override
    public void refreshUI(Object object) {
        // Errors go to the shared exception handler and nothing else happens here, so the form
        // stays open.
        if (object instanceof ExceptionModel) {
            ExceptionModel exceptionModel = (ExceptionModel) object;
            ExceptionUtil.getInstance().processException(mContext, exceptionModel.getCode(), exceptionModel.getMessage(), true);
        }
        if (object instanceof AuthModel) {
            AuthModel authModel = (AuthModel) object;
            if (authModel.getCode() != 200) {
                // A rejected login shows the server message; the "" + concatenation keeps a null
                // message from failing and displays it as "null".
                Toast.makeText(mContext, "" + authModel.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
            Gson gson = new Gson();

            // The user data is serialized to JSON, its bytes Base64-encoded (DEFAULT inserts line
            // breaks) and then URL-encoded so '+', '/', '=' and newlines become escapes, for
            // example "=" becomes "%3D". The result is stored on the data through setBase64 before
            // it is saved.
            String userEncodeString = Base64.encodeToString(gson.toJson(authModel.getData()).getBytes(), Base64.DEFAULT);
            try {
                userEncodeString = URLEncoder.encode(userEncodeString, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            authModel.getData().setBase64(userEncodeString);
            // The saved token and user info are what initData later checks through getUserInfo to
            // skip this screen.
            OAuthUtils.getInstance().setToken(mContext, authModel.getData().getToken());
            OAuthUtils.getInstance().setUserInfo(mContext, authModel.getData());
            Intent intent = new Intent();
            intent.setClass(mContext, ValidActivity.class);
            // "group" is the inverse of singleStore, passed as the text "true" or "false".
            intent.putExtra("group", String.valueOf(!singleStore));
            startActivity(intent);
            finish();
            singleStore = true;
        }
    }


    /**
     * The dialog cannot be dismissed by back or an outside tap, so one of the two buttons must be
     * chosen.
     */
    private void showUpgradeDialog(final Context c, final UpgradeModel.DataInfo.VerInfo verInfo) {
        // type 202 is a forced upgrade: declining exits the app
        String cancel = verInfo.getType() == 202 ?
                c.getString(R.string.update_app_upgrade_exit) :
                c.getString(R.string.update_app_upgrade_next);

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("升级提示")
                .setMessage(verInfo.getFeature())
                .setCancelable(false)
                .setPositiveButton("去升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface inter, int which) {
                        if (inter != null) {
                            inter.dismiss();
                        }
                        // The download starts right after the dialog closes, and the toast points
                        // to the notification for progress.
                        downloadUpdate(verInfo);
                        Toast.makeText(c, "可以在通知栏中查看下载进度...", Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface inter, int which) {
                        if (inter != null) {
                            inter.dismiss();
                        }
                        // Only a forced upgrade (202) recycles resources and exits the app; any
                        // other type just closes the dialog.
                        if (verInfo.getType() == 202) {
                            RecyclingUtil.getInstance().recyclingAll(c);
                            WSApplication.getInstance().exit();
                        }
                    }
                })
                .create();
        dialog.show();

        // The width is set on the dialog's window after show(): 360 dp converted to pixels for
        // this screen's density.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = AppUtils.dip2px(this, 360);
        dialog.getWindow().setAttributes(params);
    }

    public void downloadUpdate(UpgradeModel.DataInfo.VerInfo verInfo) {
        // Downloads the file at verInfo's download URL through UpdateService, storing it under
        // "update/flag".
        UpdateService.Builder.create(verInfo.getDownload())
                .setStoreDir("update/flag")
                .setDownloadSuccessNotificationFlag(-1)
                .setDownloadErrorNotificationFlag(-1)
                .build(this);
    }

    Subscription verSubscription;

    /**
     * The parameter shadows the field mContext. Errors are ignored, and any reply with code 200
     * shows the upgrade dialog from its ver data; no version comparison happens here. The
     * Subscription is kept in verSubscription so onDestroy can cancel it.
     */
    public void checkVer(final Context mContext) {
        Map<String, String> paramsMap = BaseParamsUtil.getInstance().appendInterface(mContext, "Ass_Basic.initApp");

        Observable<UpgradeModel> observable = RetrofitManager.getInstance().getAPIService().chkVer(paramsMap);
        verSubscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UpgradeModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(UpgradeModel upgradeModel) {
                        LogUtil.error("checkVer ");
                        if (upgradeModel.getCode() == 200) {
                            showUpgradeDialog(mContext, upgradeModel.getData().getVer());
                        }


                    }
                });
    }

    /**
     * Sets the window's alpha and the dim-behind flag together: exactly 1 clears the flag, and any
     * other value, such as 0.5, adds it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }
}
