/*
 * Settings screen that shows the app version and offers help, about and logout actions. The base
 * class drives setup through initData, which creates SetPresenter and attaches this view, and
 * through initViewsAndEvents, which fills the toolbar and version text. Field views and click
 * handlers are bound through ButterKnife annotations. The help and about rows open WebViewActivity
 * with a title extra and a url extra. Logout asks for confirmation, then runs the presenter logout
 * and cleanup, opens AuthActivity and exits the application.
 */
package com.zentavia.presentation.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.zentavia.app.R;
import com.zentavia.app.base.AbsSwipeBackActivity;
import com.zentavia.data.exception.ExceptionModel;
import com.zentavia.data.exception.ExceptionUtil;
import com.zentavia.presentation.WSApplication;
import com.zentavia.presentation.interactor.SetContract;
import com.zentavia.presentation.presenter.SetPresenter;
import com.zentavia.support.utils.AppUtils;
import com.zentavia.support.utils.RecyclingUtil;

public class SetActivity extends AbsSwipeBackActivity implements
        SetContract.View {

    @Bind(R.id.id_for_toolbar_title)
    TextView tvTitle;

    @Bind(R.id.id_for_toolbar_right)
    TextView tvRight;

    @Bind(R.id.id_for_common_version_value)
    TextView tvVersion;

    /**
     * Created and attached to this activity as its SetContract.View in initData.
     */
    SetPresenter presenter;

    /**
     * init Data
     */
    @Override
    protected void initData() {
        presenter = new SetPresenter(mContext);
        presenter.attachView(this);
    }

    /**
     * init view and local event
     */
    @Override
    protected void initViewsAndEvents() {

        tvTitle.setText("设置");
        // The right toolbar slot is hidden because this screen has no right-hand action.
        tvRight.setVisibility(View.GONE);
        tvVersion.setText(AppUtils.getVersion(mContext));

    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_set;
    }

    @Override
    protected void initDagger() {

    }

    @Override
    protected void initToolBar() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Pushed before super.onCreate, mirroring onDestroy, which pops before super.onDestroy.
        WSApplication.getInstance().pushActivity(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        WSApplication.getInstance().popActivity(this);
        super.onDestroy();
    }

    @OnClick(R.id.id_for_toolbar_left)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.id_for_common_question_rl)
    void onClickCommonQuest() {
        Intent intent = new Intent();
        intent.setClass(mContext, WebViewActivity.class);
        intent.putExtra("title", "常见问题");
        // The url extra carries an interface name, not a full address.
        intent.putExtra("url", "Ass_Web.questions");
        startActivity(intent);
    }


    @OnClick(R.id.id_for_common_about_rl)
    void onClickCommonAbout() {
        Intent intent = new Intent();
        intent.setClass(mContext, WebViewActivity.class);
        intent.putExtra("title", "关于");
        intent.putExtra("url", "Ass_Web.about");
        startActivity(intent);
    }


    @Override
    public void onBackPressed() {
        // The system back key takes the same path as the toolbar back icon and just finishes.
        onClickBack();
    }

    @OnClick(R.id.id_for_logout_account)
    void onClickLogout() {
        showLogout(mContext);
    }

    @Override
    public void refreshUI(Object object) {
        // Only ExceptionModel is handled; any other object is ignored.
        if (object instanceof ExceptionModel) {
            ExceptionModel model = (ExceptionModel) object;
            ExceptionUtil.getInstance().processException(mContext,
                    model.getCode(), model.getMessage(), true);
        }
    }

    /**
     * Builds the confirmation dialog on mContext. Nothing happens until the positive button is
     * pressed.
     */
    public void showLogout(final Context ctx) {
        new AlertDialog.Builder(mContext).setTitle("确认")
                .setMessage("确定退出吗？")
                .setPositiveButton("残忍退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs the steps in sequence: presenter.logout,
                        // RecyclingUtil.recyclingAll, and JPush stopPush so this device stops
                        // receiving pushes. AuthActivity is then started before WSApplication.exit
                        // is called.
                        presenter.logout();
                        RecyclingUtil.getInstance().recyclingAll(mContext);
                        JPushInterface.stopPush(mContext);
                        Intent intent = new Intent();
                        intent.setClass(mContext, AuthActivity.class);
                        mContext.startActivity(intent);
                        WSApplication.getInstance().exit();
                    }
                })
                .setNegativeButton("再看看", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();
    }
}
