// Stand-in for JsWebView's BridgeWebView, written for this project (not the library's code):
// a real WebView; send() hands a message to the page's WebViewJavascriptBridge (if the page has one)
// once the page has loaded, and passes the page's answer to the callback.
package com.tamic.jswebview.browse;

import android.content.Context;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BridgeWebView extends WebView {

    private List<Object[]> startupMessages = new ArrayList<>();

    public BridgeWebView(Context context) {
        super(context);
    }

    public void send(String data, CallBackFunction function) {
        if (startupMessages != null) {
            startupMessages.add(new Object[]{data, function});
        } else {
            dispatch(data, function);
        }
    }

    /** 页面加载完成后发出排队的消息（由 BridgeWebViewClient.onPageFinished 调用）。 */
    void dispatchStartupMessages() {
        List<Object[]> messages = startupMessages;
        startupMessages = null;
        if (messages != null) {
            for (Object[] message : messages) {
                dispatch((String) message[0], (CallBackFunction) message[1]);
            }
        }
    }

    private void dispatch(String data, final CallBackFunction function) {
        String script = "window.WebViewJavascriptBridge ? String(WebViewJavascriptBridge._handleMessageFromNative("
                + JSONObject.quote(data) + ")) : null";
        evaluateJavascript(script, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (function != null && value != null && !"null".equals(value)) {
                    function.onCallBack(value);
                }
            }
        });
    }
}
