/*
 * Wires three views of a UserInfoFragment to its click handlers: bind finds each required view in
 * the source by resource id and attaches a debouncing listener that calls onClickMyProfile,
 * onClickMyNotice or onClickMySet on the target. unbind does nothing, so the listeners stay
 * attached to the views.
 */
package com.zentavia.presentation.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zentavia.app.R;

public class UserInfoFragment$$ViewBinder<T extends com.zentavia.presentation.ui.fragment.UserInfoFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text names the handler that needs this view, and ButterKnife puts it in the
        // error raised when the id is absent from the layout.
        view = finder.findRequiredView(source, R.id.id_for_my_profile, "method \'onClickMyProfile\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClickMyProfile();
            }
        });
        view = finder.findRequiredView(source, R.id.id_for_my_notice_rl, "method \'onClickMyNotice\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClickMyNotice();
            }
        });
        view = finder.findRequiredView(source, R.id.id_for_set_rl, "method \'onClickMySet\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClickMySet();
            }
        });
    }

    @Override public void unbind(T target) {
    }
}
