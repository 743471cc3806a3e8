/*
 * Callback contract that passes a state, year, week and date text to an implementer.
 */
package com.zentavia.presentation.ui.view;

public interface SetRefreshData {
    public  void refresh(int _state,int _year,int _week,String _datetxt);
}
