/*
 * Token response with a status code, a message and a DataInfo in two parts: the grant details and
 * the receiving QR code. Both parts are read-only nested objects, so callers reach values through
 * getData().getResult() or getData().getDevicenumber().
 */
package com.zentavia.data.entity;

/**
 * 收钱宝授权（Ass_Teegon.GetToken / Ass_Teegon.RefreshToken）返回。
 */
public class TeegonTokenModel {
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
     * result 为授权信息（未开通时为空），devicenumber 为收款二维码。
     */
    public static class DataInfo {
        private ResultInfo result;
        private DeviceNumberInfo devicenumber;

        public ResultInfo getResult() {
            return result;
        }

        public DeviceNumberInfo getDevicenumber() {
            return devicenumber;
        }

        /**
         * created 为授权时间（秒），expires_in 为有效期（秒）。
         */
        public static class ResultInfo {
            /**
             * Both values are longs in seconds, so the expiry instant is created + expires_in, for
             * example 1000 + 7200 = 8200. Comparing it with System.currentTimeMillis() requires
             * dividing the milliseconds by 1000 first.
             */
            private long created;
            private long expires_in;
            private String access_token;
            private String user_id;

            public long getCreated() {
                return created;
            }

            public long getExpires_in() {
                return expires_in;
            }

            public String getAccess_token() {
                return access_token;
            }

            public String getUser_id() {
                return user_id;
            }
        }

        /**
         * url 为二维码图片地址。
         */
        public static class DeviceNumberInfo {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
