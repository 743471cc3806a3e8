/*
 * Binds OrderListAdapter.ItemViewHolder's tvThem field to the view with id tv_them when the holder
 * is bound. unbind clears the field again. findRequiredView fails if the layout lacks that id.
 */
package com.zentavia.presentation.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zentavia.app.R;

public class OrderListAdapter$ItemViewHolder$$ViewBinder<T extends OrderListAdapter.ItemViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_them, "field 'tvThem'");
    target.tvThem = finder.castView(view, R.id.tv_them, "field 'tvThem'");
  }

  @Override public void unbind(T target) {
    target.tvThem = null;
  }
}
