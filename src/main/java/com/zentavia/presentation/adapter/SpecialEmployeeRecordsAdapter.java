/*
 * Binds a day's work-log entries to ListView rows showing time, name and content, with connector
 * lines above and below each entry forming a timeline. Connector visibility is decided per row
 * from its position and the size passed to the constructor, and it is reset on every bind so
 * recycled rows are correct.
 */
package com.zentavia.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentavia.app.R;
import com.zentavia.data.entity.SpecialEmployeeTimeLineModel;

import java.util.List;

/**
 * 员工一天的工作日志时间轴。size 为日志条数：第一条不画上面的线，最后一条不画下面的线
 */
public class SpecialEmployeeRecordsAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private List<SpecialEmployeeTimeLineModel.EmployeeTimeLineInfo> mList;
    /**
     * The last-row test compares against this value, not mList.size(); with size 4, row 3 hides
     * its bottom line whatever the list holds.
     */
    private int size;

    static class ViewHolder {
        TextView time;
        View top;
        View bottom;
        TextView name;
        TextView content;
    }

    public SpecialEmployeeRecordsAdapter(Context context, List<SpecialEmployeeTimeLineModel.EmployeeTimeLineInfo> list, int size) {
        mList = list;
        this.size = size;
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
        SpecialEmployeeTimeLineModel.EmployeeTimeLineInfo info = mList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_special_employee_records, parent, false);
            holder = new ViewHolder();
            holder.time = (TextView) convertView.findViewById(R.id.id_for_time_line_time);
            holder.top = convertView.findViewById(R.id.id_for_time_line_top);
            holder.bottom = convertView.findViewById(R.id.id_for_time_line_bottom);
            holder.name = (TextView) convertView.findViewById(R.id.id_for_time_line_name);
            holder.content = (TextView) convertView.findViewById(R.id.id_for_time_line_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.time.setText(info.getTime());
        holder.name.setText(info.getName());
        holder.content.setText(info.getContent());
        // Row 0 hides the upper connector, so the line does not run above the first entry.
        holder.top.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        // With size 1 the single row hides both connectors, since position 0 is both first and
        // last.
        holder.bottom.setVisibility(position == size - 1 ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }
}
