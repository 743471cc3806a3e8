/*
 * Notice-switch response carrying only a status code and message, with no payload.
 */
package com.zentavia.data.entity;

/**
 * 设置消息通知开关（Ass_User.SetNotice）返回。
 */
public class SetNoticeModel {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
