/*
 * Shows an income and expenditure screen. It asks the server for totals and per-period lists for a
 * day, week, month or custom date range, then fills summary text views and a two-line chart from
 * the answer. onCreate runs initData, which sets displayDate to now and reads the permission list,
 * before initViews, which wires the views and sends the first day request. The range buttons, date
 * pickers and month arrows change choose_date, displayDate or the custom start and end text, then
 * call getFinance with a type string from "1" to "4". getFinance sends the request on an IO thread
 * and passes either the parsed model or an ExceptionModel to refreshUI on the main thread.
 * refreshUI writes the totals and trend arrows, redraws the chart through LineChartManager and
 * closes the loading dialog; requests still running are held in subscriptions and cancelled in
 * onDestroy.
 */
package com.zentavia.presentation.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.zentavia.app.R;
import com.zentavia.data.entity.DataModel;
import com.zentavia.data.entity.IncomeStatementModel;
import com.zentavia.data.entity.LegendBean;
import com.zentavia.data.entity.RatioModel;
import com.zentavia.data.entity.WelcomeModel;
import com.zentavia.data.exception.ExceptionModel;
import com.zentavia.data.exception.ExceptionUtil;
import com.zentavia.data.net.BaseParamsUtil;
import com.zentavia.data.net.RetrofitManager;
import com.zentavia.presentation.adapter.LegendAdapter;
import com.zentavia.presentation.ui.LineChartManager;
import com.zentavia.presentation.ui.widget.NoScrollGridView;
import com.zentavia.support.utils.LogUtil;
import com.zentavia.support.utils.TimeUtils;

import java.math.BigDecimal;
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
 * A single onClick serves every view that initViews registers with this activity and dispatches on
 * the view id, so a new clickable view needs both a setOnClickListener(this) call and a case in
 * that switch.
 */
public class IncomeStatementActivity extends BaseActivity implements View.OnClickListener {

    private ImageView tvLeft;
    private TextView tvTitle;
    RelativeLayout rlFixOut;
    RelativeLayout rlAllOut;
    RelativeLayout rlIncome;
    /**
     * Permission entries read from the "powers" extra. The value is null when the extra is absent,
     * which is why onClick checks for null before it scans them.
     */
    List<WelcomeModel.DataInfo.PowerInfo> powerInfos;
    /**
     * Loading dialog of the most recent getFinance call. Each call replaces this reference, and
     * dismissDialog closes whichever dialog it holds at that moment.
     */
    private ACProgressFlower loadingDialog;
    private LineChart mCharts;
    private Typeface mTf;
    /**
     * The out_list of the last successful answer, stored by refreshUI just before the chart is
     * drawn from it.
     */
    private List<DataModel> outListBeanList;
    /**
     * The incomelist of the last successful answer, stored by refreshUI together with
     * outListBeanList.
     */
    private List<DataModel> incomelistBeanList;
    int width;
    int height;
    float density;
    int densityDpi;
    private NoScrollGridView gvLegend;
    TimePickerView timePickerView;
    RelativeLayout rlTime;
    TextView currentTime;
    RelativeLayout rlAddExpand;
    ImageView ivLeft;
    ImageView ivRight;
    /**
     * Date whose day, week or month is requested for types "1" to "3". initData sets it to the
     * current time, and the arrows and the day and month pickers move it.
     */
    private Date displayDate;
    private TextView tvBalanceTime;
    private TextView tvBalanceCount;
    private TextView tvFixCount;
    private TextView tvAllCount;
    private TextView tvInCount;
    private TextView tvPureCount;
    private TextView tvIncome ;
    private TextView tvIncomeRingRatio ;
    private TextView tvIncomeTongbi ;
    private TextView tvOut ;
    private TextView tvOutRingRatio ;
    private TextView tvOutTongbi ;
    private TextView tvNetProfit ;
    private RadioGroup rg_date;
    private RadioButton rb_day;
    private RadioButton rb_week;
    private RadioButton rb_month;
    private RadioButton rb_default;
    /**
     * Index of the checked range button: 0 is day, 1 week, 2 month and 3 custom. The arrows send
     * choose_date + 1 as the request type, so month (2) becomes "3" and custom (3) becomes "4".
     */
    private int choose_date = 0;
    /**
     * Holds tv_start and tv_end. The range listener shows it only while the custom button is
     * checked.
     */
    private LinearLayout ll_custom;
    private TextView tv_start;
    private TextView tv_end;
    /** The requests in flight, cancelled when the screen is destroyed. */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_statement);
        // initData must run first. initViews formats displayDate for currentTime, and its closing
        // getFinance call reads displayDate too, so running initViews first would meet a null
        // date.
        initData();
        initViews();
    }

    /**
     * Looks up every view, registers the click targets, sets the range listener and finally
     * requests the day figures for displayDate.
     */
    private void initViews() {
        getSupportActionBar().hide();
        tvLeft = (ImageView) findViewById(R.id.id_for_toolbar_left);
        tvLeft.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.id_for_toolbar_title);
        tvTitle.setText("损益表");

        rlFixOut = (RelativeLayout) findViewById(R.id.id_for_income_fix_out_rl);
        rlFixOut.setOnClickListener(this);
        rlAllOut = (RelativeLayout) findViewById(R.id.id_for_income_all_out_rl);
        rlAllOut.setOnClickListener(this);
        rlIncome = (RelativeLayout) findViewById(R.id.id_for_income_rl);
        rlIncome.setOnClickListener(this);


        ll_custom = (LinearLayout) findViewById(R.id.ll_custom);
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_start.setOnClickListener(this);
        tv_end = (TextView) findViewById(R.id.tv_end);
        tv_end.setOnClickListener(this);
        gvLegend = (NoScrollGridView) findViewById(R.id.gv_legend);

        int[] Pos = {-1, -1};
        rlTime = (RelativeLayout) findViewById(R.id.id_for_income_statement_time_rl);
        rlTime.getLocationOnScreen(Pos);
        float x = Pos[0];
        float y = Pos[1];
        currentTime = (TextView) findViewById(R.id.id_for_warm_income_statement_time);
        // The time helpers are given a stamp in seconds, so the millisecond time is divided by
        // 1000 here and in every other call to them.
        currentTime.setText(TimeUtils.getShortTimeByStamp(displayDate.getTime() / 1000));
        currentTime.setOnClickListener(this);

        ivLeft = (ImageView) findViewById(R.id.id_for_income_statement_time_left);
        ivLeft.setOnClickListener(this);
        ivRight = (ImageView) findViewById(R.id.id_for_income_statement_time_right);
        ivRight.setOnClickListener(this);

        rlAddExpand = (RelativeLayout) findViewById(R.id.id_for_warm_add_out_rl);
        rlAddExpand.setOnClickListener(this);

        tvBalanceTime = (TextView) findViewById(R.id.id_for_income_out_balance_time);
        tvBalanceCount = (TextView) findViewById(R.id.id_for_income_out_balance_count);

        tvFixCount = (TextView) findViewById(R.id.id_for_income_fix_out_count);
        tvAllCount = (TextView) findViewById(R.id.id_for_income_all_out_count);
        tvInCount = (TextView) findViewById(R.id.id_for_income_all_in_count);
        tvPureCount = (TextView) findViewById(R.id.id_for_income_all_pure_count);

        mCharts = (LineChart) findViewById(R.id.id_for_line_chart);
        tvIncome = (TextView) findViewById(R.id.tv_income);
        tvIncomeRingRatio = (TextView) findViewById(R.id.tv_income_ring_ratio);
        tvIncomeTongbi = (TextView) findViewById(R.id.tv_income_tongbi);
        tvOut = (TextView) findViewById(R.id.tv_out);
        tvOutRingRatio = (TextView) findViewById(R.id.tv_out_ring_ratio);
        tvOutTongbi = (TextView) findViewById(R.id.tv_out_tongbi);
        tvNetProfit = (TextView) findViewById(R.id.tv_net_profit);


        rg_date = (RadioGroup) findViewById(R.id.rg_date);
        rb_day = (RadioButton) findViewById(R.id.rb_day);
        rb_week = (RadioButton) findViewById(R.id.rb_week);
        rb_month = (RadioButton) findViewById(R.id.rb_month);
        rb_default = (RadioButton) findViewById(R.id.rb_default);
        // The day button is checked before the group listener is attached, so this call fires no
        // callback. The first request comes from the explicit getFinance("1") at the end of this
        // method.
        rb_day.setChecked(true);

        // Each range button stores its index in choose_date and requests the matching type at
        // once, except the custom button, which only opens the date fields.
        rg_date.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                if (rb_day.getId() == (checkedId)) {
                    choose_date = 0;
                    ll_custom.setVisibility(View.GONE);
                    getFinance("1");
                } else if (rb_week.getId() == (checkedId)) {
                    choose_date = 1;
                    ll_custom.setVisibility(View.GONE);
                    getFinance("2");


                } else if (rb_month.getId() == (checkedId)) {
                    choose_date = 2;
                    ll_custom.setVisibility(View.GONE);
                    getFinance("3");


                } else if (rb_default.getId() == (checkedId)) {
                    // Picking custom clears both date texts and sends nothing. A custom request
                    // goes out only after an end date passes the day-count check in onClick.
                    choose_date = 3;
                    ll_custom.setVisibility(View.VISIBLE);
                    tv_start.setText("");
                    tv_end.setText("");
                }
            }
        });

        // Initial load for the day range, matching the rb_day button checked above.
        getFinance("1");
    }


    /**
     * Builds a three-set LineData: income and expenditure points taken from the answer's lists,
     * both divided by one shared unit, plus the fixed guide set from getInitData. Each point's x
     * is the entry's date string parsed as a float, so Float.valueOf throws NumberFormatException
     * for a date that is not numeric; its y is the BigDecimal total as a float.
     */
    private LineData generateDataLine(IncomeStatementModel.DataBean dataBean) {

        List<DataModel> incomeList = dataBean.getIncomelist();
        ArrayList<Entry> incomeEntries = new ArrayList<>();
        for (int i = 0; i < incomeList.size(); i++) {
            DataModel incomelistBean = incomeList.get(i);
            incomeEntries.add(new Entry(Float.valueOf(incomelistBean.getDate()), incomelistBean.getTotal().floatValue()));

        }

        List<DataModel> outList = dataBean.getOut_list();
        ArrayList<Entry> outComeEntries = new ArrayList<>();
        for (int i = 0; i < outList.size(); i++) {
            DataModel outListBean = outList.get(i);
            outComeEntries.add(new Entry(Float.valueOf(outListBean.getDate()), outListBean.getTotal().floatValue()));

        }
        // A single ratio is taken from the larger peak of the two series, so both lines are
        // divided by the same number and stay comparable on one axis.
        RatioModel ratio = getRatio(incomeEntries, outComeEntries);

        LineDataSet inDataSet = new LineDataSet(processData(incomeEntries, ratio.getDenominator()), "收入");
        inDataSet.setLineWidth(1f);
        inDataSet.setColor(mContext.getResources().getColor(R.color.color_out));
        inDataSet.setMode(LineDataSet.Mode.LINEAR);
        inDataSet.setDrawCircles(false);
        inDataSet.setDrawValues(false);
        inDataSet.setHighlightEnabled(false);

        // The unit word from the ratio goes only into this label. With a denominator of 1 the
        // description is empty, and the label ends with an empty unit.
        LineDataSet outDataSet = new LineDataSet(processData(outComeEntries, ratio.getDenominator()), "支出 （单位：" + ratio.getDesc() + ")");
        outDataSet.setLineWidth(1f);
        outDataSet.setColor(mContext.getResources().getColor(R.color.color_income));
        outDataSet.setMode(LineDataSet.Mode.LINEAR);
        outDataSet.setDrawCircles(false);
        outDataSet.setDrawValues(false);
        outDataSet.setHighlightEnabled(false);

        // A third set colored with alpha_00_white, built from 31 points at y = -20. Because it is
        // part of the data, the chart's axis range takes in x from 1 to 31 and a y a little below
        // zero.
        LineDataSet dataSet = new LineDataSet(getInitData(), "");
        dataSet.setLineWidth(1f);
        dataSet.setColor(mContext.getResources().getColor(R.color.alpha_00_white));
        dataSet.setMode(LineDataSet.Mode.LINEAR);
        dataSet.setDrawCircles(false);
        dataSet.setDrawValues(false);
        dataSet.setHighlightEnabled(false);

        ArrayList<ILineDataSet> sets = new ArrayList<ILineDataSet>();
        sets.add(inDataSet);
        sets.add(outDataSet);
        sets.add(dataSet);

        LineData lineDatas = new LineData(sets);

        return lineDatas;
    }

    /**
     * Returns 31 entries with x running from 1 to 31 and y fixed at -20, used only as the guide
     * set in generateDataLine.
     */
    private List<Entry> getInitData() {
        ArrayList<Entry> entries = new ArrayList<>();

        for (int i = 1; i < 32; i++) {
            Entry entry = new Entry();
            entry.setX(i);
            entry.setY(-20);
            entries.add(entry);
        }

        return entries;
    }

    /**
     * Divides every y in place and returns the same list. The division is in float, so 2500 with a
     * ratio of 1000 becomes 2.5. The ratio comes from processRatio, whose branches always give at
     * least 1.
     */
    private List<Entry> processData(ArrayList<Entry> entries, int ratio) {
        for (Entry entry : entries) {
            entry.setY(entry.getY() / ratio);
        }

        return entries;
    }

    /**
     * Takes the larger of the two series' peaks and lets processRatio choose the unit. For
     * example, an income peak of 800 and an expenditure peak of 4500 give 4500, which yields a
     * denominator of 1000.
     */
    private RatioModel getRatio(ArrayList<Entry> incomeEntries, ArrayList<Entry> outComeEntries) {
        RatioModel ratio = new RatioModel();
        ratio.setDenominator(1);
        ratio.setDesc("");
        float maxIncome = getMaxValueOfEntry(incomeEntries);
        float maxOutcome = getMaxValueOfEntry(outComeEntries);
        float maxValue = maxIncome > maxOutcome ? maxIncome : maxOutcome;

        return processRatio(maxValue);
    }

    /**
     * Chooses a divisor and unit word from the peak value. Below 1000 the divisor is 1 with an
     * empty word; 2500 gives 1000; 3,000,000 gives 1,000,000; 2,000,000,000 gives 1,000,000,000.
     * Any value matching none of the ranges takes the final branch, with a divisor of 1.
     */
    private RatioModel processRatio(float maxValue) {
        RatioModel ratioModel = new RatioModel();

        if (maxValue < 1000) {
            ratioModel.setDenominator(1);
            ratioModel.setDesc("");

        } else if (maxValue > 1000 && maxValue < 1000000) {
            ratioModel.setDenominator(1000);
            ratioModel.setDesc("千");
        } else if (maxValue > 1000000 && maxValue < 1000000000) {
            ratioModel.setDenominator(1000000);
            ratioModel.setDesc("百万");

        } else if (maxValue > 1000000000) {
            ratioModel.setDenominator(1000000000);
            ratioModel.setDesc("十亿");

        } else {
            ratioModel.setDenominator(1);
            ratioModel.setDesc("");
        }

        return ratioModel;
    }

    /**
     * Scans for the largest y, starting from 0. An empty list, or one holding only negative
     * values, therefore returns 0, which processRatio turns into a divisor of 1.
     */
    private float getMaxValueOfEntry(ArrayList<Entry> entries) {
        float max = 0;
        for (int i = 0; i < entries.size(); i++) {
            float entryY = entries.get(i).getY();
            if (entryY > max) {
                max = entryY;
            }

        }

        return max;
    }

    /**
     * Reads the permission list from the intent, loads the font asset, records the screen metrics
     * and sets displayDate to now. onCreate calls it before initViews.
     */
    public void initData() {
        // The extra is cast straight to ArrayList. A missing extra leaves powerInfos null, which
        // the permission checks in onClick allow for.
        powerInfos = (ArrayList<WelcomeModel.DataInfo.PowerInfo>) getIntent().getSerializableExtra("powers");
        mTf = Typeface.createFromAsset(mContext.getAssets(), "OpenSans-Regular.ttf");

        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        width = metric.widthPixels;     // 屏幕宽度（像素）
        height = metric.heightPixels;   // 屏幕高度（像素）
        density = metric.density;      // 屏幕密度（0.75 / 1.0 / 1.5）
        densityDpi = metric.densityDpi;   // 屏幕密度DPI（120 / 160 / 240）

        // The screen opens on the current day. The arrows and pickers change this date later.
        displayDate = new Date(System.currentTimeMillis());
    }

    /**
     * Handles every registered view. The date fields and the time label open pickers whose
     * callbacks update the texts and, where shown, request new data; the arrows move displayDate
     * by one month; the list rows open other screens, some only when a permission allows it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start:

                // Choosing a start date only fills tv_start and sends no request. If an end date
                // is already shown, it stays until a new end date is chosen and checked against
                // the new start.
                timePickerView = new TimePickerView.Builder(IncomeStatementActivity.this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date1, Date date2, View v) {
                        LogUtil.error("onTimeSelect");
                        tv_start.setText(TimeUtils.getMiddleTimeByStamp(date1.getTime() / 1000));
                    }
                }).setLabel("年", "月", "日", "时", "分", "秒")
                        .setType(TimePickerView.Type.YEAR_MONTH_DAY).setMulti(false).build();
                timePickerView.show();

                break;

            case R.id.tv_end:

                // The end picker opens only after a start date is present, because the day count
                // below is measured from tv_start's text.
                if (TextUtils.isEmpty(tv_start.getText().toString())) {
                    Toast.makeText(this, "请选择开始时间", Toast.LENGTH_SHORT).show();
                } else {
                    timePickerView = new TimePickerView.Builder(IncomeStatementActivity.this, new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date1, Date date2, View v) {
                            LogUtil.error("onTimeSelect");


                            // Compares the chosen end date, formatted the same way as tv_start,
                            // with the start text. Only a count from 1 to 30 is accepted: an end
                            // date on the start day gives 0 and is rejected, and one 31 days later
                            // is rejected as well.
                            long days = TimeUtils.getDays(TimeUtils.getMiddleTimeByStamp(date1.getTime() / 1000), tv_start.getText().toString());
                            if (days > 30) {

                                Toast.makeText(IncomeStatementActivity.this, "结束时间不能超过开始时间30天", Toast.LENGTH_SHORT).show();
                            } else if (days <= 0) {
                                Toast.makeText(IncomeStatementActivity.this, "结束时间不能早于开始时间", Toast.LENGTH_SHORT).show();
                            } else {
                                tv_end.setText(TimeUtils.getMiddleTimeByStamp(date1.getTime() / 1000));
                                // Only an accepted end date triggers the custom request, which
                                // getFinance builds from the two texts now shown.
                                getFinance("4");
                            }
                        }
                    }).setLabel("年", "月", "日", "时", "分", "秒")
                            .setType(TimePickerView.Type.YEAR_MONTH_DAY).setMulti(false).build();
                    timePickerView.show();
                }


                break;
            // The arrows step displayDate by one month and reload with the type of the checked
            // range button (choose_date + 1).
            case R.id.id_for_income_statement_time_left:
                displayDate = TimeUtils.getPreMonth(displayDate);
                currentTime.setText(TimeUtils.getShortTimeByStamp(displayDate.getTime() / 1000));
                getFinance(String.valueOf(choose_date + 1));
                break;

            case R.id.id_for_warm_income_statement_time:


                // The picker depends on the checked range: a day picker for index 0 and a
                // year-month picker for index 2. The other indexes open no picker.
                switch (choose_date) {

                    case 0:
                        timePickerView = new TimePickerView.Builder(IncomeStatementActivity.this, new TimePickerView.OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date1, Date date2, View v) {
                                LogUtil.error("onTimeSelect");
                                currentTime.setText(TimeUtils.getShortTimeByStamp(date1.getTime() / 1000));
                                // displayDate is set before getFinance because getFinance reads it
                                // to build the date parameter.
                                displayDate = date1;
                                getFinance("1");
                            }
                        }).setLabel("年", "月", "日", "时", "分", "秒")
                                .setType(TimePickerView.Type.YEAR_MONTH_DAY).setMulti(false).build();
                        timePickerView.show();
                        break;

                    case 1:

                        break;

                    case 2:
                        // Same flow as the day picker, but it shows only year and month and
                        // reloads with type "3".
                        timePickerView = new TimePickerView.Builder(IncomeStatementActivity.this, new TimePickerView.OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date1, Date date2, View v) {
                                LogUtil.error("onTimeSelect");
                                currentTime.setText(TimeUtils.getShortTimeByStamp(date1.getTime() / 1000));
                                displayDate = date1;
                                getFinance("3");
                            }
                        }).setLabel("年", "月", "日", "时", "分", "秒")
                                .setType(TimePickerView.Type.YEAR_MONTH).setMulti(false).build();
                        timePickerView.show();
                        break;

                }

                break;
            case R.id.id_for_income_statement_time_right:
                // Steps forward one month, the mirror of the left arrow, and reloads the checked
                // range.
                displayDate = TimeUtils.getNextMonth(displayDate);
                currentTime.setText(TimeUtils.getShortTimeByStamp(displayDate.getTime() / 1000));
                getFinance(String.valueOf(choose_date + 1));
                break;

            case R.id.id_for_warm_add_out_rl:
                Intent addExpand = new Intent();
                // flag is set to 1 for AddExpanditureActivity, which reads it on its side.
                addExpand.putExtra("flag", 1);
                addExpand.setClass(this, AddExpanditureActivity.class);
                startActivity(addExpand);
                break;

            case R.id.id_for_income_fix_out_rl:
                Intent fixIntent = new Intent();
                fixIntent.setClass(this, FixOutActivity.class);
                startActivity(fixIntent);
                break;

            case R.id.id_for_income_all_out_rl:

                // Looks for the entry with power_id 8. When several match, the last one wins. If
                // no entry matches, or has_power is 0, the click is ignored and nothing opens.
                int outPower = 0;
                if (powerInfos != null && powerInfos.size() > 0) {
                    for (int i = 0; i < powerInfos.size(); i++) {
                        if (powerInfos.get(i).getPower_id() == 8) {
                            outPower = powerInfos.get(i).getHas_power();
                        }
                    }
                }
                if (outPower != 0) {
                    Intent expendInent = new Intent();
                    // The displayed date is passed on as a Serializable extra, so the next screen
                    // opens on the same period.
                    expendInent.putExtra("date", displayDate);
                    expendInent.setClass(this, ExpanditureActivity.class);
                    startActivity(expendInent);
                }


                break;

            case R.id.id_for_income_rl:

                // Same permission scan as the expenditure row, but it looks for power_id 3 before
                // opening the income records screen.
                int incomePower = 0;
                if (powerInfos != null && powerInfos.size() > 0) {
                    for (int i = 0; i < powerInfos.size(); i++) {
                        if (powerInfos.get(i).getPower_id() == 3) {
                            incomePower = powerInfos.get(i).getHas_power();
                        }
                    }
                }
                if (incomePower != 0) {
                    Intent inIntent = new Intent();
                    inIntent.putExtra("date", displayDate);
                    inIntent.setClass(this, HoustonRecordsActivity.class);
                    startActivity(inIntent);
                }

                break;

            case R.id.id_for_toolbar_left:
                finish();
                break;
        }
    }


    /**
     * Shows a loading dialog, builds the request parameters for the given type and subscribes on
     * an IO thread. Both a result and an error reach refreshUI on the main thread, and refreshUI
     * closes the dialog. The subscription is added to subscriptions so that onDestroy can cancel
     * it.
     */
    private void getFinance( final String type) {
        loadingDialog = new DialogUtil().showOperateProgress(this, com.zentavia.app.R.string.warmsoft_boss_loading);
        loadingDialog.show();
        BaseParamsUtil util = BaseParamsUtil.getInstance();
        // Common parameters come from BaseParamsUtil, with the interface name passed as it stands.
        // The type and date keys are added to the same map below.
        Map<String, String> map = util.appendInterface(mContext, "Ass_Expend.Infochange");
        map.put("type", type);
        // The custom range sends its dates, using the yyyy-style text already shown in tv_start
        // and tv_end. Both must be set before type "4" is requested. The other types send
        // displayDate, whose day, week or month is asked for.
        if("4".equals(type)){
            map.put("start_date", tv_start.getText().toString());
            map.put("end_date", tv_end.getText().toString());
        } else {
            map.put("date", TimeUtils.getMiddleTimeByStamp(displayDate.getTime() / 1000));
        }


        // expendInfo returns an Observable. The request is made only when it is subscribed to on
        // the next line.
        Observable<IncomeStatementModel> observable = RetrofitManager.getInstance().getAPIService().expendInfo(map);
        subscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IncomeStatementModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is turned into an ExceptionModel, so that errors take the
                        // same refreshUI path as answers.
                        ExceptionModel model = ExceptionUtil.getInstance().getExceptionObj(mContext, e);
                        refreshUI(model,  type);
                    }

                    @Override
                    public void onNext(IncomeStatementModel model) {
                        refreshUI(model,  type);
                    }
                }));
    }

    /**
     * Accepts either an ExceptionModel or an IncomeStatementModel. Errors and codes other than 200
     * are passed to processException and close the dialog. A good answer fills the summary texts,
     * either from the sum beans (type "4") or from the entries marked current (other types), then
     * redraws the chart and legend.
     */
    public void refreshUI(Object object, String type) {
        if (object instanceof ExceptionModel) {
            ExceptionModel model = (ExceptionModel) object;
            ExceptionUtil.getInstance().processException(mContext, model.getCode(), model.getMessage(), true);
            dismissDialog();
        }
        if (object instanceof IncomeStatementModel) {
            IncomeStatementModel model = (IncomeStatementModel) object;
            // A parsed answer with any code other than 200 is handled like an error. No view is
            // changed, and the previous figures remain shown.
            if (model.getCode() != 200) {
                ExceptionUtil.getInstance().processException(mContext, model.getCode(), model.getMessage(), true);
                dismissDialog();
            } else {
                IncomeStatementModel.DataBean dataBean = model.getData();
                LogUtil.error("IncomeStatementModel ");
                // A custom range has no single current period, so its figures come from the three
                // sum beans rather than from the lists.
                if("4".equals(type)){
                    if (dataBean.getIncomeDataSumBean().getTotal() != null) {
                        // A null total is shown as "￥0.00"; otherwise the BigDecimal's text
                        // follows the currency sign.
                        tvIncome.setText("￥" + dataBean.getIncomeDataSumBean().getTotal());
                    } else {
                        tvIncome.setText("￥" + "0.00");
                    }

                    // The trend text needs both a non-empty string and a non-zero number. A
                    // positive number shows the red up icon with the text as it is; a negative one
                    // shows the green down icon with every '-' removed, so "-12.5%" becomes
                    // "12.5%". Anything else shows the gray no-data text with no icon.
                    if (!TextUtils.isEmpty(dataBean.getIncomeDataSumBean().getRatio_h()) && dataBean.getIncomeDataSumBean().getRatio_num_h() != 0) {
                        if (dataBean.getIncomeDataSumBean().getRatio_num_h() > 0) {
                            Drawable leftDrawable = getResources().getDrawable(R.mipmap.red_up);
                            // setCompoundDrawables draws nothing for a drawable without bounds, so
                            // the bounds are set to its own minimum size first.
                            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                            tvIncomeRingRatio.setCompoundDrawables(leftDrawable, null, null, null);
                            tvIncomeRingRatio.setText(dataBean.getIncomeDataSumBean().getRatio_h());
                            tvIncomeRingRatio.setTextColor(getResources().getColor(R.color.red));
                        } else if (dataBean.getIncomeDataSumBean().getRatio_num_h() < 0) {
                            Drawable leftDrawable = getResources().getDrawable(R.mipmap.green_down);
                            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                            tvIncomeRingRatio.setCompoundDrawables(leftDrawable, null, null, null);
                            tvIncomeRingRatio.setText(dataBean.getIncomeDataSumBean().getRatio_h().replace("-", ""));
                            tvIncomeRingRatio.setTextColor(getResources().getColor(R.color.green));
                        }
                    } else {
                        tvIncomeRingRatio.setText("暂无");
                        tvIncomeRingRatio.setCompoundDrawables(null, null, null, null);
                        tvIncomeRingRatio.setTextColor(getResources().getColor(R.color.gray_text_color));
                    }

                    // Same rule as above, applied to the plain ratio fields, which feed
                    // tvIncomeTongbi, while the _h fields feed tvIncomeRingRatio.
                    if (!TextUtils.isEmpty(dataBean.getIncomeDataSumBean().getRatio()) && dataBean.getIncomeDataSumBean().getRatio_num() != 0) {
                        if (dataBean.getIncomeDataSumBean().getRatio_num() > 0) {
                            Drawable leftDrawable = getResources().getDrawable(R.mipmap.red_up);
                            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                            tvIncomeTongbi.setCompoundDrawables(leftDrawable, null, null, null);
                            tvIncomeTongbi.setText(dataBean.getIncomeDataSumBean().getRatio());
                            tvIncomeTongbi.setTextColor(getResources().getColor(R.color.red));
                        } else if (dataBean.getIncomeDataSumBean().getRatio_num() < 0) {
                            Drawable leftDrawable = getResources().getDrawable(R.mipmap.green_down);
                            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                            tvIncomeTongbi.setCompoundDrawables(leftDrawable, null, null, null);
                            tvIncomeTongbi.setText(dataBean.getIncomeDataSumBean().getRatio().replace("-", ""));
                            tvIncomeTongbi.setTextColor(getResources().getColor(R.color.green));
                        }

                    } else {
                        tvIncomeTongbi.setText("暂无");
                        tvIncomeTongbi.setCompoundDrawables(null, null, null, null);
                        tvIncomeTongbi.setTextColor(getResources().getColor(R.color.gray_text_color));
                    }

                    // Expenditure follows the income pattern: the total, then the _h fields into
                    // tvOutRingRatio and the plain ratio fields into tvOutTongbi.
                    if (dataBean.getOutDataSum().getTotal() != null) {
                        tvOut.setText("￥" + dataBean.getOutDataSum().getTotal());
                    } else {
                        tvOut.setText("￥" + "0.00");
                    }

                    if (!TextUtils.isEmpty(dataBean.getOutDataSum().getRatio_h()) && dataBean.getOutDataSum().getRatio_num_h() != 0) {
                        if (dataBean.getOutDataSum().getRatio_num_h() > 0) {
                            Drawable leftDrawable = getResources().getDrawable(R.mipmap.red_up);
                            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                            tvOutRingRatio.setCompoundDrawables(leftDrawable, null, null, null);
                            tvOutRingRatio.setText(dataBean.getOutDataSum().getRatio_h());
                            tvOutRingRatio.setTextColor(getResources().getColor(R.color.red));
                        } else if (dataBean.getOutDataSum().getRatio_num_h() < 0) {
                            Drawable leftDrawable = getResources().getDrawable(R.mipmap.green_down);
                            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                            tvOutRingRatio.setCompoundDrawables(leftDrawable, null, null, null);
                            tvOutRingRatio.setText(dataBean.getOutDataSum().getRatio_h().replace("-", ""));
                            tvOutRingRatio.setTextColor(getResources().getColor(R.color.green));
                        }

                    } else {
                        tvOutRingRatio.setText("暂无");
                        tvOutRingRatio.setCompoundDrawables(null, null, null, null);
                        tvOutRingRatio.setTextColor(getResources().getColor(R.color.gray_text_color));
                    }

                    if (!TextUtils.isEmpty(dataBean.getOutDataSum().getRatio()) && dataBean.getOutDataSum().getRatio_num() != 0) {
                        if (dataBean.getOutDataSum().getRatio_num() > 0) {
                            Drawable leftDrawable = getResources().getDrawable(R.mipmap.red_up);
                            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                            tvOutTongbi.setCompoundDrawables(leftDrawable, null, null, null);
                            tvOutTongbi.setText(dataBean.getOutDataSum().getRatio());
                            tvOutTongbi.setTextColor(getResources().getColor(R.color.red));
                        } else if (dataBean.getOutDataSum().getRatio_num() < 0) {
                            Drawable leftDrawable = getResources().getDrawable(R.mipmap.green_down);
                            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                            tvOutTongbi.setCompoundDrawables(leftDrawable, null, null, null);
                            tvOutTongbi.setText(dataBean.getOutDataSum().getRatio().replace("-", ""));
                            tvOutTongbi.setTextColor(getResources().getColor(R.color.green));
                        }

                    } else {
                        tvOutTongbi.setText("暂无");
                        tvOutTongbi.setCompoundDrawables(null, null, null, null);
                        tvOutTongbi.setTextColor(getResources().getColor(R.color.gray_text_color));
                    }


                    // Net profit has a total only, with the same null fallback and no trend
                    // fields.
                    if (dataBean.getProfitsSum().getTotal() != null) {
                        tvNetProfit.setText("￥" + dataBean.getProfitsSum().getTotal());
                    } else {
                        tvNetProfit.setText("￥" + "0.00");
                    }

                }else {
                    // Only an entry with is_current equal to 1 updates the texts. If several are
                    // marked, the last one wins; if none is, the texts keep the values of the
                    // previous load.
                    for (int i = 0; i < dataBean.getIncomelist().size(); i++) {
                        if (dataBean.getIncomelist().get(i).getIs_current() == 1) {

                            if (dataBean.getIncomelist().get(i).getTotal() != null) {
                                tvIncome.setText("￥" + dataBean.getIncomelist().get(i).getTotal());
                            } else {
                                tvIncome.setText("￥" + "0.00");
                            }

                            // These lists use rate and rate_num for the ring ratio and ratio and
                            // ratio_num for tongbi, with the same sign and empty-text rule as the
                            // custom branch.
                            if (!TextUtils.isEmpty(dataBean.getIncomelist().get(i).getRate()) && dataBean.getIncomelist().get(i).getRate_num() != 0) {
                                if (dataBean.getIncomelist().get(i).getRate_num() > 0) {
                                    Drawable leftDrawable = getResources().getDrawable(R.mipmap.red_up);
                                    leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                                    tvIncomeRingRatio.setCompoundDrawables(leftDrawable, null, null, null);
                                    tvIncomeRingRatio.setText(dataBean.getIncomelist().get(i).getRate());
                                    tvIncomeRingRatio.setTextColor(getResources().getColor(R.color.red));
                                } else if (dataBean.getIncomelist().get(i).getRate_num() < 0) {
                                    Drawable leftDrawable = getResources().getDrawable(R.mipmap.green_down);
                                    leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                                    tvIncomeRingRatio.setCompoundDrawables(leftDrawable, null, null, null);
                                    tvIncomeRingRatio.setText(dataBean.getIncomelist().get(i).getRate().replace("-", ""));
                                    tvIncomeRingRatio.setTextColor(getResources().getColor(R.color.green));
                                }
                            } else {
                                tvIncomeRingRatio.setText("暂无");
                                tvIncomeRingRatio.setCompoundDrawables(null, null, null, null);
                                tvIncomeRingRatio.setTextColor(getResources().getColor(R.color.gray_text_color));
                            }

                            if (!TextUtils.isEmpty(dataBean.getIncomelist().get(i).getRatio()) && dataBean.getIncomelist().get(i).getRatio_num() != 0) {
                                if (dataBean.getIncomelist().get(i).getRatio_num() > 0) {
                                    Drawable leftDrawable = getResources().getDrawable(R.mipmap.red_up);
                                    leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                                    tvIncomeTongbi.setCompoundDrawables(leftDrawable, null, null, null);
                                    tvIncomeTongbi.setText(dataBean.getIncomelist().get(i).getRatio());
                                    tvIncomeTongbi.setTextColor(getResources().getColor(R.color.red));
                                } else if (dataBean.getIncomelist().get(i).getRatio_num() < 0) {
                                    Drawable leftDrawable = getResources().getDrawable(R.mipmap.green_down);
                                    leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                                    tvIncomeTongbi.setCompoundDrawables(leftDrawable, null, null, null);
                                    tvIncomeTongbi.setText(dataBean.getIncomelist().get(i).getRatio().replace("-", ""));
                                    tvIncomeTongbi.setTextColor(getResources().getColor(R.color.green));
                                }

                            } else {
                                tvIncomeTongbi.setText("暂无");
                                tvIncomeTongbi.setCompoundDrawables(null, null, null, null);
                                tvIncomeTongbi.setTextColor(getResources().getColor(R.color.gray_text_color));
                            }

                        }
                    }


                    // Same scan over out_list for the entry marked current, filling the
                    // expenditure total and both trend texts.
                    for (int i = 0; i < dataBean.getOut_list().size(); i++) {
                        if (dataBean.getOut_list().get(i).getIs_current() == 1) {


                            if (dataBean.getOut_list().get(i).getTotal() != null) {
                                tvOut.setText("￥" + dataBean.getOut_list().get(i).getTotal());
                            } else {
                                tvOut.setText("￥" + "0.00");
                            }

                            if (!TextUtils.isEmpty(dataBean.getOut_list().get(i).getRate()) && dataBean.getOut_list().get(i).getRate_num() != 0) {
                                if (dataBean.getOut_list().get(i).getRate_num() > 0) {
                                    Drawable leftDrawable = getResources().getDrawable(R.mipmap.red_up);
                                    leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                                    tvOutRingRatio.setCompoundDrawables(leftDrawable, null, null, null);
                                    tvOutRingRatio.setText(dataBean.getOut_list().get(i).getRate());
                                    tvOutRingRatio.setTextColor(getResources().getColor(R.color.red));
                                } else if (dataBean.getOut_list().get(i).getRate_num() < 0) {
                                    Drawable leftDrawable = getResources().getDrawable(R.mipmap.green_down);
                                    leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                                    tvOutRingRatio.setCompoundDrawables(leftDrawable, null, null, null);
                                    tvOutRingRatio.setText(dataBean.getOut_list().get(i).getRate().replace("-", ""));
                                    tvOutRingRatio.setTextColor(getResources().getColor(R.color.green));
                                }
                            } else {
                                tvOutRingRatio.setText("暂无");
                                tvOutRingRatio.setCompoundDrawables(null, null, null, null);
                                tvOutRingRatio.setTextColor(getResources().getColor(R.color.gray_text_color));
                            }

                            if (!TextUtils.isEmpty(dataBean.getOut_list().get(i).getRatio()) && dataBean.getOut_list().get(i).getRatio_num() != 0) {
                                if (dataBean.getOut_list().get(i).getRatio_num() > 0) {
                                    Drawable leftDrawable = getResources().getDrawable(R.mipmap.red_up);
                                    leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                                    tvOutTongbi.setCompoundDrawables(leftDrawable, null, null, null);
                                    tvOutTongbi.setText(dataBean.getOut_list().get(i).getRatio());
                                    tvOutTongbi.setTextColor(getResources().getColor(R.color.red));
                                } else if (dataBean.getOut_list().get(i).getRatio_num() < 0) {
                                    Drawable leftDrawable = getResources().getDrawable(R.mipmap.green_down);
                                    leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                                    tvOutTongbi.setCompoundDrawables(leftDrawable, null, null, null);
                                    tvOutTongbi.setText(dataBean.getOut_list().get(i).getRatio().replace("-", ""));
                                    tvOutTongbi.setTextColor(getResources().getColor(R.color.green));
                                }

                            } else {
                                tvOutTongbi.setText("暂无");
                                tvOutTongbi.setCompoundDrawables(null, null, null, null);
                                tvOutTongbi.setTextColor(getResources().getColor(R.color.gray_text_color));
                            }

                        }
                    }


                    // The profits list gives only the current net profit total.
                    for (int i = 0; i < dataBean.getProfits().size(); i++) {
                        if (dataBean.getProfits().get(i).getIs_current() == 1) {
                            if (dataBean.getProfits().get(i).getTotal() != null) {
                                tvNetProfit.setText("￥" + dataBean.getProfits().get(i).getTotal());
                            } else {
                                tvNetProfit.setText("￥" + "0.00");
                            }

                        }
                    }

                }


                // The lists are kept in fields before drawing, and both loops below read these
                // fields rather than dataBean.
                incomelistBeanList = dataBean.getIncomelist();
                outListBeanList = dataBean.getOut_list();
                // For the day range the zoom is first reset by fitScreen and then stretched three
                // times along x only. Without the reset, each reload would multiply the previous
                // zoom.
                if("1".equals(type)){
                    mCharts.fitScreen();
                    mCharts.getViewPortHandler().getMatrixTouch().postScale(3.0f, 1f);
                }

                // A new manager is made for each answer around the same chart view.
                LineChartManager lineChartManager = new LineChartManager(mCharts);
                BigDecimal maxOut = BigDecimal.ZERO;
                BigDecimal maxIncome = BigDecimal.ZERO;

                // Both peaks start at zero, so an empty or all-negative list yields a peak of 0. A
                // null total is skipped, as the summary text above shows it as "0.00".
                for (int i = 0; i < incomelistBeanList.size(); i++) {
                    // compareTo below zero means the entry's total is larger than the peak so far.
                    // Totals are compared as BigDecimal, so no precision is lost while searching.
                    if (incomelistBeanList.get(i).getTotal() != null && maxIncome.compareTo(incomelistBeanList.get(i).getTotal()) < 0) {
                        maxIncome = incomelistBeanList.get(i).getTotal();
                    }
                }

                for (int i = 0; i < outListBeanList.size(); i++) {
                    if (outListBeanList.get(i).getTotal() != null && maxOut.compareTo(outListBeanList.get(i).getTotal()) < 0) {
                        maxOut = outListBeanList.get(i).getTotal();
                    }
                }

                // The series with the higher peak is drawn first
                if (maxIncome.compareTo(maxOut) < 0) {

                    // Example: an income peak of 500 and an expenditure peak of 800 send out_list
                    // to showLineChart in red, and the income list is then added in blue. Equal
                    // peaks take the else branch, with income first.
                    lineChartManager.showLineChart(outListBeanList, "支付", getResources().getColor(R.color.red));
                    lineChartManager.addLine(incomelistBeanList, "收入", getResources().getColor(R.color.blue));
                } else {
                    lineChartManager.showLineChart(incomelistBeanList, "收入", getResources().getColor(R.color.blue));
                    lineChartManager.addLine(outListBeanList, "支付", getResources().getColor(R.color.red));
                }

                // The legend always lists both series in the same red and blue as the lines,
                // whichever series was drawn first.
                List<LegendBean> legendBeanList = new ArrayList<>();
                LegendBean legendBean = new LegendBean();
                // setColor is given the color resource id, not a resolved color value, unlike the
                // getColor calls used for the lines.
                legendBean.setColor(R.color.red);
                legendBean.setName("支付");

                LegendBean legendBean1 = new LegendBean();
                legendBean1.setColor(R.color.blue);
                legendBean1.setName("收入");

                legendBeanList.add(legendBean);
                legendBeanList.add(legendBean1);

                LegendAdapter legendAdapter = new LegendAdapter(this, legendBeanList);
                gvLegend.setAdapter(legendAdapter);

                // The marker is set after both lines are added, and the dialog closes only here on
                // the success path.
                lineChartManager.setMarkerView(this);
                dismissDialog();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // A request still running when the screen closes is cancelled, so its answer touches no
        // view of the destroyed screen; its loading dialog is closed here instead.
        subscriptions.unsubscribe();
        // dismissDialog is called after the subscription is cancelled, because a cancelled request
        // never reaches refreshUI, where the dialog would otherwise be closed.
        dismissDialog();
        super.onDestroy();
    }

    /**
     * loadingDialog stays null until the first getFinance call, so the check guards a screen that
     * closes before any request has been made.
     */
    private void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }



}
