/*
 * Declares a view fed through one refreshUI(Object) call and a presenter with five
 * notification-setting operations: reading notice and push status, switching push status, and
 * setting a push entry by id to an int or a float value.
 */
package com.zentavia.presentation.interactor;

import com.zentavia.presentation.presenter.BasePresenter;
import com.zentavia.presentation.ui.view.BaseView;

public interface NoticeContract {

    interface View extends BaseView {
        void refreshUI(Object obj);
    }

    interface Presenter extends BasePresenter {
        void getNoticeStatus();

        void updatePushNoticeStatus(int status);

        void getPushNoticeStatus();

        void updateSetPush(int id, int value);

        void  updateSetPushValue(int id, float value);
    }
}
