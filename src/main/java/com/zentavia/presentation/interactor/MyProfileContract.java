/*
 * Pairs a profile view with a presenter that sends edited user details and uploads a picked image.
 * The view has a single refreshUI(Object) entry point, so it must tell results apart by their
 * type.
 */
package com.zentavia.presentation.interactor;

import com.lzy.imagepicker.bean.ImageItem;
import com.zentavia.data.entity.UserInfoModel;
import com.zentavia.presentation.presenter.BasePresenter;
import com.zentavia.presentation.ui.view.BaseView;

public interface MyProfileContract {

    interface View extends BaseView {
        void refreshUI(Object obj);
    }

    interface Presenter extends BasePresenter {
        void updateProfile(UserInfoModel.DataInfo dataInfo);

        void upload(ImageItem imageItem);
    }
}
