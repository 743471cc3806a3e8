/*
 * Organization-info response with a status code, a message and a Serializable DataInfo whose name,
 * phone, address, image and remark strings are each exposed only through a getter.
 */
package com.zentavia.data.entity;

import java.io.Serializable;

/**
 * 医院（门店）信息（Ass_User.OrgInfo）返回。
 */
public class OrgInfoModel {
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
     * orgimage 为 data URI（逗号后为 Base64 图片）。放进 Intent 传给 HospitalInfoActivity。
     */
    public static class DataInfo implements Serializable {
        private String orgname;
        private String telephone;
        private String address;
        /**
         * Holds the full data URI, so the prefix up to the comma must be stripped before the
         * Base64 image can be decoded.
         */
        private String orgimage;
        private String remark;

        public String getOrgname() {
            return orgname;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getAddress() {
            return address;
        }

        public String getOrgimage() {
            return orgimage;
        }

        public String getRemark() {
            return remark;
        }
    }
}
