/*
 * Profile response with a status code, a message and a mutable DataInfo. Username, role and group
 * title are read-only. Real name, photo, uphoto, gender, birthday and phone number have setters,
 * so the app can edit a parsed profile in place and keep the same object.
 */
package com.zentavia.data.entity;

/**
 * 个人资料（Ass_User.Info / Ass_User.Update）返回。
 */
public class UserInfoModel {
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
     * photo 为头像（data URI，上传后为地址），uphoto 为上传后的文件名，gender 为 "男"/"女"/"未知"，
     * birthday 为 "yyyy-MM-dd"。
     */
    public static class DataInfo {
        private String username;
        private String realname;
        private String role;
        private String group_title;
        /**
         * Its form depends on the step: a data URI when received and an address after an upload,
         * so callers must check the prefix before Base64-decoding.
         */
        private String photo;
        private String uphoto;
        private String gender;
        private String birthday;
        /**
         * Held as a long, so any leading zero is lost. An 11-digit number fits easily, whereas an
         * int tops out at 2147483647, which is only 10 digits.
         */
        private long phonenumber;

        public String getUsername() {
            return username;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getRole() {
            return role;
        }

        public String getGroup_title() {
            return group_title;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getUphoto() {
            return uphoto;
        }

        public void setUphoto(String uphoto) {
            this.uphoto = uphoto;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public long getPhonenumber() {
            return phonenumber;
        }

        public void setPhonenumber(long phonenumber) {
            this.phonenumber = phonenumber;
        }
    }
}
