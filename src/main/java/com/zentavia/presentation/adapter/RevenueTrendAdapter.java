/*
 * Fills a ListView with one DataModel per row of the revenue trend: date, total, two change
 * columns and a striped background. getView reuses recycled row views through a tagged ViewHolder.
 * Each bind resets every field it touches, because a recycled row still carries the previous row's
 * text, icon and color.
 */
package com.zentavia.presentation.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentavia.app.R;
import com.zentavia.data.entity.DataModel;

import java.util.List;

/**
 * 营业额趋势适配器
 */
public class RevenueTrendAdapter extends BaseAdapter {
    private Context context;
    private List<DataModel> list;

    public RevenueTrendAdapter(Context context, List<DataModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null; there is no null guard here.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when no recycled view is given. Its child views are looked up
        // once and kept in the tag for later binds.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_revenue_trend, null);
            viewHolder.ll_bg = (LinearLayout) convertView.findViewById(R.id.ll_bg);
            viewHolder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            viewHolder.tvTotal = (TextView) convertView.findViewById(R.id.tv_total);
            viewHolder.tvRingRatio = (TextView) convertView.findViewById(R.id.tv_ring_ratio);
            viewHolder.tvTongbi = (TextView) convertView.findViewById(R.id.tv_tongbi);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvDate.setText(list.get(position).getDate());
        // A null total shows as "￥0.00". Any other value is shown as given, after the currency
        // sign.
        if (list.get(position).getTotal() != null) {
            viewHolder.tvTotal.setText("￥" + list.get(position).getTotal());
        } else {
            viewHolder.tvTotal.setText("￥0.00");
        }
        // A missing rate string or a rate_num of exactly 0 shows "暂无" in gray with no icon.
        // Clearing the drawable matters on recycled rows that showed an arrow before.
        if (TextUtils.isEmpty(list.get(position).getRate()) || list.get(position).getRate_num() == 0.00) {
            viewHolder.tvRingRatio.setText("暂无");
            viewHolder.tvRingRatio.setCompoundDrawables(null, null, null, null);
            viewHolder.tvRingRatio.setTextColor(context.getResources().getColor(R.color.gray_text_color));
        } else {
            if (list.get(position).getRate_num() > 0.00) {
                Drawable leftDrawable = context.getResources().getDrawable(R.mipmap.red_up);
                // setCompoundDrawables draws using the drawable's own bounds, so the bounds are
                // set to its natural size first; unbounded, the arrow would not show.
                leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                viewHolder.tvRingRatio.setCompoundDrawables(leftDrawable, null, null, null);
                viewHolder.tvRingRatio.setText(list.get(position).getRate());
                viewHolder.tvRingRatio.setTextColor(context.getResources().getColor(R.color.red));
            } else if (list.get(position).getRate_num() < 0.00) {
                Drawable leftDrawable = context.getResources().getDrawable(R.mipmap.green_down);
                leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                viewHolder.tvRingRatio.setCompoundDrawables(leftDrawable, null, null, null);
                viewHolder.tvRingRatio.setText(list.get(position).getRate().replace("-", ""));
                viewHolder.tvRingRatio.setTextColor(context.getResources().getColor(R.color.green));
            }
        }

        // The tongbi column follows the same rules as the rate column above, using ratio and
        // ratio_num.
        if (TextUtils.isEmpty(list.get(position).getRatio()) || list.get(position).getRatio_num() == 0.00) {
            viewHolder.tvTongbi.setText("暂无");
            viewHolder.tvTongbi.setCompoundDrawables(null, null, null, null);
            viewHolder.tvTongbi.setTextColor(context.getResources().getColor(R.color.gray_text_color));
        } else {
            if (list.get(position).getRatio_num() > 0.00) {
                Drawable leftDrawable = context.getResources().getDrawable(R.mipmap.red_up);
                leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                viewHolder.tvTongbi.setCompoundDrawables(leftDrawable, null, null, null);
                viewHolder.tvTongbi.setText(list.get(position).getRatio());
                viewHolder.tvTongbi.setTextColor(context.getResources().getColor(R.color.red));
            } else if (list.get(position).getRatio_num() < 0.00) {
                Drawable leftDrawable = context.getResources().getDrawable(R.mipmap.green_down);
                leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                viewHolder.tvTongbi.setCompoundDrawables(leftDrawable, null, null, null);
                // Only the sign is stripped from the text; the down arrow conveys the negative
                // direction.
                viewHolder.tvTongbi.setText(list.get(position).getRatio().replace("-", ""));
                viewHolder.tvTongbi.setTextColor(context.getResources().getColor(R.color.green));
            }
        }

        // Even positions use color EFEFEF and odd positions use alpha_00_white, giving alternating
        // stripes. The color is set every time because views are recycled across positions.
        if (position % 2 == 0) {
            viewHolder.ll_bg.setBackgroundColor(context.getResources().getColor(R.color.EFEFEF));
        } else {
            viewHolder.ll_bg.setBackgroundColor(context.getResources().getColor(R.color.alpha_00_white));
        }

        return convertView;
    }

    /**
     * Caches the row's child views so getView does not call findViewById on each bind.
     */
    class ViewHolder {
        LinearLayout ll_bg;
        private TextView tvDate;
        private TextView tvTotal;
        private TextView tvRingRatio;
        private TextView tvTongbi;
    }
}
