/*
 * Renders the child entries of a HoustonRecordsModel record through BaseQuickAdapter: operator,
 * time and formatted amount, on a striped background. The stripe follows the position stored in
 * each item, not the row's place in this adapter.
 */
package com.zentavia.presentation.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentavia.app.R;
import com.zentavia.data.entity.HoustonRecordsModel;
import com.zentavia.support.utils.MathUtil;

import java.util.List;

public class SoftwareCommentsAdapter extends BaseQuickAdapter<HoustonRecordsModel.HoustonRecordsInfo.ItemsInfo, BaseViewHolder> {

    public SoftwareCommentsAdapter(List<HoustonRecordsModel.HoustonRecordsInfo.ItemsInfo> data) {
        super(R.layout.item_for_houston_records_child_content, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HoustonRecordsModel.HoustonRecordsInfo.ItemsInfo item) {
        if (item != null) {
            TextView tvName = helper.getView(R.id.id_for_warm_expand_name);
            // String.valueOf turns a null operator or time into the text "null" instead of
            // throwing.
            tvName.setText(String.valueOf(item.getOperator()));
            TextView tvTime = helper.getView(R.id.id_for_warm_expand_time);
            tvTime.setText(String.valueOf(item.getTime()));
            TextView tvCount = helper.getView(R.id.id_for_warm_expand_count);
            // The amount must be numeric text; Double.parseDouble throws on null or non-numeric
            // values before MathUtil formats it.
            tvCount.setText(MathUtil.getInstance().decimalFormat(
                    Double.parseDouble(item.getAmount())));
            // Items with an odd stored position get color EFEFEF and all others alpha_00_white.
            // Both branches set a color because row views are recycled.
            if (item.getPosition() % 2 == 1) {
                ((LinearLayout) helper.getView(R.id.ll_bg)).setBackgroundColor(
                        mContext.getResources().getColor(R.color.EFEFEF));
            } else {
                ((LinearLayout) helper.getView(R.id.ll_bg)).setBackgroundColor(
                        mContext.getResources().getColor(R.color.alpha_00_white));
            }
        }
    }
}
