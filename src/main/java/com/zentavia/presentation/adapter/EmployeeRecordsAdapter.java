/*
 * Lists employees with a name, a cleared role field and an avatar image. Each rate is shown both
 * as a percentage and as progress bar fill. Avatars arrive as base64 text, possibly with a prefix
 * ending in a comma, and are decoded to bytes for Glide to load. A null list is treated as empty.
 */
package com.zentavia.presentation.adapter;

import android.content.Context;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zentavia.app.R;
import com.zentavia.data.entity.EmployeeRecordsModel;

import java.util.List;

public class EmployeeRecordsAdapter extends BaseAdapter {
    private Context mContext;
    private List<EmployeeRecordsModel.EmployeeInfo> mList;
    private LayoutInflater mLayoutInflater;

    public EmployeeRecordsAdapter(Context context, List<EmployeeRecordsModel.EmployeeInfo> list) {
        this.mContext = context;
        this.mList = list;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the adapter can be created before data arrives.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList != null ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EmployeeRecordsModel.EmployeeInfo employeeInfo = mList.get(position);
        ViewHolder viewHolder;
        // A view without a tag is inflated again, since only rows built here carry a ViewHolder.
        // Inflating against the parent without attaching lets the parent supply layout params.
        if (convertView == null || convertView.getTag() == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_for_employee_records, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.id_for_warm_staff_records_name);
            viewHolder.role = (TextView) convertView.findViewById(R.id.id_for_warm_staff_records_role);
            viewHolder.proportion = (TextView) convertView.findViewById(R.id.id_for_warm_staff_records_proportion);
            viewHolder.characterView = (ImageView) convertView.findViewById(R.id.id_for_warm_staff_records_icon);
            viewHolder.pb = (ProgressBar) convertView.findViewById(R.id.id_for_progress_bar);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.name.setText(employeeInfo.getName());
        viewHolder.role.setText("");
        // Negative rates are clamped to 0 for both label and bar: -5 shows 0% and an empty bar,
        // while 45 shows 45%.
        viewHolder.proportion.setText((employeeInfo.getRate() > 0 ? employeeInfo.getRate() : 0) + "%");
        viewHolder.pb.setProgress((employeeInfo.getRate() > 0 ? employeeInfo.getRate() : 0));

        String encodedString = employeeInfo.getAvatar();
        // Drops everything up to and including the first comma, such as a data URI header. With no
        // comma, indexOf returns -1 and substring(0) keeps the whole string.
        String base64 = encodedString.substring(encodedString.indexOf(",") + 1);
        // The placeholder image is shown until Glide has decoded the bytes into a bitmap.
        Glide.with(mContext).load(Base64.decode(base64, Base64.DEFAULT))
                .asBitmap().placeholder(R.mipmap.warmlive_head_2).into(viewHolder.characterView);

        return convertView;
    }


    static class ViewHolder {
        TextView name;
        TextView role;
        TextView proportion;
        ImageView characterView;
        ProgressBar pb;
    }
}
