/*
 * Declares a phone check: the presenter requests a captcha for a mobile number and validates the
 * number together with the entered captcha, and the view receives results through refreshUI.
 */
package com.zentavia.presentation.interactor;

import com.zentavia.presentation.presenter.BasePresenter;
import com.zentavia.presentation.ui.view.BaseView;

public interface ValidContract {

    interface View extends BaseView {
        void refreshUI(Object obj);
    }

    interface Presenter extends BasePresenter {
        void getCaptcha(String mobile);

        void validMobile(String mobile, String captcha);
    }
}
