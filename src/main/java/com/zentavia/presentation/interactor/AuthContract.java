/*
 * Declares the sign-in pair: the presenter takes an organization code, a username, a password and
 * a person flag, and the view receives any result object.
 */
package com.zentavia.presentation.interactor;

import com.zentavia.presentation.presenter.BasePresenter;
import com.zentavia.presentation.ui.view.BaseView;

public interface AuthContract {

    interface View extends BaseView {
        void refreshUI(Object obj);
    }

    interface Presenter extends BasePresenter {
        void auth(String org, String username, String password, boolean isPerson);
    }
}
