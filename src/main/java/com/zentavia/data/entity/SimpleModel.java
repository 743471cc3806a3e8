/*
 * Shared response type exposing just a status code and message, with no data field.
 */
package com.zentavia.data.entity;

/**
 * 只关心 code 和 message 的通用返回（Ass_User.SetPush、Ass_User.Logout、Ass_Expend.Add）。
 */
public class SimpleModel {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
