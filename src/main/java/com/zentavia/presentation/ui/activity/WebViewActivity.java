/*
 * Shows one service page inside a progress-bar web view, with the toolbar title taken from the
 * launching intent. initData turns the intent's service key into a page address, and
 * initViewsAndEvents loads that address, so initData must run first or the empty default is
 * loaded. The page client keeps its parent's behaviour except for logging link clicks and
 * substituting a bundled error page. The activity adds itself to the application's activity list
 * on create and removes itself on destroy, after destroying the inner web view.
 */
package com.zentavia.presentation.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tamic.jswebview.browse.JsWeb.CustomWebViewClient;
import com.tamic.jswebview.view.ProgressBarWebView;
import com.zentavia.app.R;
import com.zentavia.app.base.AbsSwipeBackActivity;
import com.zentavia.presentation.WSApplication;
import com.zentavia.support.utils.LogUtil;

import java.util.Map;

public class WebViewActivity extends AbsSwipeBackActivity {

    @Bind(R.id.id_for_toolbar_title)
    TextView tvTitle;
    @Bind(R.id.id_for_toolbar_right)
    TextView tvRight;
    ProgressBarWebView mWebView;

    int RESULT_CODE = 0;
    String title = "";
    private String mParam1;
    private String mParam2;
    ValueCallback<Uri> mUploadMessage;
    String service = "", url = "";

    @Override
    protected void initDagger() {

    }

    @Override
    protected void initToolBar() {
    }

    @Override
    protected void initData() {
        title = getIntent().getStringExtra("title");
        service = getIntent().getStringExtra("url");
        // The "url" extra is only a service key placed as a query value; if the extra is absent,
        // getStringExtra gives null and the address ends in the text "null".
        url = "http://service.example//?service=" + service;
    }

    @Override
    protected void initViewsAndEvents() {
        tvTitle.setText(title);
        // The right-hand toolbar text is hidden because nothing on this screen fills it.
        tvRight.setVisibility(View.GONE);
        // The web view is looked up by hand rather than bound, so it only exists after this line;
        // onDestroy reads it.
        mWebView = (ProgressBarWebView) findViewById(R.id.id_for_all_webview);

        // The client is built around the inner WebView it serves; the overrides below mostly defer
        // to the parent.
        mWebView.setWebViewClient(new CustomWebViewClient(mWebView.getWebView()) {

            @Override
            @NonNull
            public Map<String, String> onPageHeaders(String url) {
                return null;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.error("shouldOverrideUrlLoading");
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            // When a page fails, the client is pointed at an error page bundled in the app's
            // assets instead.
            @Override
            public String onPageError(String url) {
                return "file:///android_asset/error.html";
            }

        });
        mWebView.loadUrl(url);
        // The default user agent is only read for the log here; this screen never changes it.
        String ua = mWebView.getWebView().getSettings().getUserAgentString();
        LogUtil.error("mWebView " + ua);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered with the application before the base setup runs; onDestroy removes it again.
        WSApplication.getInstance().pushActivity(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The inner web view is destroyed before the activity goes, and only if the wrapper still
        // holds one.
        if (mWebView.getWebView() != null) {
            mWebView.getWebView().destroy();
        }
        WSApplication.getInstance().popActivity(this);
        super.onDestroy();
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_web_view;
    }

    @OnClick(R.id.id_for_toolbar_left)
    void onClickBack() {
        finish();
    }

    /**
     * The system back key takes the same path as the toolbar button, so it closes the screen
     * rather than stepping back through the page history.
     */
    @Override
    public void onBackPressed() {
        onClickBack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RESULT_CODE) {
        }
    }
}
