/*
 * Lists OrderModel rows in a RecyclerView on top of BaseRecyclerViewAdapter, which supplies mList,
 * the footer flag and the item click listener. getItemViewType picks a row kind for each position.
 * onCreateViewHolder inflates the layout for that kind. onBindViewHolder then fills and wires only
 * order rows.
 */
package com.zentavia.presentation.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zentavia.app.R;
import com.zentavia.data.entity.OrderModel;
import com.zentavia.presentation.adapter.base.BaseRecyclerViewAdapter;

public class OrderListAdapter extends BaseRecyclerViewAdapter<OrderModel> {
    private static final String TAG = OrderListAdapter.class.getSimpleName();

    public OrderListAdapter() {
        super(null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        // Kind 0 is an order row and kind 1 is the footer. Any other kind, including the 2
        // produced for orders without a theme, is created by the base class.
        switch (viewType) {
            case 0:
                view = getView(parent, R.layout.item_order);
                holder = new ItemViewHolder(view);
                break;
            case 1:
                view = getView(parent, R.layout.item_news_footer);
                holder = new FooterViewHolder(view);
                break;
            default:
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {

        // The footer check runs first, so the footer position never reads mList. Otherwise an
        // order with non-empty getThem() gives 0, and a null or empty one gives 2. For example, a
        // theme of "" yields 2.
        return mIsShowFooter && isFooterPosition(position) ? 1 : !TextUtils
                .isEmpty(mList.get(position).getThem()) ? 0 : 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders and base-class holders are neither filled nor made clickable here.
        if (holder instanceof ItemViewHolder) {
            setValues((ItemViewHolder) holder, position);
            setItemOnClickEvent(holder);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_them)
        TextView tvThem;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private void setValues(ItemViewHolder holder, int position) {
        OrderModel model = mList.get(position);


    }

    private void setItemOnClickEvent(final RecyclerView.ViewHolder holder) {
        // The listener is looked up at bind time. Rows bound before a listener is set stay
        // unclickable until they are bound again.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read when the tap happens, so the position stays
                    // correct after rows move without a rebind.
                    mOnItemClickListener.onItemClick(v, holder.getLayoutPosition());
                }
            });
        }
    }
}
