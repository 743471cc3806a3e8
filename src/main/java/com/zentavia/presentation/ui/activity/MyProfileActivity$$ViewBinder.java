/*
 * Binds MyProfileActivity's layout views to its fields and click handlers through ButterKnife's
 * Finder, and clears those fields on unbind. bind looks up each id in source with
 * findRequiredView, which throws when the view is absent and uses the description text in that
 * error. It then casts the view into the target's field with castView and wraps each handler call
 * in a DebouncingOnClickListener. Seven fields are assigned and seven listeners set, and the
 * person-header view gets both.
 */
package com.zentavia.presentation.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zentavia.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The bound T may be MyProfileActivity or a subclass, since every field and handler is reached
 * through the target reference.
 */
public class MyProfileActivity$$ViewBinder<T extends MyProfileActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each view is only needed until its field or
        // listener is set.
        View view;
        view = finder.findRequiredView(source, R.id.id_for_toolbar_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.id_for_toolbar_title, "field 'tvTitle'");

        // One lookup serves both a field and a click method, so the description names both for the
        // missing-view error.
        view = finder.findRequiredView(source, R.id.id_for_person_info_header, "field 'circleImageView' and method 'onClickPersonHeader'");
        target.circleImageView = finder.castView(view, R.id.id_for_person_info_header, "field 'circleImageView'");
        // DebouncingOnClickListener drops further debounced clicks until it re-enables them on the
        // main thread, so a fast double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPersonHeader();
            }
        });

        view = finder.findRequiredView(source, R.id.id_for_nick_name, "field 'tvNickName'");
        target.tvNickName = finder.castView(view, R.id.id_for_nick_name, "field 'tvNickName'");

        view = finder.findRequiredView(source, R.id.id_for_gender, "field 'tvGender'");
        target.tvGender = finder.castView(view, R.id.id_for_gender, "field 'tvGender'");

        view = finder.findRequiredView(source, R.id.id_for_org_value, "field 'tvOrgName'");
        target.tvOrgName = finder.castView(view, R.id.id_for_org_value, "field 'tvOrgName'");

        view = finder.findRequiredView(source, R.id.id_for_birth_day_value, "field 'tvBirthDay'");
        target.tvBirthDay = finder.castView(view, R.id.id_for_birth_day_value, "field 'tvBirthDay'");

        view = finder.findRequiredView(source, R.id.id_for_mobile_value, "field 'tvMobile'");
        target.tvMobile = finder.castView(view, R.id.id_for_mobile_value, "field 'tvMobile'");

        // This view gets only a listener and no field, so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.id_for_toolbar_right, "method 'onClickUpdate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickUpdate();
            }
        });

        view = finder.findRequiredView(source, R.id.id_for_update_nick_name_rl, "method 'onClickUpdateNickName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickUpdateNickName();
            }
        });

        view = finder.findRequiredView(source, R.id.id_for_gender_rl, "method 'onClickUpdateGender'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickUpdateGender();
            }
        });

        view = finder.findRequiredView(source, R.id.id_for_org_rl, "method 'onClickUpdateOrg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickUpdateOrg();
            }
        });

        view = finder.findRequiredView(source, R.id.id_for_birth_day_rl, "method 'onClickUpdateBirthDay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickUpdateBirthDay();
            }
        });

        view = finder.findRequiredView(source, R.id.id_for_mobile_rl, "method 'onClickUpdateMobile'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickUpdateMobile();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.circleImageView = null;
        target.tvNickName = null;
        target.tvGender = null;
        target.tvOrgName = null;
        target.tvBirthDay = null;
        target.tvMobile = null;
    }
}
