/*
 * Covers the phone check screen reached after logging in as admin. Requesting a captcha starts a
 * countdown on the button, and an empty or malformed number is rejected before any request is
 * sent. Entering the code the backend issued passes the check, finishes the screen and opens the
 * main screen. backend.lastCaptcha reads the code sent to a number, and is null when none was
 * sent.
 */
package com.zentavia.presentation.ui.activity;

import android.app.Dialog;

import com.zentavia.app.AppTestCase;
import com.zentavia.app.R;
import com.zentavia.support.utils.PrefUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * 验证码的获取、倒计时、失败后重试，以及用验证码通过手机验证。
 */
public class ValidActivityTest extends AppTestCase {

    @Test
    public void captchaRequestStartsCountdown() {
        ValidActivity valid = login(null, "admin", "123456");
        String mobile = backend.store().users.get(0).phone;
        assertEquals(mobile, text(valid, R.id.id_for_user_mobile));
        click(valid, R.id.id_for_captcha);
        // The button text becomes the seconds left, starting at 60s.
        waitFor(() -> "60s".equals(text(valid, R.id.id_for_captcha)));
        assertEquals(6, backend.lastCaptcha(mobile).length());
        // Advancing the main looper one simulated second ticks the countdown to 59s.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s", text(valid, R.id.id_for_captcha));
        // 倒计时中验证失败（网络断开）不解锁按钮
        backend.stop();
        // With the backend stopped, the validation request fails with the network toast.
        type(valid, R.id.id_for_captcha_code, "123456");
        click(valid, R.id.id_for_valid);
        waitForToast("网络连接失败，请检查网络");
        Dialog loading = ShadowDialog.getLatestDialog();
        // A captcha click during the countdown must not show a new loading dialog, so the latest
        // dialog stays the same object.
        click(valid, R.id.id_for_captcha);
        assertSame(loading, ShadowDialog.getLatestDialog());
    }

    @Test
    public void emptyNumberAndFailedRequestCanBeRetried() {
        ValidActivity valid = login(null, "admin", "123456");
        type(valid, R.id.id_for_user_mobile, "");
        click(valid, R.id.id_for_captcha);
        waitForToast("手机号码不能为空~~~");
        type(valid, R.id.id_for_user_mobile, "123");
        click(valid, R.id.id_for_captcha);
        waitForToast("手机号格式不正确");
        // A malformed number must not reach the backend, so no captcha is recorded for it.
        assertNull(backend.lastCaptcha("123"));
        type(valid, R.id.id_for_user_mobile, "13800000009");
        click(valid, R.id.id_for_captcha);
        waitFor(() -> backend.lastCaptcha("13800000009") != null);
    }

    @Test
    public void captchaValidatesMobile() {
        ValidActivity valid = login(null, "admin", "123456");
        String mobile = text(valid, R.id.id_for_user_mobile);
        click(valid, R.id.id_for_captcha);
        waitFor(() -> backend.lastCaptcha(mobile) != null);
        String code = backend.lastCaptcha(mobile);
        // Picks a wrong code guaranteed to differ from the real one.
        type(valid, R.id.id_for_captcha_code, code.equals("000000") ? "111111" : "000000");
        click(valid, R.id.id_for_valid);
        waitForToast("验证码错误");
        assertNull(shadowOf(valid).getNextStartedActivity());
        type(valid, R.id.id_for_captcha_code, code);
        click(valid, R.id.id_for_valid);
        waitFor(valid::isFinishing);
        next(valid, MainActivity.class);
        // A successful check stores the string true in preferences.
        assertEquals("true", PrefUtil.getSharedPreference(valid, "mobile_valid_key", "mobile_valid_value"));
    }
}
