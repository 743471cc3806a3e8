// Stand-in for JsWebView's CallBackFunction, written for this project (not the library's code).
package com.tamic.jswebview.browse;

public interface CallBackFunction {
    void onCallBack(String data);
}
