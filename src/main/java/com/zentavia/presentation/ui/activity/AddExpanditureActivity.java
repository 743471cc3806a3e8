/*
 * Records one expense: the screen collects a category, a date, an amount, a title and an optional
 * description, then posts them to the "Ass_Expend.Add" interface and closes on success. initData
 * sets defaults before initViews wires the views, so the default category and the incoming "flag"
 * are ready before any click. onClick validates the form and starts the request behind a loading
 * dialog. addExpanditure sends it off the main thread and hands either the reply or a converted
 * error to refreshUI, which dismisses the dialog. The category picker returns through
 * onActivityResult and replaces typeInfo, whose id is what gets sent.
 */
package com.zentavia.presentation.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressFlower;
import cc.cloudist.acplibrary.DialogUtil;

import com.bigkoo.pickerview.TimePickerView;
import com.zentavia.app.R;
import com.zentavia.data.entity.SelectTypeModel;
import com.zentavia.data.entity.SimpleModel;
import com.zentavia.data.exception.ExceptionModel;
import com.zentavia.data.exception.ExceptionUtil;
import com.zentavia.data.net.BaseParamsUtil;
import com.zentavia.data.net.RetrofitManager;
import com.zentavia.presentation.WSApplication;
import com.zentavia.support.utils.LogUtil;
import com.zentavia.support.utils.TimeUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 支出
 */
public class AddExpanditureActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created only when a submit passes validation, so it stays null until then; dismissDialog
     * checks for that.
     */
    private ACProgressFlower loadingDialog;
    private ImageView tvLeft;
    private TextView tvTitle;
    private TextView tvRight;
    private RelativeLayout rlTypeSelect;
    private TextView tvAddType;
    private TextView tvAddTime;
    private EditText etAmount;
    private EditText etTitle;
    private TextView tvDesc;


    long time;
    TimePickerView timePickerView;

    /**
     * The chosen category; its id is sent as "expend_type", while the label shown in tvAddType is
     * only checked for emptiness.
     */
    SelectTypeModel.TypeInfo typeInfo;
    /**
     * Read from the launching Intent's "flag" extra (1 when absent) and sent unchanged as the
     * "type" parameter.
     */
    private int flag = 1;
    public static final int CAMERA = 0x0C;
    public static final int CROP = 0x0D;
    public static final int LOOKUP = 0x0E;
    /**
     * Request code for SelectTypeActivity, matched again in onActivityResult.
     */
    public static final int SELECT_TYPE = 0x0F;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_expanditure);
        initData();
        initViews();
        // Registers with the application's activity list; onDestroy removes it with popActivity.
        WSApplication.getInstance().pushActivity(this);
    }

    private void initData() {
        flag = getIntent().getIntExtra("flag", 1);
        time = new Date(System.currentTimeMillis()).getTime() / 1000;
        // Default category id 1 until the user picks another; a picker that returns nothing keeps
        // this default.
        typeInfo = new SelectTypeModel.TypeInfo();
        typeInfo.setId(1);
        typeInfo.setValue("办公用品");
    }

    private void initViews() {
        getSupportActionBar().hide();
        tvLeft = (ImageView) findViewById(R.id.id_for_toolbar_left);
        tvLeft.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.id_for_toolbar_title);
        tvTitle.setText("支出(元)");
        tvRight = (TextView) findViewById(R.id.id_for_toolbar_right);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(this);
        rlTypeSelect = (RelativeLayout) findViewById(R.id.id_for_expand_type_rl);
        rlTypeSelect.setOnClickListener(this);
        tvAddType = (TextView) findViewById(R.id.id_for_expand_type);
        tvAddTime = (TextView) findViewById(R.id.id_for_expand_time);
        tvAddTime.setOnClickListener(this);
        // Milliseconds are divided by 1000 into whole seconds before formatting, so the remainder
        // is dropped (1500 ms becomes 1 s).
        tvAddTime.setText(TimeUtils.getMiddleTimeByStamp(new Date().getTime() / 1000));
        etAmount = (EditText) findViewById(R.id.id_for_expand_money_value);
        etTitle = (EditText) findViewById(R.id.id_for_expand_title_value);
        tvDesc = (TextView) findViewById(R.id.id_for_sgm_new_week_plan_one);


        timePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, Date date2, View view) {
                LogUtil.error("onTimeSelect");
                // Only the visible text changes; onClick later sends this formatted string as
                // "date", not a timestamp.
                tvAddTime.setText(TimeUtils.getMiddleTimeByStamp(date.getTime() / 1000));
            }

        })
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setMulti(false)
                .build();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_for_expand_time:
                timePickerView.show();
                break;
            case R.id.id_for_expand_type_rl:
                Intent intent = new Intent();
                intent.setClass(this, SelectTypeActivity.class);
                startActivityForResult(intent, SELECT_TYPE);
                break;
            case R.id.id_for_toolbar_left:
                finish();
                break;
            case R.id.id_for_toolbar_right:
                // Fields are checked in the order type, date, amount, title, all trimmed, so "  "
                // counts as empty; the first empty one shows a toast and returns before the dialog
                // or the request, so nothing is sent.
                String type = tvAddType.getText().toString().trim();
                if (TextUtils.isEmpty(type)) {
                    Toast.makeText(mContext, "类型不能为空～", Toast.LENGTH_SHORT).show();
                    return;
                }
                String time = tvAddTime.getText().toString().trim();
                if (TextUtils.isEmpty(time)) {
                    Toast.makeText(mContext, "日期不能为空～", Toast.LENGTH_SHORT).show();
                    return;
                }
                String amount = etAmount.getText().toString().trim();
                if (TextUtils.isEmpty(amount)) {
                    Toast.makeText(mContext, "金额不能为空～", Toast.LENGTH_SHORT).show();
                    return;
                }
                String title = etTitle.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    Toast.makeText(mContext, "标题不能为空～", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The description is optional and goes out as an empty string when blank.
                String desc = tvDesc.getText().toString().trim();
                if (TextUtils.isEmpty(desc)) {
                    desc = "";
                }
                // Form values only; addExpanditure merges them over the shared base parameters.
                Map<String, String> map = new HashMap<>();
                map.put("date", time);
                map.put("type", String.valueOf(flag));
                map.put("expend_type", String.valueOf(typeInfo.getId()));
                map.put("amount", amount);
                map.put("desc", desc);
                map.put("title", title);
                // The dialog is shown before the request starts and refreshUI dismisses it on
                // either outcome.
                loadingDialog = new DialogUtil().showOperateProgress(this, R.string.warmsoft_boss_loading);
                loadingDialog.show();
                addExpanditure(map);
                break;
        }
    }

    /**
     * 新增支出
     */
    private void addExpanditure(Map<String, String> params) {
        BaseParamsUtil baseParamsUtil = BaseParamsUtil.getInstance();
        // Base parameters for the "Ass_Expend.Add" interface come first; putAll then adds the form
        // values, replacing any base entry with the same key.
        Map<String, String> map = baseParamsUtil.appendInterface(mContext, "Ass_Expend.Add");
        map.putAll(params);
        Observable<SimpleModel> observable = RetrofitManager.getInstance().getAPIService().expendAdd(map);
        // The call runs on an IO thread and its result is delivered on the main thread, where
        // refreshUI touches views.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SimpleModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parsing failures become an ExceptionModel, so refreshUI
                        // handles them like a failed reply.
                        ExceptionModel exceptionModel = ExceptionUtil.getInstance().getExceptionObj(mContext, e);
                        refreshUI(exceptionModel);
                    }

                    @Override
                    public void onNext(SimpleModel model) {
                        refreshUI(model);
                    }
                });
    }

    /**
     * Both branches dismiss the loading dialog. A reply whose code is not 200 goes to
     * processException and leaves the screen open with the form intact for another try; code 200
     * shows a toast and finishes. Any other object type is ignored.
     */
    public void refreshUI(Object object) {
        if (object instanceof ExceptionModel) {
            dismissDialog();
            ExceptionModel exceptionModel = (ExceptionModel) object;
            ExceptionUtil.getInstance().processException(mContext, exceptionModel.getCode(), exceptionModel.getMessage(), true);
        }
        if (object instanceof SimpleModel) {
            dismissDialog();
            SimpleModel simpleModel = (SimpleModel) object;
            if (simpleModel.getCode() != 200) {
                ExceptionUtil.getInstance().processException(mContext, simpleModel.getCode(), simpleModel.getMessage(), true);
                return;
            } else {
                Toast.makeText(mContext, "新增成功～", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves typeInfo and the label unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_TYPE:
                    //选择类型类
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // The picked TypeInfo arrives as the "data" Serializable extra; it
                        // replaces typeInfo so its id is sent, and its value becomes the label.
                        SelectTypeModel.TypeInfo payTypeInfo = (SelectTypeModel.TypeInfo) bundle.getSerializable("data");
                        if (payTypeInfo != null) {
                            typeInfo = payTypeInfo;
                            tvAddType.setText(payTypeInfo.getValue());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WSApplication.getInstance().popActivity(this);
    }

    /**
     * Needed because the screen can close before any submit, when no dialog exists yet.
     */
    public void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
