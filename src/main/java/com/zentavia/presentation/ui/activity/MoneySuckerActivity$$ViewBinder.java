/*
 * Connects the @Bind fields and @OnClick methods of MoneySuckerActivity to views found by id in
 * the given source. bind looks up each required view, stores the view in its matching field where
 * there is one, and attaches debounced click listeners that call the activity's handlers. unbind
 * clears the stored fields.
 */
package com.zentavia.presentation.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zentavia.app.R;

public class MoneySuckerActivity$$ViewBinder<T extends com.zentavia.presentation.ui.activity.MoneySuckerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the source, and the description string names
   * the field or method in that failure, so every id listed here must exist in the inflated
   * layout.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_for_order_key, "field 'tvOrder'");
    target.tvOrder = finder.castView(view, R.id.id_for_order_key, "field 'tvOrder'");
    view = finder.findRequiredView(source, R.id.id_for_account_withdraw_key, "field 'tvAccountWithDraw'");
    target.tvAccountWithDraw = finder.castView(view, R.id.id_for_account_withdraw_key, "field 'tvAccountWithDraw'");
    view = finder.findRequiredView(source, R.id.id_for_bind_card_key, "field 'tvBindCardKey'");
    target.tvBindCardKey = finder.castView(view, R.id.id_for_bind_card_key, "field 'tvBindCardKey'");
    view = finder.findRequiredView(source, R.id.id_for_scan_pay_alert, "field 'tvScanPayAlert'");
    target.tvScanPayAlert = finder.castView(view, R.id.id_for_scan_pay_alert, "field 'tvScanPayAlert'");
    // The register row is both stored in rlTeagon and made clickable, so one lookup serves the
    // field and the listener, and the description names both.
    view = finder.findRequiredView(source, R.id.id_for_register_rl, "field 'rlTeagon' and method 'onClickUserRegister'");
    target.rlTeagon = finder.castView(view, R.id.id_for_register_rl, "field 'rlTeagon'");
    // DebouncingOnClickListener drops clicks that arrive right after one it already delivered, so
    // a quick double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUserRegister();
      }
    });
    // These rows are looked up only to receive listeners; no field keeps them.
    view = finder.findRequiredView(source, R.id.id_for_order_rl, "method 'onClickOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOrder();
      }
    });
    view = finder.findRequiredView(source, R.id.id_for_money_fetch_rl, "method 'onClickMoneyFetch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMoneyFetch();
      }
    });
    view = finder.findRequiredView(source, R.id.id_for_card_bind_rl, "method 'onClickCardBind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCardBind();
      }
    });
    view = finder.findRequiredView(source, R.id.id_for_about_money_sucker_rl, "method 'onClickMoneySucker'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMoneySucker();
      }
    });
  }

  /**
   * Only the five view fields are nulled here; the listeners set in bind stay attached to their
   * views.
   */
  @Override
  public void unbind(T target) {
    target.tvOrder = null;
    target.tvAccountWithDraw = null;
    target.tvBindCardKey = null;
    target.tvScanPayAlert = null;
    target.rlTeagon = null;
  }
}
