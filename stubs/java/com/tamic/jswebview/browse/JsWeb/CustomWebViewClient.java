// Stand-in for JsWebView's CustomWebViewClient, written for this project (not the library's code).
// Loads with the page's extra headers when the subclass gives some, and shows the subclass's error page
// when loading fails.
package com.tamic.jswebview.browse.JsWeb;

import android.webkit.WebView;

import com.tamic.jswebview.browse.BridgeWebView;
import com.tamic.jswebview.browse.BridgeWebViewClient;

import java.util.Map;

public abstract class CustomWebViewClient extends BridgeWebViewClient {

    public CustomWebViewClient(BridgeWebView webView) {
        super(webView);
    }

    /** 加载出错时显示的页面地址 */
    public abstract String onPageError(String url);

    /** 加载时附加的请求头，可为 null */
    public abstract Map<String, String> onPageHeaders(String url);

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Map<String, String> headers = onPageHeaders(url);
        if (headers != null && !headers.isEmpty()) {
            view.loadUrl(url, headers);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        String errorUrl = onPageError(failingUrl);
        if (errorUrl != null) {
            view.loadUrl(errorUrl);
        }
    }
}
