/*
 * Same shape as SetAuthModel: a status code, a message and a boolean data flag exposed as isData.
 */
package com.zentavia.data.entity;

/**
 * 设置员工工作饱和度（Ass_Staff.setWorkConfig）返回，data 为 true 表示已更新。
 */
public class SetSpecialWorkSaturationModel {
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
