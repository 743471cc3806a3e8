/*
 * Connects SetActivity's annotated fields and click handlers to views in its layout. bind looks up
 * each required view by id, then casts and assigns the three TextViews. It also attaches
 * DebouncingOnClickListener instances that call onClickBack, onClickCommonQuest,
 * onClickCommonAbout and onClickLogout on the target.
 */
package com.zentavia.presentation.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zentavia.app.R;

public class SetActivity$$ViewBinder<T extends com.zentavia.presentation.ui.activity.SetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field or method in the error that findRequiredView raises
    // when the id is missing from source.
    view = finder.findRequiredView(source, R.id.id_for_toolbar_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.id_for_toolbar_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.id_for_toolbar_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.id_for_toolbar_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.id_for_common_version_value, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.id_for_common_version_value, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.id_for_toolbar_left, "method 'onClickBack'");
    // The debouncing listener drops clicks that arrive before the previous one has been
    // dispatched, so a rapid double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickBack();
        }
    });
    view = finder.findRequiredView(source, R.id.id_for_common_question_rl, "method 'onClickCommonQuest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickCommonQuest();
        }
    });
    view = finder.findRequiredView(source, R.id.id_for_common_about_rl, "method 'onClickCommonAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickCommonAbout();
        }
    });
    view = finder.findRequiredView(source, R.id.id_for_logout_account, "method 'onClickLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickLogout();
        }
    });
  }

  /**
   * Only the three view fields are cleared; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvRight = null;
    target.tvVersion = null;
  }
}
