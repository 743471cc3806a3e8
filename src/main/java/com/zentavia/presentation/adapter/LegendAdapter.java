/*
 * Binds legend entries for the line chart to ListView rows, each a plain View used as a colour
 * swatch plus a name label. Rows are recycled through a ViewHolder kept as the row tag.
 */
package com.zentavia.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentavia.app.R;
import com.zentavia.data.entity.LegendBean;

import java.util.List;

/**
 * 折线图图例：颜色块和名称。LegendBean 的 color 是颜色资源 id
 */
public class LegendAdapter extends BaseAdapter {

    /**
     * Needed to reach resources when resolving each swatch colour.
     */
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<LegendBean> mList;

    static class ViewHolder {
        View color;
        TextView name;
    }

    public LegendAdapter(Context context, List<LegendBean> list) {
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
        LegendBean legendBean = mList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_legend, parent, false);
            holder = new ViewHolder();
            // Left as a plain View, since only its background is painted.
            holder.color = convertView.findViewById(R.id.id_for_legend_color);
            holder.name = (TextView) convertView.findViewById(R.id.id_for_legend_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The colour is looked up through the context's resources on every bind; an id that names
        // no colour resource makes getColor throw Resources.NotFoundException.
        holder.color.setBackgroundColor(mContext.getResources().getColor(legendBean.getColor()));
        // Both the swatch and the name are set on each bind, so a recycled row never keeps an old
        // colour or label.
        holder.name.setText(legendBean.getName());
        return convertView;
    }
}
