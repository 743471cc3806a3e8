/*
 * Upload response with a status code, a message and a DataInfo holding two strings: the file's
 * address and its stored name.
 */
package com.zentavia.data.entity;

/**
 * 上传文件（Ass_File.Upload）返回。
 */
public class UploadModel {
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
     * url 为文件的访问地址，file 为保存后的文件名（更新头像时作为 photo 提交）。
     */
    public static class DataInfo {
        private String url;
        /**
         * Separate from url; neither value is derived from the other in this class.
         */
        private String file;

        public String getUrl() {
            return url;
        }

        public String getFile() {
            return file;
        }
    }
}
