/*
 * Shows a shop's revenue split into categories for a day, week, month or custom range, as totals,
 * period-over-period percentages, a row list, a line chart and a legend. onCreate wires the views,
 * and the radio group sets the mode in `type` and `choose_date` before calling
 * getClassifiedRevenue. The pickers in onClick change `displayDate` or the start and end texts,
 * then reload. getClassifiedRevenue builds the request from that shared state and runs it off the
 * main thread. Each answer or mapped error goes to refreshUI on the main thread, which refills
 * `list` (shared with the adapter), the figures, chart and legend. Requests are kept in
 * `subscriptions` so onDestroy can cancel them.
 */
package com.zentavia.presentation.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressFlower;
import cc.cloudist.acplibrary.DialogUtil;

import com.bigkoo.pickerview.TimePickerView;
import com.github.mikephil.charting.charts.LineChart;
import com.zentavia.app.R;
import com.zentavia.data.entity.ClassifiedRevenueModel;
import com.zentavia.data.entity.ClassifiedRevenueModel.DataBeanX.DataListBean.FeeBean;
import com.zentavia.data.entity.LegendBean;
import com.zentavia.data.exception.ExceptionModel;
import com.zentavia.data.exception.ExceptionUtil;
import com.zentavia.data.net.BaseParamsUtil;
import com.zentavia.data.net.RetrofitManager;
import com.zentavia.presentation.adapter.ClassifiedRevenueAdapter;
import com.zentavia.presentation.adapter.LegendAdapter;
import com.zentavia.presentation.ui.LineChartManager;
import com.zentavia.presentation.ui.widget.NoScrollGridView;
import com.zentavia.presentation.ui.widget.NoScrollListview;
import com.zentavia.support.utils.LogUtil;
import com.zentavia.support.utils.OAuthUtils;
import com.zentavia.support.utils.TimeUtils;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 分类营收
 */
public class ClassifiedRevenueActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Toolbar back button; onClick finishes the screen when it is tapped.
     */
    private ImageView tvLeft;
    private TextView tvTitle;
    private NoScrollListview mListView;
    /**
     * Holds the same `list` object that refreshUI clears and refills, so notifyDataSetChanged is
     * all it needs to show new rows.
     */
    private ClassifiedRevenueAdapter adapter;
    private LineChart mCharts;
    private NoScrollGridView gvLegend;

    /**
     * Set before every getClassifiedRevenue call. "4" is never sent as is: getClassifiedRevenue
     * turns it into type "1" plus an explicit date range.
     */
    private String type;//1：按天，2：按周，3：按月，4：自定义时间
    private LinearLayout ll_custom;
    private TextView tv_start;
    private TextView tv_end;
    private RadioGroup rg_date;
    private RadioButton rb_day;
    private RadioButton rb_week;
    private RadioButton rb_month;
    private RadioButton rb_default;
    /**
     * Tapping it opens the day or month picker chosen by choose_date. It is shown on every mode
     * change and hidden again only in custom mode.
     */
    TextView tvCurrentTime;
    /**
     * Rebuilt each time a picker opens, so only the most recent picker is referenced.
     */
    TimePickerView timePickerView;
    /**
     * The rows of the first current_list entry, cleared at the start of every refreshUI and shared
     * with the adapter.
     */
    private List<ClassifiedRevenueModel.DataBeanX.CurrentListBean.DataBean> list;//列表


    /**
     * Total revenue, shown with a currency sign, or "￥0.00" when the server sends no total.
     */
    private TextView tvTotal;
    /**
     * Change against the previous period (total_h), with a red up or green down arrow, or a grey
     * placeholder.
     */
    private TextView tvRingRatio;
    /**
     * Change against the same period a year earlier (total_t), drawn by the same rules as
     * tvRingRatio.
     */
    private TextView tvTongbi;

    /**
     * A new dialog is created and shown for each request and replaces the previous reference;
     * dismissDialog closes whichever one this field holds.
     */
    private ACProgressFlower loadingDialog;

    /**
     * Mirrors the checked radio button and decides which picker tvCurrentTime opens.
     */
    private int choose_date = 0;//0:按天，1：按周，2：按月，3：自定义
    private ScrollView scrollView;


    /**
     * Reference date for the day, week and month modes; it starts as the current time and changes
     * only through the day or month picker.
     */
    private Date displayDate;
    /** The requests in flight, cancelled when the screen is destroyed. */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Wires the views and listeners, selects day mode, and starts the first load for today.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classified_revenue);

        // The screen uses the toolbar views from its own layout instead of the action bar.
        getSupportActionBar().hide();
        displayDate = new Date(System.currentTimeMillis());
        tvLeft = (ImageView) findViewById(R.id.id_for_toolbar_left);
        tvLeft.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.id_for_toolbar_title);
        tvTitle.setText("分类营收");

        // The list must exist before the adapter is built, because the adapter keeps this same
        // reference for later refills.
        list = new ArrayList<>();
        mListView = (NoScrollListview) findViewById(R.id.listView);
        adapter = new ClassifiedRevenueAdapter(this, list);
        mListView.setAdapter(adapter);
        //总营收
        tvTotal = (TextView) findViewById(R.id.tv_total);
        //环比
        tvRingRatio = (TextView) findViewById(R.id.tv_ring_ratio);
        //同比
        tvTongbi = (TextView) findViewById(R.id.tv_tongbi);
        //折线图
        mCharts = (LineChart) findViewById(R.id.id_for_line_chart);
        gvLegend = (NoScrollGridView) findViewById(R.id.gv_legend);
        ll_custom = (LinearLayout) findViewById(R.id.ll_custom);

        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_start.setOnClickListener(this);

        tv_end = (TextView) findViewById(R.id.tv_end);
        tv_end.setOnClickListener(this);

        tvCurrentTime = (TextView) findViewById(R.id.id_for_houston_record_time);
        tvCurrentTime.setOnClickListener(this);

        rg_date = (RadioGroup) findViewById(R.id.rg_date);
        rb_day = (RadioButton) findViewById(R.id.rb_day);
        rb_week = (RadioButton) findViewById(R.id.rb_week);
        rb_month = (RadioButton) findViewById(R.id.rb_month);
        rb_default = (RadioButton) findViewById(R.id.rb_default);
        // The day button is checked before the listener is attached, so this does not trigger a
        // load; the explicit call at the end of onCreate makes the first request.
        rb_day.setChecked(true);

        // Each period button sets the mode and reloads at once. The custom button reloads nothing
        // until a valid end date is picked.
        rg_date.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // Made visible on every change; the custom branch hides it again because a custom
                // range has no single reference date.
                tvCurrentTime.setVisibility(View.VISIBLE);
                if (rb_day.getId() == i) {
                    choose_date = 0;

                    ll_custom.setVisibility(View.GONE);

                    type = "1";
                    getClassifiedRevenue();

                } else if (rb_week.getId() == i) {
                    choose_date = 1;

                    ll_custom.setVisibility(View.GONE);
                    type = "2";

                    getClassifiedRevenue();
                } else if (rb_month.getId() == i) {
                    choose_date = 2;
                    ll_custom.setVisibility(View.GONE);
                    type = "3";

                    getClassifiedRevenue();
                } else if (rb_default.getId() == i) {
                    // Both date texts are cleared, so an end date can only be picked after a new
                    // start date, and the range check never reads an old start.
                    choose_date = 3;
                    ll_custom.setVisibility(View.VISIBLE);
                    tvCurrentTime.setVisibility(View.GONE);
                    tv_start.setText("");
                    tv_end.setText("");
                }
            }
        });
        // Scrolls the page 20 pixels down from the top once the layout is set up.
        scrollView=(ScrollView)findViewById(R.id.scrollView);
        scrollView.smoothScrollTo(0,20);

        // First load: day mode with displayDate set to now, matching the checked day button.
        type = "1";
        getClassifiedRevenue();

    }

    /**
     * Handles the back button, the custom start and end pickers, and the reference-date picker.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_for_toolbar_left:
                finish();
                break;
            case R.id.tv_start:

                // The start picker only records the date as text; no request is made until an end
                // date passes the range check.
                timePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(Date date, Date date2, View v) {
                        LogUtil.error("onTimeSelect");
                        // getTime() is in milliseconds, so dividing by 1000 passes seconds to the
                        // TimeUtils formatter.
                        tv_start.setText(TimeUtils.getMiddleTimeByStamp(date.getTime() / 1000));
                    }
                }).setLabel("年", "月", "日", "时", "分", "秒")
                        .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                        .setMulti(false)
                        .build();
                timePickerView.show();
                break;

            case R.id.tv_end:

                // The end picker needs a start date, because its range check reads the start text.
                if (TextUtils.isEmpty(tv_start.getText().toString())) {
                    Toast.makeText(this, "请选择开始时间", Toast.LENGTH_SHORT).show();
                } else {

                    timePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {

                        @Override
                        public void onTimeSelect(Date date, Date date2, View v) {
                            LogUtil.error("onTimeSelect");
                            // The end date is formatted the same way as the start and compared
                            // with it through TimeUtils.getDays. Results above 30 and results of 0
                            // or less are refused with a toast, so only 1 to 30 reaches the
                            // reload.
                            if (TimeUtils.getDays(TimeUtils.getMiddleTimeByStamp(date.getTime() / 1000), tv_start.getText().toString()) > 30) {
                                Toast.makeText(ClassifiedRevenueActivity.this, "结束时间不能超过开始时间30天", Toast.LENGTH_SHORT).show();
                            } else if (TimeUtils.getDays(TimeUtils.getMiddleTimeByStamp(date.getTime() / 1000), tv_start.getText().toString()) <= 0) {
                                Toast.makeText(ClassifiedRevenueActivity.this, "结束时间不能早于开始时间", Toast.LENGTH_SHORT).show();
                            } else {
                                tv_end.setText(TimeUtils.getMiddleTimeByStamp(date.getTime() / 1000));
                                // Custom mode becomes active only here, once a valid end date is
                                // set; picking a start date alone leaves the previous type in
                                // place.
                                type = "4";
                                getClassifiedRevenue();
                            }

                        }
                    }).setLabel("年", "月", "日", "时", "分", "秒")
                            .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                            .setMulti(false)
                            .build();
                    timePickerView.show();
                }
                break;
            case R.id.id_for_houston_record_time:
                // Only day (0) and month (2) open a picker here. Week and custom do nothing.
                // The picked date becomes displayDate, and the figures reload for it.
                switch (choose_date) {
                    case 0:
                        //按天
                        timePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, Date date2, View v) {
                                LogUtil.error("onTimeSelect");
                                // The label uses the full day format, and the new date becomes the
                                // reference for the reload. The month picker below labels with the
                                // short format instead.
                                tvCurrentTime.setText(TimeUtils.getMiddleTimeByStamp(date.getTime() / 1000));
                                displayDate = date;
                                getClassifiedRevenue();
                            }
                        })
                                .setLabel("年", "月", "日", "时", "分", "秒")
                                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                                .setMulti(false)
                                .build();

                        timePickerView.show();
                        break;
                    case 2:
                        //按月
                        timePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, Date date2, View v) {
                                LogUtil.error("onTimeSelect");
                                // The label shows the month, but displayDate keeps the whole
                                // picked Date, and getClassifiedRevenue sends it in the full day
                                // format.
                                tvCurrentTime.setText(TimeUtils.getShortTimeByStamp(date.getTime() / 1000));
                                displayDate = date;
                                getClassifiedRevenue();
                            }
                        })
                                .setLabel("年", "月", "日", "时", "分", "秒")
                                .setType(TimePickerView.Type.YEAR_MONTH)
                                .setMulti(false)
                                .build();
                        timePickerView.show();
                        break;
                }
                break;
        }
    }

    //获取分类营收数据
    private void getClassifiedRevenue() {
        loadingDialog = new DialogUtil().showOperateProgress(this, R.string.warmsoft_boss_loading);
        loadingDialog.show();
        BaseParamsUtil baseParamsUtil = BaseParamsUtil.getInstance();
        // Starts from the shared base parameters for the named report interface; the mode-specific
        // keys are added below.
        Map<String, String> params = baseParamsUtil.appendInterface(mContext, "Wap_Report.SaleDetailchange");
        // A custom range (type "4") is sent as type "1" plus explicit start_date and end_date.
        // Every other mode sends its own code and displayDate, whose day, week or month is asked for.
        if ("4".equals(type)) {
            params.put("type", "1");
            params.put("start_date", tv_start.getText().toString());
            params.put("end_date", tv_end.getText().toString());
        } else {
            params.put("type", type);
            params.put("date", TimeUtils.getMiddleTimeByStamp(displayDate.getTime() / 1000));
        }
        // Adds the logged-in user's base64 value, URL-decoded, under "_t".
        params.put("_t", URLDecoder.decode(OAuthUtils.getInstance().getUserInfo(mContext).getBase64()));
        Observable<ClassifiedRevenueModel> observable = RetrofitManager.getInstance().getAPIService().classifiedRevenue(params);

        // The request runs on the io scheduler, and its result is observed on the main thread so
        // refreshUI can touch views. Adding the subscription lets onDestroy cancel it.
        subscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ClassifiedRevenueModel>() {
                    // Nothing is done on completion; refreshUI closes the dialog on every path it
                    // handles.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are mapped to an ExceptionModel and sent through refreshUI, so
                        // one method handles both outcomes.
                        ExceptionModel exceptionModel = ExceptionUtil.getInstance().getExceptionObj(mContext, e);
                        refreshUI(exceptionModel);
                    }

                    @Override
                    public void onNext(ClassifiedRevenueModel model) {
                        refreshUI(model);
                    }
                }));
    }

    /**
     * Takes either an ExceptionModel or a ClassifiedRevenueModel; any other object only clears the
     * rows. The list is emptied before anything else, so a failed load shows no old rows, while
     * the totals, chart and legend keep their previous content.
     */
    public void refreshUI(Object object) {
        list.clear();
        adapter.notifyDataSetChanged();
        if (object instanceof ExceptionModel) {
            int code = ((ExceptionModel) object).getCode();
            String errMsg = ((ExceptionModel) object).getMessage();
            ExceptionUtil.getInstance().processException(mContext, code, errMsg, true);
            dismissDialog();
        }

        if (object instanceof ClassifiedRevenueModel) {
            // A response whose code is not 200 is treated like a network error: it is handed to
            // processException and the dialog is closed.
            if (((ClassifiedRevenueModel) object).getCode() != 200) {
                ExceptionUtil.getInstance().processException(mContext,
                        ((ClassifiedRevenueModel) object).getCode(), ((ClassifiedRevenueModel) object).getMessage(), true);
                dismissDialog();
            } else {
                ClassifiedRevenueModel model = (ClassifiedRevenueModel) object;
                LogUtil.error("ClassifiedRevenueModel ");
                // Without a current_list, with an empty one, or with a null total in its first
                // entry, all three figures show placeholders in grey with no arrow.
                if (model.getData().getCurrent_list() == null || model.getData().getCurrent_list().isEmpty()
                        || model.getData().getCurrent_list().get(0).getTotal() == null) {

                    tvTotal.setText("￥0.00");
                    tvRingRatio.setText("暂无");
                    tvRingRatio.setCompoundDrawables(null, null, null,
                            null);
                    tvRingRatio.setTextColor(getResources().getColor(R.color.gray_text_color));
                    tvTongbi.setText("暂无");
                    tvTongbi.setCompoundDrawables(null, null, null,
                            null);
                    tvTongbi.setTextColor(getResources().getColor(R.color.gray_text_color));

                } else {

                    // The total is appended as the BigDecimal's own text after the currency sign.
                    // It is non-null here because the branch above caught null.
                    tvTotal.setText("￥" + model.getData().getCurrent_list().get(0).getTotal());
                    //环比
                    if (model.getData().getCurrent_list().get(0).getTotal_h() != null && model.getData().getCurrent_list().get(0).getTotal_h().compareTo(BigDecimal.ZERO) != 0
                            && model.getData().getCurrent_list().get(0).getTotal().compareTo(model.getData().getCurrent_list().get(0).getTotal_h()) != 0) {
                        if (model.getData().getCurrent_list().get(0).getTotal().compareTo(model.getData().getCurrent_list().get(0).getTotal_h()) > 0) {

                            Drawable drawable = getResources().getDrawable(
                                    R.mipmap.red_up);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tvRingRatio.setCompoundDrawables(drawable, null, null, null);
                            // The ×100 happens before rounding to 2 places. For example, total 130
                            // and total_h 120 give 1000/120, which shows "8.33%".
                            tvRingRatio.setText(
                                    model.getData().getCurrent_list().get(0).getTotal().subtract(
                                            model.getData().getCurrent_list().get(0).getTotal_h())
                                            .multiply(new BigDecimal(100))
                                            .divide(model.getData().getCurrent_list().get(0).getTotal_h(), 2, BigDecimal.ROUND_HALF_UP) + "%");

                            tvRingRatio.setTextColor(getResources().getColor(R.color.red));

                        } else if (model.getData().getCurrent_list().get(0).getTotal().compareTo(model.getData().getCurrent_list().get(0).getTotal_h()) < 0) {

                            Drawable drawable = getResources().getDrawable(
                                    R.mipmap.green_down);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tvRingRatio.setCompoundDrawables(drawable, null, null, null);
                            tvRingRatio.setText(
                                    model.getData().getCurrent_list().get(0).getTotal().subtract(
                                            model.getData().getCurrent_list().get(0).getTotal_h())
                                            .multiply(new BigDecimal(100))
                                            .divide(model.getData().getCurrent_list().get(0).getTotal_h(), 2, BigDecimal.ROUND_HALF_UP).toString().replace("-", "") + "%");

                            tvRingRatio.setTextColor(getResources().getColor(R.color.green));
                        }
                    } else {
                        tvRingRatio.setText("暂无");
                        tvRingRatio.setCompoundDrawables(null, null, null,
                                null);
                        tvRingRatio.setTextColor(getResources().getColor(R.color.gray_text_color));
                    }
                    //同比
                    if (model.getData().getCurrent_list().get(0).getTotal_t() != null && model.getData().getCurrent_list().get(0).getTotal_t().compareTo(BigDecimal.ZERO) != 0
                            && model.getData().getCurrent_list().get(0).getTotal().compareTo(model.getData().getCurrent_list().get(0).getTotal_t()) != 0) {
                        if (model.getData().getCurrent_list().get(0).getTotal().compareTo(model.getData().getCurrent_list().get(0).getTotal_t()) > 0) {
                            Drawable drawable = getResources().getDrawable(
                                    R.mipmap.red_up);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tvTongbi.setCompoundDrawables(drawable, null, null, null);

                            tvTongbi.setText(
                                    model.getData().getCurrent_list().get(0).getTotal().subtract(
                                            model.getData().getCurrent_list().get(0).getTotal_t())
                                            .multiply(new BigDecimal(100))
                                            .divide(model.getData().getCurrent_list().get(0).getTotal_t(), 2, BigDecimal.ROUND_HALF_UP) + "%");
                            tvTongbi.setTextColor(getResources().getColor(R.color.red));
                        } else if (model.getData().getCurrent_list().get(0).getTotal().compareTo(model.getData().getCurrent_list().get(0).getTotal_t()) < 0) {
                            Drawable drawable = getResources().getDrawable(
                                    R.mipmap.green_down);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tvTongbi.setCompoundDrawables(drawable, null, null, null);

                            tvTongbi.setText(
                                    model.getData().getCurrent_list().get(0).getTotal().subtract(
                                            model.getData().getCurrent_list().get(0).getTotal_t())
                                            .multiply(new BigDecimal(100))
                                            .divide(model.getData().getCurrent_list().get(0).getTotal_t(), 2, BigDecimal.ROUND_HALF_UP).toString().replace("-", "") + "%");

                            tvTongbi.setTextColor(getResources().getColor(R.color.green));
                        }
                    } else {
                        tvTongbi.setText("暂无");
                        tvTongbi.setCompoundDrawables(null, null, null,
                                null);
                        tvTongbi.setTextColor(getResources().getColor(R.color.gray_text_color));
                    }
                }


                // Rows always come from the first current_list entry's data, even when its total
                // was null above; without any entry a toast asks for other conditions.
                if (model.getData().getCurrent_list() != null && model.getData().getCurrent_list().size() > 0) {
                    list.addAll(model.getData().getCurrent_list().get(0).getData());

                } else {
                    Toast.makeText(this, "暂无数据，请选择其他查询条件", Toast.LENGTH_SHORT).show();
                }

                adapter.notifyDataSetChanged();

                // In day mode the zoom is reset and then the x axis is stretched three times, so
                // the chart opens zoomed in horizontally. Other modes leave the zoom as it was.
                if ("1".equals(type)) {
                    mCharts.fitScreen();

mCharts.getViewPortHandler().getMatrixTouch().postScale(3,1);

                }
                //显示折线图
                LineChartManager lineChartManager = new LineChartManager(mCharts);

                // Collects the peak of each category that has data, so the chart can start with
                // the category whose peak is highest.
                List<BigDecimal> countList = new ArrayList<>();
                // Each peak starts at zero, so it is the largest total, or zero when every total
                // is zero or less.
                BigDecimal countGoodsFee = BigDecimal.ZERO;//商品零售费
                BigDecimal countVaccineFee = BigDecimal.ZERO;//疫苗费
                BigDecimal countMedicalFee = BigDecimal.ZERO;//处方药品费
                BigDecimal countConsumFee = BigDecimal.ZERO;//消耗品费
                BigDecimal countOtherFee = BigDecimal.ZERO;//其他

                // A category counts only when its list is present and not empty, and only its
                // first series is scanned. For example, totals 5, 12 and 8 give a goods peak of
                // 12.
                if (model.getData().getData_list().getGoods_fee() != null && model.getData().getData_list().getGoods_fee().size() > 0) {
                    for (int i = 0; i < model.getData().getData_list().getGoods_fee().get(0).size(); i++) {
                        if (countGoodsFee.compareTo(model.getData().getData_list().getGoods_fee().get(0).get(i).getTotal()) < 0) {
                            countGoodsFee = model.getData().getData_list().getGoods_fee().get(0).get(i).getTotal();
                        }
                    }
                    countList.add(countGoodsFee);
                }
                if (model.getData().getData_list().getVaccine_fee() != null && model.getData().getData_list().getVaccine_fee().size() > 0) {
                    for (int i = 0; i < model.getData().getData_list().getVaccine_fee().get(0).size(); i++) {
                        if (countVaccineFee.compareTo(model.getData().getData_list().getVaccine_fee().get(0).get(i).getTotal()) < 0) {
                            countVaccineFee = model.getData().getData_list().getVaccine_fee().get(0).get(i).getTotal();
                        }
                    }
                    countList.add(countVaccineFee);
                }
                if (model.getData().getData_list().getMedical_fee() != null && model.getData().getData_list().getMedical_fee().size() > 0) {
                    for (int i = 0; i < model.getData().getData_list().getMedical_fee().get(0).size(); i++) {
                        if (countMedicalFee.compareTo(model.getData().getData_list().getMedical_fee().get(0).get(i).getTotal()) < 0) {
                            countMedicalFee = model.getData().getData_list().getMedical_fee().get(0).get(i).getTotal();
                        }
                    }
                    countList.add(countMedicalFee);
                }
                if (model.getData().getData_list().getConsum_fee() != null && model.getData().getData_list().getConsum_fee().size() > 0) {
                    for (int i = 0; i < model.getData().getData_list().getConsum_fee().get(0).size(); i++) {
                        if (countConsumFee.compareTo(model.getData().getData_list().getConsum_fee().get(0).get(i).getTotal()) < 0) {
                            countConsumFee = model.getData().getData_list().getConsum_fee().get(0).get(i).getTotal();
                        }
                    }
                    countList.add(countConsumFee);
                }
                if (model.getData().getData_list().getOther() != null && model.getData().getData_list().getOther().size() > 0) {
                    for (int i = 0; i < model.getData().getData_list().getOther().get(0).size(); i++) {
                        if (countOtherFee.compareTo(model.getData().getData_list().getOther().get(0).get(i).getTotal()) < 0) {
                            countOtherFee = model.getData().getData_list().getOther().get(0).get(i).getTotal();
                        }
                    }
                    countList.add(countOtherFee);
                }


                // Sorted ascending, so the last element is the highest peak.
                Collections.sort(countList);


                // The chosen branch belongs to the first category, in the order goods, vaccine,
                // medical, consumables, other, whose peak equals the highest. That series starts
                // the chart and the other four are added as lines. The condition does not depend
                // on i, so every pass takes the same branch. With no category data, countList is
                // empty and nothing is drawn. For example, peaks 12, 30, 8 make vaccine fees lead.
                for (int i = 0; i < countList.size(); i++) {
                    if (countGoodsFee.compareTo(countList.get(countList.size() - 1)) == 0) {
                        // first() turns a missing category into an empty series, so every line
                        // call gets a list.
                        lineChartManager.showClassifiedRevenueChart(first(model.getData().getData_list().getGoods_fee()),
                                "商品零售费", getResources().getColor(R.color.blue));
                        lineChartManager.addClassifiedRevenueLine(first(model.getData().getData_list().getVaccine_fee()), "疫苗费", getResources().getColor(R.color.red));
                        lineChartManager.addClassifiedRevenueLine(first(model.getData().getData_list().getMedical_fee()), "处方药品费", getResources().getColor(R.color.green));
                        lineChartManager.addClassifiedRevenueLine(first(model.getData().getData_list().getConsum_fee()), "消耗品费", getResources().getColor(R.color.color_fix));
                        lineChartManager.addClassifiedRevenueLine(first(model.getData().getData_list().getOther()), "其他", getResources().getColor(R.color.colorAccent));
                    } else if (countVaccineFee.compareTo(countList.get(countList.size() - 1)) == 0) {
                        lineChartManager.showClassifiedRevenueChart(first(model.getData().getData_list().getVaccine_fee()),
                                "疫苗费", getResources().getColor(R.color.red));
                        lineChartManager.addClassifiedRevenueLine(first(model.getData().getData_list().getGoods_fee()), "商品零售费", getResources().getColor(R.color.blue));
                        lineChartManager.addClassifiedRevenueLine(first(model.getData().getData_list().getMedical_fee()), "处方药品费", getResources().getColor(R.color.green));
                        lineChartManager.addClassifiedRevenueLine(first(model.getData().getData_list().getConsum_fee()), "消耗品费", getResources().getColor(R.color.color_fix));
                        lineChartManager.addClassifiedRevenueLine(first(model.getData().getData_list().getOther()), "其他", getResources().getColor(R.color.colorAccent));
                    } else if (countMedicalFee.compareTo(countList.get(countList.size() - 1)) == 0) {

                        lineChartManager.showClassifiedRevenueChart(first(model.getData().getData_list().getMedical_fee()),
                                "处方药品费", getResources().getColor(R.color.green));
                        lineChartManager.addClassifiedRevenueLine(first(model.getData().getData_list().getVaccine_fee()), "疫苗费", getResources().getColor(R.color.red));
                        lineChartManager.addClassifiedRevenueLine(first(model.getData().getData_list().getGoods_fee()), "商品零售费", getResources().getColor(R.color.blue));
                        lineChartManager.addClassifiedRevenueLine(first(model.getData().getData_list().getConsum_fee()), "消耗品费", getResources().getColor(R.color.color_fix));
                        lineChartManager.addClassifiedRevenueLine(first(model.getData().getData_list().getOther()), "其他", getResources().getColor(R.color.colorAccent));
                    } else if (countConsumFee.compareTo(countList.get(countList.size() - 1)) == 0) {

                        lineChartManager.showClassifiedRevenueChart(first(model.getData().getData_list().getConsum_fee()),
                                "消耗品费", getResources().getColor(R.color.color_fix));
                        lineChartManager.addClassifiedRevenueLine(first(model.getData().getData_list().getVaccine_fee()), "疫苗费", getResources().getColor(R.color.red));
                        lineChartManager.addClassifiedRevenueLine(first(model.getData().getData_list().getMedical_fee()), "处方药品费", getResources().getColor(R.color.green));
                        lineChartManager.addClassifiedRevenueLine(first(model.getData().getData_list().getGoods_fee()), "商品零售费", getResources().getColor(R.color.blue));
                        lineChartManager.addClassifiedRevenueLine(first(model.getData().getData_list().getOther()), "其他", getResources().getColor(R.color.colorAccent));
                    } else if (countOtherFee.compareTo(countList.get(countList.size() - 1)) == 0) {

                        lineChartManager.showClassifiedRevenueChart(first(model.getData().getData_list().getOther()),
                                "其他", getResources().getColor(R.color.colorAccent));
                        lineChartManager.addClassifiedRevenueLine(first(model.getData().getData_list().getConsum_fee()), "消耗品费", getResources().getColor(R.color.color_fix));
                        lineChartManager.addClassifiedRevenueLine(first(model.getData().getData_list().getVaccine_fee()), "疫苗费", getResources().getColor(R.color.red));
                        lineChartManager.addClassifiedRevenueLine(first(model.getData().getData_list().getMedical_fee()), "处方药品费", getResources().getColor(R.color.green));
                        lineChartManager.addClassifiedRevenueLine(first(model.getData().getData_list().getGoods_fee()), "商品零售费", getResources().getColor(R.color.blue));
                    }

                }


                // The marker view is attached after all lines have been added.
                lineChartManager.setMarkerView(this);


                // The legend order is fixed whatever line the chart starts with. Its colours must
                // match the ones passed to the chart lines.
                List<LegendBean> legendBeanList = new ArrayList<>();
                LegendBean goodsFeeLegend = new LegendBean();
                goodsFeeLegend.setColor(R.color.blue);
                goodsFeeLegend.setName("商品零售费");

                LegendBean vaccineFeeLegend = new LegendBean();
                vaccineFeeLegend.setColor(R.color.red);
                vaccineFeeLegend.setName("疫苗费");

                LegendBean medicalFeeLegend = new LegendBean();
                medicalFeeLegend.setColor(R.color.green);
                medicalFeeLegend.setName("处方药品费");

                LegendBean consumFeeLegend = new LegendBean();
                consumFeeLegend.setColor(R.color.color_fix);
                consumFeeLegend.setName("消耗品费");

                LegendBean otherLegend = new LegendBean();
                otherLegend.setColor(R.color.colorAccent);
                otherLegend.setName("其他");

                legendBeanList.add(goodsFeeLegend);
                legendBeanList.add(vaccineFeeLegend);
                legendBeanList.add(medicalFeeLegend);
                legendBeanList.add(consumFeeLegend);
                legendBeanList.add(otherLegend);
                // A new adapter is built for each response and replaces the previous one on the
                // grid.
                LegendAdapter legendAdapter = new LegendAdapter(this, legendBeanList);
                gvLegend.setAdapter(legendAdapter);


                // On success the dialog is closed only after the list, chart and legend are
                // filled.
                dismissDialog();

            }
        }
    }

    /**
     * The first series of a data_list category, or an empty one when the server sends none, so
     * that a category without data draws an empty line.
     */
    private List<FeeBean> first(List<List<FeeBean>> fees) {
        return fees == null || fees.isEmpty() ? new ArrayList<FeeBean>() : fees.get(0);
    }

    @Override
    protected void onDestroy() {
        // A request still running when the screen closes is cancelled, so its answer touches no
        // view of the destroyed screen; its loading dialog is closed here instead.
        subscriptions.unsubscribe();
        dismissDialog();
        super.onDestroy();
    }

    /**
     * Closes the latest loading dialog, if a request has created one.
     */
    private void dismissDialog() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

}
