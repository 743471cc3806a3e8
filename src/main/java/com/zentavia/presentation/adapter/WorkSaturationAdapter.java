/*
 * Feeds a list widget with one row per WorkListItem, showing the name with its role in
 * parentheses, the number of work types, and an avatar decoded from Base64 text. Rows are recycled
 * through a ViewHolder stored as the row view's tag, so findViewById runs only when a row is first
 * inflated. The list is stored as given, so changes to it appear once the owner calls
 * notifyDataSetChanged.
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
import com.zentavia.data.entity.WorkListModel;

import java.util.List;

public class WorkSaturationAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<WorkListModel.WorkListItem> mList;

    /**
     * Caches the three child views of one row so a recycled row skips the lookups.
     */
    static class ViewHolder {
        ImageView icon;
        TextView content;
        TextView count;
    }

    public WorkSaturationAdapter(Context context, List<WorkListModel.WorkListItem> list) {
        mContext = context;
        mList = list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget asks for no rows.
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
        WorkListModel.WorkListItem workListItem = mList.get(position);
        ViewHolder holder = null;
        // A recycled view without a tag is treated like no view and inflated anew, because the
        // holder cast in the else branch needs a tag.
        if (convertView == null || convertView.getTag() == null) {
            // Passing parent with attachToRoot false applies the parent's layout params but leaves
            // attaching the row to the list itself.
            convertView = mLayoutInflater.inflate(R.layout.item_for_work_saturation, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.id_for_auth_manage_icon);
            holder.content = (TextView) convertView.findViewById(R.id.id_for_auth_manage_content);
            holder.count = (TextView) convertView.findViewById(R.id.id_for_auth_manage_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // For name X and role Y the row text is X(Y).
        String username = workListItem.getName()  + "(" + workListItem.getRolename() + ")";
        holder.content.setText(username);
        // The count is turned into text because setText with a plain int would be read as a
        // resource id.
        holder.count.setText(String.valueOf(workListItem.getWork_types().size()));
        // Avatar arrives as a data URI; strip the "data:...;base64," prefix before decoding
        String image64Str = workListItem.getAvatar();
        // When there is no comma, indexOf returns -1 and the +1 makes it 0, so the whole string is
        // decoded.
        String endStr = image64Str.substring(image64Str.indexOf(",") + 1);
        // The decoded bytes are loaded as a bitmap, and the placeholder image shows until the
        // bitmap is ready.
        Glide.with(mContext).load(Base64.decode(endStr, Base64.DEFAULT)).asBitmap().placeholder(R.mipmap.warmlive_head_2).into(holder.icon);

        return convertView;
    }

}
