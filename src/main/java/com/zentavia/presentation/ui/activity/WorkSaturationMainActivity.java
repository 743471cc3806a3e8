/*
 * Lists staff work-load entries fetched from the server and opens a detail screen for the tapped
 * entry. onCreate creates an empty list and wires the toolbar and list view, and each onResume
 * refetches through Retrofit with a loading dialog shown. The work runs on an IO thread, and the
 * response, or the error converted to an ExceptionModel, comes back on the main thread to
 * refreshUI, which closes the dialog on both success and failure. Pending requests are held in a
 * composite subscription that onDestroy cancels.
 */
package com.zentavia.presentation.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cc.cloudist.acplibrary.ACProgressFlower;
import cc.cloudist.acplibrary.DialogUtil;

import com.zentavia.app.R;
import com.zentavia.data.entity.WorkListModel;
import com.zentavia.data.exception.ExceptionModel;
import com.zentavia.data.exception.ExceptionUtil;
import com.zentavia.data.net.BaseParamsUtil;
import com.zentavia.data.net.RetrofitManager;
import com.zentavia.presentation.adapter.WorkSaturationAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WorkSaturationMainActivity extends BaseActivity implements View.OnClickListener {

    private ImageView tvLeft;
    private TextView tvTitle;
    private ListView listView;
    private WorkSaturationAdapter adapter;
    /**
     * The item click listener reads this same instance, so each load clears and refills it rather
     * than replacing it.
     */
    private List<WorkListModel.WorkListItem> list;
    private ACProgressFlower loadingDialog;
    /** 还在路上的请求，页面销毁时取消 */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_saturation_main);
        initDatas();
        initViews();
    }

    private void initDatas() {
        list = new ArrayList<>();
    }

    private void initViews() {
        // The layout supplies its own toolbar views, so the action bar is hidden.
        getSupportActionBar().hide();
        tvLeft = (ImageView) findViewById(R.id.id_for_toolbar_left);
        tvLeft.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.id_for_toolbar_title);
        tvTitle.setText("工作饱和度管理");
        listView = (ListView) findViewById(R.id.id_for_list_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                Intent intent = new Intent();
                // pos indexes list directly, which matches the rows because the adapter is built
                // from this same list.
                intent.putExtra("data", list.get(pos));
                intent.setClass(WorkSaturationMainActivity.this, SetSpecialWorkSaturationActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on each resume refreshes the list when the user comes back from the detail
        // screen.
        getWorkList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_for_toolbar_left:
                finish();
                break;
        }
    }

    /**
     * 获取工作负荷列表
     */
    private void getWorkList() {
        // 上一次的加载框还开着（页面又回到前台）时先关掉，免得字段换掉后再也关不上
        dismissDialog();
        loadingDialog = new DialogUtil().showOperateProgress(this, R.string.warmsoft_boss_loading);
        loadingDialog.show();
        BaseParamsUtil baseParamsUtil = BaseParamsUtil.getInstance();
        // The common request parameters are built with the interface name "Ass_Staff.workUsers"
        // added, and the API call below sends them.
        Map<String, String> params = baseParamsUtil.appendInterface(mContext, "Ass_Staff.workUsers");
        Observable<WorkListModel> observable = RetrofitManager.getInstance().getAPIService().staffWorkUsers(params);
        // Results arrive on the main thread, so refreshUI may touch views; adding the subscription
        // here is what lets onDestroy cancel it.
        subscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WorkListModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request is turned into an ExceptionModel, so refreshUI handles
                        // it through the same error path as a bad response code.
                        ExceptionModel exceptionModel = ExceptionUtil.getInstance().getExceptionObj(mContext, e);
                        refreshUI(exceptionModel);
                    }

                    @Override
                    public void onNext(WorkListModel model) {
                        refreshUI(model);
                    }
                }));
    }

    /**
     * 刷新数据
     */
    public void refreshUI(Object obj) {
        // Accepts either an ExceptionModel or a WorkListModel; any other object changes nothing
        // and leaves the dialog open.
        if (obj instanceof ExceptionModel) {
            ExceptionModel exceptionModel = (ExceptionModel) obj;
            ExceptionUtil.getInstance().processException(mContext, exceptionModel.getCode(), exceptionModel.getMessage(), true);
            dismissDialog();
        }
        if (obj instanceof WorkListModel) {
            WorkListModel model = (WorkListModel) obj;
            // Only code 200 counts as success; any other code is shown through the same exception
            // handling as a network failure.
            if (model.getCode() != 200) {
                ExceptionUtil.getInstance().processException(mContext, model.getCode(), model.getMessage(), true);
                dismissDialog();
            } else {
                // A successful response with null data leaves the current rows on screen.
                if (model.getData() != null) {
                    list.clear();
                    list.addAll(model.getData());
                    // A new adapter is set on each successful load rather than the old one being
                    // notified.
                    adapter = new WorkSaturationAdapter(this, list);
                    listView.setAdapter(adapter);
                }
                dismissDialog();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // 关掉页面时取消还在路上的请求，回答不再碰已销毁的页面；加载框在这里关
        subscriptions.unsubscribe();
        dismissDialog();
        super.onDestroy();
    }

    /**
     * 销毁加载框
     */
    public void dismissDialog() {
        // loadingDialog stays null until the first getWorkList call, so this check covers a
        // destroy that happens before any load.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
