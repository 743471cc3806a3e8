/*
 * Binds ManageFragment's six annotated view fields to their layout ids and attaches a click
 * listener for each of its six annotated click methods. bind must run before those fields are
 * used, and unbind clears the fields again.
 */
package com.zentavia.presentation.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zentavia.app.R;

public class ManageFragment$$ViewBinder<T extends ManageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, and its message names the
    // field. castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.id_for_hospital_icon, "field 'ivHospitalIcon'");
    target.ivHospitalIcon = finder.castView(view, R.id.id_for_hospital_icon, "field 'ivHospitalIcon'");
    view = finder.findRequiredView(source, R.id.id_for_hospital_name, "field 'tvHospitalName'");
    target.tvHospitalName = finder.castView(view, R.id.id_for_hospital_name, "field 'tvHospitalName'");
    view = finder.findRequiredView(source, R.id.id_for_hospital_tel, "field 'tvHospitalMobile'");
    target.tvHospitalMobile = finder.castView(view, R.id.id_for_hospital_tel, "field 'tvHospitalMobile'");
    view = finder.findRequiredView(source, R.id.id_for_hospital_address, "field 'tvHospitalAddress'");
    target.tvHospitalAddress = finder.castView(view, R.id.id_for_hospital_address, "field 'tvHospitalAddress'");
    view = finder.findRequiredView(source, R.id.id_for_hospital_work_time, "field 'tvWorkTime'");
    target.tvWorkTime = finder.castView(view, R.id.id_for_hospital_work_time, "field 'tvWorkTime'");
    view = finder.findRequiredView(source, R.id.id_for_hospital_appoint, "field 'tvHospitalAppoint'");
    target.tvHospitalAppoint = finder.castView(view, R.id.id_for_hospital_appoint, "field 'tvHospitalAppoint'");
    // The detail row calls callOnClick, which does nothing until org info has loaded.
    view = finder.findRequiredView(source, R.id.id_for_hospital_detail, "method 'callOnClick'");
    // DebouncingOnClickListener ignores rapid repeat taps before forwarding to the fragment
    // method, so one quick double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.callOnClick();
      }
    });
    // This row opens the time picker whose choice is written into tvWorkTime.
    view = finder.findRequiredView(source, R.id.id_for_hospital_work_time_rl, "method 'onClickTimeSelect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickTimeSelect();
      }
    });
    // This row starts the appointment screen whose result arrives in
    // ManageFragment.onActivityResult.
    view = finder.findRequiredView(source, R.id.id_for_hospital_appoint_rl, "method 'onClickSetAppoint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickSetAppoint();
      }
    });
    view = finder.findRequiredView(source, R.id.id_for_hospital_auth_rl, "method 'onClickSetAuthManage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickSetAuthManage();
      }
    });
    view = finder.findRequiredView(source, R.id.id_for_hospital_work_saturation_rl, "method 'onClickWorkSaturation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickWorkSaturation();
      }
    });
    view = finder.findRequiredView(source, R.id.id_for_hospital_work_fix_out_rl, "method 'onClickFixOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickFixOut();
      }
    });
  }

  /**
   * Only the six view fields are cleared here, and the click listeners stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.ivHospitalIcon = null;
    target.tvHospitalName = null;
    target.tvHospitalMobile = null;
    target.tvHospitalAddress = null;
    target.tvWorkTime = null;
    target.tvHospitalAppoint = null;
  }
}
