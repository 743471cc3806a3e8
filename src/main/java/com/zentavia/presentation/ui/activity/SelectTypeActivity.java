/*
 * Shows a list of expense types fetched from the server and returns the one the user taps to the
 * calling activity. onCreate creates the empty backing list, wires the toolbar and list, and then
 * starts the request in getPayTypeList. RxJava runs that call on an IO thread and delivers the
 * result or error on the main thread to refreshUI, which fills the shared list and installs a new
 * adapter. Tapping a row and tapping the toolbar back icon both finish with RESULT_OK and a "data"
 * extra, which holds the chosen TypeInfo or null. The activity registers with the application's
 * activity stack on create and removes itself on destroy.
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

import com.zentavia.app.R;
import com.zentavia.data.entity.SelectTypeModel;
import com.zentavia.data.exception.ExceptionModel;
import com.zentavia.data.exception.ExceptionUtil;
import com.zentavia.data.net.BaseParamsUtil;
import com.zentavia.data.net.RetrofitManager;
import com.zentavia.presentation.WSApplication;
import com.zentavia.presentation.adapter.SelectTypeAdapter;
import com.zentavia.support.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectTypeActivity extends BaseActivity implements View.OnClickListener {
    private ACProgressFlower loadingDialog;
    /**
     * Backing list shared with the adapter and read by position in the item click handler;
     * refreshUI replaces its contents in place.
     */
    private List<SelectTypeModel.TypeInfo> list;
    private SelectTypeAdapter adapter;
    private ListView listView;
    private ImageView tvLeft;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_type);
        // initData must run before initViews, because initViews starts the request whose callback
        // writes into list.
        initData();
        initViews();
        // Registered with the application's activity stack here; onDestroy pops it again.
        WSApplication.getInstance().pushActivity(this);
    }

    private void initData() {
        list = new ArrayList<SelectTypeModel.TypeInfo>();
    }

    private void initViews() {
        getSupportActionBar().hide();
        tvLeft = (ImageView) findViewById(R.id.id_for_toolbar_left);
        tvLeft.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.id_for_toolbar_title);
        tvTitle.setText("支出类别");
        listView = (ListView) findViewById(R.id.id_for_list_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                LogUtil.error("initViews");
                Bundle bundle = new Bundle();
                // position indexes list directly, which lines up with the rows because refreshUI
                // builds the adapter from this same list.
                bundle.putSerializable("data", list.get(position));
                Intent intent = new Intent();
                intent.putExtras(bundle);
                // RESULT_OK is used for a real choice and for the back icon alike, so callers tell
                // them apart only by whether the "data" extra is null.
                SelectTypeActivity.this.setResult(RESULT_OK, intent);
                SelectTypeActivity.this.finish();
            }
        });
        // The request starts only after listView and its click listener exist, since refreshUI
        // sets the adapter on listView.
        getPayTypeList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WSApplication.getInstance().popActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_for_toolbar_left:
                // Back without a selection returns a null type
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", null);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                SelectTypeActivity.this.setResult(RESULT_OK, intent);
                SelectTypeActivity.this.finish();
                break;
        }
    }

    private void getPayTypeList() {
        BaseParamsUtil baseParamsUtil = BaseParamsUtil.getInstance();
        // appendInterface builds the common request parameters for the interface name
        // Ass_Expend.ExpendTypes; no other parameters are added.
        Map<String, String> map = baseParamsUtil.appendInterface(mContext,
                "Ass_Expend.ExpendTypes");
        Observable<SelectTypeModel> observable = RetrofitManager
                .getInstance()
                .getAPIService()
                .expendTypes(
                        map);
        // subscribeOn keeps the network call off the UI thread, and observeOn brings the callbacks
        // back to the main thread so refreshUI can touch views.
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Subscriber<SelectTypeModel>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The throwable is turned into an ExceptionModel, so network
                                // errors and server replies share one path through refreshUI.
                                ExceptionModel exceptionModel = ExceptionUtil
                                        .getInstance().getExceptionObj(mContext,
                                                e);
                                SelectTypeActivity.this
                                        .refreshUI(exceptionModel);
                            }

                            @Override
                            public void onNext(
                                    SelectTypeModel selectTypeModel) {
                                SelectTypeActivity.this
                                        .refreshUI(selectTypeModel);
                            }
                        });
    }

    /**
     * Dispatches on the runtime type of object. An ExceptionModel goes to processException, and a
     * SelectTypeModel must have code 200 before its data replaces the list. Any other type,
     * including null, does nothing.
     */
    public void refreshUI(Object object) {
        if (object instanceof ExceptionModel) {
            ExceptionModel model = (ExceptionModel) object;
            ExceptionUtil.getInstance().processException(mContext,
                    model.getCode(), model.getMessage(), true);
        }

        if (object instanceof SelectTypeModel) {
            SelectTypeModel model = (SelectTypeModel) object;
            // Any code other than 200 is reported, and the current list is left unchanged.
            if (model.getCode() != 200) {
                ExceptionUtil.getInstance().processException(mContext,
                        model.getCode(), model.getMessage(), true);
                return;
            }
            // Clearing and then adding keeps the same list instance, so the click handler still
            // reads the current data.
            list.clear();
            list.addAll(model.getData());
            // A new adapter is created for each response instead of notifying an existing one.
            adapter = new SelectTypeAdapter(SelectTypeActivity.this, list);
            listView.setAdapter(adapter);
        }
    }
}
