/*
 * Turns request failures into an ExceptionModel and reports errors either as a Toast or only in
 * the log. A single lazily created instance serves all callers.
 */
package com.zentavia.data.exception;

import android.content.Context;
import android.widget.Toast;

import com.zentavia.support.utils.LogUtil;

import java.net.ConnectException;

/**
 * 把请求中的异常转成 ExceptionModel，并统一提示错误。
 */
public class ExceptionUtil {

    //网络连接失败
    public static final int CODE_CONNECT = 1001;
    //其它错误
    public static final int CODE_UNKNOWN = 1000;

    private static ExceptionUtil instance = null;

    public static ExceptionUtil getInstance() {
        if (instance == null) {
            synchronized (ExceptionUtil.class) {
                if (instance == null) {
                    instance = new ExceptionUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 连不上服务时为 CODE_CONNECT，其它错误为 CODE_UNKNOWN。
     */
    public ExceptionModel getExceptionObj(Context mContext, Throwable e) {
        // Every failure is logged before it is classified.
        LogUtil.error("request error: " + e);
        // Only ConnectException and its subclasses map to CODE_CONNECT; a SocketTimeoutException,
        // for example, is not one and gets CODE_UNKNOWN.
        if (e instanceof ConnectException) {
            return new ExceptionModel(CODE_CONNECT, "网络连接失败，请检查网络");
        }
        return new ExceptionModel(CODE_UNKNOWN, "请求失败，请稍后重试");
    }

    /**
     * flag 为 true 时以 Toast 提示 message，为 false 时只记录日志（后台刷新不打扰用户）。
     */
    public void processException(Context mContext, int code, String message, boolean flag) {
        if (flag) {
            // Concatenating with "" makes a null message show as the text "null" instead of
            // failing.
            Toast.makeText(mContext, "" + message, Toast.LENGTH_SHORT).show();
        } else {
            LogUtil.error("code: " + code + " message: " + message);
        }
    }
}
