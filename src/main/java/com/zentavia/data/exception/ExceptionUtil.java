package com.zentavia.data.exception;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.zentavia.support.utils.LogUtil;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit.HttpException;

/**
 * 把请求中的异常转成 ExceptionModel，并统一提示错误。
 */
public class ExceptionUtil {

    //网络连接失败
    public static final int CODE_CONNECT = 1001;
    //网络连接超时
    public static final int CODE_TIMEOUT = 1002;
    //数据解析错误
    public static final int CODE_PARSE = 1003;
    //其它网络错误
    public static final int CODE_NETWORK = 1004;
    //未知错误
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
     * 从不返回 null。HTTP 错误使用其状态码，其它错误使用上面的错误码。
     */
    public ExceptionModel getExceptionObj(Context mContext, Throwable e) {
        LogUtil.error("request error: " + e);
        if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            return new ExceptionModel(code, "服务器异常(" + code + ")，请稍后重试");
        }
        if (e instanceof SocketTimeoutException) {
            return new ExceptionModel(CODE_TIMEOUT, "网络连接超时，请稍后重试");
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ExceptionModel(CODE_CONNECT, "网络连接失败，请检查网络");
        }
        if (e instanceof JsonParseException || e instanceof MalformedJsonException) {
            return new ExceptionModel(CODE_PARSE, "数据解析错误");
        }
        if (e instanceof IOException) {
            return new ExceptionModel(CODE_NETWORK, "网络异常，请稍后重试");
        }
        return new ExceptionModel(CODE_UNKNOWN, "未知错误");
    }

    /**
     * flag 为 true 时以 Toast 提示 message，为 false 时只记录日志（后台刷新不打扰用户）。
     */
    public void processException(Context mContext, int code, String message, boolean flag) {
        if (flag) {
            Toast.makeText(mContext, "" + message, Toast.LENGTH_SHORT).show();
        } else {
            LogUtil.error("code: " + code + " message: " + message);
        }
    }
}
