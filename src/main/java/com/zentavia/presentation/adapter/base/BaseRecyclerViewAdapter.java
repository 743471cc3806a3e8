/*
 * Base for RecyclerView adapters, holding the data list, a footer flag and a click listener for
 * subclasses; its onCreateViewHolder yields an empty footer holder for any view type that reaches
 * it.
 */
package com.zentavia.presentation.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentavia.presentation.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 列表基类：数据列表、可选的"加载更多"底部行和点击回调
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<T> mList;
    /**
     * 是否在最后显示底部行
     */
    protected boolean mIsShowFooter;
    protected OnItemClickListener mOnItemClickListener;

    public BaseRecyclerViewAdapter(List<T> list) {
        // A null list becomes an empty one, so getItemCount never dereferences null.
        mList = list != null ? list : new ArrayList<T>();
    }

    /**
     * 子类没有处理的类型：一个空行
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FooterViewHolder(new View(parent.getContext()));
    }

    @Override
    public int getItemCount() {
        // For example, 10 items with the footer on gives 11 rows.
        return mList.size() + (mIsShowFooter ? 1 : 0);
    }

    protected View getView(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    protected boolean isFooterPosition(int position) {
        // True for the last row whether or not the footer is shown; without a footer, that row is
        // the last data item.
        return position == getItemCount() - 1;
    }

    /**
     * 底部"加载更多"行
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View view) {
            super(view);
        }
    }
}
