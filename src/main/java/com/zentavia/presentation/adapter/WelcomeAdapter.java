/*
 * Shows welcome feature cards in a RecyclerView, each with an icon, title, description and a
 * marker for features without permission. The adapter itself is the click listener for every card.
 * onBindViewHolder stores the card's PowerInfo in the view tag, and onClick passes that tag to the
 * registered OnRecyclerViewItemClickListener. setData swaps the list and redraws all cards.
 */
package com.zentavia.presentation.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zentavia.app.R;
import com.zentavia.data.entity.WelcomeModel;
import com.zentavia.support.utils.AppUtils;

import java.util.ArrayList;

public class WelcomeAdapter extends RecyclerView.Adapter<WelcomeAdapter.ViewHolder> implements View.OnClickListener {

    Activity mContext;
    ArrayList<WelcomeModel.DataInfo.PowerInfo> data;

    public interface OnRecyclerViewItemClickListener {
        /**
         * data is the PowerInfo stored in the tapped card's tag.
         */
        void onItemClick(View view, Object data);
    }

    public WelcomeAdapter(Activity context, ArrayList<WelcomeModel.DataInfo.PowerInfo> list) {
        this.mContext = context;
        this.data = list;
    }

    /**
     * Null until setItemClickListener is called; taps before then are ignored.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        ImageView ivPower;
        TextView tvTitle;
        TextView tvSubTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.id_for_warm_welcome_statement);
            ivPower = (ImageView) itemView.findViewById(R.id.id_for_warm_welcome_power);
            tvTitle = (TextView) itemView.findViewById(R.id.id_for_warm_welcome_statement_title);
            tvSubTitle = (TextView) itemView.findViewById(R.id.id_for_warm_welcome_statement_sub_title);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //获取用于实例化布局文件的Factory
        View v = mContext.getLayoutInflater().inflate(R.layout.item_for_welcome_special,null);
        // One shared listener serves all cards; onClick tells them apart by the tag set in
        // onBindViewHolder.
        v.setOnClickListener(this);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        WelcomeModel.DataInfo.PowerInfo powerInfo = data.get(position);
        // The tag is refreshed on each bind, so a recycled card reports the item it now shows.
        viewHolder.itemView.setTag(powerInfo);
        viewHolder.tvTitle.setText(powerInfo.getTitle());
        viewHolder.tvSubTitle.setText(powerInfo.getDesc());
        // The icon is loaded and sized to 40dp square in pixels for the device density.
        Glide.with(mContext).load(powerInfo.getIcon()).override(AppUtils.dip2px(mContext, 40), AppUtils.dip2px(mContext, 40)).into(viewHolder.ivIcon);
        // A has_power of 0 shows the ivPower marker. Any other value hides it with INVISIBLE,
        // which keeps its space so the layout does not shift.
        if (powerInfo.getHas_power() == 0) {
            viewHolder.ivPower.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivPower.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // data must be non-null; neither the constructor nor setData guards against null.
        return data.size();
    }

    /**
     * The adapter keeps the caller's list rather than a copy. notifyDataSetChanged rebinds every
     * card, since no finer change is computed.
     */
    public void setData(ArrayList<WelcomeModel.DataInfo.PowerInfo> power) {
        this.data = power;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, v.getTag());
        }
    }
}
