/*
 * Binds the toolbar title, toolbar right view and edit field of UpdateSpecialProfileActivity to
 * tvTitle, tvRight and etContent. It also makes a tap on the toolbar's left view call onClickLeft.
 * unbind clears the three fields.
 */
package com.zentavia.presentation.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zentavia.app.R;

public class UpdateSpecialProfileActivity$$ViewBinder<T extends com.zentavia.presentation.ui.activity.UpdateSpecialProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_for_toolbar_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.id_for_toolbar_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.id_for_toolbar_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.id_for_toolbar_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.id_for_update_info, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.id_for_update_info, "field 'etContent'");
    // The left view only gets a click listener and is never stored in a field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.id_for_toolbar_left, "method 'onClickLeft'");
    // The debouncing listener ignores rapid repeat taps, so the result is set and finish is called
    // once per burst of taps.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickLeft();
        }
      });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvRight = null;
    target.etContent = null;
  }
}
