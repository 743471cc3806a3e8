/*
 * Login response with an int status code, a message and one DataInfo holding the signed-in user's
 * details. Every field except base64 has only a getter, so everything else stays as received.
 */
package com.zentavia.data.entity;

/**
 * 登录（Ass_Auth.DoLogin）返回。DataInfo 以 JSON 形式存入 OAuthUtils。
 */
public class AuthModel {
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
     * 登录用户信息。login_type=2 表示机构，is_manager=1 表示管理员。
     */
    public static class DataInfo {
        private String token;
        private String base64;
        private String org_title;
        private int login_type;
        private int is_manager;
        private String real_name;
        /**
         * Kept as a String, so leading zeros and formatting survive, unlike the long phonenumber
         * in UserInfoModel.
         */
        private String phone_number;
        private String app_uid;

        public String getToken() {
            return token;
        }

        public String getBase64() {
            return base64;
        }

        /**
         * This is the only setter, so base64 is the one field the app can replace after the
         * response arrives.
         */
        public void setBase64(String base64) {
            this.base64 = base64;
        }

        public String getOrg_title() {
            return org_title;
        }

        public int getLogin_type() {
            return login_type;
        }

        public int getIs_manager() {
            return is_manager;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getPhone_number() {
            return phone_number;
        }

        public String getApp_uid() {
            return app_uid;
        }
    }
}
