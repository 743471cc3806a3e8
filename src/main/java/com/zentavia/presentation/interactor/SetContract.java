/*
 * Pairs a view that redraws from any result object with a presenter whose one extra operation is
 * logging out.
 */
package com.zentavia.presentation.interactor;

import com.zentavia.presentation.presenter.BasePresenter;
import com.zentavia.presentation.ui.view.BaseView;

public interface SetContract {

    interface View extends BaseView {
        void refreshUI(Object obj);
    }

    interface Presenter extends BasePresenter {
        void logout();
    }
}
