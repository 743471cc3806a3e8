/*
 * Callback contract for handing a new main title string to its implementer.
 */
package com.zentavia.presentation.winterface;

public interface ITitleCallback {
    /***
     * 改变主标题
     */
    void changeTitle(String data);

}
