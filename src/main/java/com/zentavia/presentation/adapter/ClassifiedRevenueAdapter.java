/*
 * Binds a list of category revenue entries to list rows, one row per entry. getView fills each row
 * with the category name, total, proportion and two change figures, ring ratio and tongbi. Each
 * change figure shows either a colored arrow or a gray 暂无. Rows are striped by position. A
 * ViewHolder stored as the row's tag keeps the looked-up views, so recycled rows skip
 * findViewById.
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
import com.zentavia.data.entity.ClassifiedRevenueModel;

import java.util.List;

public class ClassifiedRevenueAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference and read on each getCount and getView call; it must not be null.
     */
    private List<ClassifiedRevenueModel.DataBeanX.CurrentListBean.DataBean> list;
    public ClassifiedRevenueAdapter(Context context, List<ClassifiedRevenueModel.DataBeanX.CurrentListBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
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

    /**
     * The branches below set text, drawable and color again because a recycled row still shows the
     * values of the entry it last displayed.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_classified_revenue, null);
            viewHolder.ll_bg = (LinearLayout) convertView.findViewById(R.id.ll_bg);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvTotal = (TextView) convertView.findViewById(R.id.tv_total);
            viewHolder.tvRingRatio = (TextView) convertView.findViewById(R.id.tv_ring_ratio);
            viewHolder.tvTongbi = (TextView) convertView.findViewById(R.id.tv_tongbi);
            viewHolder.tvProportion = (TextView) convertView.findViewById(R.id.tv_proportion);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvName.setText(list.get(position).getCategory());

        // A null total shows ￥0.00; otherwise ￥ is prefixed to the value as returned, so a total
        // of 12.5 reads ￥12.5.
        if (list.get(position).getTotal() == null) {
            viewHolder.tvTotal.setText("￥0.00");
        } else {
            viewHolder.tvTotal.setText("￥" + list.get(position).getTotal());

        }

        // TextUtils.isEmpty covers both null and the empty string, either of which shows 暂无.
        if (!TextUtils.isEmpty(list.get(position).getRate())) {
            viewHolder.tvProportion.setText(list.get(position).getRate());
        }else {
            viewHolder.tvProportion.setText("暂无");

        }


        // A change is shown only when its text is non-empty and its numeric value is non-zero. A
        // positive value gets a red up arrow and the text unchanged. A negative one gets a green
        // down arrow with every minus sign removed, so "-5%" shows as "5%". Empty text or a zero
        // value falls to the gray 暂无 with the drawable cleared.
        if (!TextUtils.isEmpty(list.get(position).getRatio_huan()) && list.get(position).getRatio_num_huan()!=0){
            if (list.get(position).getRatio_num_huan()>0) {
                Drawable drawable_up = context.getResources().getDrawable(R.mipmap.red_up);
                // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
                // are first set to its minimum size.
                drawable_up.setBounds(0, 0, drawable_up.getMinimumWidth(), drawable_up.getMinimumHeight());
                viewHolder.tvRingRatio.setCompoundDrawables(drawable_up, null, null, null);
                viewHolder.tvRingRatio.setText(list.get(position).getRatio_huan());
                viewHolder.tvRingRatio.setTextColor(context.getResources().getColor(R.color.red));

            } else if (list.get(position).getRatio_num_huan()<0){
                Drawable drawable_down = context.getResources().getDrawable(R.mipmap.green_down);
                drawable_down.setBounds(0, 0, drawable_down.getMinimumWidth(), drawable_down.getMinimumHeight());
                viewHolder.tvRingRatio.setCompoundDrawables(drawable_down, null, null, null);
                viewHolder.tvRingRatio.setText(list.get(position).getRatio_huan().replace("-",""));
                viewHolder.tvRingRatio.setTextColor(context.getResources().getColor(R.color.green));
            }
        }else {
            viewHolder.tvRingRatio.setText("暂无");
            viewHolder.tvRingRatio.setCompoundDrawables(null,null,null,null);
            viewHolder.tvRingRatio.setTextColor(context.getResources().getColor(R.color.gray_text_color));

        }
        // Same rule as the ring ratio, using getRatio for the text and getRatio_num for the sign.
        if (!TextUtils.isEmpty(list.get(position).getRatio()) && list.get(position).getRatio_num()!=0){
            if (list.get(position).getRatio_num()>0){
                Drawable drawable_up = context.getResources().getDrawable(R.mipmap.red_up);
                drawable_up.setBounds(0, 0, drawable_up.getMinimumWidth(), drawable_up.getMinimumHeight());
                viewHolder.tvTongbi.setCompoundDrawables(drawable_up, null, null, null);
                viewHolder.tvTongbi.setText(list.get(position).getRatio());
                viewHolder.tvTongbi.setTextColor(context.getResources().getColor(R.color.red));

            }else if (list.get(position).getRatio_num()<0){
                Drawable drawable_down = context.getResources().getDrawable(R.mipmap.green_down);
                drawable_down.setBounds(0, 0, drawable_down.getMinimumWidth(), drawable_down.getMinimumHeight());
                viewHolder.tvTongbi.setCompoundDrawables(drawable_down, null, null, null);
                viewHolder.tvTongbi.setText(list.get(position).getRatio().replace("-",""));
                viewHolder.tvTongbi.setTextColor(context.getResources().getColor(R.color.green));
            }
        }else {
            viewHolder.tvTongbi.setText("暂无");
            viewHolder.tvTongbi.setCompoundDrawables(null,null,null,null);
            viewHolder.tvTongbi.setTextColor(context.getResources().getColor(R.color.gray_text_color));
        }

        // Even positions get the EFEFEF color and odd ones alpha_00_white; both cases are set
        // because recycled rows keep their old background.
        if (position % 2 == 0) {
            viewHolder.ll_bg.setBackgroundColor(context.getResources().getColor(R.color.EFEFEF));
        } else {
            viewHolder.ll_bg.setBackgroundColor(context.getResources().getColor(R.color.alpha_00_white));
        }
        return convertView;
    }

    /**
     * Filled once when a row is inflated and reused through the view's tag afterwards.
     */
    class ViewHolder {
        TextView tvName;
        TextView tvTotal;
        TextView tvRingRatio;
        TextView tvTongbi;
        TextView tvProportion;
        LinearLayout ll_bg;
    }
}
