/*
 * Binds HoustonRecordsActivity's toolbar views. bind looks up the title and right-hand text views
 * as required views, stores them in the target's fields and wires the left view to onClickBack.
 * unbind nulls those two fields.
 */
package com.zentavia.presentation.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zentavia.app.R;

public class HoustonRecordsActivity$$ViewBinder<T extends HoustonRecordsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_for_toolbar_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.id_for_toolbar_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.id_for_toolbar_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.id_for_toolbar_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.id_for_toolbar_left, "method 'onClickBack'");
    // DebouncingOnClickListener filters out repeated clicks that arrive together, so a quick
    // double tap calls onClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvRight = null;
  }
}
