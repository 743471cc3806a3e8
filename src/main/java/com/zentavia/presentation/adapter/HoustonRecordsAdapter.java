/*
 * Lists records showing their operator, time and amount, one row each. Row views are reused
 * through a ViewHolder kept in the view tag. Each value is turned into text with String.valueOf
 * and shown without further formatting.
 */
package com.zentavia.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentavia.app.R;
import com.zentavia.data.entity.HoustonRecordsModel;
import com.zentavia.support.utils.LogUtil;

import java.text.DecimalFormat;
import java.util.List;

public class HoustonRecordsAdapter extends BaseAdapter {
    private Context ctx;
    private List<HoustonRecordsModel.HoustonRecordsInfo.ItemsInfo> list;
    String pattern = "0.00";
    DecimalFormat nf = new DecimalFormat();
    private LayoutInflater mLayoutInflater;

    public HoustonRecordsAdapter(Context ctx, List<HoustonRecordsModel.HoustonRecordsInfo.ItemsInfo> list) {
        nf.applyPattern(pattern);
        this.ctx = ctx;
        this.list = list;
        // The inflater comes from the context's system service and is created once for all rows.
        mLayoutInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LogUtil.debug("ProjectReviewAdapter");
    }

    @Override
    public int getCount() {
        // A null list yields zero rows rather than an exception.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HoustonRecordsModel.HoustonRecordsInfo.ItemsInfo itemsInfo = list.get(position);
        ViewHolder viewHolder;
        // A view with no tag is inflated again, since only rows built here carry a ViewHolder.
        // Inflating against the parent without attaching lets the parent supply layout params.
        if (convertView == null || convertView.getTag() == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_for_houston_records_child_content, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.id_for_warm_expand_name);
            viewHolder.time = (TextView) convertView.findViewById(R.id.id_for_warm_expand_time);
            viewHolder.count = (TextView) convertView.findViewById(R.id.id_for_warm_expand_count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.name.setText(String.valueOf(itemsInfo.getOperator()));
        viewHolder.time.setText(String.valueOf(itemsInfo.getTime()));
        viewHolder.count.setText(String.valueOf(itemsInfo.getAmount()));

        return convertView;
    }

    /**
     * A static nested class, so holders keep no reference to the adapter.
     */
    static class ViewHolder {
        TextView name;
        TextView time;
        TextView count;
    }
}
