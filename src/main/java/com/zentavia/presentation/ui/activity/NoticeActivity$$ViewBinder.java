/*
 * Connects NoticeActivity's annotated view fields and click handlers to the views in its layout,
 * and clears those fields again on unbind. bind finds each view by id, casts it into the matching
 * field, and attaches debounced listeners that forward taps to the activity's handler methods.
 */
package com.zentavia.presentation.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kyleduo.switchbutton.SwitchButton;
import com.zentavia.app.R;

public class NoticeActivity$$ViewBinder<T extends NoticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the layout has no view with this id, so each
    // bound id must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.id_for_toolbar_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.id_for_toolbar_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.id_for_toolbar_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.id_for_toolbar_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.id_for_notice_switch_rl, "field 'rlNoticeSwitch'");
    target.rlNoticeSwitch = finder.castView(view, R.id.id_for_notice_switch_rl, "field 'rlNoticeSwitch'");
    // The switch is both stored in a field and given a click listener, so this one lookup serves
    // both.
    view = finder.findRequiredView(source, R.id.id_for_notice_switch, "field 'sbSwitchStatus' and method 'onClickUpdateStatus'");
    target.sbSwitchStatus = finder.castView(view, R.id.id_for_notice_switch, "field 'sbSwitchStatus'");
    // DebouncingOnClickListener drops taps that arrive too soon after a previous one, so rapid
    // taps cannot send several status updates at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUpdateStatus();
      }
    });
    view = finder.findRequiredView(source, R.id.id_for_list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.id_for_list_view, "field 'mListView'");
    // The back button only gets a listener; no field holds it, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.id_for_toolbar_left, "method 'onClickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners set in bind stay on the views.
    target.tvTitle = null;
    target.tvRight = null;
    target.rlNoticeSwitch = null;
    target.sbSwitchStatus = null;
    target.mListView = null;
  }
}
