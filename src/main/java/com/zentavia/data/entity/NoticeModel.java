/*
 * Notice-status response with a status code, a message and a DataInfo holding one int flag.
 */
package com.zentavia.data.entity;

/**
 * 消息通知开关状态（Ass_User.NoticeStatus）返回。
 */
public class NoticeModel {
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
     * is_notice=1 表示开启。
     */
    public static class DataInfo {
        /**
         * An int rather than a boolean, so compare it with 1; an absent value leaves the default
         * 0, which reads as off.
         */
        private int is_notice;

        public int getIs_notice() {
            return is_notice;
        }
    }
}
