/*
 * Pairs a view that redraws from any result object with a presenter that adds nothing beyond
 * attach and detach.
 */
package com.zentavia.presentation.interactor;

import com.zentavia.presentation.presenter.BasePresenter;
import com.zentavia.presentation.ui.view.BaseView;

public interface WebViewContract {

    interface View extends BaseView {
        void refreshUI(Object obj);
    }

    interface Presenter extends BasePresenter {
    }
}
