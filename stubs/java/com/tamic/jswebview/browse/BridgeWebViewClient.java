// Stand-in for JsWebView's BridgeWebViewClient, written for this project (not the library's code).
package com.tamic.jswebview.browse;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (webView != null) {
            webView.dispatchStartupMessages();
        }
    }
}
