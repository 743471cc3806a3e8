/*
 * Response holding only a status code and message, with no data payload to read.
 */
package com.zentavia.data.entity;

/**
 * 校验短信验证码（Ass_User.CheckCode）返回。
 */
public class CheckCaptchaModel {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
