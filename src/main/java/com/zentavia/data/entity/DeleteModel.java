/*
 * Delete response carrying just a status code and message; there is no data field.
 */
package com.zentavia.data.entity;

/**
 * 删除支出（Ass_Expend.Delete）返回。
 */
public class DeleteModel {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
