/*
 * Shows an analysis screen with three count tiles (total, new, old), each with two change figures,
 * plus a three-line chart with its legend and a consumption list, all filled from one server
 * request. Choosing day, week or month in the radio group, picking a date, or picking a custom
 * start and end calls getCustomerAnalysis, which builds the request map from a period type plus
 * displayDate or the range views. The answer is delivered on the main thread, and refreshUI either
 * writes the views from it or passes a failure or non-200 code to ExceptionUtil, closing the
 * loading dialog in those cases. choose_date records the period, so the date picker knows which
 * kind to open. Two tabs switch between the chart and the list and slide an indicator line under
 * the chosen tab.
 */
package com.zentavia.presentation.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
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
import com.github.mikephil.charting.charts.LineChart;
import com.zentavia.app.R;
import com.zentavia.data.entity.CustomerAnalysisModel;
import com.zentavia.data.entity.LegendBean;
import com.zentavia.data.exception.ExceptionModel;
import com.zentavia.data.exception.ExceptionUtil;
import com.zentavia.data.net.BaseParamsUtil;
import com.zentavia.data.net.RetrofitManager;
import com.zentavia.presentation.adapter.ConsumptionAdapter;
import com.zentavia.presentation.adapter.LegendAdapter;
import com.zentavia.presentation.ui.LineChartManager;
import com.zentavia.presentation.ui.widget.NoScrollGridView;
import com.zentavia.presentation.ui.widget.NoScrollListview;
import com.zentavia.support.utils.LogUtil;
import com.zentavia.support.utils.OAuthUtils;
import com.zentavia.support.utils.TimeUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The activity is its own click listener, so the onClick switch handles the toolbar back icon, the
 * date label, both range labels and both tabs.
 */
public class CustomerAnalysisActivity extends BaseActivity implements View.OnClickListener {

    private ImageView tvLeft;
    private TextView tvTitle;
    private LineChart mCharts;
    /**
     * The date sent for period types "1" to "3". It starts as the current time and is replaced
     * only by a day or month picker selection. The custom range never changes it.
     */
    private Date displayDate;
    TextView tvCurrentTime;
    private RelativeLayout rl_turnover, rl_reception;
    private ImageView iv_line;

    /**
     * Horizontal distance in pixels between the two tab positions, set once by initPosition to
     * half the screen width.
     */
    private int offset = 0;
    /**
     * Index of the tab the indicator line sits under: 0 for the chart tab, 1 for the consumption
     * tab. movePositionX reads it to choose the animation direction.
     */
    private int currIndex = 0;
    private NoScrollGridView gvLegend;
    private LinearLayout layoutConsumption;
    //上下收费数据
    private NoScrollListview lvConsumption;
    private TextView tvTotalCustomer, tvTotalRingRatio, tvTotalTongbi, tvNewCustomer, tvNewRingRatio, tvNewTongbi, tvOldCustomer,
            tvOldRingRatio, tvOldTongbi;
    private ConsumptionAdapter consumptionAdapter;
    private RadioGroup rg_date;
    private RadioButton rb_day, rb_week, rb_month, rb_default;
    /**
     * Period chosen in the radio group: 0 day, 1 week, 2 month, 3 custom. The date label's click
     * handler switches on it.
     */
    private int choose_date = 0;
    private LinearLayout ll_custom;
    private TextView tv_start, tv_end;
    /** The requests in flight, cancelled when the screen is destroyed. */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Looks up and wires every view, sets the radio group's starting state, measures the tab
     * offset, and makes the first request for type "1" with today's date.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_analysis);
        // The screen draws its own toolbar from the layout, so the support action bar is hidden.
        getSupportActionBar().hide();
        displayDate = new Date(System.currentTimeMillis());
        tvLeft = (ImageView) findViewById(R.id.id_for_toolbar_left);
        tvLeft.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.id_for_toolbar_title);
        tvTitle.setText("病例分析");
        ll_custom = (LinearLayout) findViewById(R.id.ll_custom);
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_start.setOnClickListener(this);
        tv_end = (TextView) findViewById(R.id.tv_end);
        tv_end.setOnClickListener(this);

        tvCurrentTime = (TextView) findViewById(R.id.id_for_houston_record_time);
        tvCurrentTime.setOnClickListener(this);
        // TimeUtils takes seconds, so the millisecond time is divided by 1000. For example,
        // 1,500,000,000,000 ms becomes 1,500,000,000 s.
        tvCurrentTime.setText(TimeUtils.getShortTimeByStamp(displayDate.getTime() / 1000));
        mCharts = (LineChart) findViewById(R.id.id_for_line_chart);
        gvLegend = (NoScrollGridView) findViewById(R.id.gv_legend);
        lvConsumption = (NoScrollListview) findViewById(R.id.lv_consumption);
        layoutConsumption = (LinearLayout) findViewById(R.id.layout_consumption);
        tvTotalCustomer = (TextView) findViewById(R.id.tv_total_customer);
        tvTotalRingRatio = (TextView) findViewById(R.id.tv_total_ring_ratio);
        tvTotalTongbi = (TextView) findViewById(R.id.tv_total_tongbi);
        tvNewCustomer = (TextView) findViewById(R.id.tv_new_customer);
        tvNewRingRatio = (TextView) findViewById(R.id.tv_new_ring_ratio);
        tvNewTongbi = (TextView) findViewById(R.id.tv_new_tongbi);
        tvOldCustomer = (TextView) findViewById(R.id.tv_old_customer);
        tvOldRingRatio = (TextView) findViewById(R.id.tv_old_ring_ratio);
        tvOldTongbi = (TextView) findViewById(R.id.tv_old_tongbi);
        rg_date = (RadioGroup) findViewById(R.id.rg_date);
        rb_day = (RadioButton) findViewById(R.id.rb_day);
        rb_week = (RadioButton) findViewById(R.id.rb_week);
        rb_month = (RadioButton) findViewById(R.id.rb_month);
        rb_default = (RadioButton) findViewById(R.id.rb_default);
        // Day is checked before the listener is attached, so this does not fire onCheckedChanged.
        // The first load comes from the explicit call at the end of onCreate.
        rb_day.setChecked(true);
        rg_date.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // The first three choices map choose_date 0, 1 and 2 to request types "1", "2" and
                // "3", hide the custom range row, and reload at once.
                if (rb_day.getId() == checkedId) {
                    choose_date = 0;
                    ll_custom.setVisibility(View.GONE);
                    getCustomerAnalysis("1");
                } else if (rb_week.getId() == checkedId) {
                    choose_date = 1;
                    ll_custom.setVisibility(View.GONE);
                    getCustomerAnalysis("2");
                } else if (rb_month.getId() == checkedId) {
                    choose_date = 2;
                    ll_custom.setVisibility(View.GONE);
                    getCustomerAnalysis("3");
                } else if (rb_default.getId() == checkedId) {
                    choose_date = 3;
                    ll_custom.setVisibility(View.VISIBLE);
                    tv_start.setText("");
                    tv_end.setText("");
                }
            }
        });
        iv_line = (ImageView) findViewById(R.id.iv_line);
        // Must run before any tab click, because movePositionX uses the offset measured here.
        initPosition();
        rl_turnover = (RelativeLayout) findViewById(R.id.rl_turnover);
        rl_reception = (RelativeLayout) findViewById(R.id.rl_reception);
        rl_turnover.setOnClickListener(this);
        rl_reception.setOnClickListener(this);
        // Initial load for the day period. It matches rb_day being checked above.
        getCustomerAnalysis("1");
    }

    /**
     * Dispatches on view id. Date pickers feed displayDate or the range labels and then reload,
     * while the tab cases only swap visibility and move the indicator.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_for_houston_record_time:
                // Only day (0) and month (2) open a picker. The chosen date becomes displayDate,
                // and the figures reload for it.
                switch (choose_date) {
                    case 0://天
                        timePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, Date clickDate, View v) {
                                LogUtil.error("onTimeSelect");
                                tvCurrentTime.setText(TimeUtils.getShortTimeByStamp(date.getTime() / 1000));
                                displayDate = date;
                                getCustomerAnalysis("1");
                            }
                        }).setLabel("年", "月", "日", "时", "分", "秒").setType(TimePickerView.Type.YEAR_MONTH_DAY).setMulti(false).build();
                        timePickerView.show();
                        break;
                    case 1://周
                        break;
                    case 2://月
                        timePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, Date clickDate, View v) {
                                LogUtil.error("onTimeSelect");
                                tvCurrentTime.setText(TimeUtils.getShortTimeByStamp(date.getTime() / 1000));
                                displayDate = date;
                                getCustomerAnalysis("3");
                            }
                        }).setLabel("年", "月", "日", "时", "分", "秒").setType(TimePickerView.Type.YEAR_MONTH).setMulti(false).build();
                        timePickerView.show();
                        break;
                }
                break;
            // Picking a start only fills the label. It sends no request and does not clear an
            // earlier end, so the range is checked and loaded only when an end is picked.
            case R.id.tv_start://开始时间
                timePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, Date clickDate, View v) {
                        LogUtil.error("onTimeSelect");
                        tv_start.setText(TimeUtils.getMiddleTimeByStamp(date.getTime() / 1000));
                    }
                }).setLabel("年", "月", "日", "时", "分", "秒").setType(TimePickerView.Type.YEAR_MONTH_DAY).setMulti(false).build();
                timePickerView.show();
                break;
            case R.id.tv_end://结束时间
                // The end picker compares against the start label text, so it refuses to open
                // while that label is empty.
                if (TextUtils.isEmpty(tv_start.getText().toString())) {
                    Toast.makeText(this, "请选择开始时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                timePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, Date clickDate, View v) {
                        LogUtil.error("onTimeSelect");
                        // Uses the value getDays returns for the picked end and the start label.
                        // Over 30 is rejected, 0 or below is rejected, and only 1 to 30 fills the
                        // end label and loads type "4". For example, 31 shows the first toast, 0
                        // the second, and 15 loads.
                        if (TimeUtils.getDays(TimeUtils.getMiddleTimeByStamp(date.getTime() / 1000), tv_start.getText().toString()) > 30) {
                            Toast.makeText(CustomerAnalysisActivity.this, "结束时间不能超过开始时间30天", Toast.LENGTH_SHORT).show();
                        } else if (TimeUtils.getDays(TimeUtils.getMiddleTimeByStamp(date.getTime() / 1000), tv_start.getText().toString()) <= 0) {
                            Toast.makeText(CustomerAnalysisActivity.this, "结束时间不能早于开始时间", Toast.LENGTH_SHORT).show();
                        } else {
                            tv_end.setText(TimeUtils.getMiddleTimeByStamp(date.getTime() / 1000));
                            getCustomerAnalysis("4");
                        }
                    }
                }).setLabel("年", "月", "日", "时", "分", "秒").setType(TimePickerView.Type.YEAR_MONTH_DAY).setMulti(false).build();
                timePickerView.show();
                break;
            // The chart tab shows the chart and legend, hides the consumption list, and slides the
            // line back to position 0.
            case R.id.rl_turnover:
                mCharts.setVisibility(View.VISIBLE);
                gvLegend.setVisibility(View.VISIBLE);
                layoutConsumption.setVisibility(View.GONE);
                movePositionX(0);
                break;
            // The consumption tab hides the chart and legend, shows the list, and slides the line
            // to position 1. Both tabs show data from the same last response, so switching sends
            // no request.
            case R.id.rl_reception:
                mCharts.setVisibility(View.GONE);
                gvLegend.setVisibility(View.GONE);
                layoutConsumption.setVisibility(View.VISIBLE);
                movePositionX(1);
                break;
            case R.id.id_for_toolbar_left:
                finish();
                break;
        }
    }

    TimePickerView timePickerView;

    /**
     * Measures the default display width and keeps half of it as the tab distance. On a
     * 1080-pixel-wide screen, offset becomes 540.
     */
    private void initPosition() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        offset = widthPixels / 2;
    }

    /**
     * 切换标签时移动指示线
     */
    private void movePositionX(int toPosition) {
        // The translate values are deltas from the line's layout position, so 0 means under the
        // first tab and offset means under the second.
        int one = offset;// 两个相邻页面的偏移量
        Animation animation = null;
        // An animation is built only when the tab actually changes. Clicking the tab already
        // selected leaves animation null, so the line does not jump. For example, moving from
        // index 0 to 1 with offset 540 slides the line from x 0 to 540.
        switch (toPosition) {
            case 0:
                if (currIndex == 1) {
                    animation = new TranslateAnimation(one, 0, 0, 0);
                }
                break;
            case 1:
                if (currIndex == 0) {
                    animation = new TranslateAnimation(0, one, 0, 0);
                }
                break;
        }
        // Updated whether or not an animation runs, so the next call compares against the tab now
        // shown.
        currIndex = toPosition;
        if (animation != null) {
            // Without fill-after, the line would snap back to its layout position when the 300 ms
            // animation ends, because a view animation does not move the view itself.
            animation.setFillAfter(true);
            animation.setDuration(300);
            iv_line.startAnimation(animation);
        }
    }


    private ACProgressFlower loadingDialog;

    /**
     * type "1", "2" and "3" go to the server unchanged, with displayDate as date. "4" is the custom
     * range: it is sent as type "1" plus start_date and date, both taken from the range views.
     */
    private void getCustomerAnalysis(final String type) {
        // A new dialog is created and shown for each request. Every refreshUI branch that consumes
        // the answer dismisses it through dismissDialog.
        loadingDialog = new DialogUtil().showOperateProgress(this, R.string.warmsoft_boss_loading);
        loadingDialog.show();
        BaseParamsUtil baseParamsUtil = BaseParamsUtil.getInstance();
        // appendInterface supplies the shared base parameters for the named interface. The calls
        // below add the user token and the period fields to the same map.
        Map<String, String> map = baseParamsUtil.appendInterface(mContext, "Wap_Report.Medicalchange");
        // The token is the user's stored base64 value, URL-decoded before it is put into the map.
        map.put("_t", URLDecoder.decode(OAuthUtils.getInstance().getUserInfo(mContext).getBase64()));
        // For a custom range, the end label is sent as date and the start label as start_date,
        // both in getMiddleTimeByStamp format as written by the pickers.
        if ("4".equals(type)) {
            map.put("type", "1");
            map.put("start_date", tv_start.getText().toString());
            map.put("date", tv_end.getText().toString());
        } else {
            map.put("type", type);
            // The other types send displayDate formatted the same way as the range labels,
            // converted from milliseconds to seconds first.
            map.put("date", TimeUtils.getMiddleTimeByStamp(displayDate.getTime() / 1000));
        }
        Observable<CustomerAnalysisModel> observable = RetrofitManager.getInstance().getAPIService().customerAnalysis(map);
        // The call runs on the IO scheduler and its result is observed on the main thread, so
        // refreshUI can touch views. The subscription is kept so onDestroy can cancel it.
        subscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CustomerAnalysisModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A thrown error is converted to an ExceptionModel and goes through the
                        // same refreshUI entry point as a normal answer, so error display and
                        // dialog closing stay in one place.
                        ExceptionModel exceptionModel = ExceptionUtil.getInstance().getExceptionObj(mContext, e);
                        refreshUI(exceptionModel);
                    }

                    @Override
                    public void onNext(CustomerAnalysisModel model) {
                        refreshUI(model);
                    }
                }));
    }

    /**
     * Takes either an ExceptionModel or a CustomerAnalysisModel. For any other type, neither
     * branch matches and nothing changes, including the loading dialog.
     */
    public void refreshUI(Object object) {
        if (object instanceof ExceptionModel) {
            ExceptionModel exceptionModel = (ExceptionModel) object;
            ExceptionUtil.getInstance().processException(mContext, exceptionModel.getCode(), exceptionModel.getMessage(), true);
            dismissDialog();
        }

        if (object instanceof CustomerAnalysisModel) {
            CustomerAnalysisModel model = (CustomerAnalysisModel) object;
            // A response with a code other than 200 is shown as an error with the server's
            // message, and no view is updated, so the previous figures stay on screen.
            if (model.getCode() != 200) {
                ExceptionUtil.getInstance().processException(mContext, model.getCode(), model.getMessage(), true);
                dismissDialog();
            } else {
                CustomerAnalysisModel.DataBeanX dataBean = model.getData();
                LogUtil.error("IncomeStatementModel ");
                // Each of the three tiles (total, new, old) is filled only if its block is
                // present. A missing block leaves that tile showing whatever the last request
                // wrote.
                if (dataBean.getTotal_defind() != null) {
                    if (!TextUtils.isEmpty(dataBean.getTotal_defind().getTotal_amount())) {
                        tvTotalCustomer.setText(dataBean.getTotal_defind().getTotal_amount());
                    } else {
                        tvTotalCustomer.setText("0");
                    }
                    // A change figure is drawn only when its text is non-empty and its number is
                    // not zero. A positive number gets a red up arrow, and a negative one gets a
                    // green down arrow. Empty text or a zero number shows the gray placeholder
                    // with no arrow.
                    if (!TextUtils.isEmpty(dataBean.getTotal_defind().getRatio_h()) && dataBean.getTotal_defind().getRatio_num_h() != 0) {
                        if (dataBean.getTotal_defind().getRatio_num_h() > 0) {
                            Drawable drawableLeft = getResources().getDrawable(R.mipmap.red_up);
                            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                            tvTotalRingRatio.setCompoundDrawables(drawableLeft, null, null, null);
                            tvTotalRingRatio.setText(dataBean.getTotal_defind().getRatio_h());
                            tvTotalRingRatio.setTextColor(getResources().getColor(R.color.red));
                        } else if (dataBean.getTotal_defind().getRatio_num_h() < 0) {
                            Drawable drawableLeft = getResources().getDrawable(R.mipmap.green_down);
                            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                            tvTotalRingRatio.setCompoundDrawables(drawableLeft, null, null, null);
                            // The arrow already shows the direction, so the minus sign is stripped
                            // from the text. For example, a value of -3.5 with text "-3.5%" is
                            // shown as green "3.5%" with a down arrow.
                            tvTotalRingRatio.setText(dataBean.getTotal_defind().getRatio_h().replace("-", ""));
                            tvTotalRingRatio.setTextColor(getResources().getColor(R.color.green));
                        }
                    } else {
                        // Resetting the drawable and color as well as the text clears a red or
                        // green arrow left by an earlier response.
                        tvTotalRingRatio.setText("暂无");
                        tvTotalRingRatio.setCompoundDrawables(null, null, null, null);
                        tvTotalRingRatio.setTextColor(getResources().getColor(R.color.gray_text_color));
                    }
                    // Same rule as the figure above, applied to the getRatio and getRatio_num pair
                    // of the total block.
                    if (!TextUtils.isEmpty(dataBean.getTotal_defind().getRatio()) && dataBean.getTotal_defind().getRatio_num() != 0) {
                        if (dataBean.getTotal_defind().getRatio_num() > 0) {
                            Drawable drawableLeft = getResources().getDrawable(R.mipmap.red_up);
                            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                            tvTotalTongbi.setCompoundDrawables(drawableLeft, null, null, null);
                            tvTotalTongbi.setText(dataBean.getTotal_defind().getRatio());
                            tvTotalTongbi.setTextColor(getResources().getColor(R.color.red));
                        } else if (dataBean.getTotal_defind().getRatio_num() < 0) {
                            Drawable drawableLeft = getResources().getDrawable(R.mipmap.green_down);
                            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                            tvTotalTongbi.setCompoundDrawables(drawableLeft, null, null, null);
                            tvTotalTongbi.setText(dataBean.getTotal_defind().getRatio().replace("-", ""));
                            tvTotalTongbi.setTextColor(getResources().getColor(R.color.green));
                        }
                    } else {
                        tvTotalTongbi.setText("暂无");
                        tvTotalTongbi.setCompoundDrawables(null, null, null, null);
                        tvTotalTongbi.setTextColor(getResources().getColor(R.color.gray_text_color));
                    }
                }
                // The new-customer tile follows exactly the same rules as the total tile, using
                // the new block's fields.
                if (dataBean.getNew_defind() != null) {
                    if (!TextUtils.isEmpty(dataBean.getNew_defind().getTotal_amount())) {
                        tvNewCustomer.setText(dataBean.getNew_defind().getTotal_amount());
                    } else {
                        tvNewCustomer.setText("0");
                    }
                    if (!TextUtils.isEmpty(dataBean.getNew_defind().getRatio_h()) && dataBean.getNew_defind().getRatio_num_h() != 0) {
                        if (dataBean.getNew_defind().getRatio_num_h() > 0) {
                            Drawable drawableLeft = getResources().getDrawable(R.mipmap.red_up);
                            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                            tvNewRingRatio.setCompoundDrawables(drawableLeft, null, null, null);
                            tvNewRingRatio.setText(dataBean.getNew_defind().getRatio_h());
                            tvNewRingRatio.setTextColor(getResources().getColor(R.color.red));
                        } else if (dataBean.getNew_defind().getRatio_num_h() < 0) {
                            Drawable drawableLeft = getResources().getDrawable(R.mipmap.green_down);
                            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                            tvNewRingRatio.setCompoundDrawables(drawableLeft, null, null, null);
                            tvNewRingRatio.setText(dataBean.getNew_defind().getRatio_h().replace("-", ""));
                            tvNewRingRatio.setTextColor(getResources().getColor(R.color.green));
                        }
                    } else {
                        tvNewRingRatio.setText("暂无");
                        tvNewRingRatio.setCompoundDrawables(null, null, null, null);
                        tvNewRingRatio.setTextColor(getResources().getColor(R.color.gray_text_color));
                    }
                    if (!TextUtils.isEmpty(dataBean.getNew_defind().getRatio()) && dataBean.getNew_defind().getRatio_num() != 0) {
                        if (dataBean.getNew_defind().getRatio_num() > 0) {
                            Drawable drawableLeft = getResources().getDrawable(R.mipmap.red_up);
                            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                            tvNewTongbi.setCompoundDrawables(drawableLeft, null, null, null);
                            tvNewTongbi.setText(dataBean.getNew_defind().getRatio());
                            tvNewTongbi.setTextColor(getResources().getColor(R.color.red));
                        } else if (dataBean.getNew_defind().getRatio_num() < 0) {
                            Drawable drawableLeft = getResources().getDrawable(R.mipmap.green_down);
                            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                            tvNewTongbi.setCompoundDrawables(drawableLeft, null, null, null);
                            tvNewTongbi.setText(dataBean.getNew_defind().getRatio().replace("-", ""));
                            tvNewTongbi.setTextColor(getResources().getColor(R.color.green));
                        }
                    } else {
                        tvNewTongbi.setText("暂无");
                        tvNewTongbi.setCompoundDrawables(null, null, null, null);
                        tvNewTongbi.setTextColor(getResources().getColor(R.color.gray_text_color));
                    }
                }
                // The old-customer tile follows the same rules again, using the old block's
                // fields.
                if (dataBean.getOld_defind() != null) {
                    if (!TextUtils.isEmpty(dataBean.getOld_defind().getTotal_amount())) {
                        tvOldCustomer.setText(dataBean.getOld_defind().getTotal_amount());
                    } else {
                        tvOldCustomer.setText("0");
                    }
                    if (!TextUtils.isEmpty(dataBean.getOld_defind().getRatio_h()) && dataBean.getOld_defind().getRatio_num_h() != 0) {
                        if (dataBean.getOld_defind().getRatio_num_h() > 0) {
                            Drawable drawableLeft = getResources().getDrawable(R.mipmap.red_up);
                            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                            tvOldRingRatio.setCompoundDrawables(drawableLeft, null, null, null);
                            tvOldRingRatio.setText(dataBean.getOld_defind().getRatio_h());
                            tvOldRingRatio.setTextColor(getResources().getColor(R.color.red));
                        } else if (dataBean.getOld_defind().getRatio_num_h() < 0) {
                            Drawable drawableLeft = getResources().getDrawable(R.mipmap.green_down);
                            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                            tvOldRingRatio.setCompoundDrawables(drawableLeft, null, null, null);
                            tvOldRingRatio.setText(dataBean.getOld_defind().getRatio_h().replace("-", ""));
                            tvOldRingRatio.setTextColor(getResources().getColor(R.color.green));
                        }
                    } else {
                        tvOldRingRatio.setText("暂无");
                        tvOldRingRatio.setCompoundDrawables(null, null, null, null);
                        tvOldRingRatio.setTextColor(getResources().getColor(R.color.gray_text_color));
                    }
                    if (!TextUtils.isEmpty(dataBean.getOld_defind().getRatio()) && dataBean.getOld_defind().getRatio_num() != 0) {
                        if (dataBean.getOld_defind().getRatio_num() > 0) {
                            Drawable drawableLeft = getResources().getDrawable(R.mipmap.red_up);
                            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                            tvOldTongbi.setCompoundDrawables(drawableLeft, null, null, null);
                            tvOldTongbi.setText(dataBean.getOld_defind().getRatio());
                            tvOldTongbi.setTextColor(getResources().getColor(R.color.red));
                        } else if (dataBean.getOld_defind().getRatio_num() < 0) {
                            Drawable drawableLeft = getResources().getDrawable(R.mipmap.green_down);
                            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                            tvOldTongbi.setCompoundDrawables(drawableLeft, null, null, null);
                            tvOldTongbi.setText(dataBean.getOld_defind().getRatio().replace("-", ""));
                            tvOldTongbi.setTextColor(getResources().getColor(R.color.green));
                        }
                    } else {
                        tvOldTongbi.setText("暂无");
                        tvOldTongbi.setCompoundDrawables(null, null, null, null);
                        tvOldTongbi.setTextColor(getResources().getColor(R.color.gray_text_color));
                    }
                }
                // A manager is built around the same chart for each response. showCustomerChart is
                // called first, and the add calls put the new and old lines on top of it.
                LineChartManager lineChartManager = new LineChartManager(mCharts);
                lineChartManager.showCustomerChart(dataBean.getData().getTotal_count(), "总病例", getResources().getColor(R.color.blue));
                lineChartManager.addNewCustomerLine(dataBean.getData().getNew_count(), "新病例", getResources().getColor(R.color.red));
                lineChartManager.addOldCustomerLine(dataBean.getData().getOld_count(), "老病例", getResources().getColor(R.color.green));
                // The fill drawable and marker view are applied after all three lines are added.
                Drawable drawable = getResources().getDrawable(R.drawable.fade_blue);
                lineChartManager.setChartFillDrawable(drawable);
                lineChartManager.setMarkerView(this);

                // A summary row holding the consumption total, with an empty rate, is appended to
                // the list taken from the response before it is given to the adapter, so it
                // appears as the last row.
                CustomerAnalysisModel.DataBeanX.ConsumBean.ListBean listBean = new CustomerAnalysisModel.DataBeanX.ConsumBean.ListBean();
                listBean.setCategory("总计");
                listBean.setTotal(dataBean.getConsum().getTotal());
                listBean.setRate("");
                dataBean.getConsum().getList().add(listBean);
                consumptionAdapter = new ConsumptionAdapter(this, dataBean.getConsum().getList());
                lvConsumption.setAdapter(consumptionAdapter);


                // The legend is built locally, not from the response. Its colors and names must
                // stay in step with the three chart calls above: blue for total, red for new,
                // green for old.
                List<LegendBean> legendBeanList = new ArrayList<>();
                LegendBean legendBean = new LegendBean();
                legendBean.setColor(R.color.blue);
                legendBean.setName("总病例");
                LegendBean legendBean1 = new LegendBean();
                legendBean1.setColor(R.color.red);
                legendBean1.setName("新病例");
                LegendBean legendBean2 = new LegendBean();
                legendBean2.setColor(R.color.green);
                legendBean2.setName("老病例");
                legendBeanList.add(legendBean);
                legendBeanList.add(legendBean1);
                legendBeanList.add(legendBean2);
                LegendAdapter legendAdapter = new LegendAdapter(this, legendBeanList);
                gvLegend.setAdapter(legendAdapter);
                // The dialog is closed only after every view, the chart and both adapters are
                // filled, so it stays up while the screen updates.
                dismissDialog();

            }
        }
    }


    /**
     * Cancels every request still in flight, closes the loading dialog, then hands off to the base
     * class.
     */
    @Override
    protected void onDestroy() {
        // A request still running when the screen closes is cancelled, so its answer touches no
        // view of the destroyed screen; its loading dialog is closed here instead.
        subscriptions.unsubscribe();
        dismissDialog();
        super.onDestroy();
    }

    /**
     * loadingDialog is null until the first request creates it, and only the most recently created
     * dialog is dismissed.
     */
    private void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
