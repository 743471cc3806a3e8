/*
 * Version-check response with no message field, holding a status code and a DataInfo that wraps
 * one VerInfo. The version details sit two levels down and are reached through getData().getVer().
 */
package com.zentavia.data.entity;

/**
 * 版本检查（Ass_Basic.initApp）返回。code 为 200 时表示有新版本。
 */
public class UpgradeModel {
    private int code;
    private DataInfo data;

    public int getCode() {
        return code;
    }

    public DataInfo getData() {
        return data;
    }

    public static class DataInfo {
        private VerInfo ver;

        public VerInfo getVer() {
            return ver;
        }

        /**
         * type=202 表示强制升级；feature 为更新说明，download 为安装包地址。
         */
        public static class VerInfo {
            /**
             * Compared as an int against 202; a response without this field reads as 0.
             */
            private int type;
            private String feature;
            private String download;

            public int getType() {
                return type;
            }

            public String getFeature() {
                return feature;
            }

            public String getDownload() {
                return download;
            }
        }
    }
}
