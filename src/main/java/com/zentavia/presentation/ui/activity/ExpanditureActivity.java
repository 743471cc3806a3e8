package com.zentavia.presentation.ui.activity;

import android.content.Intent;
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

import cc.cloudist.acplibrary.ACProgressFlower;
import cc.cloudist.acplibrary.DialogUtil;

import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zentavia.app.R;
import com.zentavia.app.base.AbsSwipeBackActivity;
import com.zentavia.data.entity.ExpanditureModel;
import com.zentavia.data.exception.ExceptionModel;
import com.zentavia.data.exception.ExceptionUtil;
import com.zentavia.data.net.BaseParamsUtil;
import com.zentavia.data.net.RetrofitManager;
import com.zentavia.presentation.WSApplication;
import com.zentavia.presentation.adapter.ExpanditureAdapter;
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

/**
 * 支出记录：按日、周、月或自定义起止日期列出支出，点击一条进入支出详情。
 */
public class ExpanditureActivity extends AbsSwipeBackActivity implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener {
    private ImageView ivLeft;
    private TextView tvTitle, tvRight;
    private ExpanditureAdapter mExpanditureAdapter;
    private TextView tvCurrentTime, tvEmptyInfo;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TimePickerView timePickerView;
    private ACProgressFlower loadingDialog;

    private TextView tv_start;
    private TextView tv_end;
    private LinearLayout ll_custom;
    private RadioGroup rg_date;
    private RadioButton rb_day;
    private RadioButton rb_week;
    private RadioButton rb_month;
    private RadioButton rb_default;

    private TextView tvTotalOut, tvRingRatio, tvTongbi;
    /**
     * 显示在 tvCurrentTime 中的时间，没有传入 "date" 时为当前时间
     */
    private Date displayDate;

    /**
     * 请求的 type："1" 日，"2" 周，"3" 月；"4" 表示自定义，以 "2" 加 start_date、date 发送
     */
    private String type = "1";

    @Override
    protected void initData() {
        WSApplication.getInstance().pushActivity(this);
        displayDate = (Date) getIntent().getSerializableExtra("date");
        if (displayDate == null) {
            displayDate = new Date(System.currentTimeMillis());
        }
    }

    @Override
    protected void initViewsAndEvents() {
        ivLeft = (ImageView) findViewById(R.id.id_for_toolbar_left);
        ivLeft.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.id_for_toolbar_title);
        tvTitle.setText("支出记录(元)");
        tvRight = (TextView) findViewById(R.id.id_for_toolbar_right);
        tvRight.setVisibility(View.GONE);
        tvEmptyInfo = (TextView) findViewById(R.id.id_for_empty_info);
        mRecyclerView = (RecyclerView) findViewById(R.id.id_for_list_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.id_for_swipe_layout);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mExpanditureAdapter = new ExpanditureAdapter(new ArrayList<ExpanditureModel.DataInfo.OtherAmountInfo.ItemInfo>());
        mRecyclerView.setAdapter(mExpanditureAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 进入支出详情，详情页可以删除这条支出
                Intent intent = new Intent();
                intent.putExtra("info", mExpanditureAdapter.getData().get(position));
                intent.setClass(mContext, ExpanditureDetailActivity.class);
                startActivity(intent);
            }
        });

        tvCurrentTime = (TextView) findViewById(R.id.id_for_houston_record_time);
        tvCurrentTime.setText(TimeUtils.getShortTimeByStamp(displayDate.getTime() / 1000));

        tvTotalOut = (TextView) findViewById(R.id.tv_total_income);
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

        // 先选中"日"再设置监听，打开页面时只在最后请求一次
        rb_day.setChecked(true);
        rg_date.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (rb_day.getId() == checkedId) {
                    ll_custom.setVisibility(View.GONE);
                    type = "1";
                    getExpendList();
                } else if (rb_week.getId() == checkedId) {
                    ll_custom.setVisibility(View.GONE);
                    type = "2";
                    getExpendList();
                } else if (rb_month.getId() == checkedId) {
                    ll_custom.setVisibility(View.GONE);
                    type = "3";
                    getExpendList();
                } else if (rb_default.getId() == checkedId) {
                    // 自定义：选好有效的结束时间后才请求
                    ll_custom.setVisibility(View.VISIBLE);
                    tv_start.setText("");
                    tv_end.setText("");
                }
            }
        });

        getExpendList();
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_expanditure;
    }

    @Override
    protected void initDagger() {

    }

    @Override
    protected void initToolBar() {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 从支出详情返回（可能已删除）时重新获取
        getExpendList();
    }

    /**
     * 获取支出记录
     */
    private void getExpendList() {
        loadingDialog = new DialogUtil().showOperateProgress(ExpanditureActivity.this, R.string.warmsoft_boss_loading);
        loadingDialog.show();
        Map<String, String> map = BaseParamsUtil.getInstance().appendInterface(mContext, "Ass_Expend.Detailchange");
        // 自定义时间段以 type "2" 加开始、结束日期发送
        if ("4".equals(type)) {
            map.put("type", "2");
            map.put("start_date", tv_start.getText().toString());
            map.put("date", tv_end.getText().toString());
        } else {
            map.put("type", type);
        }
        Observable<ExpanditureModel> observable = RetrofitManager.getInstance().getAPIService().expendList(map);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ExpanditureModel>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionModel exceptionModel = ExceptionUtil.getInstance().getExceptionObj(mContext, e);
                refreshUI(exceptionModel);
            }

            @Override
            public void onNext(ExpanditureModel expanditureModel) {
                refreshUI(expanditureModel);
            }
        });
    }

    /**
     * 更新UI
     * @param o
     */
    public void refreshUI(Object o) {
        if (o instanceof ExceptionModel) {
            ExceptionModel exceptionModel = (ExceptionModel) o;
            ExceptionUtil.getInstance().processException(mContext, exceptionModel.getCode(), exceptionModel.getMessage(), true);
            dismissDialog();
        }
        if (o instanceof ExpanditureModel) {
            ExpanditureModel data = (ExpanditureModel) o;
            if (data.getCode() == 200) {
                List<ExpanditureModel.DataInfo.OtherAmountInfo.ItemInfo> items = data.getData().getOther_amount().getItems();
                if (items.size() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    tvEmptyInfo.setVisibility(View.GONE);
                    // 合计为本次返回的各条支出金额之和
                    BigDecimal totalOut = BigDecimal.ZERO;
                    for (int i = 0; i < items.size(); i++) {
                        totalOut = totalOut.add(new BigDecimal(items.get(i).getAmount()));
                    }
                    tvTotalOut.setText("￥" + totalOut);
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    tvEmptyInfo.setVisibility(View.VISIBLE);
                    tvTotalOut.setText("￥0.00");
                }
                // 序号从1开始，用于隔行底色
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).setPosition(i + 1);
                }
                mSwipeRefreshLayout.setRefreshing(false);
                mExpanditureAdapter.setNewData(items);

                showRatio(tvRingRatio, data.getData().getRatio_h(), data.getData().getRatio_num_h());
                showRatio(tvTongbi, data.getData().getRatio(), data.getData().getRatio_num());
                dismissDialog();
            } else {
                ExceptionUtil.getInstance().processException(mContext, data.getCode(), data.getMessage(), true);
                dismissDialog();
            }
        }
    }

    /**
     * 显示环比/同比：负数绿色向下箭头（去掉"-"），正数红色向上箭头，没有则显示"暂无"
     */
    private void showRatio(TextView textView, String ratio, double ratioNum) {
        if (!TextUtils.isEmpty(ratio) && ratioNum != 0) {
            if (ratioNum < 0) {
                Drawable drawable = getResources().getDrawable(R.mipmap.green_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(drawable, null, null, null);
                textView.setText(ratio.replace("-", ""));
                textView.setTextColor(getResources().getColor(R.color.green));
            } else {
                Drawable drawable = getResources().getDrawable(R.mipmap.red_up);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(drawable, null, null, null);
                textView.setText(ratio);
                textView.setTextColor(getResources().getColor(R.color.red));
            }
        } else {
            textView.setText("暂无");
            textView.setCompoundDrawables(null, null, null, null);
            textView.setTextColor(getResources().getColor(R.color.gray_text_color));
        }
    }

    /**
     * 隐藏状态框
     */
    private void dismissDialog() {
        loadingDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        WSApplication.getInstance().popActivity(this);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        mSwipeRefreshLayout.setRefreshing(false);
        getExpendList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_for_toolbar_left:
                finish();
                break;
            case R.id.tv_start:
                timePickerView = new TimePickerView.Builder(ExpanditureActivity.this, new TimePickerView.OnTimeSelectListener() {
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
                // 先选开始时间，结束时间要和开始时间比较
                if (TextUtils.isEmpty(tv_start.getText().toString())) {
                    Toast.makeText(this, "请选择开始时间", Toast.LENGTH_SHORT).show();
                    break;
                }
                timePickerView = new TimePickerView.Builder(ExpanditureActivity.this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, Date endTime, View v) {
                        LogUtil.error("onTimeSelect");
                        String endTime1 = TimeUtils.getMiddleTimeByStamp(date.getTime() / 1000);
                        String startTime = tv_start.getText().toString();
                        if (TimeUtils.getDays(endTime1, startTime) > 30) {
                            Toast.makeText(ExpanditureActivity.this, "结束时间不能超过开始时间30天", Toast.LENGTH_SHORT).show();
                        } else if (TimeUtils.getDays(endTime1, startTime) <= 0) {
                            Toast.makeText(ExpanditureActivity.this, "结束时间不能早于开始时间", Toast.LENGTH_SHORT).show();
                        } else {
                            tv_end.setText(endTime1);
                            type = "4";
                            getExpendList();
                        }
                    }
                }).setLabel("年", "月", "日", "时", "分", "秒")
                        .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                        .setMulti(false)
                        .build();
                timePickerView.show();
                break;
            default:
                break;
        }
    }
}
