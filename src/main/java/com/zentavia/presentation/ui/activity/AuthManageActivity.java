/*
 * Shows the list of roles fetched from the server and opens an editor screen for the role that is
 * tapped. Each time the screen resumes, getAuthManageList shows a loading dialog and asks the API
 * for the roles on an IO thread. The answer or error comes back on the main thread into refreshUI,
 * which closes the dialog and then either reports the error or replaces the contents of list and
 * sets a new adapter over it. The click listener reads that same list by position, so rows and
 * list entries stay in step.
 */
package com.zentavia.presentation.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressFlower;
import cc.cloudist.acplibrary.DialogUtil;

import com.zentavia.app.R;
import com.zentavia.data.entity.WorkManageAuthModel;
import com.zentavia.data.exception.ExceptionModel;
import com.zentavia.data.exception.ExceptionUtil;
import com.zentavia.data.net.BaseParamsUtil;
import com.zentavia.data.net.RetrofitManager;
import com.zentavia.presentation.adapter.AuthManageAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AuthManageActivity extends BaseActivity implements View.OnClickListener {

    // 返回按钮
    private ImageView tvLeft;

    // 标题文本
    private TextView tvTitle;

    // 右上角文本
    private TextView tvRight;

    /**
     * Rebuilt on every successful load in refreshUI rather than updated in place.
     */
    private AuthManageAdapter adapter;

    private ListView listView;

    /**
     * Backing data for both the adapter and the item click handler; it is modified in place, never
     * replaced.
     */
    private List<WorkManageAuthModel.WorkManageAuthInfo> list;

    private ACProgressFlower loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_manage);

        // initDatas runs first so that list exists before initViews attaches the click listener
        // that reads it.
        initDatas();
        initViews();
    }

    private void initDatas() {
        list = new ArrayList<>();
    }

    private void initViews() {
        getSupportActionBar().hide();
        tvLeft = (ImageView) findViewById(R.id.id_for_toolbar_left);
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setOnClickListener(this);

        tvTitle = (TextView) findViewById(R.id.id_for_toolbar_title);
        tvTitle.setText("权限管理");

        tvRight = (TextView) findViewById(R.id.id_for_toolbar_right);
        tvRight.setVisibility(View.GONE);

        listView = (ListView) findViewById(R.id.id_for_list_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes list directly, which holds because the adapter was built over
                // this same list object.
                WorkManageAuthModel.WorkManageAuthInfo workManageAuthInfo = list.get(position);

                // 管理人员角色不能修改
                if ("1003".equalsIgnoreCase(workManageAuthInfo.getId())) {
                    Toast.makeText(mContext, "管理员权限不允许修改~~", Toast.LENGTH_SHORT).show();
                    return;
                }
                Bundle bundle = new Bundle();
                // The whole role object goes to SetEmployeeAuthActivity as a Serializable under
                // the key "data"; the receiving screen must read that same key.
                bundle.putSerializable("data", workManageAuthInfo);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(AuthManageActivity.this, SetEmployeeAuthActivity.class);
                startActivity(intent);
            }
        });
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
    protected void onResume() {
        super.onResume();

        // Loading here instead of in onCreate fetches the roles again whenever the screen returns
        // to the foreground, for example after the role editor closes.
        getAuthManageList();
    }

    private void getAuthManageList() {
        loadingDialog = new DialogUtil().showOperateProgress(mContext, R.string.warmsoft_boss_loading);
        loadingDialog.show();
        BaseParamsUtil paramsUtil = BaseParamsUtil.getInstance();
        // appendInterface builds the base request map for the named interface "Ass_User.GetRoles";
        // no other parameters are added.
        Map<String, String> params = paramsUtil.appendInterface(mContext, "Ass_User.GetRoles");
        Observable<WorkManageAuthModel> observable = RetrofitManager.getInstance().getAPIService().getRoles(params);

        // The network call runs on the IO scheduler and delivery happens on the main thread, so
        // refreshUI may touch views directly; onCompleted is empty because each outcome is handled
        // in onNext or onError.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<WorkManageAuthModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionModel exceptionModel = ExceptionUtil.getInstance().getExceptionObj(mContext, e);
                refreshUI(exceptionModel);
            }

            @Override
            public void onNext(WorkManageAuthModel workManageModel) {
                refreshUI(workManageModel);
            }
        });
    }

    /**
     * Receives either an ExceptionModel from onError or a WorkManageAuthModel from onNext, and
     * closes the dialog first whatever the outcome. A code other than 200 is reported and leaves
     * the previous rows on screen. With 200, list is emptied before getData() is added, so a
     * repeated load does not duplicate rows.
     */
    public void refreshUI(Object model) {
        dismissDialog();
        if (model instanceof ExceptionModel) {
            ExceptionModel exceptionModel = ((ExceptionModel) model);
            ExceptionUtil.getInstance().processException(mContext, exceptionModel.getCode(), exceptionModel.getMessage(), true);
        }

        if (model instanceof WorkManageAuthModel) {
            WorkManageAuthModel modelT = ((WorkManageAuthModel) model);
            if (modelT.getCode() != 200) {
                ExceptionUtil.getInstance().processException(mContext, modelT.getCode(), modelT.getMessage(), true);
                return;
            }
            list.clear();
            list.addAll(modelT.getData());
            adapter = new AuthManageAdapter(this, list);
            listView.setAdapter(adapter);
        }
    }

    public void dismissDialog() {
        // Null until the first load starts, in which case nothing is dismissed.
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }
}
