/*
 * Status code, message and a boolean data flag, read through isData rather than getData.
 */
package com.zentavia.data.entity;

/**
 * 设置角色权限（Ass_User.SetRolePower）返回，data 为 true 表示已更新。
 */
public class SetAuthModel {
    private int code;
    private String message;
    private boolean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isData() {
        return data;
    }
}
