/*
 * Hosts a WebView with a progress bar that shows a group report page. onCreate builds the page
 * address from a fixed service path plus the encoded user info from OAuthUtils. initViewsAndEvents
 * then installs a WebView client, extends the user agent and loads that address, so onCreate must
 * have set url before it runs. Links to the report service stay inside the WebView, and every
 * other link is handed to WelcomeWebViewActivity. When the fragment becomes visible it notifies
 * the application's handler, and onActivityResult passes a returned Uri to a pending callback and
 * to a static bridge callback.
 */
package com.zentavia.presentation.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.tamic.jswebview.browse.CallBackFunction;
import com.tamic.jswebview.browse.JsWeb.CustomWebViewClient;
import com.tamic.jswebview.view.ProgressBarWebView;
import com.zentavia.app.R;
import com.zentavia.presentation.WSApplication;
import com.zentavia.presentation.ui.activity.WelcomeWebViewActivity;
import com.zentavia.support.utils.AppUtils;
import com.zentavia.support.utils.LogUtil;
import com.zentavia.support.utils.OAuthUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link GroupReportFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class GroupReportFragment extends AbsBaseFragment {

    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    ProgressBarWebView mWebView;//带进度条的WebView

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    /**
     * Pending callback that onActivityResult answers once with the returned Uri, or with null, and
     * then clears.
     */
    ValueCallback<Uri> mUploadMessage;
    String url = "";
    /**
     * Request code that onActivityResult compares against; results with any other code leave
     * mUploadMessage untouched.
     */
    int RESULT_CODE = 0;

    /**
     * Static, so one callback is shared by every instance of this fragment; it receives the
     * returned Uri as a string.
     */
    private static CallBackFunction mfunction;
    private ArrayList<String> mHandlers = new ArrayList<>();

    public GroupReportFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment GroupReportFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static GroupReportFragment newInstance(String param1, String param2) {
        // The parameters go into the arguments Bundle, so they survive recreation and are read
        // back in onCreate.
        GroupReportFragment fragment = new GroupReportFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        // The report address ends in a _t parameter holding the user info's Base64 form, so it
        // changes whenever that user info changes.
        url = "https://app.host.example/?service=Wap_GroupReport.home&_t="+ OAuthUtils.getInstance().getUserInfo(mContext).getBase64();
        // Only the part before "&_t=" is logged, so the encoded user info never reaches the log.
        LogUtil.error("url: "+url.substring(0, url.indexOf("&_t=")));

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Each time this page becomes visible, the application handler receives code 10000 with
        // this fragment's name as the message object.
        if (isVisibleToUser) {
            Message message = new Message();
            message.what = 10000;
            message.obj = "GroupReportFragment";
            WSApplication.getInstance().getHandler().sendMessage(message);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        mWebView = (ProgressBarWebView)rootView.findViewById(R.id.id_for_webview);

            // The client wraps the inner WebView from ProgressBarWebView, so the overrides below
            // apply to the page that loadUrl shows.
            mWebView.setWebViewClient(new CustomWebViewClient(mWebView.getWebView()) {
                @Override
                public String onPageError(String url) {
                    // Supplies the local asset error page for a failed load of the given address.
                    return "file:///android_asset/error.html";
                }

                @NonNull
                @Override
                public Map<String, String> onPageHeaders(String url) {
                    return null;
                }

                // 重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning false lets this WebView load the link itself, and returning true
                    // tells it the link has been handled elsewhere. For example, a link containing
                    // "service=Wap_GroupReport.home" stays here, while any other link starts
                    // WelcomeWebViewActivity and is not loaded here.
                    boolean urlfilter = false;
                    if (url.contains("service=Wap_GroupReport.home")) {
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(mContext, WelcomeWebViewActivity.class);
                        // The new screen receives the current page title, the clicked link and an
                        // empty "services" extra.
                        intent.putExtra("title", mWebView.getWebView().getTitle());
                        intent.putExtra("url", url);
                        intent.putExtra("services", "");
                        startActivity(intent);
                        urlfilter = true;
                    }
                    return urlfilter;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // Each page callback logs the current title before running the base client's
                    // handling.
                    LogUtil.error(""+ view.getTitle());
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    LogUtil.error(""+view.getTitle());
                    super.onPageFinished(view, url);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    LogUtil.error(""+view.getTitle());
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }
            });

            /**
             *
             * WebSettings 设置资源
             */
            WebSettings webSettings = mWebView.getWebView().getSettings();
            String oldUa = webSettings.getUserAgentString();
            // Appends a marker and the app version to the WebView's default user agent. This must
            // happen before loadUrl, or the first request would go out with the plain agent.
            String newUa = oldUa + "; warmtobBrowser_" + AppUtils.getVersion(mContext);
            webSettings.setUserAgentString(newUa);


            mWebView.loadUrl(url);

    }

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_group_report;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Nothing is delivered unless a callback is pending and the request code matches. This
        // keeps a callback from being answered twice or by an unrelated result.
        if(requestCode == RESULT_CODE && null != mUploadMessage){

            Uri result = null;
            // A cancelled result or a missing intent sends null, so the waiting side is still
            // released.
            if(intent != null && resultCode == Activity.RESULT_OK){
                result = intent.getData();
            }
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;

            // The bridge callback fires only when an actual Uri came back, never on cancel.
            if (mfunction != null && intent != null && intent.getData() != null) {
                mfunction.onCallBack(intent.getData().toString());
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying the inner WebView releases its page and resources when the fragment ends.
        if(mWebView.getWebView() != null){
            mWebView.getWebView().destroy();
        }
    }
}
