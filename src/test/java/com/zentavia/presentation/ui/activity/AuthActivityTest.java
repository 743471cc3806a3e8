/*
 * Drives the launch screen from start-up through the agreement dialog into the login form,
 * switching between single-store and chain modes. It checks successful logins, the group extra and
 * token passed on to phone verification, and the order in which empty fields are refused. Most
 * tests start from launch or login in AppTestCase.
 */
package com.zentavia.presentation.ui.activity;

import android.view.View;

import com.alibaba.sdk.android.man.MANServiceProvider;
import com.zentavia.app.AppTestCase;
import com.zentavia.app.R;
import com.zentavia.support.utils.OAuthUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 启动、用户协议、单店 / 连锁登录及其输入检查。
 */
public class AuthActivityTest extends AppTestCase {

    @Test
    public void startShowsAgreementThenSingleStoreForm() {
        // Application start must have set the push flag and reported version 1.0.0 to analytics
        // before any screen opens.
        assertTrue(JPushInterface.initialized);
        assertEquals("1.0.0", MANServiceProvider.getService().getMANAnalytics().appVersion);
        AuthActivity auth = launch();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("单店用户", text(auth, R.id.id_for_toolbar_title));
        assertEquals(View.GONE, auth.findViewById(R.id.id_for_org_code).getVisibility());
        assertTrue(shown(auth.findViewById(R.id.id_for_user_name)));
    }

    @Test
    public void switchShowsAndHidesOrgCode() {
        AuthActivity auth = launch();
        click(auth, R.id.id_for_auth_switch);
        assertEquals("连锁机构用户", text(auth, R.id.id_for_toolbar_title));
        assertTrue(shown(auth.findViewById(R.id.id_for_org_code)));
        click(auth, R.id.id_for_auth_switch);
        assertEquals("单店用户", text(auth, R.id.id_for_toolbar_title));
        assertEquals(View.GONE, auth.findViewById(R.id.id_for_org_code).getVisibility());
    }

    @Test
    public void singleStoreLogin() {
        ValidActivity valid = login(null, "admin", "123456");
        assertEquals("false", valid.getIntent().getStringExtra("group"));
        // Each test gets a fresh stub, so the first token it holds is the one this login created,
        // and the app must have saved exactly that one.
        assertEquals(backend.store().tokens.keySet().iterator().next(),
                OAuthUtils.getInstance().getUserInfo(valid).getToken());
    }

    @Test
    public void chainLoginWithOrgCode() {
        ValidActivity valid = login("ZT0001", "chain", "123456");
        assertEquals("true", valid.getIntent().getStringExtra("group"));
        // A chain login is recorded as login type 2.
        assertEquals(2, OAuthUtils.getInstance().getUserInfo(valid).getLogin_type());
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() {
        AuthActivity auth = launch();
        // The checks run in the order user name, password, org code; each step fills the field
        // refused before it so the next check is reached.
        type(auth, R.id.id_for_password, "123456");
        click(auth, R.id.id_for_auth);
        waitForToast("用户名不能为空~~");
        type(auth, R.id.id_for_user_name, "admin");
        type(auth, R.id.id_for_password, "");
        click(auth, R.id.id_for_auth);
        waitForToast("密码不能为空~~");
        click(auth, R.id.id_for_auth_switch);
        type(auth, R.id.id_for_password, "123456");
        click(auth, R.id.id_for_auth);
        waitForToast("机构代码不能为空~~");
        // No token means none of the refused attempts reached the login call.
        assertTrue(backend.store().tokens.isEmpty());

        // Switching back to single-store hides the org code, so the wrong password reaches the
        // backend and its error text comes back as a toast.
        click(auth, R.id.id_for_auth_switch);
        type(auth, R.id.id_for_password, "wrong");
        click(auth, R.id.id_for_auth);
        waitForToast("用户名或密码错误");
        assertTrue(backend.store().tokens.isEmpty());
        // Nothing is started after a rejected login.
        assertNull(shadowOf(auth).getNextStartedActivity());
    }
}
