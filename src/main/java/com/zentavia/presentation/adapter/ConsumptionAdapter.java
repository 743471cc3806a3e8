/*
 * Binds consumption categories to list rows showing the category, its amount and its rate. Each
 * row's views are reused through a ViewHolder kept in the view tag.
 */
package com.zentavia.presentation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentavia.app.R;
import com.zentavia.data.entity.CustomerAnalysisModel;

import java.util.List;

public class ConsumptionAdapter extends BaseAdapter {
    private Context context;
    /**
     * Must be non-null, since getCount reads its size directly.
     */
    private List<CustomerAnalysisModel.DataBeanX.ConsumBean.ListBean> list;

    public ConsumptionAdapter(Context context, List<CustomerAnalysisModel.DataBeanX.ConsumBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Inflates a row only when no recycled view is given; otherwise it reuses the tagged holder
     * and overwrites all three texts.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.consumption_item, null);
            viewHolder.tvConsumptionType = (TextView) view.findViewById(R.id.tv_consumption_type);
            viewHolder.tvPrice = (TextView) view.findViewById(R.id.tv_price);
            viewHolder.tvProportion = (TextView) view.findViewById(R.id.tv_proportion);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tvConsumptionType.setText(list.get(i).getCategory());
        // A null total shows ￥0.00; otherwise ￥ is prefixed to the value as returned.
        if (list.get(i).getTotal()!=null){
            viewHolder.tvPrice.setText("￥" + list.get(i).getTotal());
        }else {
            viewHolder.tvPrice.setText("￥0.00");
        }
        if (!TextUtils.isEmpty(list.get(i).getRate())) {
            viewHolder.tvProportion.setText(list.get(i).getRate());
        } else {
            // Cleared rather than skipped, so a recycled row does not keep the previous entry's
            // rate.
            viewHolder.tvProportion.setText("");
        }
        return view;
    }

    class ViewHolder {
        TextView tvConsumptionType;
        TextView tvPrice;
        TextView tvProportion;
    }
}
