/*
 * Shows a web page in a WebView with a progress bar under a toolbar with a fixed title. The title,
 * url, "services" and "extra" values come from the launching Intent in initData, and
 * initViewsAndEvents uses them to set up the toolbar. It then sets a client that keeps every
 * navigation inside this view, tags the user agent, enables JavaScript, loads the url and sends a
 * greeting over the page bridge. The right toolbar icon and a toast appear only when "extra" is
 * non-empty, and that icon places a phone call after the CALL_PHONE permission is granted. The
 * activity adds itself to the application's activity stack on create and removes itself on
 * destroy.
 */
package com.zentavia.presentation.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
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

import java.util.Map;

public class TitleWebViewActivity extends AbsSwipeBackActivity {

    @Bind(R.id.id_for_toolbar_left)
    ImageView ivLeft;

    @Bind(R.id.id_for_toolbar_title)
    TextView tvTitle;

    @Bind(R.id.id_for_toolbar_right)
    ImageView ivRight;

    ProgressBarWebView mWebView;

    ValueCallback<Uri> mUploadMessage;

    int RESULT_CODE = 0;

    /**
     * The empty defaults are replaced in initData by getStringExtra, which returns null for a
     * missing extra, so these fields may be null later.
     */
    String title = "";
    String url = "";
    String control = "" ;
    String extra = "" ;
    private String mParam1;
    private String mParam2;
    /**
     * Request code passed to requestPermissions when asking for CALL_PHONE.
     */
    final  int REQUEST_CODE_ASK_PERMISSIONS  = 888;

    @Override
    protected void initData() {
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        control = getIntent().getStringExtra("services");
        extra = getIntent().getStringExtra("extra");
    }

    @Override
    protected void initViewsAndEvents() {
        tvTitle.setText(title);
        ivLeft.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.warm_phone);

        // TextUtils.isEmpty treats null as empty, so a missing "extra" extra hides the right icon.
        if (!TextUtils.isEmpty(extra)){
            ivRight.setVisibility(View.VISIBLE);
        }else {
            ivRight.setVisibility(View.GONE);
        }

        mWebView = (ProgressBarWebView) findViewById(R.id.id_for_all_webview);
        // The client reapplies the fixed title on navigation, page finish and error, so the
        // toolbar never shows the page's own title or URL.
        mWebView.setWebViewClient(new CustomWebViewClient(mWebView.getWebView()) {
            @Override
            public String onPageError(String s) {
                // Names the bundled asset page that is handed to the base client on a page error.
                return "file:///android_asset/error.html";
            }

            @NonNull
            @Override
            public Map<String, String> onPageHeaders(String s) {
                return null;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                tvTitle.setText(title);
                // Loading the link in this same view and returning true keeps every link inside
                // this WebView instead of passing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtil.error("" + view.getTitle());
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // * 为了不显示当前页面的url
                tvTitle.setText(title);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // * 为了不显示当前页面的url
                tvTitle.setText(title);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        // The user agent gains a suffix so the server can recognise this app, e.g. "Mozilla/5.0
        // ..." becomes "Mozilla/5.0 ...; warmtobBrowser_<app version>".
        WebSettings webSettings = mWebView.getWebView().getSettings();
        String old = webSettings.getUserAgentString();
        String addName = "warmtobBrowser_" + AppUtils.getVersion(mContext);
        String mUserAgent =  old+"; "+ addName;
        webSettings.setUserAgentString(mUserAgent);
        // Settings apply to loads that come after them, so the user agent and JavaScript are
        // configured before loadUrl.
        webSettings.setJavaScriptEnabled(true);
        LogUtil.error("WebSettings " + url);
        mWebView.loadUrl(url);
        // Sends a message through the page's JavaScript bridge, and whatever the page passes back
        // is shown as a short toast.
        mWebView.send("哈喽", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                Toast.makeText(mContext, data, Toast.LENGTH_SHORT).show();

            }
        });

        if (!TextUtils.isEmpty(extra)){
            Toast.makeText(mContext, extra, Toast.LENGTH_LONG).show();
        }

    }

    private boolean isComeFromParent(String control, String url) {
        String [] data  = control.split("@@");
        if( data.length > 0) {
            for (int i = 0 ; i < data.length ; i++) {
                if(url.contains(data[i])){
                    return true ;
                }
            }
        }
        return false ;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The activity joins the application's activity stack before the base onCreate runs.
        WSApplication.getInstance().pushActivity(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity goes away so it stops loading and frees its
        // resources.
        if (mWebView.getWebView() != null) {
            mWebView.getWebView().destroy();
        }
        WSApplication.getInstance().popActivity(this);
        super.onDestroy();
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_title_web_view;
    }

    @Override
    protected void initDagger() {

    }

    @Override
    protected void initToolBar() {

    }

    @OnClick(R.id.id_for_toolbar_left)
    void onClickBack() {
        this.finish();
    }

    @OnClick(R.id.id_for_toolbar_right)
    void onClickCall(){
        // Without CALL_PHONE, a user who has already denied it once gets a toast asking to
        // re-enable it. Otherwise the system permission dialog is shown.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            //判断是否需要 向用户解释，为什么要申请该权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                Toast.makeText(mContext, "您已禁止该权限，请重新开启~~", Toast.LENGTH_SHORT).show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_ASK_PERMISSIONS);
            }
        } else{
            // ACTION_CALL dials the fixed number at once, without the dialer's confirmation
            // screen, which is why the permission is required.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity directly; it does not step back through the WebView's page
        // history.
        onClickBack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == RESULT_CODE) {
        }
    }
}
