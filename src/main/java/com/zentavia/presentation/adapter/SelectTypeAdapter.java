/*
 * Lists expense categories in a ListView, one label per row taken from each item's getValue.
 */
package com.zentavia.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentavia.app.R;
import com.zentavia.data.entity.SelectTypeModel;

import java.util.List;

/**
 * 支出类别列表
 */
public class SelectTypeAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private List<SelectTypeModel.TypeInfo> mList;

    public SelectTypeAdapter(Context context, List<SelectTypeModel.TypeInfo> list) {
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
        // No ViewHolder here: the inflated root itself is cast to TextView, so item_select_type
        // must have a TextView as its root or binding throws ClassCastException. A recycled view
        // is reused as it is, and only its text changes.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_select_type, parent, false);
        }
        ((TextView) convertView).setText(mList.get(position).getValue());
        return convertView;
    }
}
