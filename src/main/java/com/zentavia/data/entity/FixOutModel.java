/*
 * Fixed-expense list response with a status code, a message and a list of rows. Unlike the other
 * row types, FixOutInfo has no setPosition, so its position is only whatever the response
 * supplies.
 */
package com.zentavia.data.entity;

import java.util.List;

/**
 * 固定支出列表（Ass_Expend.FixedList）返回。
 */
public class FixOutModel {
    private int code;
    private String message;
    private List<FixOutInfo> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<FixOutInfo> getData() {
        return data;
    }

    /**
     * 一条固定支出，和支出列表的一行相同：expend_type 为类别名称，amount 为金额字符串，
     * create_time 为 "yyyy-MM-dd HH:mm:ss"，position 从 1 开始，奇数行加底色。
     */
    public static class FixOutInfo {
        private int id;
        private String expend_type;
        private String amount;
        private String create_time;
        /**
         * Because positions start at 1, rows 1, 3 and 5 get the shading, since position % 2 is 1
         * for each.
         */
        private int position;

        public int getId() {
            return id;
        }

        public String getExpend_type() {
            return expend_type;
        }

        public String getAmount() {
            return amount;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getPosition() {
            return position;
        }
    }
}
