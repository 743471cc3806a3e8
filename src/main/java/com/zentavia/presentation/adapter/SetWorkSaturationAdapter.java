/*
 * Lists employees with a name, a daily count and an avatar in a ListView. getView reuses rows
 * through a tagged ViewHolder. It also turns each employee's Base64 icon text into bytes, which
 * Glide shows as a bitmap.
 */
package com.zentavia.presentation.adapter;

import android.content.Context;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zentavia.app.R;
import com.zentavia.data.entity.SetWorkSaturationModel;

import java.util.List;

public class SetWorkSaturationAdapter extends BaseAdapter {

    private Context mContext;
    private List<SetWorkSaturationModel.EmployeeInfo> mList;
    private LayoutInflater mLayoutInflater;
    public SetWorkSaturationAdapter(Context context, List<SetWorkSaturationModel.EmployeeInfo> data) {
        this.mContext = context;
        this.mList = data;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is not called.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mList != null ? mList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        SetWorkSaturationModel.EmployeeInfo employeeInfo = mList.get(position);
        ViewHolder viewHolder;
        // A recycled view is reused only when it carries a ViewHolder; otherwise a new row is
        // inflated and tagged.
        if (view != null && view.getTag() != null)
            viewHolder = (ViewHolder) view.getTag();
        else {
            view = mLayoutInflater.inflate(R.layout.item_for_set_work_saturation, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) view.findViewById(R.id.id_for_warm_staff_records_name);
            viewHolder.proportion = (TextView) view.findViewById(R.id.id_for_warm_staff_records_proportion);
            viewHolder.ivIcon = (ImageView)view.findViewById(R.id.id_for_warm_staff_records_icon);
            view.setTag(viewHolder);
        }

        viewHolder.name.setText(employeeInfo.getName());
        // The value is shown followed by the unit "个/天". For example, a value of 8 shows "8个/天".
        viewHolder.proportion.setText(String.valueOf(employeeInfo.getValue()) + "个/天");
        String encodedString = employeeInfo.getIcon();
        // strip a data-URI prefix before the comma, if any
        encodedString = encodedString.substring(encodedString.indexOf(",") + 1);
        // Base64.decode throws IllegalArgumentException on malformed input, which would fail this
        // row's bind.
        byte[] decodedString = Base64.decode(encodedString, Base64.DEFAULT);

        // The decoded bytes are loaded as a bitmap, and warmlive_head_2 is shown while loading.
        Glide.with(mContext)
                .load(decodedString)
                .asBitmap()
                .placeholder(R.mipmap.warmlive_head_2)
                .into(viewHolder.ivIcon);
        return view;
    }
    static class ViewHolder {
        TextView name;
        TextView proportion;
        ImageView ivIcon;
    }
}
