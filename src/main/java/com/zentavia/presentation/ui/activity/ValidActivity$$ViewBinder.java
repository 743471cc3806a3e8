/*
 * Binds the views of ValidActivity's phone verification screen to its fields. These are the title,
 * the mobile and captcha edit fields, the progress bar, the "get captcha" text, the verify button
 * and the alert text. It also wires two taps: the captcha text calls onClickCaptcha and the verify
 * button calls onClickValid. Every binding uses findRequiredView, so the layout must contain all
 * seven ids. unbind clears the seven fields and leaves the click listeners on their views.
 */
package com.zentavia.presentation.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zentavia.app.R;

public class ValidActivity$$ViewBinder<T extends com.zentavia.presentation.ui.activity.ValidActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_for_toolbar_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.id_for_toolbar_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.id_for_user_mobile, "field 'etUserMobile'");
    target.etUserMobile = finder.castView(view, R.id.id_for_user_mobile, "field 'etUserMobile'");
    view = finder.findRequiredView(source, R.id.id_for_captcha_code, "field 'etCaptchaCode'");
    target.etCaptchaCode = finder.castView(view, R.id.id_for_captcha_code, "field 'etCaptchaCode'");
    view = finder.findRequiredView(source, R.id.id_for_get_captcha, "field 'pbGetCaptcha'");
    target.pbGetCaptcha = finder.castView(view, R.id.id_for_get_captcha, "field 'pbGetCaptcha'");
    // This view is stored as tvGetCaptcha and also carries the captcha click, so the countdown
    // text and the tap share one widget.
    view = finder.findRequiredView(source, R.id.id_for_captcha, "field 'tvGetCaptcha' and method 'onClickCaptcha'");
    target.tvGetCaptcha = finder.castView(view, R.id.id_for_captcha, "field 'tvGetCaptcha'");
    // Debouncing drops rapid repeat taps before onClickCaptcha sees them. onClickCaptcha's own
    // canGetCaptcha flag blocks repeats for longer.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickCaptcha();
        }
      });
    // The verify button is bound to a field named tvValidMobile even though it is cast as a
    // Button; the field type in ValidActivity decides the cast.
    view = finder.findRequiredView(source, R.id.id_for_valid, "field 'tvValidMobile' and method 'onClickValid'");
    target.tvValidMobile = finder.castView(view, R.id.id_for_valid, "field 'tvValidMobile'");
    // Debouncing keeps one burst of taps from sending the mobile and code to the presenter several
    // times.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickValid();
        }
      });
    view = finder.findRequiredView(source, R.id.id_for_mobile_alert_info, "field 'tvMobileAlertInfo'");
    target.tvMobileAlertInfo = finder.castView(view, R.id.id_for_mobile_alert_info, "field 'tvMobileAlertInfo'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.etUserMobile = null;
    target.etCaptchaCode = null;
    target.pbGetCaptcha = null;
    target.tvGetCaptcha = null;
    target.tvValidMobile = null;
    target.tvMobileAlertInfo = null;
  }
}
