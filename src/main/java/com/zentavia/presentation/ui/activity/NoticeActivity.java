/*
 * Shows a screen with an on/off notice switch and a list of push settings, one row per type 1 to
 * 3. The presenter created in initData makes the requests, and every reply comes back through
 * refreshUI, which acts on the reply's class. The adapter shows the items list itself, so server
 * data, switch toggles and edited values all change that list and then hand it back to the
 * adapter. Editing a value opens another activity, and the type field remembers which row is being
 * edited until onActivityResult receives the new value.
 */
package com.zentavia.presentation.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.kyleduo.switchbutton.SwitchButton;
import com.zentavia.app.R;
import com.zentavia.app.base.AbsSwipeBackActivity;
import com.zentavia.data.entity.NoticeModel;
import com.zentavia.data.entity.PushConfigModel;
import com.zentavia.data.entity.PushNoticeModel;
import com.zentavia.data.entity.SetNoticeModel;
import com.zentavia.data.entity.SimpleModel;
import com.zentavia.data.exception.ExceptionModel;
import com.zentavia.data.exception.ExceptionUtil;
import com.zentavia.presentation.WSApplication;
import com.zentavia.presentation.adapter.NoticeAdapter;
import com.zentavia.presentation.interactor.NoticeContract;
import com.zentavia.presentation.presenter.NoticePresenter;
import com.zentavia.presentation.ui.fragment.CommonDividerItemDecoration;
import com.zentavia.support.utils.AppUtils;
import com.zentavia.support.utils.OAuthUtils;

import java.util.ArrayList;
import java.util.List;

public class NoticeActivity extends AbsSwipeBackActivity implements NoticeContract.View{

    @Bind(R.id.id_for_toolbar_title) TextView tvTitle;
    @Bind(R.id.id_for_toolbar_right) TextView tvRight;
    @Bind(R.id.id_for_notice_switch_rl) RelativeLayout rlNoticeSwitch;
    @Bind(R.id.id_for_notice_switch) SwitchButton sbSwitchStatus;
    @Bind(R.id.id_for_list_view)
    RecyclerView mListView;
    private ACProgressFlower loadingDialog;
    private NoticeAdapter noticeAdapter;
    /**
     * Request code used when starting the value editor and checked again in onActivityResult.
     */
    final int FLAG_UPDATE_PUSH_VALUE=3000;

    NoticePresenter presenter;
    /**
     * Type of the row whose value is being edited; set on a content click and read when the edited
     * value returns.
     */
    int type = 2;
    /**
     * The adapter holds this same list, so changes here show up once it is handed back through
     * setNewData.
     */
    List<PushConfigModel.DataInfo> items = new ArrayList<>();

    /**
     * Must run before initViewsAndEvents, because that method calls the presenter and builds the
     * adapter from items.
     */
    @Override protected void initData() {
        presenter=new NoticePresenter(mContext);
        presenter.attachView(this);
        initConfig();
    }

    private void initConfig() {
        // Creates placeholder rows for types 1, 2 and 3 with zero values, so three rows show
        // before the server replies; mergeNewData later matches server rows against these types.
        for (int i = 1; i < 4; i++) {
            PushConfigModel.DataInfo dataInfo = new PushConfigModel.DataInfo();
            dataInfo.setType(i);
            dataInfo.setPush_value("0.00");
            dataInfo.setIs_push(0);
            dataInfo.setNeed_value(0);
            items.add(dataInfo);
        }

    }

    @Override protected void initViewsAndEvents() {

        tvTitle.setText("通知");
        tvRight.setVisibility(View.GONE);

        // The reply comes back through refreshUI.
        presenter.getPushNoticeStatus();

        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.addItemDecoration(
                new CommonDividerItemDecoration(AppUtils.dip2px(mContext, 12)));

        noticeAdapter = new NoticeAdapter(items, interfacePushClick);

        mListView.setAdapter(noticeAdapter);
        // Accounts with login type 2 never see the push settings list; the switch row is handled
        // separately in refreshUI.
        if (OAuthUtils.getInstance().getUserInfo(mContext).getLogin_type() == 2) {
            mListView.setVisibility(View.GONE);
        } else {
            mListView.setVisibility(View.VISIBLE);
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        // Registers with the application before the base onCreate runs; onDestroy removes it
        // again.
        WSApplication.getInstance().pushActivity(this);
        super.onCreate(savedInstanceState);
    }

    @Override protected void onDestroy() {
        WSApplication.getInstance().popActivity(this);
        super.onDestroy();
    }

    @Override protected void initDagger() {

    }

    @Override protected void initToolBar() {

    }

    @Override protected int getContentViewID() {
        return R.layout.activity_notice;
    }

    @OnClick(R.id.id_for_toolbar_left) void onClickBack() {
        this.finish();
    }

    /**
     * Runs after the switch has already toggled, so the checked state is the value the user wants:
     * checked sends 1, unchecked sends 0.
     */
    @OnClick(R.id.id_for_notice_switch) void onClickUpdateStatus() {

        int status = 0;
        if (sbSwitchStatus.isChecked()) {
            status = 1;
        } else {
            status = 0;
        }
        presenter.updatePushNoticeStatus(status);
    }

    @Override public void refreshUI(Object o) {
        // After an ExceptionModel is reported, the later instanceof checks do not match it, so
        // nothing else happens.
        if (o instanceof ExceptionModel) {
            ExceptionModel exceptionModel = (ExceptionModel) o;
            ExceptionUtil.getInstance()
                    .processException(mContext, exceptionModel.getCode(), exceptionModel.getMessage(),
                            true);
        }

        if (o instanceof NoticeModel) {
            // The presenter is called again before the code is checked, so this runs for failed
            // replies as well as successful ones.
            presenter.getNoticeStatus();
            NoticeModel noticeModel = (NoticeModel) o;
            if (noticeModel.getCode() != 200) {
                ExceptionUtil.getInstance()
                        .processException(mContext, noticeModel.getCode(), noticeModel.getMessage(),
                                true);
                return;
            }
            if (noticeModel.getData().getIs_notice() == 1) {
                sbSwitchStatus.setChecked(true);
            } else {
                sbSwitchStatus.setChecked(false);
            }
            // The switch row becomes visible only after a successful status reply.
            rlNoticeSwitch.setVisibility(View.VISIBLE);
        }

        if (o instanceof SetNoticeModel) {
            SetNoticeModel noticeModel = (SetNoticeModel) o;
            if (noticeModel.getCode() != 200) {
                // A failed update turns the switch off; a successful one leaves the switch as the
                // user set it.
                sbSwitchStatus.setChecked(false);
                ExceptionUtil.getInstance()
                        .processException(mContext, noticeModel.getCode(), noticeModel.getMessage(),
                                true);
                return;
            }
        }

        if (o instanceof PushConfigModel) {
            PushConfigModel pushNoticeModel = (PushConfigModel) o;
            if (pushNoticeModel.getCode() != 200) {
                ExceptionUtil.getInstance()
                        .processException(mContext, pushNoticeModel.getCode(),
                                pushNoticeModel.getMessage(), true);
                return;
            }
            // Null data leaves the current rows, including the placeholders, unchanged.
            if (pushNoticeModel.getData() != null) {
                noticeAdapter.setNewData(mergeNewData(pushNoticeModel.getData()));
            }
        }

        if (o instanceof SimpleModel) {
            SimpleModel simpleModel = (SimpleModel) o;
            if (simpleModel.getCode() != 200) {
                ExceptionUtil.getInstance()
                        .processException(mContext, simpleModel.getCode(), simpleModel.getMessage(),
                                true);
                return;
            }
        }

        if (o instanceof PushNoticeModel) {
            PushNoticeModel model = (PushNoticeModel) o;
            if (model.getCode() != 200) {
                ExceptionUtil.getInstance()
                        .processException(mContext, model.getCode(), model.getMessage(), true);
            } else {
                // A successful reply reloads the notice status through the presenter.
                presenter.getNoticeStatus();
            }
        }
    }

    /**
     * Replaces each local row with the server row of the same type and returns the same items
     * list. Rows with no server match keep their defaults, and server rows with other types are
     * ignored. Example: server types 2 and 5 replace items[1] only. If the server sends a type
     * twice, the later one wins.
     */
    private List<PushConfigModel.DataInfo> mergeNewData(List<PushConfigModel.DataInfo> data) {
        for (int i = 0; i < items.size(); i++) {
            PushConfigModel.DataInfo oldData = items.get(i);
            for (int k = 0; k < data.size(); k++) {
                if (oldData.getType() == data.get(k).getType()) {
                    items.set(i, data.get(k));
                }
            }
        }
        return items;
    }

    /**
     * The system back button takes the same path as the toolbar back button.
     */
    @Override public void onBackPressed() {
        onClickBack();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result intent must be present; an empty content string is
        // ignored.
        if (requestCode == FLAG_UPDATE_PUSH_VALUE && data != null) {
            String content = data.getStringExtra("content");
            if (!TextUtils.isEmpty(content)) {
                // Updates the local row right away, then sends the value as a float for the type
                // remembered from the last content click.
                noticeAdapter.setNewData(updatePushValue(items, type, content));
                presenter.updateSetPushValue(type, Float.parseFloat(content));
            }
        }
    }

    /**
     * Sets is_push to 1 or 0 on the first row whose type matches, changes the list in place and
     * returns it.
     */
    private List<PushConfigModel.DataInfo> updateSwitchStatus(List<PushConfigModel.DataInfo> items, int type, boolean isChecked) {
        for (int i = 0; i < items.size(); i++) {
            PushConfigModel.DataInfo dataInfo = items.get(i);
            if (dataInfo.getType() == type) {
                items.get(i).setIs_push(isChecked ? 1 : 0);
                break;
            }
        }
        return items;
    }

    /**
     * Stores the text on the first row of the given type, changing the list in place; a type with
     * no row leaves the list unchanged.
     */
    private List<PushConfigModel.DataInfo> updatePushValue(List<PushConfigModel.DataInfo> items, int type, String content) {
        for (int i = 0; i < items.size(); i++) {
            PushConfigModel.DataInfo dataInfo = items.get(i);
            if (dataInfo.getType() == type) {
                items.get(i).setPush_value(content);
                break;
            }
        }
        return items;
    }

    /**
     * Handles the two kinds of row tap the adapter reports: a switch toggle and a tap on the row's
     * value.
     */
    NoticeAdapter.InterfacePushClick interfacePushClick = new NoticeAdapter.InterfacePushClick() {

        @Override public void onSimpleItemClick(View view, Object item, boolean isChecked) {
            PushConfigModel.DataInfo dataInfo = (PushConfigModel.DataInfo) item;
            // The new switch state goes to the server, and the local row changes at once without
            // waiting for the reply.
            presenter.updateSetPush(dataInfo.getType(),isChecked ? 1 : 0);
            noticeAdapter.setNewData(updateSwitchStatus(items,dataInfo.getType(),isChecked));

        }

        @Override public void onSimpleItemContentClick(View view, Object item) {
            PushConfigModel.DataInfo dataInfo = (PushConfigModel.DataInfo) item;
            type=dataInfo.getType();
            // A row's value can only be edited while its push setting is on; otherwise a toast is
            // shown and nothing opens.
            if (dataInfo.getIs_push()==0) {
                Toast.makeText(mContext, "只有开启了配置，才能修改值~~", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent();
                intent.setClass(mContext, UpdateSpecialProfileActivity.class);
                intent.putExtra("title",
                        extractPushValueTitle(dataInfo.getType()));
                // Passes the row's current value; the edited value returns under the same content
                // key.
                intent.putExtra("content",dataInfo == null?"":dataInfo.getPush_value());
                intent.putExtra("hint", "neednumber");
                startActivityForResult(intent, FLAG_UPDATE_PUSH_VALUE);
            }

        }
    };

    /**
     * Types 2 and 3 have titles; type 1 and any other type get an empty title.
     */
    private String extractPushValueTitle(int type) {
        String title="";
        if (type == 1) {
            title="";
        }
        if (type == 2) {
            title = "日营业额标准";
        }
        if (type == 3) {
            title = "月营业额标准";

        }
        return title;
    }

}
