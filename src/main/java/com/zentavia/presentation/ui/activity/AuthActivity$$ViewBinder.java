/*
 * Butter Knife binder for AuthActivity: bind looks up each required view in source by id, casts it
 * to the field's type and assigns it straight onto the target, which is why those fields cannot be
 * private. The login and mode-switch views also get click listeners that call onClickAuth and
 * onClickAuthSwitch. unbind clears the same nine fields so the activity no longer holds the views.
 */
package com.zentavia.presentation.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zentavia.app.R;

public class AuthActivity$$ViewBinder<T extends com.zentavia.presentation.ui.activity.AuthActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and appears in Butter Knife's error when the id is
    // missing from the layout, so a renamed id fails at bind time.
    view = finder.findRequiredView(source, R.id.layout_main, "field 'layoutMain'");
    target.layoutMain = finder.castView(view, R.id.layout_main, "field 'layoutMain'");
    view = finder.findRequiredView(source, R.id.id_for_toolbar_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.id_for_toolbar_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.id_for_org_code, "field 'etOrgCode'");
    target.etOrgCode = finder.castView(view, R.id.id_for_org_code, "field 'etOrgCode'");
    view = finder.findRequiredView(source, R.id.id_for_user_name, "field 'etUserName'");
    target.etUserName = finder.castView(view, R.id.id_for_user_name, "field 'etUserName'");
    view = finder.findRequiredView(source, R.id.id_for_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.id_for_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.id_for_auth, "field 'tvAuth' and method 'onClickAuth'");
    target.tvAuth = finder.castView(view, R.id.id_for_auth, "field 'tvAuth'");
    // Repeat clicks are dropped until the listener re-enables itself on the next main-thread pass,
    // so a quick double tap calls onClickAuth once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickAuth();
      }
    });
    view = finder.findRequiredView(source, R.id.id_for_auth_switch, "field 'tvAuthSwitch' and method 'onClickAuthSwitch'");
    target.tvAuthSwitch = finder.castView(view, R.id.id_for_auth_switch, "field 'tvAuthSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickAuthSwitch();
      }
    });
    view = finder.findRequiredView(source, R.id.id_for_first_line, "field 'viewFirstLine'");
    // viewFirstLine is a plain View, so it is assigned without a cast.
    target.viewFirstLine = view;
    view = finder.findRequiredView(source, R.id.id_for_alert_info, "field 'tvAlertInfo'");
    target.tvAlertInfo = finder.castView(view, R.id.id_for_alert_info, "field 'tvAlertInfo'");
  }

  @Override
  public void unbind(T target) {
    target.layoutMain = null;
    target.tvTitle = null;
    target.etOrgCode = null;
    target.etUserName = null;
    target.etPassword = null;
    target.tvAuth = null;
    target.tvAuthSwitch = null;
    target.viewFirstLine = null;
    target.tvAlertInfo = null;
  }
}
