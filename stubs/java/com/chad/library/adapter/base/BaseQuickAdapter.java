// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter, written for this project (not the library's code).
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    protected Context mContext;
    protected List<T> mData;
    private final int mLayoutResId;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        // Unlike the library, which keeps the caller's list itself and turns null into an empty
        // list, this stub copies the list here and in setNewData, so later changes to the passed
        // list don't show, and null throws.
        mData = new DataList(data);
    }

    /** 调用方会直接 getData().clear()：清空时通知 RecyclerView，免得它拿旧的条目去排版。 */
    private class DataList extends ArrayList<T> {
        DataList(List<T> data) {
            super(data);
        }

        @Override
        public void clear() {
            super.clear();
            notifyDataSetChanged();
        }
    }

    protected abstract void convert(K helper, T item);

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false);
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public List<T> getData() {
        return mData;
    }

    /** 替换全部数据并刷新。 */
    public void setNewData(List<T> data) {
        mData = new DataList(data);
        notifyDataSetChanged();
    }

    /** 追加数据并刷新。 */
    public void addData(List<T> newData) {
        int start = mData.size();
        mData.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
    }
}
