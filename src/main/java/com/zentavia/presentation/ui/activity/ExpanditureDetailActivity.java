/*
 * Shows one expenditure record and lets the user delete it. The record arrives as a serialized
 * ItemInfo under "info", and initData must store it before initViewsAndEvents runs, because that
 * method at once requests the record's detail by its id. The detail request and the delete request
 * each show a progress dialog and run on an io thread. Each passes its result, or its error
 * wrapped as an ExceptionModel, to refreshUI on the main thread. refreshUI chooses by type: a
 * detail response fills the panel, and a successful delete shows a toast and closes the screen.
 */
package com.zentavia.presentation.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressFlower;
import cc.cloudist.acplibrary.DialogUtil;

import com.zentavia.app.R;
import com.zentavia.app.base.AbsSwipeBackActivity;
import com.zentavia.data.entity.DeleteModel;
import com.zentavia.data.entity.ExpanditureDetailModel;
import com.zentavia.data.entity.ExpanditureModel;
import com.zentavia.data.exception.ExceptionModel;
import com.zentavia.data.exception.ExceptionUtil;
import com.zentavia.data.net.BaseParamsUtil;
import com.zentavia.data.net.RetrofitManager;
import com.zentavia.support.utils.MathUtil;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExpanditureDetailActivity extends AbsSwipeBackActivity {
    private TextView tvExpandDetailTime, tvExpandDetailTitle, tvExpandDetailType,
            tvExpandDetailCount, tvExpandDetailContent;
    private Button btnExpandDetailDelete;
    private LinearLayout llExpandDetail;
    private RelativeLayout rlFixOut;
    private ImageView tvLeft;
    private TextView tvTitle;
    /**
     * The record handed in by the caller. Its id keys both requests, and its create_time and title
     * are shown as they are. Type, amount and description come from the detail response instead.
     */
    ExpanditureModel.DataInfo.OtherAmountInfo.ItemInfo info;
    /**
     * Holds only the dialog of the latest request. Each request replaces it, and dismiss acts on
     * whatever it holds at that moment.
     */
    private ACProgressFlower loadingDialog;

    @Override
    protected void initData() {
        info = (ExpanditureModel.DataInfo.OtherAmountInfo.ItemInfo) getIntent().getSerializableExtra
                ("info");
    }

    @Override
    protected void initViewsAndEvents() {
        tvLeft = (ImageView) findViewById(R.id.id_for_toolbar_left);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle = (TextView) findViewById(R.id.id_for_toolbar_title);
        tvTitle.setText("支出详情(元)");

        tvExpandDetailCount = (TextView) findViewById(R.id.id_for_expand_detail_count);
        tvExpandDetailContent = (TextView) findViewById(R.id.id_for_expand_detail_content);
        tvExpandDetailTime = (TextView) findViewById(R.id.id_for_expand_detail_time);
        tvExpandDetailTitle = (TextView) findViewById(R.id.id_for_expand_detail_title);
        tvExpandDetailType = (TextView) findViewById(R.id.id_for_expand_detail_type);
        btnExpandDetailDelete = (Button) findViewById(R.id.id_for_expand_detail_delete);
        btnExpandDetailDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                del();
            }
        });
        rlFixOut = (RelativeLayout) findViewById(R.id.id_for_fix_out_rl);
        llExpandDetail = (LinearLayout) findViewById(R.id.id_for_expand_detail_ll);
        // The detail panel stays hidden until a 200 detail response fills it, so half-filled
        // fields are never shown.
        llExpandDetail.setVisibility(View.GONE);
        getExpandDetail();
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_expanditure_detail2;
    }

    @Override
    protected void initDagger() {

    }

    @Override
    protected void initToolBar() {

    }

    /**
     * 获取某一支出记录的详情
     */
    public void getExpandDetail() {
        loadingDialog = new DialogUtil().showOperateProgress(this, R.string.warmsoft_boss_loading);
        loadingDialog.show();
        BaseParamsUtil baseParamsUtil = BaseParamsUtil.getInstance();
        Map<String, String> params = baseParamsUtil.appendInterface(mContext, "Ass_Expend" +
                ".Detail");
        // The record id is sent as its string form.
        params.put("id", String.valueOf(info.getId()));
        Observable<ExpanditureDetailModel> observable = RetrofitManager.getInstance().getAPIService
                ().expendDetail(params);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ExpanditureDetailModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ExceptionModel model = ExceptionUtil.getInstance().getExceptionObj
                                (mContext, e);
                        refreshUI(model);
                    }

                    @Override
                    public void onNext(ExpanditureDetailModel expanditureDetailModel) {
                        refreshUI(expanditureDetailModel);
                    }
                });
    }

    /**
     * 删除支出记录
     */
    public void del() {
        loadingDialog = new DialogUtil().showOperateProgress(this, R.string.warmsoft_boss_loading);
        loadingDialog.show();
        BaseParamsUtil baseParamsUtil = BaseParamsUtil.getInstance();
        Map<String, String> params = baseParamsUtil.appendInterface(mContext, "Ass_Expend" +
                ".Delete");
        // Deletion sends the same id as the detail request, so it targets the record on screen.
        params.put("id", String.valueOf(info.getId()));
        Observable<DeleteModel> observable = RetrofitManager.getInstance().getAPIService().delete
                (params);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DeleteModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ExceptionModel model = ExceptionUtil.getInstance().getExceptionObj
                                (mContext, e);
                        refreshUI(model);
                    }

                    @Override
                    public void onNext(DeleteModel model) {
                        refreshUI(model);
                    }
                });
    }

    /**
     * Handles three result types in turn, and each branch dismisses the dialog. Error models and
     * delete failures call processException with true, while a non-200 detail response passes
     * false.
     */
    public void refreshUI(Object object) {
        if (object instanceof ExceptionModel) {
            ExceptionModel model = (ExceptionModel) object;
            ExceptionUtil.getInstance().processException(mContext, model.getCode(), model
                    .getMessage(), true);
            dismiss();
        }
        if (object instanceof ExpanditureDetailModel) {
            ExpanditureDetailModel model = (ExpanditureDetailModel) object;
            if (model.getCode() != 200) {
                ExceptionUtil.getInstance().processException(mContext, model.getCode(), model
                        .getMessage(), false);
                dismiss();
            } else {
                dismiss();
                llExpandDetail.setVisibility(View.VISIBLE);
                // Time and title are read from info, not from the response.
                tvExpandDetailTime.setText(info.getCreate_time());
                tvExpandDetailTitle.setText(String.format(mContext.getResources().getString(R
                        .string.warm_expand_detail_title), info.getTitle()));
                tvExpandDetailType.setText(String.format(mContext.getResources().getString(R
                        .string.warm_expand_detail_type), model.getData().getExpend_type()));
                String money = model.getData().getAmount();
                // An empty or null amount shows a fixed zero text. Any other value must be numeric
                // text, because it goes through Double.parseDouble before MathUtil.decimalFormat
                // formats it.
                if (TextUtils.isEmpty(money)) {
                    tvExpandDetailCount.setText(String.format(mContext.getResources().getString(R
                            .string.warm_expand_detail_count), "￥0.00"));
                } else {
                    tvExpandDetailCount.setText(String.format(mContext.getResources().getString(R
                            .string.warm_expand_detail_count), MathUtil.getInstance()
                            .decimalFormat
                                    (Double.parseDouble(model.getData().getAmount()))));
                }

                tvExpandDetailContent.setText(String.format(mContext.getResources().getString(R
                        .string.warm_expand_detail_content), model.getData().getDesc()));
                // The delete button is made visible only after the detail has loaded successfully.
                btnExpandDetailDelete.setVisibility(View.VISIBLE);
            }
        }
        if (object instanceof DeleteModel) {
            DeleteModel model = (DeleteModel) object;
            // The dialog closes first, whether or not the delete succeeded.
            dismiss();
            if (model.getCode() != 200) {
                ExceptionUtil.getInstance().processException(mContext, model.getCode(), model
                        .getMessage(), true);
            } else {
                Toast.makeText(mContext, "删除成功~~~", Toast.LENGTH_SHORT).show();
                // After a successful delete the screen closes with no result set for the caller.
                finish();
            }
        }
    }

    /**
     * The null check lets every branch of refreshUI call this without knowing whether a dialog was
     * created.
     */
    private void dismiss() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
