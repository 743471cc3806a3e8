/*
 * Response for one day's work records, with a status code, a message and a list of employee
 * entries that expose only getters.
 */
package com.zentavia.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 员工工作记录（Ass_Staff.workProgress）返回：某一天每个员工的工作完成率。
 */
public class EmployeeRecordsModel {
    private int code;
    private String message;
    private List<EmployeeInfo> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<EmployeeInfo> getData() {
        return data;
    }

    /**
     * 一个员工。rate 为 0~100 的完成率；avatar 为 data URI（逗号后为 Base64 图片）。
     * 点击时放进 Intent 传给 SpecialEmployeeActivity，所以需要 Serializable。
     */
    public static class EmployeeInfo implements Serializable {
        private String id;
        private String name;
        /**
         * An int, so a fractional rate such as 87.5 cannot be held.
         */
        private int rate;
        /**
         * Holds the whole data URI string; split it at the comma to get the Base64 part.
         */
        private String avatar;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getRate() {
            return rate;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
