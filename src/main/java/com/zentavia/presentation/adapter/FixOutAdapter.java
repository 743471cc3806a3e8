/*
 * Binds fixed-expense entries to ListView rows showing category, formatted amount and date, with
 * alternating background shades. A ViewHolder on the row tag caches the four views, and every bind
 * resets all of them, background included, so recycled rows carry nothing over.
 */
package com.zentavia.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentavia.app.R;
import com.zentavia.data.entity.FixOutModel;
import com.zentavia.support.utils.MathUtil;

import java.util.List;

/**
 * 固定支出：类别、金额、日期，奇数行加底色
 */
public class FixOutAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<FixOutModel.FixOutInfo> mList;

    static class ViewHolder {
        LinearLayout bg;
        TextView name;
        TextView count;
        TextView time;
    }

    public FixOutAdapter(Context context, List<FixOutModel.FixOutInfo> list) {
        mContext = context;
        mList = list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FixOutModel.FixOutInfo info = mList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_fix_out, parent, false);
            holder = new ViewHolder();
            holder.bg = (LinearLayout) convertView.findViewById(R.id.ll_bg);
            holder.name = (TextView) convertView.findViewById(R.id.id_for_warm_expand_name);
            holder.count = (TextView) convertView.findViewById(R.id.id_for_warm_expand_count);
            holder.time = (TextView) convertView.findViewById(R.id.id_for_warm_expand_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // String.valueOf shows a null category as the text "null".
        holder.name.setText(String.valueOf(info.getExpend_type()));
        // The amount arrives as a string and must be numeric: parseDouble throws
        // NumberFormatException otherwise, or NullPointerException for null. Formatting is left to
        // MathUtil.
        holder.count.setText(MathUtil.getInstance().decimalFormat(Double.parseDouble(info.getAmount())));
        // 只显示日期部分
        holder.time.setText(info.getCreate_time().split(" ")[0]);
        // The stripe follows the position value stored in the item, not the row index: values 1, 3
        // and 5 get the EFEFEF shade, while 0, 2 and 4 get alpha_00_white. A negative odd value
        // gives remainder -1 and so counts as even here.
        if (info.getPosition() % 2 == 1) {
            holder.bg.setBackgroundColor(mContext.getResources().getColor(R.color.EFEFEF));
        } else {
            holder.bg.setBackgroundColor(mContext.getResources().getColor(R.color.alpha_00_white));
        }
        return convertView;
    }
}
