/*
 * Work-log response for one employee and one day, with a status code, a message and a list of log
 * entries that are each three read-only strings.
 */
package com.zentavia.data.entity;

import java.util.List;

/**
 * 某员工某一天的工作日志（Ass_Staff.workLogs）返回，按时间排列。
 */
public class SpecialEmployeeTimeLineModel {
    private int code;
    private String message;
    private List<EmployeeTimeLineInfo> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<EmployeeTimeLineInfo> getData() {
        return data;
    }

    /**
     * 一条日志：time 为 "HH:mm"，name 为工作类型名称，content 为内容。
     */
    public static class EmployeeTimeLineInfo {
        /**
         * Holds only hour and minute with two digits each, so entries from one day sort correctly
         * as strings, for example "09:05" before "14:30".
         */
        private String time;
        private String name;
        private String content;

        public String getTime() {
            return time;
        }

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }
    }
}
