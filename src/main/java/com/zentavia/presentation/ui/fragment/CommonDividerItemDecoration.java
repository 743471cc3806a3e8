package com.zentavia.presentation.ui.fragment;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项之间留出固定高度(px)的间隔
 */
public class CommonDividerItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public CommonDividerItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
