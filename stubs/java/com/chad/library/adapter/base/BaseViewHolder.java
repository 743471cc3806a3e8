// Stand-in for BaseRecyclerViewAdapterHelper's BaseViewHolder, written for this project (not the library's code).
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    /**
     * 库里用于把子 view 的点击交给 adapter 的子项点击监听；本项目没有注册该监听，
     * 子 view 的点击由调用方自己设置，这里只返回自身以便链式调用。
     */
    public BaseViewHolder addOnClickListener(int viewId) {
        return this;
    }
}
