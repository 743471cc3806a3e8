/*
 * Shows revenue for a chosen day, week or month, or for a custom range of 1 to 30 days, as a
 * total, two comparison figures with up or down arrows, a list and a line chart with a one-entry
 * legend. onCreate binds the views, wires the period radio group and loads the day view for the
 * current date. Period choices and date pickers update choose_date, displayDate or the range
 * labels, then call getRevenueTrend. getRevenueTrend builds the request and runs it on an IO
 * thread, and the result or error comes back to refreshUI on the main thread. The loading dialog
 * field is shared by these steps, and pending requests are cancelled in onDestroy.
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
import com.zentavia.data.entity.DataModel;
import com.zentavia.data.entity.LegendBean;
import com.zentavia.data.entity.RevenueTrendModel;
import com.zentavia.data.exception.ExceptionModel;
import com.zentavia.data.exception.ExceptionUtil;
import com.zentavia.data.net.BaseParamsUtil;
import com.zentavia.data.net.RetrofitManager;
import com.zentavia.presentation.adapter.LegendAdapter;
import com.zentavia.presentation.adapter.RevenueTrendAdapter;
import com.zentavia.presentation.ui.LineChartManager;
import com.zentavia.presentation.ui.widget.NoScrollGridView;
import com.zentavia.presentation.ui.widget.NoScrollListview;
import com.zentavia.support.utils.LogUtil;
import com.zentavia.support.utils.OAuthUtils;
import com.zentavia.support.utils.TimeUtils;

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

/*
 * 营收趋势
 * */
public class RevenueTrendActivity extends BaseActivity implements View.OnClickListener {
    private LineChart mCharts;
    private TextView tvTitle;
    private ImageView tvLeft;
    private NoScrollListview mListView;
    private NoScrollGridView gvLegend;

    /**
     * list is the instance bound to the adapter in onCreate, so it is only cleared and refilled,
     * never reassigned. dataModelList holds the chart data and is replaced by the response's own
     * data list on each successful load.
     */
    private List<DataModel> list, dataModelList;
    private RevenueTrendAdapter adapter;
    private TextView tvTotal, tvRingRatio, tvTongbi;
    /**
     * Date sent for types "1" to "3". It starts at the moment the screen is created and changes
     * only when the day or month picker returns a date.
     */
    private Date displayDate;//当前日期
    /**
     * Replaced by a freshly built picker on every tap that opens one; no picker is reused.
     */
    TimePickerView timePickerView;
    TextView tvCurrentTime;
    /**
     * Holds only the dialog from the latest getRevenueTrend call, and that is the one
     * dismissDialog closes.
     */
    private ACProgressFlower loadingDialog;
    private ScrollView scrollView;
    private LinearLayout ll_custom;
    private TextView tv_start, tv_end;
    private RadioGroup rg_date;
    private RadioButton rb_day, rb_week, rb_month, rb_default;
    /**
     * Also decides which picker, if any, the current-date label opens in onClick.
     */
    private int choose_date = 0;//0代表按日，1代表按周，2代表按月，3代表自定义
    /** The requests in flight, cancelled when the screen is destroyed. */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revenue_trend);
        // The first load asks for the day containing this moment.
        displayDate = new Date(System.currentTimeMillis());
        getSupportActionBar().hide();

        tvLeft = (ImageView) findViewById(R.id.id_for_toolbar_left);
        tvLeft.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.id_for_toolbar_title);
        tvTitle.setText("营收趋势");
        list = new ArrayList<>();
        dataModelList = new ArrayList<>();
        mListView = (NoScrollListview) findViewById(R.id.listView);
        adapter = new RevenueTrendAdapter(this, list);
        mListView.setAdapter(adapter);
        tvTotal = (TextView) findViewById(R.id.tv_total);
        tvRingRatio = (TextView) findViewById(R.id.tv_ring_ratio);
        tvTongbi = (TextView) findViewById(R.id.tv_tongbi);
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
        // Checked before the listener below is attached, so this does not start a request; the
        // first load comes from the call at the end of onCreate.
        rb_day.setChecked(true);
        rg_date.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                // Each preset period maps to a request type: day is "1", week "2", month "3". The
                // custom range is sent as "4" only once both ends are picked.
                if (rb_day.getId() == checkedId) {
                    choose_date = 0;
                    ll_custom.setVisibility(View.GONE);
                    getRevenueTrend("1");
                } else if (rb_week.getId() == checkedId) {
                    choose_date = 1;
                    ll_custom.setVisibility(View.GONE);
                    getRevenueTrend("2");
                } else if (rb_month.getId() == checkedId) {
                    choose_date = 2;
                    ll_custom.setVisibility(View.GONE);
                    getRevenueTrend("3");
                } else if (rb_default.getId() == checkedId) {
                    // Choosing custom clears both range labels and loads nothing, so the figures
                    // already on screen stay until a valid end date is accepted.
                    choose_date = 3;
                    ll_custom.setVisibility(View.VISIBLE);
                    tv_start.setText("");
                    tv_end.setText("");
                }
            }
        });
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        scrollView.smoothScrollTo(0, 20);
        // Initial load for the day view, matching the radio button checked above.
        getRevenueTrend("1");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.id_for_houston_record_time:
                // Only the day (0) and month (2) modes open a picker here; in week (1) and custom
                // (3) mode the tap falls to default and does nothing.
                switch (choose_date) {

                    case 0:
                        // Day mode offers year, month and day. The picked Date is turned into
                        // seconds before formatting, for example 1,500,000,000,000 ms becomes
                        // 1,500,000,000.
                        timePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, Date date1, View v) {
                                LogUtil.error("onTimeSelect");
                                // The picked date becomes displayDate, and the figures reload
                                // for it.
                                tvCurrentTime.setText(TimeUtils.getShortTimeByStamp(date.getTime() / 1000));
                                displayDate = date;
                                getRevenueTrend("1");
                            }
                        }).setLabel("年", "月", "日", "时", "分", "秒")
                                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                                .setMulti(false)
                                .build();
                        timePickerView.show();
                        break;
                    case 2:
                        // Month mode picker shows only year and month. Its Date becomes
                        // displayDate and is reloaded as type "3", so the server gets the picked
                        // moment and works out the month.
                        timePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, Date date1, View v) {
                                LogUtil.error("onTimeSelect");
                                tvCurrentTime.setText(TimeUtils.getShortTimeByStamp(date.getTime() / 1000));
                                displayDate = date;
                                getRevenueTrend("3");
                            }
                        }).setLabel("年", "月", "日", "时", "分", "秒")
                                .setType(TimePickerView.Type.YEAR_MONTH)
                                .setMulti(false)
                                .build();
                        timePickerView.show();
                        break;
                    default:
                        break;
                }


                break;
            case R.id.tv_start:

                // Picking a start date only fills the label. It neither loads nor clears the end
                // label, so a new range is fetched only after an end date is accepted.
                timePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, Date date1, View v) {
                        LogUtil.error("onTimeSelect");
                        tv_start.setText(TimeUtils.getMiddleTimeByStamp(date.getTime() / 1000));


                    }
                }).setLabel("年", "月", "日", "时", "分", "秒")
                        .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                        .setMulti(false)
                        .build();
                timePickerView.show();
                break;
            case R.id.tv_end:
                // An end date needs a start date to compare against, so the end picker is not
                // opened while the start label is empty.
                if (TextUtils.isEmpty(tv_start.getText().toString())) {
                    Toast.makeText(this, "请选择开始时间", Toast.LENGTH_SHORT).show();
                } else {
                    timePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, Date date1, View v) {
                            LogUtil.error("onTimeSelect");
                            // getDays compares the formatted end with the start label text. A
                            // result above 30 is refused, and so is 0 or less, which includes an
                            // end on the start day. Only 1 to 30 is accepted.
                            if (TimeUtils.getDays(TimeUtils.getMiddleTimeByStamp(date.getTime() / 1000), tv_start.getText().toString()) > 30) {
                                Toast.makeText(RevenueTrendActivity.this, "结束时间不能超过开始时间30天", Toast.LENGTH_SHORT).show();

                            } else if (TimeUtils.getDays(TimeUtils.getMiddleTimeByStamp(date.getTime() / 1000), tv_start.getText().toString()) <= 0) {

                                Toast.makeText(RevenueTrendActivity.this, "结束时间不能早于开始时间", Toast.LENGTH_SHORT).show();
                            } else {
                                // Only an accepted end date is written to the label and triggers
                                // the custom request. A refused one leaves the previous end text
                                // in place.
                                tv_end.setText(TimeUtils.getMiddleTimeByStamp(date.getTime() / 1000));
                                getRevenueTrend("4");
                            }


                        }
                    }).setLabel("年", "月", "日", "时", "分", "秒")
                            .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                            .setMulti(false)
                            .build();
                    timePickerView.show();
                }

                break;

            // The toolbar's left image closes the screen.
            case R.id.id_for_toolbar_left:
                finish();
                break;
            default:
                break;

        }
    }

    /*
    * 获取营收趋势
    * */
    private void getRevenueTrend(final String type) {
        // A new dialog is created and shown on every call and stored in the field, so
        // dismissDialog closes the one from the most recent request.
        loadingDialog = new DialogUtil().showOperateProgress(this, R.string.warmsoft_boss_loading);
        loadingDialog.show();
        BaseParamsUtil util = BaseParamsUtil.getInstance();
        // appendInterface supplies the shared base parameters plus the name of the report
        // endpoint. The period fields are added to this map below.
        Map<String, String> map = util.appendInterface(mContext, "Wap_Report.SaleHistorychange");
        // A custom range goes out with type "1" and explicit start_date and end_date. These are
        // the label texts, which are in the getMiddleTimeByStamp format.
        if ("4".equals(type)) {
            map.put("type", "1");
            map.put("start_date", tv_start.getText().toString());
            map.put("end_date", tv_end.getText().toString());

        } else {
            // The other types send displayDate, whose day, week or month is asked for.
            map.put("type", type);
            map.put("date", TimeUtils.getMiddleTimeByStamp(displayDate.getTime() / 1000));
        }

        // The user's base64 value from OAuthUtils is URL-decoded before it is sent as "_t".
        map.put("_t", URLDecoder.decode(OAuthUtils.getInstance().getUserInfo(mContext).getBase64()));
        Observable<RevenueTrendModel> observable = RetrofitManager.getInstance().getAPIService().revenueTrend(map);
        // The request runs on an IO thread and is observed on the main thread, because refreshUI
        // changes views. Keeping the subscription lets onDestroy cancel it.
        subscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RevenueTrendModel>() {
                    // Nothing happens on completion; the dialog is dismissed in refreshUI, both
                    // after data and after errors.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        // A failure is converted to an ExceptionModel and sent through refreshUI
                        // like data, so the list and chart data are cleared on errors too.
                        ExceptionModel exception = ExceptionUtil.getInstance().getExceptionObj(mContext, e);
                        refreshUI(exception, type);
                    }

                    @Override
                    public void onNext(RevenueTrendModel revenueTrendModel) {

                        refreshUI(revenueTrendModel, type);

                    }
                }));
    }

    /*
   * 按模块刷新UI
   * */
    private void refreshUI(Object object, String type) {
        // Both lists are emptied before the result is checked, so they are already cleared on an
        // error response, and the list is told so at once.
        list.clear();
        dataModelList.clear();
        adapter.notifyDataSetChanged();
        // A transport or parsing error is reported through ExceptionUtil, and the dialog is closed
        // without touching the header, chart or legend.
        if (object instanceof ExceptionModel) {//异常情况
            ExceptionModel exception = (ExceptionModel) object;
            ExceptionUtil.getInstance().processException(mContext, exception.getCode(), exception.getMessage(), true);
            dismissDialog();
        }
        if (object instanceof RevenueTrendModel) {//数据获取成功
            RevenueTrendModel model = (RevenueTrendModel) object;
            // Only code 200 counts as success. Any other code is reported the same way as an
            // error, and the list stays empty from the clear above.
            if (model.getCode() != 200) {
                ExceptionUtil.getInstance().processException(mContext, model.getCode(), model.getMessage(), true);
                dismissDialog();
            } else {
                RevenueTrendModel.DataBeanX dataBeanX = model.getData();
                LogUtil.error("ClassifiedRevenueModel ");
                // The header figures come from two places. A custom range reads the summary in
                // getDefine(), and preset periods read the entry flagged as current in the data
                // list.
                if ("4".equals(type)) {
                    // A missing total shows as ￥0.00 instead of the text "null".
                    if (dataBeanX.getDefine().getTotal_money() != null) {
                        tvTotal.setText("￥" + dataBeanX.getDefine().getTotal_money().toString());
                    } else {
                        tvTotal.setText("￥" + "0.00");
                    }

                    // Each comparison figure is chosen in three steps. Empty text, or a numeric
                    // value of 0, shows 暂无 in gray with no icon.
                    if (TextUtils.isEmpty(dataBeanX.getDefine().getRatio_h())) {//  环比不存在
                        tvRingRatio.setText("暂无");
                        tvRingRatio.setCompoundDrawables(null, null, null, null);
                        tvRingRatio.setTextColor(getResources().getColor(R.color.gray_text_color));
                    } else {
                        if (dataBeanX.getDefine().getRatio_num_h() == 0) {
                            tvRingRatio.setText("暂无");
                            tvRingRatio.setCompoundDrawables(null, null, null, null);
                            tvRingRatio.setTextColor(getResources().getColor(R.color.gray_text_color));
                        } else if (dataBeanX.getDefine().getRatio_num_h() > 0) {
                            // setCompoundDrawables draws a drawable at its bounds, so the bounds
                            // are set to its intrinsic minimum size first. Without this the arrow
                            // would not show.
                            Drawable drawable = getResources().getDrawable(R.mipmap.red_up);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                            tvRingRatio.setCompoundDrawables(drawable, null, null, null);
                            tvRingRatio.setText(dataBeanX.getDefine().getRatio_h());
                            tvRingRatio.setTextColor(getResources().getColor(R.color.red));

                        } else if (dataBeanX.getDefine().getRatio_num_h() < 0) {
                            Drawable drawable = getResources().getDrawable(R.mipmap.green_down);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tvRingRatio.setCompoundDrawables(drawable, null, null, null);

                            // Negative values show a green down arrow with the minus sign
                            // stripped, so "-12.5%" appears as "12.5%". Positive values keep their
                            // text and get a red up arrow.
                            tvRingRatio.setText(dataBeanX.getDefine().getRatio_h().replace("-", ""));
                            tvRingRatio.setTextColor(getResources().getColor(R.color.green));
                        }
                    }

                    // Same three-way rule as above, applied to the second comparison figure from
                    // getRatio and getRatio_num.
                    if (TextUtils.isEmpty(dataBeanX.getDefine().getRatio())) {// 同比不存在
                        tvTongbi.setText("暂无");
                        tvTongbi.setCompoundDrawables(null, null, null, null);
                        tvTongbi.setTextColor(getResources().getColor(R.color.gray_text_color));
                    } else {
                        if (dataBeanX.getDefine().getRatio_num() == 0) {
                            tvTongbi.setText("暂无");
                            tvTongbi.setCompoundDrawables(null, null, null, null);
                            tvTongbi.setTextColor(getResources().getColor(R.color.gray_text_color));
                        } else if (dataBeanX.getDefine().getRatio_num() > 0) {
                            Drawable drawable = getResources().getDrawable(R.mipmap.red_up);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tvTongbi.setCompoundDrawables(drawable, null, null, null);
                            tvTongbi.setTextColor(getResources().getColor(R.color.red));
                            tvTongbi.setText(dataBeanX.getDefine().getRatio());
                        } else if (dataBeanX.getDefine().getRatio_num() < 0) {
                            Drawable drawable = getResources().getDrawable(R.mipmap.green_down);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tvTongbi.setCompoundDrawables(drawable, null, null, null);
                            tvTongbi.setText(dataBeanX.getDefine().getRatio().replace("-", ""));
                            tvTongbi.setTextColor(getResources().getColor(R.color.green));
                        }

                    }


                } else {
                    // Every entry with is_current equal to 1 rewrites the header, so if several
                    // are flagged the last one wins. If none is flagged, the header keeps the text
                    // of the previous load.
                    for (int i = 0; i < dataBeanX.getData().size(); i++) {
                        if (dataBeanX.getData().get(i).getIs_current() == 1) {
                            //设置顶部数据
                            if (dataBeanX.getData().get(i).getTotal() != null) {
                                tvTotal.setText("￥" + dataBeanX.getData().get(i).getTotal().toString());
                            } else {
                                tvTotal.setText("￥" + "0.00");
                            }
                            // Same rules as the custom-range header: empty or zero shows 暂无,
                            // positive shows red up, negative shows green down with its minus
                            // removed.
                            if (TextUtils.isEmpty(dataBeanX.getData().get(i).getRate())) {
                                tvRingRatio.setText("暂无");
                                tvRingRatio.setCompoundDrawables(null, null, null, null);
                                tvRingRatio.setTextColor(getResources().getColor(R.color.gray_text_color));
                            } else {
                                if (dataBeanX.getData().get(i).getRate_num() == 0) {
                                    tvRingRatio.setText("暂无");
                                    tvRingRatio.setCompoundDrawables(null, null, null, null);
                                    tvRingRatio.setTextColor(getResources().getColor(R.color.gray_text_color));
                                } else if (dataBeanX.getData().get(i).getRate_num() > 0) {
                                    Drawable drawable = getResources().getDrawable(R.mipmap.red_up);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                                    tvRingRatio.setCompoundDrawables(drawable, null, null, null);
                                    tvRingRatio.setText(dataBeanX.getData().get(i).getRate());
                                    tvRingRatio.setTextColor(getResources().getColor(R.color.red));
                                } else if (dataBeanX.getData().get(i).getRate_num() < 0) {
                                    Drawable drawable = getResources().getDrawable(R.mipmap.green_down);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    tvRingRatio.setCompoundDrawables(drawable, null, null, null);
                                    tvRingRatio.setText(dataBeanX.getData().get(i).getRate().replace("-", ""));
                                    tvRingRatio.setTextColor(getResources().getColor(R.color.green));
                                }
                            }

                            // Second comparison figure for the current entry, using the same
                            // empty, zero, positive and negative cases.
                            if (TextUtils.isEmpty(dataBeanX.getData().get(i).getRatio())) {
                                tvTongbi.setText("暂无");
                                tvTongbi.setCompoundDrawables(null, null, null, null);
                                tvTongbi.setTextColor(getResources().getColor(R.color.gray_text_color));
                            } else {
                                if (dataBeanX.getData().get(i).getRatio_num() == 0) {
                                    tvTongbi.setText("暂无");
                                    tvTongbi.setCompoundDrawables(null, null, null, null);
                                    tvTongbi.setTextColor(getResources().getColor(R.color.gray_text_color));
                                } else if (dataBeanX.getData().get(i).getRatio_num() > 0) {
                                    Drawable drawable = getResources().getDrawable(R.mipmap.red_up);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    tvTongbi.setCompoundDrawables(drawable, null, null, null);
                                    tvTongbi.setText(dataBeanX.getData().get(i).getRatio());
                                    tvTongbi.setTextColor(getResources().getColor(R.color.red));
                                } else if (dataBeanX.getData().get(i).getRatio_num() < 0) {
                                    Drawable drawable = getResources().getDrawable(R.mipmap.green_down);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    tvTongbi.setCompoundDrawables(drawable, null, null, null);
                                    tvTongbi.setText(dataBeanX.getData().get(i).getRatio().replace("-", ""));
                                    tvTongbi.setTextColor(getResources().getColor(R.color.green));
                                }
                            }
                        }

                    }
                }

                //设置列表
                list.addAll(dataBeanX.getData());
                // The list is filled before the reverse below. It shows entries in server order,
                // while the chart gets the same entries in reversed order.
                adapter.notifyDataSetChanged();
                // The reverse happens in place on the response's list. dataModelList then refers
                // to that same list, and the next refreshUI clears it through
                // dataModelList.clear().
                Collections.reverse(dataBeanX.getData());
                dataModelList = dataBeanX.getData();

                // Only the day view is widened. fitScreen first resets any zoom so the 3x
                // horizontal scale does not compound over repeated day loads, and the vertical
                // scale stays at 1.
                if ("1".equals(type)) {
                    mCharts.fitScreen();
                    mCharts.getViewPortHandler().getMatrixTouch().postScale(3f, 1f);
                }
                //设置折线图和图例
                LineChartManager lineChartManager = new LineChartManager(mCharts);
                lineChartManager.showLineChart(dataModelList, "营收", getResources().getColor(R.color.blue));
                Drawable drawable = getResources().getDrawable(R.drawable.fade_blue);
                lineChartManager.setChartFillDrawable(drawable);
                lineChartManager.setMarkerView(this);
                List<LegendBean> legendBeanList = new ArrayList<>();
                LegendBean legendBean1 = new LegendBean();
                // The legend gets the colour resource id, while the chart line above gets the
                // resolved colour value from getResources().getColor.
                legendBean1.setColor(R.color.blue);
                legendBean1.setName("营收");

                legendBeanList.add(legendBean1);

                // A new adapter with the single "营收" entry replaces the legend's adapter each time
                // data arrives.
                LegendAdapter legendAdapter = new LegendAdapter(this, legendBeanList);
                gvLegend.setAdapter(legendAdapter);


                // On success the dialog is closed only after the list, chart and legend are set.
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

    /*
    * 隐藏Dialog
    * */
    private void dismissDialog() {
        // The field stays null until the first request, so this guards an onDestroy that runs
        // before any load has started.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
