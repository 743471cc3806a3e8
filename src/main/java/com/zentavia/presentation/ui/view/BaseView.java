package com.zentavia.presentation.ui.view;

/**
 * Base interface that represents a View in the MVP pattern.
 */
public interface BaseView {

}
