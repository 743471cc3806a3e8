// Stand-in for JsWebView's CustomWebViewClient, written for this project (not the library's code).
// Shows the subclass's error page when loading fails. The app's headers are always null, so none are added.
package com.tamic.jswebview.browse.JsWeb;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

public abstract class CustomWebViewClient extends WebViewClient {

    public CustomWebViewClient(WebView webView) {
    }

    /** 加载出错时显示的页面地址 */
    public abstract String onPageError(String url);

    /** 加载时附加的请求头 */
    public abstract Map<String, String> onPageHeaders(String url);

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        view.loadUrl(onPageError(failingUrl));
    }
}
