/*
 * Response for one expense's detail, with a status code, a message and a DataInfo holding its
 * category name, amount and description as read-only strings.
 */
package com.zentavia.data.entity;

/**
 * 支出详情（Ass_Expend.Detail）返回。
 */
public class ExpanditureDetailModel {
    private int code;
    private String message;
    private DataInfo data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataInfo getData() {
        return data;
    }

    /**
     * expend_type 为支出类别名称，amount 为金额字符串，desc 为说明。
     */
    public static class DataInfo {
        private String expend_type;
        /**
         * Stays a String, so any numeric formatting or arithmetic is left to the caller.
         */
        private String amount;
        private String desc;

        public String getExpend_type() {
            return expend_type;
        }

        public String getAmount() {
            return amount;
        }

        public String getDesc() {
            return desc;
        }
    }
}
