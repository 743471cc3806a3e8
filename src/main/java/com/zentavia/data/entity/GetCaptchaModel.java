package com.zentavia.data.entity;

/**
 * 获取短信验证码（Ass_User.GetCode）返回。
 */
public class GetCaptchaModel {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
