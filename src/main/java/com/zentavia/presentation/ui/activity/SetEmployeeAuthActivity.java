/*
 * Shows one role's permissions and its users, and sends permission changes to the server. The role
 * arrives as a WorkManageAuthInfo in the "data" intent extra. initViews uses it for the title and
 * then calls updateAuthList, which fetches the role's powers and users via Ass_User.GetRolePower.
 * refreshUI builds both adapters from the reply. RolePowerAdapter reports toggles through
 * interfaceStatusChange, which calls setEmployeeAuth to post Ass_User.SetRolePower. Both requests
 * show loadingDialog and deliver results and errors to refreshUI on the main thread, and refreshUI
 * dismisses the dialog first.
 */
package com.zentavia.presentation.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressFlower;
import cc.cloudist.acplibrary.DialogUtil;

import com.zentavia.app.R;
import com.zentavia.data.entity.SetAuthModel;
import com.zentavia.data.entity.UpdateAuthModel;
import com.zentavia.data.entity.WorkManageAuthModel;
import com.zentavia.data.exception.ExceptionModel;
import com.zentavia.data.exception.ExceptionUtil;
import com.zentavia.data.net.BaseParamsUtil;
import com.zentavia.data.net.RetrofitManager;
import com.zentavia.presentation.adapter.RoleAdapter;
import com.zentavia.presentation.adapter.RolePowerAdapter;
import com.zentavia.presentation.ui.view.Utility;
import com.zentavia.support.utils.LogUtil;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SetEmployeeAuthActivity extends BaseActivity implements View.OnClickListener {

    private ImageView tvLeft;
    private TextView tvTitle;
    private TextView tvRight;
    private RolePowerAdapter rolePowerAdapter;
    private RoleAdapter roleAdapter;
    private ListView rolePowerListView;
    private ListView roleListView;
    private TextView tvRoleCount;
    LinearLayout llAuthManageRole;

    /**
     * Each request assigns a new progress dialog here, and dismissDialog closes whichever one is
     * stored.
     */
    private ACProgressFlower loadingDialog;
    /**
     * The role passed in by the caller. It must be present, because initViews reads its name and
     * id directly.
     */
    private WorkManageAuthModel.WorkManageAuthInfo workManageAuthInfo;


    /**
     * Callback handed to RolePowerAdapter. Each toggle it reports becomes one SetRolePower
     * request, with the role id, power id and op passed straight through.
     */
    RolePowerAdapter.InterfaceStatusChange interfaceStatusChange = new RolePowerAdapter.InterfaceStatusChange() {
        @Override
        public void onStateChangedListener(int role_id, int power_id, int op) {
            LogUtil.error("interfaceStatusChange onStateChangedListener - " + op);
            setEmployeeAuth(role_id, power_id, op);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_employee_auth);
        // initDatas must come before initViews, which reads workManageAuthInfo.
        initDatas();
        initViews();
    }

    private void initDatas() {
        workManageAuthInfo = (WorkManageAuthModel.WorkManageAuthInfo) getIntent().getSerializableExtra("data");
        LogUtil.error("");
    }

    private void initViews() {
        getSupportActionBar().hide();
        tvLeft = (ImageView) findViewById(R.id.id_for_toolbar_left);
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.id_for_toolbar_title);
        tvTitle.setText(workManageAuthInfo.getRolename() + "的权限");
        tvRight = (TextView) findViewById(R.id.id_for_toolbar_right);
        tvRight.setVisibility(View.GONE);
        llAuthManageRole = (LinearLayout) findViewById(R.id.id_for_auth_manage_role_ll);
        // For the role whose id is 1003, compared ignoring case, the llAuthManageRole layout is
        // hidden.
        if (workManageAuthInfo.getId().equalsIgnoreCase("1003")) {
            llAuthManageRole.setVisibility(View.GONE);
        }
        rolePowerListView = (ListView) findViewById(R.id.id_for_role_power_list_view);
        roleListView = (ListView) findViewById(R.id.id_for_role_list_view);
        tvRoleCount = (TextView) findViewById(R.id.id_for_role_count);
        // The first load starts only once all list views and the count text exist, because
        // refreshUI writes into them.
        updateAuthList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_for_toolbar_left:
                finish();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void setEmployeeAuth(int roleId, int powerId, int op) {
        loadingDialog = new DialogUtil().showOperateProgress(mContext,
                R.string.warmsoft_boss_loading);
        loadingDialog.show();
        BaseParamsUtil baseParamsUtil = BaseParamsUtil.getInstance();
        Map<String, String> map = baseParamsUtil.appendInterface(mContext, "Ass_User.SetRolePower");
        // All parameters travel as strings, so the ints are converted with String.valueOf; for
        // example, roleId 5 is sent as "5".
        map.put("role_id", String.valueOf(roleId));
        map.put("power_id", String.valueOf(powerId));
        map.put("op", String.valueOf(op));
        Observable<SetAuthModel> observable = RetrofitManager.getInstance().getAPIService().
                setRolePower(map);
        // Work runs on an IO thread, and callbacks come back on the main thread so refreshUI can
        // update views and the toast.
        observable.subscribeOn(Schedulers.io())
                .observeOn(
                        AndroidSchedulers.mainThread())
                .subscribe(
                        new Subscriber<SetAuthModel>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                ExceptionModel exceptionModel = ExceptionUtil
                                        .getInstance().getExceptionObj(mContext,
                                                e);
                                // Errors are turned into an ExceptionModel so they reach the same
                                // refreshUI path, which also closes the dialog.
                                SetEmployeeAuthActivity.this.refreshUI(exceptionModel);
                            }

                            @Override
                            public void onNext(SetAuthModel authModel) {
                                SetEmployeeAuthActivity.this.refreshUI(authModel);
                            }
                        });
    }

    private void updateAuthList() {
        loadingDialog = new DialogUtil().showOperateProgress(mContext,
                R.string.warmsoft_boss_loading);
        loadingDialog.show();
        BaseParamsUtil baseParamsUtil = BaseParamsUtil.getInstance();
        Map<String, String> map = baseParamsUtil.appendInterface(mContext, "Ass_User.GetRolePower");
        // The id is sent as the stored string. refreshUI parses the same id to an int for
        // RolePowerAdapter, so it has to be numeric there.
        map.put("role_id", workManageAuthInfo.getId());
        Observable<UpdateAuthModel> observable = RetrofitManager.getInstance()
                .getAPIService()
                .getRolePower(map);
        observable.subscribeOn(Schedulers.io())
                .observeOn(
                        AndroidSchedulers.mainThread())
                .subscribe(
                        new Subscriber<UpdateAuthModel>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                ExceptionModel exceptionModel = ExceptionUtil
                                        .getInstance().getExceptionObj(mContext,
                                                e);
                                SetEmployeeAuthActivity.this.refreshUI(exceptionModel);
                            }

                            @Override
                            public void onNext(UpdateAuthModel updateAuthModel) {
                                SetEmployeeAuthActivity.this.refreshUI(updateAuthModel);
                            }
                        });
    }

    /**
     * Dismisses the dialog before dispatching on the object's type, so it closes after success,
     * server error and network error alike. An ExceptionModel is reported, an UpdateAuthModel
     * fills the lists, and a SetAuthModel confirms an update.
     */
    public void refreshUI(Object object) {
        dismissDialog();
        if (object instanceof ExceptionModel) {
            ExceptionModel model = (ExceptionModel) object;
            ExceptionUtil.getInstance().processException(mContext,
                    model.getCode(), model.getMessage(), true);
        }

        if (object instanceof UpdateAuthModel) {
            UpdateAuthModel model = (UpdateAuthModel) object;
            // A code other than 200 is reported, and the lists keep their previous contents.
            if (model.getCode() != 200) {
                ExceptionUtil.getInstance().processException(mContext,
                        model.getCode(), model.getMessage(), true);
                return;
            }
            // The adapter gets the callback and the role id as an int, so it can report role,
            // power and op for each toggle.
            rolePowerAdapter = new RolePowerAdapter(mContext,
                    model.getData().getPower(), interfaceStatusChange, Integer.parseInt(workManageAuthInfo.getId()));
            rolePowerListView.setAdapter(rolePowerAdapter);
            // setListViewHeightBasedOnChildren runs after setAdapter, so it works from the rows
            // the new adapter provides.
            Utility.setListViewHeightBasedOnChildren(rolePowerListView);
            roleAdapter = new RoleAdapter(mContext, model.getData().getUsers());
            roleListView.setAdapter(roleAdapter);
            Utility.setListViewHeightBasedOnChildren(roleListView);
            // The user count is inserted into the warm_welcome_auth_manage_count format string as
            // text via String.valueOf.
            tvRoleCount.setText(String.format(mContext.getString(R.string.warm_welcome_auth_manage_count),
                    String.valueOf(model.getData().getUser_number())));
        }

        if (object instanceof SetAuthModel) {
            SetAuthModel model = (SetAuthModel) object;
            if (model.getCode() != 200) {
                ExceptionUtil.getInstance().processException(mContext,
                        model.getCode(), model.getMessage(), true);
                return;
            }
            // A 200 reply whose data flag is false shows nothing; only a true flag shows the
            // success toast.
            if (model.isData()) {
                Toast.makeText(mContext, "更新权限成功~", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void dismissDialog() {
        // The null check keeps dismiss from being called when loadingDialog has not been assigned.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

}
