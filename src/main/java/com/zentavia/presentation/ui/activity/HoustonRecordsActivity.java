/*
 * Shows the income records for one day, week, month or custom range, and fetches them from the
 * server whenever the range changes. A radio group chooses the range type. The arrows move
 * displayDate by a month, the time text opens a picker for it, and the start and end fields build
 * a custom range. Each completed choice clears the adapter and calls getHostonRecords. That method
 * sends the request on an IO thread and passes the result, or an ExceptionModel built from the
 * error, to refreshUI on the main thread. refreshUI fills the list, totals the amounts and styles
 * the two ratio labels, and each of its branches closes the loading dialog.
 */
package com.zentavia.presentation.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cc.cloudist.acplibrary.ACProgressFlower;
import cc.cloudist.acplibrary.DialogUtil;

import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zentavia.app.R;
import com.zentavia.app.base.AbsSwipeBackActivity;
import com.zentavia.data.entity.HoustonRecordsModel;
import com.zentavia.data.exception.ExceptionModel;
import com.zentavia.data.exception.ExceptionUtil;
import com.zentavia.data.net.BaseParamsUtil;
import com.zentavia.data.net.RetrofitManager;
import com.zentavia.presentation.WSApplication;
import com.zentavia.presentation.adapter.SoftwareCommentsAdapter;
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
 * Acts as its own pull-to-refresh, load-more and click listener. onClick dispatches on view id for
 * the arrows, the time text and the custom-range fields.
 */
public class HoustonRecordsActivity extends AbsSwipeBackActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener {
    @Bind(R.id.id_for_toolbar_title)
    TextView tvTitle;
    @Bind(R.id.id_for_toolbar_right)
    TextView tvRight;
    private SoftwareCommentsAdapter mSoftwareCommentsAdapter;
    ImageView ivDateSelectLeft, ivDateSelectRight;
    TextView  tvCurrentTime,tvEmptyInfo;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    TimePickerView timePickerView;
    /**
     * Reset to PAGE_SIZE whenever the list is reloaded and set to the adapter's size in
     * initAdapter. Only onLoadMoreRequested reads it.
     */
    private int mCurrentCounter =0;
    private int choose_date=0;//0代表日，1代表周，2代表月，3代表自定义
    private static final int PAGE_SIZE = 20;
    private boolean mLoadMoreEndGone = false;
    /**
     * Replaced by a new dialog on every request, so dismissDialog closes whichever one was made
     * last.
     */
    private ACProgressFlower loadingDialog;
    
    private TextView tv_start;
    private TextView tv_end;
    private LinearLayout ll_custom;
    private RadioGroup rg_date;
    private RadioButton rb_day;
    private RadioButton rb_week;
    private RadioButton rb_month;
    private RadioButton rb_default;
    
    
    
    
    
    private TextView  tvTotalIncome,tvRingRatio,tvTongbi;
    private List<HoustonRecordsModel.HoustonRecordsInfo.ItemsInfo> list;
    /**
     * The date whose day, week or month is requested. It comes from the "date" intent extra,
     * otherwise the current time, and the arrows and pickers move it.
     */
    private Date displayDate;

    /**
     * Range code sent to the server. The radio buttons set "1", "2" or "3", and a valid custom end
     * date sets "4", which getHostonRecords turns into a start/end request.
     */
    private String type="1";
    /** The requests in flight, cancelled when the screen is destroyed. */
    private CompositeSubscription subscriptions = new CompositeSubscription();


    @Override
    protected void initData() {
        WSApplication.getInstance().pushActivity(this);
        list = new ArrayList<>();
        // getSerializableExtra gives null when the extra is absent, so the fallback below leaves
        // displayDate non-null for every later use.
        displayDate = (Date) getIntent().getSerializableExtra("date");
        if(displayDate == null){
            displayDate = new Date(System.currentTimeMillis());
        }
    }

    @Override
    protected void initViewsAndEvents() {
        tvTitle.setText("进账记录(元)");
        tvRight.setVisibility(View.GONE);
        tvEmptyInfo = (TextView) findViewById(R.id.id_for_empty_info);
        mRecyclerView = (RecyclerView) findViewById(R.id.id_for_list_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.id_for_swipe_layout);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter starts empty and each response appends to it, so its data list is what every
        // reload clears.
        initAdapter(new ArrayList<HoustonRecordsModel.HoustonRecordsInfo.ItemsInfo>());

        tvCurrentTime = (TextView) findViewById(R.id.id_for_houston_record_time);
        tvCurrentTime.setOnClickListener(this);
        // The time helpers take a stamp in seconds, hence the millisecond time divided by 1000.
        tvCurrentTime.setText(TimeUtils.getShortTimeByStamp(displayDate.getTime() / 1000));
        ivDateSelectLeft = (ImageView) findViewById(R.id.id_for_houston_record_left);
        ivDateSelectLeft.setOnClickListener(this);
        ivDateSelectRight = (ImageView) findViewById(R.id.id_for_houston_record_right);
        ivDateSelectRight.setOnClickListener(this);
        
        tvTotalIncome = (TextView) findViewById(R.id.tv_total_income);
        tvRingRatio = (TextView) findViewById(R.id.tv_ring_ratio);
        tvTongbi = (TextView) findViewById(R.id.tv_tongbi);
        
        ll_custom = (LinearLayout) findViewById(R.id.ll_custom);
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_start.setOnClickListener(this);
        tv_end = (TextView) findViewById(R.id.tv_end);
        tv_end.setOnClickListener(this);
        rg_date = (RadioGroup) findViewById(R.id.rg_date);
        rb_day = (RadioButton) findViewById(R.id.rb_day);
        rb_week = (RadioButton) findViewById(R.id.rb_week);
        rb_month = (RadioButton) findViewById(R.id.rb_month);
        rb_default = (RadioButton) findViewById(R.id.rb_default);
        
        // Checked before the listener is attached, so this triggers no fetch; the first load is
        // the call at the end of this method.
        rb_day.setChecked(true);
        rg_date.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (rb_day.getId()==checkedId){
                    choose_date=0;
                    ll_custom.setVisibility(View.GONE);
                    type="1";
                    // Old rows are cleared first, and the list told so, because refreshUI appends
                    // the new items with addData.
                    mSoftwareCommentsAdapter.getData().clear();
                    mSoftwareCommentsAdapter.notifyDataSetChanged();
                    getHostonRecords();
                }else if (rb_week.getId()==checkedId){
                    choose_date=1;
                    ll_custom.setVisibility(View.GONE);
                    type="2";
                    mSoftwareCommentsAdapter.getData().clear();
                    mSoftwareCommentsAdapter.notifyDataSetChanged();
                    getHostonRecords();

                }else if (rb_month.getId()==checkedId){
                    choose_date=2;
                    ll_custom.setVisibility(View.GONE);
                    type="3";
                    mSoftwareCommentsAdapter.getData().clear();
                    mSoftwareCommentsAdapter.notifyDataSetChanged();
                    getHostonRecords();
                }else if (rb_default.getId()==checkedId){
                    choose_date=3;
                    ll_custom.setVisibility(View.VISIBLE);
                    tv_start.setText("");
                    tv_end.setText("");


                }

            }
        });


        // Initial load, with type "1" and displayDate.
        getHostonRecords();
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_houston_records;
    }

    @Override
    protected void initDagger() {

    }

    @Override
    protected void initToolBar() {

    }
    /**
     * 请求休斯顿接口
     */
    private void getHostonRecords() {
        // Shown before the request and closed by refreshUI on every outcome, or by onDestroy if
        // the screen goes first.
        loadingDialog = new DialogUtil().showOperateProgress(HoustonRecordsActivity.this, R.string.warmsoft_boss_loading);
        loadingDialog.show();
        BaseParamsUtil baseParamsUtil = BaseParamsUtil.getInstance();
        Map<String, String> map = baseParamsUtil.appendInterface(mContext, "Ass_Income.Detailchange");
        // The custom range reaches the server as type "2" with an explicit start and end date. The
        // other types send displayDate, whose day, week or month is asked for.
        if ("4".equals(type)){
            map.put("type","2");
            map.put("start_date",tv_start.getText().toString());
            map.put("date",tv_end.getText().toString());
        }else {
            map.put("type", type);
            map.put("date", TimeUtils.getMiddleTimeByStamp(displayDate.getTime() / 1000));
        }
        Observable<HoustonRecordsModel> observable = RetrofitManager.getInstance().getAPIService().incomeDetail(map);
        // subscribeOn runs the call on the IO scheduler and observeOn delivers the result on the
        // main thread, where refreshUI touches views. The subscription is kept so that onDestroy
        // can cancel it.
        subscriptions.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HoustonRecordsModel>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors become an ExceptionModel and go through the same refreshUI entry point as
                // data.
                ExceptionModel exceptionModel = ExceptionUtil.getInstance().getExceptionObj(mContext, e);
                refreshUI(exceptionModel);
            }

            @Override
            public void onNext(HoustonRecordsModel houstonRecordsModel) {
                refreshUI(houstonRecordsModel);
            }
        }));
    }

    /**
     * 更新UI
     * @param o
     */
    public void refreshUI(Object o) {
        // Takes either an ExceptionModel from onError or a HoustonRecordsModel from onNext; any
        // other object changes nothing.
        if (o instanceof ExceptionModel) {
            ExceptionModel exceptionModel = (ExceptionModel) o;
            ExceptionUtil.getInstance().processException(mContext, exceptionModel.getCode(), exceptionModel.getMessage(), true);
            dismissDialog();
        }
        if (o instanceof HoustonRecordsModel) {
            HoustonRecordsModel data = (HoustonRecordsModel) o;
            // A response is rendered only when its code is 200. Any other code is passed to
            // processException with the server's message.
            if (data.getCode() == 200) {
                if (data.getData() != null && data.getData().getItems().size() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    tvEmptyInfo.setVisibility(View.GONE);
                    // The total is summed with BigDecimal so decimal amounts add exactly. With
                    // amounts 12.5 and 7.5 the label reads ￥20.0. Only this response's items are
                    // counted.
                    BigDecimal totalIncome = BigDecimal.ZERO;
                    for (int i = 0; i < data.getData().getItems().size(); i++) {
                        totalIncome = totalIncome.add(new BigDecimal(data.getData().getItems().get(i).getAmount()));
                    }
                    tvTotalIncome.setText("￥"+totalIncome);
                    // processNewAddData appends these items to a list that the action starting the
                    // request has already cleared.
                    processNewAddData(data.getData().getItems());
                } else {
                    // A missing or empty item list shows the empty message and a zero total. The
                    // refresh spinner is stopped here because processNewAddData, which normally
                    // stops it, is skipped.
                    mRecyclerView.setVisibility(View.GONE);
                    tvEmptyInfo.setVisibility(View.VISIBLE);
                    tvTotalIncome.setText("￥0.00");
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                // The sign of ratio_num_h picks the style and ratio_h supplies the text. Below
                // zero gives a green down arrow with the minus sign stripped; above zero gives a
                // red up arrow. A value of 0 or an empty text falls to the placeholder branch. For
                // example, ratio_num_h -12 with text "-12%" shows "12%" in green.
                if (data.getData() != null && !TextUtils.isEmpty(data.getData().getRatio_h())&&data.getData().getRatio_num_h()!=0){
                    if(data.getData().getRatio_num_h()<0){
                        Drawable drawable = getResources().getDrawable(R.mipmap.green_down);
                        // setCompoundDrawables draws nothing without bounds, so the drawable's
                        // minimum size is set first.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvRingRatio.setCompoundDrawables(drawable,null,null,null);
                        tvRingRatio.setText(data.getData().getRatio_h().replace("-",""));
                        tvRingRatio.setTextColor(getResources().getColor(R.color.green));
                    }else if(data.getData().getRatio_num_h()>0){
                        Drawable drawable = getResources().getDrawable(R.mipmap.red_up);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvRingRatio.setCompoundDrawables(drawable,null,null,null);
                        tvRingRatio.setText(data.getData().getRatio_h());
                        tvRingRatio.setTextColor(getResources().getColor(R.color.red));
                    }
                }else{
                    tvRingRatio.setText("暂无");
                    // Clearing the drawables removes any arrow left by an earlier response.
                    tvRingRatio.setCompoundDrawables(null,null,null,null);
                    tvRingRatio.setTextColor(getResources().getColor(R.color.gray_text_color));
                }
                // Same rules as above, with ratio_num choosing the style and ratio giving the text
                // of the second label.
                if (data.getData() != null && !TextUtils.isEmpty(data.getData().getRatio())&&data.getData().getRatio_num()!=0){
                    if(data.getData().getRatio_num()<0){
                        Drawable drawable = getResources().getDrawable(R.mipmap.green_down);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvTongbi.setCompoundDrawables(drawable,null,null,null);
                        tvTongbi.setText(data.getData().getRatio().replace("-",""));
                        tvTongbi.setTextColor(getResources().getColor(R.color.green));
                    }else if(data.getData().getRatio_num()>0){
                        Drawable drawable = getResources().getDrawable(R.mipmap.red_up);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvTongbi.setCompoundDrawables(drawable,null,null,null);
                        tvTongbi.setText(data.getData().getRatio());
                        tvTongbi.setTextColor(getResources().getColor(R.color.red));
                    }
                }else{
                    tvTongbi.setText("暂无");
                    tvTongbi.setCompoundDrawables(null,null,null,null);
                    tvTongbi.setTextColor(getResources().getColor(R.color.gray_text_color));
                }

                dismissDialog();
            }else{
                // For a non-200 code the ratio and total labels keep the values from the previous
                // response.
                ExceptionUtil.getInstance().processException(mContext, data.getCode(), data.getMessage(), true);
                dismissDialog();
            }
        }
    }

    /**
     * 隐藏状态框
     */
    private void dismissDialog() {
        // The check covers the case where no request has been started yet.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
    /**
     * 更新新增的数据
     * @param data
     */
    private void processNewAddData(List<HoustonRecordsModel.HoustonRecordsInfo.ItemsInfo> data) {
            // Positions are 1-based within this batch, so three items get 1, 2 and 3, since the
            // list was cleared before the request.
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setPosition(i + 1);
            }
            mSwipeRefreshLayout.setRefreshing(false);
            // addData appends. Without the clears done before each request, the new rows would
            // follow the old ones.
            mSoftwareCommentsAdapter.addData(data);
    }

    @Override
    protected void onDestroy() {
        // Matches the pushActivity call in initData. A request still running is cancelled, so its
        // answer touches no view of the destroyed screen; its loading dialog is closed here instead.
        WSApplication.getInstance().popActivity(this);
        subscriptions.unsubscribe();
        dismissDialog();
        super.onDestroy();
    }

    @OnClick(R.id.id_for_toolbar_left)
    void onClickBack() {
        finish();
    }

    @Override
    public void onLoadMoreRequested() {
        // Derives a page from the loaded count, e.g. 40 / 20 gives page 2. It only logs it and
        // disables pull-to-refresh; no request is sent from here.
        int page = mCurrentCounter / PAGE_SIZE ;
        LogUtil.error("onLoadMoreRequested "+mCurrentCounter+"/"+PAGE_SIZE+"/"+page);
        mSwipeRefreshLayout.setEnabled(false);

    }
    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once because the loading dialog shows progress instead.
        // The list is cleared because refreshUI appends.
        mCurrentCounter = PAGE_SIZE;
        mSwipeRefreshLayout.setRefreshing(false);
        mSoftwareCommentsAdapter.getData().clear();
        mSoftwareCommentsAdapter.notifyDataSetChanged();
        getHostonRecords();
    }


    private void initAdapter(List<HoustonRecordsModel.HoustonRecordsInfo.ItemsInfo> listData) {
        // Numbers any initial rows from 1. With the empty list passed from initViewsAndEvents the
        // loop does nothing and mCurrentCounter becomes 0.
        for (int i = 0; i < listData.size(); i++) {
            listData.get(i).setPosition(i + 1);
        }
        mSoftwareCommentsAdapter = new SoftwareCommentsAdapter(listData);
        mRecyclerView.setAdapter(mSoftwareCommentsAdapter);
        mCurrentCounter = mSoftwareCommentsAdapter.getData().size();
        // The item click listener has an empty body, so tapping a row does nothing.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_for_houston_record_left:
                // The left and right arrows move displayDate by one month, clear the list and
                // fetch the range for the new date, as the pickers do.
                displayDate = TimeUtils.getPreMonth(displayDate);
                tvCurrentTime.setText(TimeUtils.getShortTimeByStamp(displayDate.getTime() / 1000));
                mCurrentCounter = PAGE_SIZE;
                mSwipeRefreshLayout.setRefreshing(false);
                mSoftwareCommentsAdapter.getData().clear();
                mSoftwareCommentsAdapter.notifyDataSetChanged();
                getHostonRecords();
                break;
            case R.id.id_for_houston_record_time:
                // Only choose_date 0 (day) and 2 (month) open a picker; for week or custom the
                // time text has no effect.
                switch (choose_date){
                    case 0:
                        // The day picker sets displayDate to the chosen date, updates the label,
                        // clears the list and reloads with the current type.
                        timePickerView = new TimePickerView.Builder(HoustonRecordsActivity.this, new TimePickerView.OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, Date endTime, View v) {
                                LogUtil.error("onTimeSelect");
                                tvCurrentTime.setText(TimeUtils.getShortTimeByStamp(date.getTime() / 1000));
                                displayDate = date;
                                mCurrentCounter = PAGE_SIZE;
                                mSwipeRefreshLayout.setRefreshing(false);
                                mSoftwareCommentsAdapter.getData().clear();
                                mSoftwareCommentsAdapter.notifyDataSetChanged();
                                getHostonRecords();
                            }
                        }).setLabel("年", "月", "日", "时", "分", "秒")
                                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                                .setMulti(false)
                                .build();
                        timePickerView.show();
                        break;

                    case 2:
                        // Same flow as the day picker, but only a year and month can be chosen.
                        timePickerView = new TimePickerView.Builder(HoustonRecordsActivity.this, new TimePickerView.OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, Date endTime, View v) {
                                LogUtil.error("onTimeSelect");
                                tvCurrentTime.setText(TimeUtils.getShortTimeByStamp(date.getTime() / 1000));
                                displayDate = date;
                                mCurrentCounter = PAGE_SIZE;
                                mSwipeRefreshLayout.setRefreshing(false);
                                mSoftwareCommentsAdapter.getData().clear();
                                mSoftwareCommentsAdapter.notifyDataSetChanged();
                                getHostonRecords();
                            }
                        }).setLabel("年", "月", "日", "时", "分", "秒")
                                .setType(TimePickerView.Type.YEAR_MONTH)
                                .setMulti(false)
                                .build();
                        timePickerView.show();
                        break;
                }
                break;
            case R.id.tv_start:
                // The start date is only stored in the field as text. getHostonRecords later sends
                // that text as start_date once an end date completes the range.
                timePickerView = new TimePickerView.Builder(HoustonRecordsActivity.this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, Date endTime, View v) {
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
                // An end date needs a start date first, because the check below compares against
                // the start field's text.
                if (TextUtils.isEmpty(tv_start.getText().toString())){
                    Toast.makeText(this,"请选择开始时间",Toast.LENGTH_SHORT).show();
                    break;
                }
                timePickerView = new TimePickerView.Builder(HoustonRecordsActivity.this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, Date endTime, View v) {
                        LogUtil.error("onTimeSelect");
                        String endTime1 = TimeUtils.getMiddleTimeByStamp(date.getTime() / 1000);
                        String startTime = tv_start.getText().toString();
                        // Only an end date 1 to 30 days after the start, as counted by
                        // TimeUtils.getDays, is accepted. A count above 30, or of 0 or less, shows
                        // a message and keeps the old range; so 31 is rejected and 30 accepted.
                        if (TimeUtils.getDays(endTime1,startTime)>30){
                            Toast.makeText(HoustonRecordsActivity.this,"结束时间不能超过开始时间30天",Toast.LENGTH_SHORT).show();
                        }else  if (TimeUtils.getDays(endTime1,startTime)<=0){
                            Toast.makeText(HoustonRecordsActivity.this,"结束时间不能早于开始时间",Toast.LENGTH_SHORT).show();
                        }else {
                            tv_end.setText(TimeUtils.getMiddleTimeByStamp(date.getTime() / 1000));

                            // Type "4" makes getHostonRecords send the start and end fields
                            // instead of displayDate.
                            type="4";
                            mSoftwareCommentsAdapter.getData().clear();
                            mSoftwareCommentsAdapter.notifyDataSetChanged();
                            getHostonRecords();
                        }

                    }
                }).setLabel("年", "月", "日", "时", "分", "秒")
                        .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                        .setMulti(false)
                        .build();
                timePickerView.show();
                break;
            case R.id.id_for_houston_record_right:
                // Mirror of the left arrow, moving one month forward.
                displayDate = TimeUtils.getNextMonth(displayDate);
                tvCurrentTime.setText(TimeUtils.getShortTimeByStamp(displayDate.getTime() / 1000));
                mCurrentCounter = PAGE_SIZE;
                mSwipeRefreshLayout.setRefreshing(false);
                mSoftwareCommentsAdapter.getData().clear();
                mSoftwareCommentsAdapter.notifyDataSetChanged();
                getHostonRecords();
                break;
            default:
                break;
        }
    }
}
