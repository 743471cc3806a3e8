// Stand-in for JsWebView's ProgressBarWebView, written for this project (not the library's code):
// a FrameLayout holding a real WebView. The app's pages have no JS bridge, so send() gets no answer.
package com.tamic.jswebview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.tamic.jswebview.browse.CallBackFunction;
import com.tamic.jswebview.browse.JsWeb.CustomWebViewClient;

public class ProgressBarWebView extends FrameLayout {

    private final WebView mWebView;

    public ProgressBarWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWebView = new WebView(context);
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setWebViewClient(CustomWebViewClient client) {
        mWebView.setWebViewClient(client);
    }

    public WebView getWebView() {
        return mWebView;
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public void send(String data, CallBackFunction function) {
    }
}
