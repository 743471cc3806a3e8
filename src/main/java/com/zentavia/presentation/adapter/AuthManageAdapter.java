/*
 * Binds role entries from the role-list response to ListView rows showing the role name and member
 * count. It follows the same recycling pattern as the other list adapters: a ViewHolder stored as
 * the row tag caches the two TextViews after the first inflation.
 */
package com.zentavia.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentavia.app.R;
import com.zentavia.data.entity.WorkManageAuthModel;

import java.util.List;

/**
 * 权限管理的角色列表：角色名称和成员人数
 */
public class AuthManageAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private List<WorkManageAuthModel.WorkManageAuthInfo> mList;

    static class ViewHolder {
        TextView content;
        TextView count;
    }

    public AuthManageAdapter(Context context, List<WorkManageAuthModel.WorkManageAuthInfo> list) {
        // The list is held by reference; after changing it, the screen must call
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WorkManageAuthModel.WorkManageAuthInfo workManageAuthInfo = mList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_auth_manage, parent, false);
            holder = new ViewHolder();
            holder.content = (TextView) convertView.findViewById(R.id.id_for_auth_manage_content);
            holder.count = (TextView) convertView.findViewById(R.id.id_for_auth_manage_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // String.valueOf turns a null name into the text "null" instead of throwing.
        holder.content.setText(String.valueOf(workManageAuthInfo.getRolename()));
        // The int count gets the 人 suffix appended, so 12 shows as "12人".
        holder.count.setText(workManageAuthInfo.getUser_number() + "人");
        return convertView;
    }
}
