package com.zentavia.presentation.presenter;

import com.zentavia.presentation.ui.view.BaseView;

/**
 * Lifecycle hooks pairing a presenter with its view; implementations cast the BaseView to their
 * own contract's view type.
 */
public interface BasePresenter {
    public void attachView(BaseView view);
    public void detachView();
}
