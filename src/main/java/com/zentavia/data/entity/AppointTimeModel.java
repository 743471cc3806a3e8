/*
 * Mutable row holding a day label and whether that day is selected; both fields change through
 * setters.
 */
package com.zentavia.data.entity;

/**
 * 可预约日（周一 ~ 周日）的一行，只在客户端使用。
 */
public class AppointTimeModel {
    private String time;
    /**
     * Stays false until setSelect is called.
     */
    private boolean select;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
