/*
 * Work-config response with a status code, a message and a list of entries. Each entry pairs a
 * work-type id and name with a daily target count and an icon string.
 */
package com.zentavia.data.entity;

import java.util.List;

/**
 * 员工各工作类型的饱和度配置（Ass_Staff.workConfigs）返回。
 */
public class SetWorkSaturationModel {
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
     * 一种工作类型：id 为工作类型 id，value 为每天的目标个数，icon 为 data URI（逗号后为 Base64 图片）。
     */
    public static class EmployeeInfo {
        private int id;
        private String name;
        /**
         * An int count, so a target of 5 means five per day and cannot hold fractions.
         */
        private int value;
        private String icon;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }

        public String getIcon() {
            return icon;
        }
    }
}
