/*
 * Expense-type list response with a status code, a message and a list of Serializable TypeInfo
 * entries, each holding an id and a display name.
 */
package com.zentavia.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 支出类别列表（Ass_Expend.ExpendTypes）返回。
 */
public class SelectTypeModel {
    private int code;
    private String message;
    private List<TypeInfo> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<TypeInfo> getData() {
        return data;
    }

    /**
     * 一个支出类别，value 为名称（如 "办公用品"）。选中后放进 Bundle 返回给 AddExpanditureActivity。
     */
    public static class TypeInfo implements Serializable {
        private int id;
        private String value;

        public int getId() {
            return id;
        }

        /**
         * The setters let the app build a TypeInfo itself as well as read one parsed from the
         * response.
         */
        public void setId(int id) {
            this.id = id;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
