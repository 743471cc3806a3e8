/*
 * Response of the role-list call, parsed by Gson from JSON into a code, a message and a data list
 * of roles; each role carries an id, a name and a member count.
 */
package com.zentavia.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 角色列表（Ass_User.GetRoles）返回。
 */
public class WorkManageAuthModel {
    private int code;
    private String message;
    private List<WorkManageAuthInfo> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<WorkManageAuthInfo> getData() {
        return data;
    }

    /**
     * 一个角色：id 为数字字符串（"1003" 为管理员），user_number 为成员人数。
     * 点击时放进 Bundle 传给 SetEmployeeAuthActivity。
     */
    public static class WorkManageAuthInfo implements Serializable {
        private String id;
        private String rolename;
        /**
         * Member count; AuthManageAdapter shows it with a 人 suffix, so 5 becomes "5人".
         */
        private int user_number;

        public String getId() {
            return id;
        }

        public String getRolename() {
            return rolename;
        }

        public int getUser_number() {
            return user_number;
        }
    }
}
