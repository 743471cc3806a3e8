/*
 * Robolectric tests for the MoneySucker screen, opened from the management tab as admin. The
 * backend store's first account record, returned by account(), supplies the expected tokens and
 * user ids. Entry rows open web pages whose URLs carry that account's access token, its user id
 * and the logged-in user's base64 credential. When the token is older than its lifetime, a click
 * only fetches a new one. With no account, a click opens nothing and the register row appears.
 * Link handling inside the pages is checked by calling the shadow WebViewClient directly.
 */
package com.zentavia.presentation.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.zentavia.app.AppTestCase;
import com.zentavia.app.R;
import com.zentavia.support.utils.OAuthUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 收钱宝：二维码；凭令牌打开订单、提现、绑卡页；注册与关于页及其电话按钮；令牌过期与页面内链接。 */
public class MoneySuckerTest extends AppTestCase {

    /** 店长登录，管理 → 收钱宝。 */
    private MoneySuckerActivity openMoneySucker() {
        MainActivity main = loginToMain(null, "admin");
        tab(main, "管理");
        click(main, R.id.id_for_hospital_work_fix_out_rl);
        return next(main, MoneySuckerActivity.class);
    }

    private Store.Teegon account() {
        // Reads the first record each time; the expiry test keeps its own reference because the
        // store's records are cleared partway through it.
        return backend.store().teegons.get(0);
    }

    @Test
    public void qrCodeAndTokenPagesAndRegisterCall() {
        final MoneySuckerActivity m = openMoneySucker();
        final ImageView qr = (ImageView) m.findViewById(R.id.id_for_hospital_qr);
        // The QR image appearing and a store file named after the account's device number show the
        // code was generated and saved to the backend.
        waitFor(() -> qr.getDrawable() != null);
        assertTrue(shown(m.findViewById(R.id.id_for_scan_pay_alert)));
        assertFalse(shown(m.findViewById(R.id.id_for_register_rl)));
        assertTrue(backend.store().files.containsKey("qr-" + account().deviceNumber + ".png"));

        // Each page URL ends with &_t= and the user's base64 credential, after the access token
        // and user id of the account.
        String t = "&_t=" + OAuthUtils.getInstance().getUserInfo(m).getBase64();
        int[] rows = {R.id.id_for_order_rl, R.id.id_for_money_fetch_rl, R.id.id_for_card_bind_rl};
        String[] pages = {"Order", "account/withdraw", "account/card"};
        for (int k = 0; k < rows.length; k++) {
            click(m, rows[k]);
            TeegonWebViewActivity page = next(m, TeegonWebViewActivity.class);
            assertEquals("https://mafuh5.teegon.com/" + pages[k] + "?access_token=" + account().accessToken
                    + "&user_id=" + account().userId + t, shadowOf(web(page)).getLastLoadedUrl());
        }

        click(m, R.id.id_for_register_rl);
        TitleWebViewActivity register = next(m, TitleWebViewActivity.class);
        assertEquals("注册收钱宝", text(register, R.id.id_for_toolbar_title));
        // Opening the register page also shows a toast about how the account gets activated.
        assertEquals("注册成功后，电话小暖审核开通", ShadowToast.getTextOfLatestToast());
        click(register, R.id.id_for_toolbar_right);
        // The register page's right toolbar button requests phone-call permission, while the about
        // page hides that button.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(register).getLastRequestedPermission().requestedPermissions[0]);

        click(m, R.id.id_for_about_money_sucker_rl);
        TitleWebViewActivity about = next(m, TitleWebViewActivity.class);
        assertEquals("关于收钱宝", text(about, R.id.id_for_toolbar_title));
        assertFalse(shown(about.findViewById(R.id.id_for_toolbar_right)));
    }

    @Test
    public void expiredTokenIsFetchedAgainAndNoAccountOpensNothing() {
        final Store.Teegon account = account();
        // A one-second lifetime makes the token stale soon; the wait below needs the epoch-second
        // clock to be more than one second past its creation, e.g. created at 100 means now must
        // reach 102.
        account.expiresIn = 1;
        final MoneySuckerActivity m = openMoneySucker();
        waitFor(() -> m.teegonTokenModel != null);
        final String first = account.accessToken;
        waitFor(() -> System.currentTimeMillis() / 1000 - account.created > 1);
        // 过期：只重新取令牌，不打开页面
        click(m, R.id.id_for_order_rl);
        assertNull(shadowOf(m).getNextStartedActivity());
        // The refreshed token must replace both the store's value and the activity's model; only
        // then does a second click open the order page with the new token.
        waitFor(() -> !first.equals(account.accessToken)
                && account.accessToken.equals(m.teegonTokenModel.getResult().getAccess_token()));
        click(m, R.id.id_for_order_rl);
        TeegonWebViewActivity page = next(m, TeegonWebViewActivity.class);
        assertTrue(shadowOf(web(page)).getLastLoadedUrl().contains("access_token=" + account.accessToken + "&"));

        // 门店未开通收钱宝：令牌再过期时取回的授权为空，注册入口显示，入口点了不打开
        backend.store().teegons.clear();
        waitFor(() -> System.currentTimeMillis() / 1000 - account.created > 1);
        click(m, R.id.id_for_order_rl);
        // After the clear, the refresh brings back no result, which shows the register row and
        // stops any entry row from opening a page.
        waitFor(() -> m.teegonTokenModel.getResult() == null);
        assertTrue(shown(m.findViewById(R.id.id_for_register_rl)));
        click(m, R.id.id_for_money_fetch_rl);
        assertNull(shadowOf(m).getNextStartedActivity());
    }

    @Test
    public void teegonLinksOutsideItsServicesOpenANewPage() {
        final MoneySuckerActivity m = openMoneySucker();
        waitFor(() -> m.teegonTokenModel != null);
        click(m, R.id.id_for_order_rl);
        TeegonWebViewActivity order = next(m, TeegonWebViewActivity.class);
        // 音量等按键交给系统，页面不关闭
        order.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        order.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(order.isFinishing());
        WebView view = web(order);
        // A withdraw link with an extra query returns false and loads in place, while a help link
        // on the same host returns true and opens a new page that loads it.
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://mafuh5.teegon.com/account/withdraw?page=2"));
        assertNull(shadowOf(order).getNextStartedActivity());
        String help = "https://mafuh5.teegon.com/help?q=1";
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, help));
        TeegonWebViewActivity other = next(order, TeegonWebViewActivity.class);
        assertEquals(help, shadowOf(web(other)).getLastLoadedUrl());

        // 注册页：所有链接都在本页打开
        click(m, R.id.id_for_register_rl);
        TitleWebViewActivity register = next(m, TitleWebViewActivity.class);
        view = web(register);
        // The register page's client returns true but loads the link into its own view, so no new
        // activity starts.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, help));
        assertEquals(help, shadowOf(view).getLastLoadedUrl());
        assertNull(shadowOf(register).getNextStartedActivity());
    }
}
