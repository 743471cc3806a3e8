/*
 * Binds AppointTimeModel items to ListView rows, each showing the item's time and a checkbox set
 * from isSelect. Rows are recycled: a ViewHolder kept as the view's tag caches the two child
 * views, so lookups happen only when a row is first inflated.
 */
package com.zentavia.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zentavia.app.R;
import com.zentavia.data.entity.AppointTimeModel;

import java.util.List;

/**
 * 可预约时间：周一到周日，选中的打勾
 */
public class AppointTimeAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private List<AppointTimeModel> mList;

    static class ViewHolder {
        TextView time;
        CheckBox select;
    }

    public AppointTimeAdapter(Context context, List<AppointTimeModel> list) {
        // The caller's list is kept, not copied; later changes to it appear after
        // notifyDataSetChanged.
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
        // The row index doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppointTimeModel appointTimeModel = mList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_appoint_time, parent, false);
            holder = new ViewHolder();
            holder.time = (TextView) convertView.findViewById(R.id.id_for_appoint_time);
            holder.select = (CheckBox) convertView.findViewById(R.id.id_for_appoint_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.time.setText(appointTimeModel.getTime());
        // Set on every bind, since a recycled row still shows the previous item's check state.
        holder.select.setChecked(appointTimeModel.isSelect());
        return convertView;
    }
}
