/*
 * Lists the fixed expenditures and opens AddExpanditureActivity, with extra "flag" set to 2, to
 * add one. The list is fetched in onResume, so it loads on first display and again each time the
 * screen returns to the front, for example after an entry is added. The request runs on an io
 * thread. refreshUI, on the main thread, either reports the error through ExceptionUtil or shows
 * the returned rows in a new FixOutAdapter. The activity registers itself with WSApplication in
 * initData and unregisters in onDestroy.
 */
package com.zentavia.presentation.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.cloudist.acplibrary.ACProgressFlower;
import cc.cloudist.acplibrary.DialogUtil;

import com.zentavia.app.R;
import com.zentavia.app.base.AbsSwipeBackActivity;
import com.zentavia.data.entity.FixOutModel;
import com.zentavia.data.exception.ExceptionModel;
import com.zentavia.data.exception.ExceptionUtil;
import com.zentavia.data.net.BaseParamsUtil;
import com.zentavia.data.net.RetrofitManager;
import com.zentavia.presentation.WSApplication;
import com.zentavia.presentation.adapter.FixOutAdapter;
import com.zentavia.support.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FixOutActivity extends AbsSwipeBackActivity implements View.OnClickListener {
    private ImageView tvLeft;
    private TextView tvTitle;
    private ListView listView;
    /**
     * Created in initData. The adapter is built from the response data, not from this list.
     */
    private List<FixOutModel.FixOutInfo> list;
    private ACProgressFlower loadingDialog;
    private RelativeLayout rlAddFixOut;
    private FixOutAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews runs after super.onCreate because it looks up views of the content layout by
        // id.
        initViews();
    }

    private void initDatas() {
        list = new ArrayList<>();
    }

    private void initViews() {
        getSupportActionBar().hide();
        tvLeft = (ImageView) findViewById(R.id.id_for_toolbar_left);
        tvLeft.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.id_for_toolbar_title);
        tvTitle.setText("固定支出");
        rlAddFixOut = (RelativeLayout) findViewById(R.id.id_for_warm_add_out_rl);
        rlAddFixOut.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.id_for_list_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                FixOutModel.FixOutInfo info = (FixOutModel.FixOutInfo) parent.getItemAtPosition(position);
                LogUtil.error("onItemLongClick");
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_for_warm_add_out_rl:
                Intent intent = new Intent();
                intent.putExtra("flag", 2);
                intent.setClass(FixOutActivity.this, AddExpanditureActivity.class);
                startActivity(intent);
                break;
            case R.id.id_for_toolbar_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading in onResume keeps the list current after the user returns from the add screen.
        getFixOut();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the pushActivity in initData, so WSApplication's stack drops this instance.
        WSApplication.getInstance().popActivity(this);
    }

    @Override
    protected void initData() {
        // Registration happens before initDatas creates the list.
        WSApplication.getInstance().pushActivity(this);
        initDatas();
    }

    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_fix_out;
    }

    @Override
    protected void initDagger() {

    }

    @Override
    protected void initToolBar() {

    }

    /**
     * 获取固定支出
     */
    private void getFixOut() {
        // The dialog is created and shown only while loadingDialog is null. Only the first load
        // shows it; later reloads from onResume run without one.
        if (loadingDialog == null) {
            loadingDialog = new DialogUtil().showOperateProgress(this, R.string.warmsoft_boss_loading);
            loadingDialog.show();
        }
        BaseParamsUtil baseParamsUtil = BaseParamsUtil.getInstance();
        // The request carries only the base parameters for the "Ass_Expend.FixedList" interface,
        // with no extra fields.
        Map<String, String> params = baseParamsUtil.appendInterface(mContext, "Ass_Expend" +
                ".FixedList");
        Observable<FixOutModel> observable = RetrofitManager.getInstance().getAPIService().fixedList(params);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FixOutModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ExceptionModel model = ExceptionUtil.getInstance().getExceptionObj(mContext, e);
                        refreshUI(model);
                    }

                    @Override
                    public void onNext(FixOutModel model) {
                        refreshUI(model);
                    }
                });
    }

    /**
     * An ExceptionModel or a non-200 code goes to processException. A 200 response replaces the
     * adapter with one over model.getData(). Every branch dismisses the dialog.
     */
    public void refreshUI(Object object) {
        if (object instanceof ExceptionModel) {
            ExceptionModel model = (ExceptionModel) object;
            ExceptionUtil.getInstance().processException(mContext, model.getCode(), model.getMessage(), true);
            dismissDialog();
        }
        if (object instanceof FixOutModel) {
            FixOutModel model = (FixOutModel) object;
            if (model.getCode() != 200) {
                ExceptionUtil.getInstance().processException(mContext, model.getCode(), model.getMessage(), true);
                dismissDialog();
            } else {
                adapter = new FixOutAdapter(this, model.getData());
                listView.setAdapter(adapter);
                dismissDialog();
            }
        }

    }

    private void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
