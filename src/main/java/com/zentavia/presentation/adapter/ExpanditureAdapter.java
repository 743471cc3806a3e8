/*
 * Binds expenditure items to rows through BaseQuickAdapter, which calls convert for each visible
 * item. Each row shows the expense type, the amount reformatted by MathUtil and the part of the
 * creation time before the first space. The background is picked by the item's own position.
 */
package com.zentavia.presentation.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentavia.app.R;
import com.zentavia.data.entity.ExpanditureModel;
import com.zentavia.support.utils.MathUtil;

import java.util.List;

/**
 * 支出详情
 */

public class ExpanditureAdapter extends BaseQuickAdapter<ExpanditureModel.DataInfo.OtherAmountInfo.ItemInfo, BaseViewHolder> {

    public ExpanditureAdapter(List<ExpanditureModel.DataInfo.OtherAmountInfo.ItemInfo> list) {
        super(R.layout.item_for_expanditure_child_content, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpanditureModel.DataInfo.OtherAmountInfo.ItemInfo itemInfo) {
        // Null items are skipped. The amount must be numeric text, since Double.parseDouble throws
        // on anything else.
        if (itemInfo != null) {
            ((TextView) helper.getView(R.id.id_for_warm_expand_name)).setText(String.valueOf(itemInfo.getExpend_type()));
            ((TextView) helper.getView(R.id.id_for_warm_expand_count)).setText(MathUtil.getInstance().decimalFormat(Double.parseDouble(itemInfo.getAmount())));
            // A value like "day time" keeps the part before the first space. A string of only
            // spaces splits to an empty array, which the length check skips.
            String[] times = itemInfo.getCreate_time().split(" ");
            if (times.length > 0) {
                ((TextView) helper.getView(R.id.id_for_warm_expand_time)).setText(String.valueOf(times[0]));
            }
            // Striping follows the item's getPosition field, not the adapter position: odd values
            // get EFEFEF.
            if (itemInfo.getPosition()%2==1){
                ((LinearLayout)helper.getView(R.id.ll_bg)).setBackgroundColor(mContext.getResources().getColor(R.color.EFEFEF));
            }else {
                ((LinearLayout)helper.getView(R.id.ll_bg)).setBackgroundColor(mContext.getResources().getColor(R.color.alpha_00_white));

            }
        }
    }


}
