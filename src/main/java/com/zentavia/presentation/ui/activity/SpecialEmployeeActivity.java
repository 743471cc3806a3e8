/*
 * Shows one employee's work log timeline for a single date. initData reads the employee and the
 * date string from the intent. initViews then sets the toolbar title and issues a single
 * Ass_Staff.workLogs request with the employee id and date. The reply or error is handed to
 * refreshUI, which either shows a new list adapter, reveals the empty-state view, or reports the
 * error.
 */
package com.zentavia.presentation.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.zentavia.app.R;
import com.zentavia.data.entity.EmployeeRecordsModel;
import com.zentavia.data.entity.SpecialEmployeeTimeLineModel;
import com.zentavia.data.exception.ExceptionModel;
import com.zentavia.data.exception.ExceptionUtil;
import com.zentavia.data.net.BaseParamsUtil;
import com.zentavia.data.net.RetrofitManager;
import com.zentavia.presentation.adapter.SpecialEmployeeRecordsAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SpecialEmployeeActivity extends BaseActivity implements View.OnClickListener{
    private ListView listView;
    private List<SpecialEmployeeTimeLineModel.EmployeeTimeLineInfo> list;
    private ACProgressFlower loadingDialog;
    private EmployeeRecordsModel.EmployeeInfo employeeRecordsModel;
    private SpecialEmployeeRecordsAdapter adapter;
    private ImageView tvLeft;
    private TextView tvTitle,tvEmptyView;
    /**
     * Date string taken from the intent's "date" extra and sent unchanged as the request's date
     * parameter; it is null when the extra is absent.
     */
    private String timeStamp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_employee);
        // initData must run first because initViews reads employeeRecordsModel and timeStamp.
        initData();
        initViews();
    }

    private void initViews() {
        getSupportActionBar().hide();

        tvLeft = (ImageView) findViewById(R.id.id_for_toolbar_left);
        // The back arrow is made visible here, and onClick finishes the activity when it is
        // tapped.
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setOnClickListener(this);

        tvTitle = (TextView) findViewById(R.id.id_for_toolbar_title);
        tvTitle.setText(employeeRecordsModel.getName());

        listView = (ListView) findViewById(R.id.id_for_list_view);
        tvEmptyView = (TextView) findViewById(R.id.id_for_empty);

        // The timeline is requested only once, when the views are ready; nothing reloads it on
        // resume.
        getSpecialEmployeeRecords(employeeRecordsModel.getId(),timeStamp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_for_toolbar_left:
                finish();
                break;
        }
    }

    public void initData() {
        employeeRecordsModel = (EmployeeRecordsModel.EmployeeInfo) getIntent().getSerializableExtra("data");
        timeStamp = getIntent().getStringExtra("date");
        list = new ArrayList<>();
    }


    private void getSpecialEmployeeRecords(String user_id, String timeStamp) {
        BaseParamsUtil paramsUtil = BaseParamsUtil.getInstance();
        // The base parameter map is tagged with the API method name, and the employee id and date
        // are then added to it.
        Map<String, String> map = paramsUtil.appendInterface(mContext, "Ass_Staff.workLogs");
        map.put("user_id", user_id);
        map.put("date", timeStamp);
        Observable<SpecialEmployeeTimeLineModel> observable = RetrofitManager.getInstance().getAPIService().workLogs(map);
        // Network work runs on the io scheduler and the callbacks return on the main thread, so
        // refreshUI can touch views.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SpecialEmployeeTimeLineModel>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Transport or parse failures become an ExceptionModel and are shown the
                        // same way as server error codes.
                        ExceptionModel exceptionModel = ExceptionUtil.getInstance().getExceptionObj(mContext, e);
                        refreshUI(exceptionModel);
                    }

                    @Override
                    public void onNext(SpecialEmployeeTimeLineModel specialEmployeeTimeLineModel) {
                        refreshUI(specialEmployeeTimeLineModel);
                    }


                });
    }

    /**
     * Each type is checked separately, so an object of any other type is ignored.
     */
    public void refreshUI(Object object) {
        if (object instanceof ExceptionModel) {
            ExceptionModel exceptionModel = (ExceptionModel) object;

            ExceptionUtil.getInstance().processException(mContext, exceptionModel.getCode(), exceptionModel.getMessage(), true);
        }
        if (object instanceof SpecialEmployeeTimeLineModel) {
            SpecialEmployeeTimeLineModel specialEmployeeTimeLineModel = (SpecialEmployeeTimeLineModel) object;
            // A code other than 200 is reported through processException, and the current list is
            // left in place.
            if (specialEmployeeTimeLineModel.getCode() != 200) {
                ExceptionUtil.getInstance().processException(mContext, specialEmployeeTimeLineModel.getCode(), specialEmployeeTimeLineModel.getMessage(), true);
            } else {

                // Non-null data hides the empty view and builds a new adapter from the entries and
                // their count, for example three entries pass a size of 3; null data shows the
                // empty view instead.
                if (specialEmployeeTimeLineModel.getData() != null) {
                    tvEmptyView.setVisibility(View.GONE);
                    adapter = new SpecialEmployeeRecordsAdapter(this, specialEmployeeTimeLineModel.getData(),specialEmployeeTimeLineModel.getData().size());
                    listView.setAdapter(adapter);
                } else {
                    tvEmptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
