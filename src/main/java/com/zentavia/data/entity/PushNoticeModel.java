/*
 * Set-push-value response with only a status code and message, and no payload.
 */
package com.zentavia.data.entity;

/**
 * 设置推送值（Ass_User.SetPushValue）返回。
 */
public class PushNoticeModel {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
