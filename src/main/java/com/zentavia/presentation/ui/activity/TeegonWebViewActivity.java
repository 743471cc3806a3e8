/*
 * Hosts a JavaScript-bridge web view for a page named in the intent. It adds the user's token to
 * the page address when the address matches one of the allowed service entries, and it opens any
 * link outside those entries in a new instance of itself. initData builds the final address, and
 * initViewsAndEvents sets up the page client and user agent, enables JavaScript, loads the page
 * and sends a message over the bridge. The toolbar title follows the page title after each
 * navigation. Each instance is pushed onto the WSApplication activity stack in onCreate and popped
 * in onDestroy.
 */
package com.zentavia.presentation.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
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

public class TeegonWebViewActivity extends AbsSwipeBackActivity
{
    ValueCallback<Uri> mUploadMessage;

    @Bind(R.id.id_for_toolbar_title)
    TextView tvTitle ;
    @Bind(R.id.id_for_toolbar_right)
    TextView tvRight ;

    ProgressBarWebView mWebView ;
    private String mParam1;
    private String mParam2;
    int RESULT_CODE = 0;
    /**
     * Starts empty and is replaced by the web page's title during navigation and after each page
     * finishes loading.
     */
    String title = "" ;
    String url = "" ;
    /**
     * The "@@"-separated list of allowed service entries from the "services" extra; it is passed
     * on to child instances so they use the same list.
     */
    String control = "" ;

    @Override
    protected void initToolBar() {

    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initDagger() {

    }


    @Override
    protected void initData() {
        String pageUrl = getIntent().getStringExtra("url");
        control = getIntent().getStringExtra("services");
        // the user token is only added for pages of the allowed services
        if (pageUrl != null && control != null && isComeFromParent(control, pageUrl)) {
            // Appends the token as an extra query parameter, so the address is expected to already
            // contain a query; the value is the Base64 form of the stored user info.
            url = pageUrl + "&_t=" + OAuthUtils.getInstance().getUserInfo(mContext).getBase64();
        } else {
            // String.valueOf turns a missing url extra into the text "null".
            url = String.valueOf(pageUrl);
        }
    }

    @Override
    protected void initViewsAndEvents() {
            tvTitle.setText(title);
            tvRight.setVisibility(View.GONE);
            mWebView =(ProgressBarWebView) findViewById(R.id.id_for_all_webview);
        mWebView.setWebViewClient(new CustomWebViewClient(mWebView.getWebView()) {
            @Override
            public String onPageError(String url) {
                // Any page load error is replaced by the bundled error page from the app's assets.
                return "file:///android_asset/error.html" ;
            }

            @NonNull
            @Override
            public Map<String, String> onPageHeaders(String s) {
                return null;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The toolbar title is refreshed from the current page before deciding where the
                // link should open.
                title = mWebView.getWebView().getTitle();
                tvTitle.setText(title);

                // links outside the allowed services open in a new page
                boolean flag = isComeFromParent(control,url);
                if(!flag){
                    LogUtil.error("shouldOverrideUrlLoading");
                    Intent intent = new Intent();
                    intent.setClass(mContext, TeegonWebViewActivity.class);
                    intent.putExtra("title",mWebView.getWebView().getTitle());
                    intent.putExtra("url",url);
                    intent.putExtra("services",control);
                    mContext.startActivity(intent);
                    // Returning true stops this view from loading the link; the new instance gets
                    // the same services list, so it uses the same token rule.
                    return true;
                }
                // Links that match an allowed entry load inside this same web view.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtil.error(view.getTitle()+"");
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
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

        });
        WebSettings setting = mWebView.getWebView().getSettings() ;
        String userAgent = setting.getUserAgentString() ;
        // Adds a fixed marker followed by the app version to the default user agent string, and
        // the page receives it with every request.
        userAgent = userAgent + "; warmtobBrowser_"+ AppUtils.getVersion(mContext) ;
        setting.setUserAgentString(userAgent);
        setting.setJavaScriptEnabled(true);

        LogUtil.error("WebSettings " + getIntent().getStringExtra("url"));
        mWebView.loadUrl(url);
        // Sends a fixed text message to the loaded page over the bridge; whatever the page sends
        // back is shown as a short toast.
        mWebView.send("哈喽", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                Toast.makeText(mContext, data, Toast.LENGTH_SHORT).show();
            }
        });



    }

    // true when the url contains one of the "@@"-separated service entries
    private boolean isComeFromParent(String control,String url){
        boolean flag = false ;
        // String.split drops trailing empty pieces; for example, control "a@@b" with a url
        // containing "b" returns true at the second entry.
        String[] array = control.split("@@") ;
        if(array.length>0){
            for(int i=0;i< array.length ;i++){
                if(url.contains(array[i])){
                    return  true ;
                }
            }
            return flag ;
        }else{
            // Reached when the split yields no entries, for example when control consists only of
            // "@@" separators.
            return flag;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The activity is registered in the application's stack before the base class sets up its
        // views.
        WSApplication.getInstance().pushActivity(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The inner WebView is destroyed before the activity goes away, then the stack entry added
        // in onCreate is removed.
        if(mWebView.getWebView()!=null){
            mWebView.getWebView().destroy();
        }
        WSApplication.getInstance().popActivity(this);
        super.onDestroy();
    }

    @OnClick(R.id.id_for_toolbar_left)
    void onClickBack (){
        // The toolbar back arrow acts like the system back button.
        onBackPressed();
    }
     /*点击返回上一页面而不是退出浏览器*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key press is consumed here so that the default key handling does not also act
        // on it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) ) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back also triggers onBackPressed when the key is released, and the event is still passed
        // to the superclass afterwards.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            onBackPressed();
        }
         /*让系统去处理事件  如上下键*/
        return super.dispatchKeyEvent(event);

    }
}
