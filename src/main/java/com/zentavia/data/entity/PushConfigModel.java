/*
 * Push-configuration response with a status code, a message and a list of DataInfo entries, one
 * per push type. Unlike most entries in these models, DataInfo has setters, so the app can change
 * an entry in place.
 */
package com.zentavia.data.entity;

import java.util.List;

/**
 * 推送配置（Ass_User.GetPushConfig）返回。
 */
public class PushConfigModel {
    private int code;
    private String message;
    private List<DataInfo> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataInfo> getData() {
        return data;
    }

    /**
     * 一种推送：type 1~3，is_push=1 表示开启，push_value 为阈值字符串，need_value 表示是否需要阈值。
     */
    public static class DataInfo {
        private int type;
        /**
         * The threshold is a String, so any numeric range check happens outside this class.
         */
        private String push_value;
        private int is_push;
        /**
         * Has a setter but no getter, so the value can be written but not read back through this
         * class.
         */
        private int need_value;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getPush_value() {
            return push_value;
        }

        public void setPush_value(String push_value) {
            this.push_value = push_value;
        }

        public int getIs_push() {
            return is_push;
        }

        public void setIs_push(int is_push) {
            this.is_push = is_push;
        }

        public void setNeed_value(int need_value) {
            this.need_value = need_value;
        }
    }
}
