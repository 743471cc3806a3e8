/*
 * Work-saturation staff list response with a status code, a message and a list of Serializable
 * employee entries. Each entry has an id, a name, a role name, an avatar string and a list of work
 * types.
 */
package com.zentavia.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 工作饱和度员工列表（Ass_Staff.workUsers）返回。
 */
public class WorkListModel {
    private int code;
    private String message;
    private List<WorkListItem> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<WorkListItem> getData() {
        return data;
    }

    /**
     * 一个员工：avatar 为 data URI（逗号后为 Base64 图片），work_types 为其工作类型。
     * 点击时放进 Intent 传给 SetSpecialWorkSaturationActivity。
     */
    public static class WorkListItem implements Serializable {
        /**
         * A String id, unlike the int ids on the expense rows.
         */
        private String id;
        private String name;
        private String rolename;
        private String avatar;
        /**
         * Only the list's size matters here. For example, a list of three empty WorkType objects
         * counts as three types, and an empty list gives 0.
         */
        private List<WorkType> work_types;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getRolename() {
            return rolename;
        }

        public String getAvatar() {
            return avatar;
        }

        public List<WorkType> getWork_types() {
            return work_types;
        }

        /**
         * 一种工作类型。列表里只显示工作类型的个数，不用它的 id、名称和目标个数，所以没有字段。
         */
        public static class WorkType implements Serializable {
        }
    }
}
