/*
 * Error code and message handed to the UI; the package-private constructor limits creation to this
 * package.
 */
package com.zentavia.data.exception;

/**
 * 请求失败（网络、服务器、解析等）时交给界面的错误信息，由 ExceptionUtil 生成。
 */
public class ExceptionModel {
    private int code;
    private String message;

    ExceptionModel(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
