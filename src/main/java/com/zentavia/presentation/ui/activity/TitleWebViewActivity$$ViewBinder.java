/*
 * Binds the toolbar views of TitleWebViewActivity to its fields and wires click handling. The left
 * view becomes ivLeft and calls onClickBack, the title view becomes tvTitle, and the right view
 * becomes ivRight and calls onClickCall. unbind clears only the three fields.
 */
package com.zentavia.presentation.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zentavia.app.R;

public class TitleWebViewActivity$$ViewBinder<T extends com.zentavia.presentation.ui.activity.TitleWebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the layout lacks this id, so the layout
    // must provide all three ids.
    view = finder.findRequiredView(source, R.id.id_for_toolbar_left, "field 'ivLeft' and method 'onClickBack'");
    target.ivLeft = finder.castView(view, R.id.id_for_toolbar_left, "field 'ivLeft'");
    // A DebouncingOnClickListener drops rapid repeat taps, so a double tap finishes the activity
    // or starts a call only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickBack();
        }
      });
    view = finder.findRequiredView(source, R.id.id_for_toolbar_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.id_for_toolbar_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.id_for_toolbar_right, "field 'ivRight' and method 'onClickCall'");
    target.ivRight = finder.castView(view, R.id.id_for_toolbar_right, "field 'ivRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickCall();
        }
      });
  }

  /**
   * The click listeners stay set on the views; only the activity's references to them are dropped.
   */
  @Override public void unbind(T target) {
    target.ivLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
  }
}
