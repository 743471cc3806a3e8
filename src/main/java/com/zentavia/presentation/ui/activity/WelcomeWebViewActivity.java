/*
 * Shows pages for a set of allowed services: links whose address contains one of the service keys
 * load in place, and any other link opens in a new instance of this activity that carries the same
 * keys. initData reads the title, the "@@"-separated key list and the address, adding the user's
 * encoded info when the address matches a key. initViewsAndEvents uses those values to install the
 * page client, extend the user agent, turn on JavaScript, load the page and send a string to the
 * page through the bridge. The toolbar title then follows the title of whatever page is shown.
 */
package com.zentavia.presentation.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.tamic.jswebview.browse.CallBackFunction;
import com.tamic.jswebview.browse.JsWeb.CustomWebViewClient;
import com.tamic.jswebview.view.ProgressBarWebView;
import com.zentavia.app.R;
import com.zentavia.app.base.AbsSwipeBackActivity;
import com.zentavia.presentation.WSApplication;
import com.zentavia.support.utils.AppUtils;
import com.zentavia.support.utils.LogUtil;
import com.zentavia.support.utils.OAuthUtils;

import java.util.Map;

public class WelcomeWebViewActivity extends AbsSwipeBackActivity {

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
    String url = "", control = "";

    @Override
    protected void initDagger() {
    }

    @Override
    protected void initToolBar() {
    }

    @Override
    protected void initData() {
        title = getIntent().getStringExtra("title");
        // A null "services" extra would make isComeFromParent throw when it calls split on it.
        control = getIntent().getStringExtra("services");
        // the user token is only added for pages of the allowed services
        url = getIntent().getStringExtra("url");
        if (isComeFromParent(control, url)) {
            // The encoded user info goes on as an extra query parameter after "&", joining
            // whatever query the address already has.
            url += "&_t=" + OAuthUtils.getInstance().getUserInfo(mContext).getBase64();
        }
    }

    @Override
    protected void initViewsAndEvents() {
        tvTitle.setText(title);
        tvRight.setVisibility(View.GONE);
        mWebView = (ProgressBarWebView) findViewById(R.id.id_for_all_webview);
        mWebView.setWebViewClient(new CustomWebViewClient(mWebView.getWebView()) {

            @Override
            @NonNull
            public Map<String, String> onPageHeaders(String url) {
                return null;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops this web view from loading the link. That happens only for
                // addresses that match no service key, which open in a new screen instead;
                // matching links return false and load here.
                boolean _load = false;
                // The toolbar title is refreshed from the page still on screen before the new link
                // loads.
                title = mWebView.getWebView().getTitle();
                tvTitle.setText(title);
                boolean isParent = isComeFromParent(control, url);
                if (!isParent) {
                    LogUtil.error("shouldOverrideUrlLoading");
                    Intent _intent = new Intent();
                    _intent.setClass(mContext, WelcomeWebViewActivity.class);
                    _intent.putExtra("title", mWebView.getWebView().getTitle());
                    _intent.putExtra("url", url);
                    // Passing the same key list on keeps the same rule in every screen opened this
                    // way; that screen's initData adds no user info, because its address matched
                    // no key.
                    _intent.putExtra("services", control);
                    mContext.startActivity(_intent);
                    _load = true;
                } else {
                    _load = false;
                }
                return _load;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtil.error("" + view.getTitle());
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Each finished page replaces the toolbar text with its document title, so the
                // intent's title only shows while the first page loads.
                title = mWebView.getWebView().getTitle();
                tvTitle.setText(title);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                title = mWebView.getWebView().getTitle();
                tvTitle.setText(title);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public String onPageError(String url) {
                return "file:///android_asset/error.html";
            }
        });
        WebSettings webSettings = mWebView.getWebView().getSettings();
        String oldUa = webSettings.getUserAgentString();
        // A marker and the app version are appended to the default user agent, which each later
        // request from this web view then sends.
        String newUa = oldUa + "; warmtobBrowser_" + AppUtils.getVersion(mContext);
        webSettings.setUserAgentString(newUa);
        // JavaScript is switched on before loadUrl, so the first page already runs with scripts
        // enabled.
        webSettings.setJavaScriptEnabled(true);
        // The url carries the user's token, so only the unsigned part is logged
        LogUtil.error("WebSettings " + getIntent().getStringExtra("url"));
        mWebView.loadUrl(url);
        // Sends a fixed string to the page through the bridge; whatever the page passes back to
        // the callback is shown as a short toast.
        mWebView.send("哈喽", new CallBackFunction() {

            @Override
            public void onCallBack(String data) {
                Toast.makeText(mContext, data, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private boolean isComeFromParent(String control, String url) {
        boolean isParent = false;
        String[] contList = control.split("@@");
        if (contList.length > 0) {
            for (int i = 0; i < contList.length; i++) {
                if (url.contains(contList[i])) {
                    isParent = true;
                    return isParent;
                }
            }
        }
        return isParent;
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
     * The back key finishes this screen rather than stepping back through the page history.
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
