/*
 * Checks the group report web page in the main screen for a chain login. It loads HOME plus a _t
 * parameter carrying URL-encoded Base64 JSON with the user's id and organisation title, and the
 * user agent ends with the app's version tag. Through the WebViewClient, report links to other
 * services open WelcomeWebViewActivity with the same _t appended, while home links and links
 * inside opened pages load in place.
 */
package com.zentavia.presentation.ui.fragment;

import android.util.Base64;
import android.webkit.WebView;

import com.tamic.jswebview.view.ProgressBarWebView;
import com.zentavia.app.AppTestCase;
import com.zentavia.app.R;
import com.zentavia.presentation.ui.activity.MainActivity;
import com.zentavia.presentation.ui.activity.WelcomeWebViewActivity;

import org.junit.Test;

import java.net.URLDecoder;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 集团报表：页面带应用的 UA 与 _t 打开；报表外的链接打开 WelcomeWebViewActivity。 */
public class GroupReportTest extends AppTestCase {

    private static final String HOME = "https://app.host.example/?service=Wap_GroupReport.home";

    private WebView report(MainActivity main) {
        return ((ProgressBarWebView) main.findViewById(R.id.id_for_webview)).getWebView();
    }

    @Test
    public void reportLoadsWithUserAgentAndUserAndLinkOpensPage() throws Exception {
        MainActivity main = loginToMain("ZT0001", "chain");
        WebView view = report(main);
        String url = shadowOf(view).getLastLoadedUrl();
        assertTrue(url.startsWith(HOME + "&_t="));
        // _t is taken as everything after the prefix, so it must be the last parameter.
        String t = url.substring((HOME + "&_t=").length());
        // URL-decoding comes first because Base64 text can contain +, / and = characters that were
        // percent-encoded.
        String info = new String(Base64.decode(URLDecoder.decode(t, "UTF-8"), Base64.DEFAULT), "UTF-8");
        assertTrue(info.contains("\"app_uid\":\"" + user("chain").id + "\""));
        assertTrue(info.contains("\"org_title\":\"" + backend.store().orgs.get("ZT0001").title + "\""));
        String version = main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName;
        assertTrue(view.getSettings().getUserAgentString().endsWith("; warmtobBrowser_" + version));

        String link = "https://app.host.example/?service=Wap_GroupReport.store&store=S001";
        // Returning true means the report view does not load the link itself and instead starts
        // the page activity.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link));
        WelcomeWebViewActivity page = next(main, WelcomeWebViewActivity.class);
        WebView pageView = web(page);
        // The opened page receives the same _t token, appended unchanged.
        assertEquals(link + "&_t=" + t, shadowOf(pageView).getLastLoadedUrl());
        assertTrue(pageView.getSettings().getUserAgentString().endsWith("; warmtobBrowser_" + version));
    }

    @Test
    public void reportLinksStayAndLinkedPagesKeepTheirLinks() {
        MainActivity main = loginToMain("ZT0001", "chain");
        WebView view = report(main);
        // A link to the home service stays in the report view and starts nothing.
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, HOME + "&month=2"));
        assertNull(shadowOf(main).getNextStartedActivity());

        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://app.host.example/?service=Wap_GroupReport.store");
        WelcomeWebViewActivity page = next(main, WelcomeWebViewActivity.class);
        WebView pageView = web(page);
        // Inside the opened page, even a link to another host loads in place.
        assertFalse(shadowOf(pageView).getWebViewClient().shouldOverrideUrlLoading(pageView, "https://other.example/x?y=1"));
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
