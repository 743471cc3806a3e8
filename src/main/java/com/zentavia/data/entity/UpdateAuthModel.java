/*
 * Role-power response with a status code, a message and a DataInfo combining the role's power
 * switches, its members and a member count. Every nested class has only getters, so the lists are
 * read exactly as the response delivered them.
 */
package com.zentavia.data.entity;

import java.util.List;

/**
 * 角色的权限和成员（Ass_User.GetRolePower）返回。
 */
public class UpdateAuthModel {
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
     * power 为权限开关列表，users 为该角色的成员，user_number 为成员人数。
     */
    public static class DataInfo {
        private List<PowerInfo> power;
        private List<UserInfo> users;
        /**
         * Sent separately from users and not recomputed from users.size() here, so the two values
         * can differ.
         */
        private int user_number;

        public List<PowerInfo> getPower() {
            return power;
        }

        public List<UserInfo> getUsers() {
            return users;
        }

        public int getUser_number() {
            return user_number;
        }

        /**
         * 一项权限：has_power=1 表示已开通，icon 为图标地址。
         */
        public static class PowerInfo {
            private int power_id;
            private String title;
            /**
             * An int flag to compare against 1; an absent value leaves the default 0.
             */
            private int has_power;
            private String icon;

            public int getPower_id() {
                return power_id;
            }

            public String getTitle() {
                return title;
            }

            public int getHas_power() {
                return has_power;
            }

            public String getIcon() {
                return icon;
            }
        }

        /**
         * 角色的一个成员：avatar 为 data URI（逗号后为 Base64 图片）。
         */
        public static class UserInfo {
            private String name;
            /**
             * Strip everything up to the comma before Base64-decoding the image.
             */
            private String avatar;

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
