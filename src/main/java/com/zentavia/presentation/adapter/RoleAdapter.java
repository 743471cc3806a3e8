/*
 * Binds role members to ListView rows with a name and an avatar image. Avatars come as data-URI
 * style strings whose Base64 payload is decoded here and handed to Glide as raw bytes, with a
 * placeholder shown until the bitmap is ready.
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
import com.zentavia.data.entity.UpdateAuthModel;

import java.util.List;

/**
 * 角色成员：头像和姓名
 */
public class RoleAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<UpdateAuthModel.DataInfo.UserInfo> mList;

    static class ViewHolder {
        ImageView avatar;
        TextView name;
    }

    public RoleAdapter(Context context, List<UpdateAuthModel.DataInfo.UserInfo> list) {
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
        UpdateAuthModel.DataInfo.UserInfo userInfo = mList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_role, parent, false);
            holder = new ViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.id_for_role_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.id_for_role_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(userInfo.getName());
        // 头像为 data URI，逗号后面是 Base64 图片
        String image64Str = userInfo.getAvatar();
        // Takes everything after the first comma, so "header,payload" gives "payload"; with no
        // comma, indexOf returns -1 and the whole string is decoded.
        String endStr = image64Str.substring(image64Str.indexOf(",") + 1);
        // Decoding runs on the UI thread for each bind and throws IllegalArgumentException on
        // invalid Base64. Glide.with ties the request to mContext's lifecycle, and loading into
        // the same ImageView replaces whatever request a recycled row had before.
        Glide.with(mContext).load(Base64.decode(endStr, Base64.DEFAULT)).asBitmap().placeholder(R.mipmap.warmlive_head_2).into(holder.avatar);
        return convertView;
    }
}
