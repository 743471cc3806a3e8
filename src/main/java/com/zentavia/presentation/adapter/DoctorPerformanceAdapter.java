/*
 * Shows a ranked list of per-person details, taking the rank from list position. Each row shows
 * the name, regnum, ratenum as a percentage and a ratio trend with a colored arrow. Rows alternate
 * background by position. A ViewHolder in each row's tag keeps the looked-up views for recycling.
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
import com.zentavia.data.entity.DoctorPerformanceModel;

import java.util.List;

public class DoctorPerformanceAdapter extends BaseAdapter {
    private Context context;
    private List<DoctorPerformanceModel.DataBean.DetailsBean> list;

    public DoctorPerformanceAdapter(Context context, List<DoctorPerformanceModel.DataBean.DetailsBean> list) {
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
     * Every field is written on each call, so a recycled row never shows a previous entry's data.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_doctor_performance, null);
            viewHolder.ll_bg = (LinearLayout) convertView.findViewById(R.id.ll_bg);
            viewHolder.tvRanking = (TextView) convertView.findViewById(R.id.tv_ranking);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvTurnover = (TextView) convertView.findViewById(R.id.tv_turnover);
            viewHolder.tvRatio = (TextView) convertView.findViewById(R.id.tv_ratio);
            viewHolder.tvRingRatio = (TextView) convertView.findViewById(R.id.tv_ring_ratio);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The rank comes from the position, so the list must already be in ranking order; position
        // 0 shows 1.
        viewHolder.tvRanking.setText(String.valueOf(position + 1));
        viewHolder.tvName.setText(list.get(position).getName());
        viewHolder.tvTurnover.setText(list.get(position).getRegnum());
        // The percent sign is appended to the value as returned, so 12 reads 12%.
        viewHolder.tvRatio.setText(list.get(position).getRatenum() + "%");
        // Null or empty ratio text, and the exact strings 暂无 or 0, all show a gray 暂无 with no
        // arrow. Any other text is classed by its leading character.
        if (TextUtils.isEmpty(list.get(position).getRatio())) {
            viewHolder.tvRingRatio.setText("暂无");
            viewHolder.tvRingRatio.setCompoundDrawables(null, null, null, null);
            viewHolder.tvRingRatio.setTextColor(context.getResources().getColor(R.color.gray_text_color));
        } else if ("暂无".equals(list.get(position).getRatio()) || "0".equals(list.get(position).getRatio())){
            viewHolder.tvRingRatio.setText("暂无");
            viewHolder.tvRingRatio.setCompoundDrawables(null, null, null, null);
            viewHolder.tvRingRatio.setTextColor(context.getResources().getColor(R.color.gray_text_color));
        } else {
            // A leading minus gives a green down arrow with all minus signs removed, so -3.2%
            // shows 3.2%; any other text gets a red up arrow and is shown unchanged.
            if (list.get(position).getRatio().startsWith("-")){
                Drawable drawable_down = context.getResources().getDrawable(R.mipmap.green_down);
                // Bounds must be set before setCompoundDrawables, which draws nothing for a
                // drawable without them.
                drawable_down.setBounds(0, 0, drawable_down.getMinimumWidth(), drawable_down.getMinimumHeight());
                viewHolder.tvRingRatio.setCompoundDrawables(drawable_down, null, null, null);
                viewHolder.tvRingRatio.setText(list.get(position).getRatio().replace("-", ""));
                viewHolder.tvRingRatio.setTextColor(context.getResources().getColor(R.color.green));
            }else {
                Drawable drawable_up = context.getResources().getDrawable(R.mipmap.red_up);
                drawable_up.setBounds(0, 0, drawable_up.getMinimumWidth(), drawable_up.getMinimumHeight());
                viewHolder.tvRingRatio.setCompoundDrawables(drawable_up, null, null, null);
                viewHolder.tvRingRatio.setText(list.get(position).getRatio());
                viewHolder.tvRingRatio.setTextColor(context.getResources().getColor(R.color.red));


            }

        }
        // Even positions get EFEFEF and odd positions alpha_00_white; both are set because rows
        // are recycled.
        if (position % 2 == 0) {
            viewHolder.ll_bg.setBackgroundColor(context.getResources().getColor(R.color.EFEFEF));
        } else {
            viewHolder.ll_bg.setBackgroundColor(context.getResources().getColor(R.color.alpha_00_white));
        }

        return convertView;
    }

    /**
     * Holds the views found at inflation, reused afterwards through the row's tag.
     */
    class ViewHolder {
        TextView tvRanking;
        TextView tvName;
        TextView tvTurnover;
        TextView tvRatio;
        TextView tvRingRatio;
        LinearLayout ll_bg;
    }
}
