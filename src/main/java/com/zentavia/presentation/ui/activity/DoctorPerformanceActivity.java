/*
 * Shows per-doctor figures for a chosen period: the day, week or month of displayDate, or a custom
 * start and end date. The radio buttons set choose_date and call getDoctorPerformance with a
 * period code. The date text and the two custom fields open a TimePickerView whose callback stores
 * the pick and reloads. getDoctorPerformance builds the request parameters, runs the call on an IO
 * thread and hands the result or error to refreshUI on the main thread. refreshUI empties
 * detailsBeanList, refills it sorted by regnum and sums that figure into tvReception. Requests in
 * flight are held in subscriptions and cancelled in onDestroy.
 */
package com.zentavia.presentation.ui.activity;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressFlower;
import cc.cloudist.acplibrary.DialogUtil;

import com.bigkoo.pickerview.TimePickerView;
import com.zentavia.app.R;
import com.zentavia.data.entity.DoctorPerformanceModel;
import com.zentavia.data.exception.ExceptionModel;
import com.zentavia.data.exception.ExceptionUtil;
import com.zentavia.data.net.BaseParamsUtil;
import com.zentavia.data.net.RetrofitManager;
import com.zentavia.presentation.adapter.DoctorPerformanceAdapter;
import com.zentavia.presentation.ui.widget.NoScrollListview;
import com.zentavia.support.utils.LogUtil;
import com.zentavia.support.utils.OAuthUtils;
import com.zentavia.support.utils.TimeUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 医生业绩界面
 *
 */

public class DoctorPerformanceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set once in initPosition; on a display 1080 pixels wide it becomes 360.
     */
    private int offset = 0;// 屏幕宽度的三分之一
    private int currIndex = 0;
    private RelativeLayout rl_turnover;
    private RelativeLayout rl_reception;
    private RelativeLayout rl_unit_price;
    private TextView tv_change_one;
    private TextView tv_change_two;
    private TextView tv_change_three;
    private ImageView iv_line;
    private TextView tv_start;
    private TextView tv_end;

    // 返回按钮
    private ImageView tvLeft;

    // 标题文本
    private TextView tvTitle;
    private ACProgressFlower loadingDialog;
    private RadioGroup rg_date;
    // 选择日期
    private RadioButton rb_day, rb_week, rb_month, rb_default;
    private NoScrollListview mListView;
    /**
     * Shows displayDate as a full date, or in the TimeUtils.getShortTimeByStamp format after a
     * month pick; tapping it opens the picker that choose_date selects.
     */
    TextView tvCurrentTime;
    private TextView tvReception; // 接诊量
    private LinearLayout ll_custom; // 自定义时间选择
    /**
     * The date whose day, week or month the preset periods ask for; it starts as now and changes
     * only through the pickers opened from tvCurrentTime.
     */
    private Date displayDate;
    /**
     * Shared with adapter as its data; refreshUI changes it in place and then calls
     * notifyDataSetChanged, so it is never swapped for a new list.
     */
    private List<DoctorPerformanceModel.DataBean.DetailsBean> detailsBeanList;
    private DoctorPerformanceAdapter adapter;
    /**
     * Decides which picker tvCurrentTime opens. It is not the type sent to the server, which for
     * the presets is one higher: day 0 sends "1".
     */
    private int choose_date = 0; // 0代表日 1代表星期 2代表月份 3代表自定义
    private TextView idForEmptyInfo;

    TimePickerView timePickerView;
    /** The requests in flight, cancelled when the screen is destroyed. */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_performance);
        getSupportActionBar().hide();
        // 当前时间
        displayDate = new Date(System.currentTimeMillis());

        tvLeft = (ImageView) findViewById(R.id.id_for_toolbar_left);
        tvLeft.setOnClickListener(this);

        tvTitle = (TextView) findViewById(R.id.id_for_toolbar_title);
        tvTitle.setText("医生业绩");

        mListView = (NoScrollListview) findViewById(R.id.listView);
        detailsBeanList = new ArrayList<>();
        adapter = new DoctorPerformanceAdapter(this, detailsBeanList);
        mListView.setAdapter(adapter);

        ll_custom = (LinearLayout) findViewById(R.id.ll_custom);
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_start.setOnClickListener(this);
        tv_end = (TextView) findViewById(R.id.tv_end);
        tv_end.setOnClickListener(this);

        tvCurrentTime = (TextView) findViewById(R.id.id_for_houston_record_time);
        tvCurrentTime.setOnClickListener(this);
        // Date.getTime is in milliseconds; dividing by 1000 passes seconds to the formatter, as
        // every TimeUtils call in this class does.
        tvCurrentTime.setText(TimeUtils.getMiddleTimeByStamp(displayDate.getTime() / 1000));

        tvReception = (TextView) findViewById(R.id.tv_reception);
        idForEmptyInfo = (TextView) findViewById(R.id.id_for_empty_info);

        rg_date = (RadioGroup) findViewById(R.id.rg_date);
        rb_day = (RadioButton) findViewById(R.id.rb_day);
        rb_week = (RadioButton) findViewById(R.id.rb_week);
        rb_month = (RadioButton) findViewById(R.id.rb_month);
        rb_default = (RadioButton) findViewById(R.id.rb_default);

        // Checked before the listener is attached, so this sends no request; the first load is the
        // explicit call at the end of onCreate.
        rb_day.setChecked(true);

        rg_date.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Each preset hides the custom row, clears the total and reloads with its server
                // code: day "1", week "2", month "3".
                if (rb_day.getId() == checkedId) {
                    choose_date = 0;
                    ll_custom.setVisibility(View.GONE);
                    tvReception.setText("");
                    getDoctorPerformance("1");
                } else if (rb_week.getId() == checkedId) {
                    choose_date = 1;
                    ll_custom.setVisibility(View.GONE);
                    tvReception.setText("");
                    getDoctorPerformance("2");
                } else if (rb_month.getId() == checkedId) {
                    choose_date = 2;
                    ll_custom.setVisibility(View.GONE);
                    tvReception.setText("");
                    getDoctorPerformance("3");
                } else if (rb_default.getId() == checkedId) {
                    // Custom only reveals and clears the two date fields and sends nothing; the
                    // request waits until a valid end date is picked.
                    choose_date = 3;
                    ll_custom.setVisibility(View.VISIBLE);
                    tvReception.setText("");
                    tv_start.setText("");
                    tv_end.setText("");
                }
            }
        });

        iv_line = (ImageView) findViewById(R.id.iv_line);
        rl_turnover = (RelativeLayout) findViewById(R.id.rl_turnover);
        rl_reception = (RelativeLayout) findViewById(R.id.rl_reception);
        rl_unit_price = (RelativeLayout) findViewById(R.id.rl_unit_price);
        rl_turnover.setOnClickListener(this);
        rl_reception.setOnClickListener(this);
        rl_unit_price.setOnClickListener(this);

        initPosition();

        tv_change_one = (TextView) findViewById(R.id.tv_change_one);
        tv_change_two = (TextView) findViewById(R.id.tv_change_two);
        tv_change_three = (TextView) findViewById(R.id.tv_change_three);

        tvReception.setText("");
        // Initial load for the day of displayDate, matching rb_day checked above.
        getDoctorPerformance("1");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start:
                // 日期设置窗口
                timePickerView = new TimePickerView.Builder(DoctorPerformanceActivity.this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, Date date2, View v) {
                        LogUtil.error("onTimeSelect");
                        // Picking a start date loads nothing and leaves any end date as it was;
                        // only a valid end pick sends a request.
                        tv_start.setText(TimeUtils.getMiddleTimeByStamp(date.getTime() / 1000));
                    }
                }).setLabel("年", "月", "日", "时", "分", "秒").setType(TimePickerView.Type.YEAR_MONTH_DAY).setMulti(false).build();
                timePickerView.show();
                break;
            // An end date can be picked only once a start date is set, because the check below
            // measures against the text in tv_start.
            case R.id.tv_end:
                // 日期设置窗口
                if (TextUtils.isEmpty(tv_start.getText().toString())) {
                    Toast.makeText(this, "请选择开始时间", Toast.LENGTH_SHORT).show();
                } else {
                    timePickerView = new TimePickerView.Builder(DoctorPerformanceActivity.this, new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, Date date2, View v) {
                            LogUtil.error("onTimeSelect");

                            // Both dates go through the same formatter, so getDays receives two
                            // strings in one format. The end is accepted only when the returned
                            // count is from 1 to 30. For example, 31 is refused as too long, 0 is
                            // refused as not after the start, and 7 is shown and loaded with the
                            // custom code "4".
                            long days = TimeUtils.getDays(TimeUtils.getMiddleTimeByStamp(date.getTime() / 1000), tv_start.getText().toString());

                            if (days > 30) {
                                Toast.makeText(DoctorPerformanceActivity.this, "结束时间不能超过开始时间30天", Toast.LENGTH_SHORT).show();
                            } else if (days <= 0) {
                                Toast.makeText(DoctorPerformanceActivity.this, "结束时间不能早于开始时间", Toast.LENGTH_SHORT).show();
                            } else {
                                tv_end.setText(TimeUtils.getMiddleTimeByStamp(date.getTime() / 1000));
                                getDoctorPerformance("4");
                            }
                        }
                    }).setLabel("年", "月", "日", "时", "分", "秒").setType(TimePickerView.Type.YEAR_MONTH_DAY).setMulti(false).build();
                    timePickerView.show();
                }
                break;
            case R.id.id_for_toolbar_left:
                finish();
                break;
            case R.id.id_for_houston_record_time:
                // The picker matches the period: a full date for day (0), year and month for month
                // (2). Week (1) and custom (3) open nothing. The picked date becomes displayDate,
                // and the figures reload for it.
                switch (choose_date) {
                    case 0:
                        // 日期设置窗口

                        timePickerView = new TimePickerView.Builder(DoctorPerformanceActivity.this, new TimePickerView.OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, Date date2, View v) {
                                LogUtil.error("onTimeSelect");
                                tvCurrentTime.setText(TimeUtils.getMiddleTimeByStamp(date.getTime() / 1000));
                                // The full Date, time included, is kept; only its formatted day
                                // goes to the server.
                                displayDate = date;
                                getDoctorPerformance("1");
                            }
                        }).setLabel("年", "月", "日", "时", "分", "秒").setType(TimePickerView.Type.YEAR_MONTH_DAY).setMulti(false).build();
                        timePickerView.show();
                        break;
                    case 2:
                        timePickerView = new TimePickerView.Builder(DoctorPerformanceActivity.this, new TimePickerView.OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, Date date2, View v) {
                                LogUtil.error("onTimeSelect");
                                // Month mode shows the short format, but the request still sends
                                // the full formatted date of displayDate, with type "3".
                                tvCurrentTime.setText(TimeUtils.getShortTimeByStamp(date.getTime() / 1000));
                                displayDate = date;
                                getDoctorPerformance("3");
                            }
                        }).setLabel("年", "月", "日", "时", "分", "秒").setType(TimePickerView.Type.YEAR_MONTH).setMulti(false).build();
                        timePickerView.show();
                        break;
                    default:
                        break;

                }

                break;
        }
    }

    private void initPosition() {
        DisplayMetrics dp = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dp);
        // Integer division drops any remainder, so a width of 1081 also gives 360.
        offset = dp.widthPixels / 3;
    }

    private void getDoctorPerformance(String type) {
        // A new dialog is created for every request and assigned to loadingDialog, which
        // dismissDialog later closes.
        loadingDialog = new DialogUtil().showOperateProgress(DoctorPerformanceActivity.this, R.string.warmsoft_boss_loading);
        loadingDialog.show();
        BaseParamsUtil paramsUtil = BaseParamsUtil.getInstance();
        Map<String, String> params = paramsUtil.appendInterface(mContext, "Wap_Report.doctorPerformancechange");
        // "4" is a marker used only on the client for the custom range. The server receives type
        // "1" plus start_date and date (the end). The presets send their own value, "1" to "3",
        // and displayDate, whose day, week or month is asked for.
        if ("4".equals(type)) {
            params.put("type", "1");
            params.put("start_date", tv_start.getText().toString());
            params.put("date", tv_end.getText().toString());
        } else {
            params.put("type", type);
            params.put("date", TimeUtils.getMiddleTimeByStamp(displayDate.getTime() / 1000));
        }
        // The user info string from OAuthUtils is URL-decoded and sent as "_t" with every request,
        // preset or custom.
        params.put("_t", URLDecoder.decode(OAuthUtils.getInstance().getUserInfo(mContext).getBase64()));
        Observable<DoctorPerformanceModel> observable = RetrofitManager.getInstance().getAPIService().doctorPerformance(params);


        // Adding the subscription to subscriptions lets onDestroy cancel it; results arrive on the
        // main thread, where refreshUI updates views.
        subscriptions.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<DoctorPerformanceModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionModel exceptionModel = ExceptionUtil.getInstance().getExceptionObj(mContext, e);
                refreshUI(exceptionModel);
                e.printStackTrace();

            }

            @Override
            public void onNext(DoctorPerformanceModel record) {
                refreshUI(record);
            }
        }));
    }

    
    /**
     * Clears the list and redraws it first, so after an error or a non-200 code no rows from the
     * previous period remain. Errors and non-200 codes are passed to ExceptionUtil and close the
     * dialog. A 200 answer either fills the list or shows the empty notice.
     */
    public void refreshUI(Object model) {
        detailsBeanList.clear();
        adapter.notifyDataSetChanged();
        if (model instanceof ExceptionModel) {
            ExceptionModel exceptionModel = ((ExceptionModel) model);
            ExceptionUtil.getInstance().processException(mContext, exceptionModel.getCode(), exceptionModel.getMessage(), true);
            dismissDialog();
        }

        if (model instanceof DoctorPerformanceModel) {
            DoctorPerformanceModel modelTemp = ((DoctorPerformanceModel) model);
            if (modelTemp.getCode() != 200) {
                ExceptionUtil.getInstance().processException(mContext, modelTemp.getCode(), modelTemp.getMessage(), true);
                dismissDialog();
            } else {
                DoctorPerformanceModel.DataBean data = modelTemp.getData();
                // A null details list and an empty one are treated alike: the total shows 0 and
                // the empty notice replaces the list.
                if (data.getDetails() == null || data.getDetails().size() <= 0) {
                    tvReception.setText("接诊量\n0");
                    mListView.setVisibility(View.GONE);
                    idForEmptyInfo.setVisibility(View.VISIBLE);
                } else {
                    mListView.setVisibility(View.VISIBLE);
                    idForEmptyInfo.setVisibility(View.GONE);
                    detailsBeanList.addAll(data.getDetails());

                    // 按接诊量从大到小排序
                    Comparator<DoctorPerformanceModel.DataBean.DetailsBean> comparator = new Comparator<DoctorPerformanceModel.DataBean.DetailsBean>() {
                        @Override
                        public int compare(DoctorPerformanceModel.DataBean.DetailsBean s1, DoctorPerformanceModel.DataBean.DetailsBean s2) {
                            // Orders rows descending by regnum parsed as a long, and equal strings
                            // return 0 at once. For example, compare("5", "12") returns 12
                            // compared to 5, which is positive, so "12" sorts ahead of "5", where
                            // a plain string comparison would put it after.
                            if (!s1.getRegnum().equals(s2.getRegnum())) {
                                return Long.valueOf(s2.getRegnum()).compareTo(Long.valueOf(s1.getRegnum()));
                            } else {
                                return 0;
                            }
                        }
                    };

                    // Collections.sort is stable, so doctors with equal regnum keep the order the
                    // server sent.
                    Collections.sort(detailsBeanList, comparator);
                    // Sum of regnum over all rows, kept in a long; rows of 12, 5 and 3 give 20,
                    // shown as 接诊量 on one line and 20 on the next.
                    long count = 0;
                    for (int x = 0; x < detailsBeanList.size(); x++) {
                        count = count + Long.valueOf(detailsBeanList.get(x).getRegnum());
                    }
                    tvReception.setText("接诊量\n" + count);
                }

                // Needed after the refill; the earlier notify only showed the cleared list.
                adapter.notifyDataSetChanged();
                dismissDialog();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // A request still running when the screen closes is cancelled, so its answer touches no
        // view of the destroyed screen; its loading dialog is closed here instead.
        subscriptions.unsubscribe();
        dismissDialog();
        super.onDestroy();
    }

    private void dismissDialog() {
        // Null before the first request starts; only the dialog last assigned by
        // getDoctorPerformance is closed.
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }
}
