/*
 * Shows one day's employee records in a list, starting with today. The date changes by one day
 * with the left and right arrows, or to any day chosen in a year-month-day picker. Each change
 * updates displayDate, rewrites the label and calls getEmployeeRecords. That method sends the day
 * as a "date" parameter through Retrofit on an io thread. It hands the response, or the error
 * turned into an ExceptionModel, to refreshUI on the main thread. Tapping a row opens
 * SpecialEmployeeActivity with that row and the same day string.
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

import com.bigkoo.pickerview.TimePickerView;
import com.zentavia.app.R;
import com.zentavia.data.entity.EmployeeRecordsModel;
import com.zentavia.data.exception.ExceptionModel;
import com.zentavia.data.exception.ExceptionUtil;
import com.zentavia.data.net.BaseParamsUtil;
import com.zentavia.data.net.RetrofitManager;
import com.zentavia.presentation.adapter.EmployeeRecordsAdapter;
import com.zentavia.support.utils.LogUtil;
import com.zentavia.support.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EmployeeRecordsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView tvLeft;
    private TextView tvTitle;
    TimePickerView timePickerView;
    TextView currentTime;
    ImageView ivLeft, ivRight;
    private ListView listView;
    /**
     * Rows of the day on screen. The same instance is handed to each new adapter and is read by
     * position in the item click listener.
     */
    private List<EmployeeRecordsModel.EmployeeInfo> list;
    /**
     * The day being shown. The label, each request and the date passed on a row tap are all
     * derived from it, so it must be set before any of them.
     */
    private Date displayDate;
    private String timeStamp;
    private ACProgressFlower loadingDialog;
    private EmployeeRecordsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_records);
        // initData has to run before initViews, because initViews formats displayDate and the
        // first request fills list.
        initData();
        initViews();
    }

    public void initData() {
        displayDate = new Date();
        list = new ArrayList<>();
    }

    private void initViews() {
        getSupportActionBar().hide();
        tvLeft = (ImageView) findViewById(R.id.id_for_toolbar_left);
        tvLeft.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.id_for_toolbar_title);
        tvTitle.setText("员工记录");
        currentTime = (TextView) findViewById(R.id.id_for_warm_income_statement_time);
        // getTime gives milliseconds and getMiddleTimeByStamp is passed seconds, so the value is
        // divided by 1000 with integer division; 5,500 ms becomes 5 s.
        currentTime.setText(TimeUtils.getMiddleTimeByStamp(displayDate.getTime() / 1000));
        currentTime.setOnClickListener(this);
        ivLeft = (ImageView) findViewById(R.id.id_for_income_statement_time_left);
        ivLeft.setOnClickListener(this);
        ivRight = (ImageView) findViewById(R.id.id_for_income_statement_time_right);
        ivRight.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.id_for_list_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // EmployeeInfo is Serializable. The entry goes to SpecialEmployeeActivity under
                // "data".
                bundle.putSerializable("data", list.get(position));
                bundle.putString("date", TimeUtils.getMiddleTimeByStamp(displayDate.getTime() / 1000));
                Intent intent = new Intent();
                intent.setClass(EmployeeRecordsActivity.this, SpecialEmployeeActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // The picker shows only year, month and day. Only date1 is used: it becomes displayDate,
        // and the label and the request follow it.
        timePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date1, Date date2, View v) {
                LogUtil.error("onTimeSelect");
                displayDate = date1;
                currentTime.setText(TimeUtils.getMiddleTimeByStamp(date1.getTime() / 1000));
                getEmployeeRecords(date1);
            }
        }).setLabel("年", "月", "日", "时", "分", "秒").setType(TimePickerView.Type.YEAR_MONTH_DAY).setMulti
                (false)
                .build();
        // The first load runs only after the listeners and the picker are built, for the day set
        // in initData.
        getEmployeeRecords(displayDate);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_for_toolbar_left:
                finish();
                break;
            case R.id.id_for_warm_income_statement_time:
                timePickerView.show();
                break;
            case R.id.id_for_income_statement_time_left:
                // Previous-day arrow: the date steps back first, then the label is rewritten and
                // the day is reloaded. The right arrow below does the same one day forward.
                displayDate = TimeUtils.getPreDay(displayDate);
                currentTime.setText(TimeUtils.getMiddleTimeByStamp(displayDate.getTime() / 1000));
                getEmployeeRecords(displayDate);
                break;
            case R.id.id_for_income_statement_time_right:
                displayDate = TimeUtils.getNextDay(displayDate);
                currentTime.setText(TimeUtils.getMiddleTimeByStamp(displayDate.getTime() / 1000));
                getEmployeeRecords(displayDate);
                break;
            default:
                break;
        }
    }

    /**
     * 获取员工记录
     */
    private void getEmployeeRecords(Date date) {
        // Builds the parameter map for the "Ass_Staff.workProgress" interface through
        // BaseParamsUtil, then adds the day in the same string format the label uses.
        BaseParamsUtil baseParamsUtil = BaseParamsUtil.getInstance();
        Map<String, String> params = baseParamsUtil.appendInterface(mContext, "Ass_Staff.workProgress");
        params.put("date", TimeUtils.getMiddleTimeByStamp(date.getTime() / 1000));
        Observable<EmployeeRecordsModel> observable = RetrofitManager.getInstance().getAPIService
                ().workProgress(params);
        // The request runs on the io scheduler and its result arrives on the main thread, where
        // refreshUI may touch views.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EmployeeRecordsModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures are converted into an ExceptionModel, so
                        // refreshUI handles them on the same path as a bad response code.
                        ExceptionModel model = ExceptionUtil.getInstance().getExceptionObj
                                (mContext, e);
                        refreshUI(model);
                    }

                    @Override
                    public void onNext(EmployeeRecordsModel employeeRecordsModel) {
                        refreshUI(employeeRecordsModel);
                    }
                });
    }

    /**
     * Picks the case by type. An ExceptionModel, or a response whose code is not 200, goes to
     * ExceptionUtil.processException. Only a 200 response replaces the rows. On any failure the
     * list and adapter stay as they were, so the rows already shown remain visible.
     */
    public void refreshUI(Object object) {
        if (object instanceof ExceptionModel) {
            ExceptionModel execptionModel = (ExceptionModel) object;
            ExceptionUtil.getInstance().processException(mContext, execptionModel.getCode(),
                    execptionModel.getMessage(), true);
        }

        if (object instanceof EmployeeRecordsModel) {
            EmployeeRecordsModel model = (EmployeeRecordsModel) object;
            if (model.getCode() != 200) {
                ExceptionUtil.getInstance().processException(mContext, model.getCode(),
                        model.getMessage(), true);
            } else {
                // When data is null the day has no rows, so none of the previous day's stay. list
                // is refilled in place because the item click listener reads it by position.
                list.clear();
                if (model.getData() != null) {
                    list.addAll(model.getData());
                }
                // Each successful load sets a new adapter instead of notifying the old one.
                adapter = new EmployeeRecordsAdapter(this, list);
                listView.setAdapter(adapter);
            }
        }
    }
}
