/*
 * Runs one end-to-end push scenario. It logs in as admin and waits for the push alias built from
 * the MD5 of the user id. It then replays the recorded PushService start with a message action.
 * Finally it logs out through settings and checks that push is stopped. The static alias and
 * stopped fields on JPushInterface are the state the app writes and the test reads, so the test
 * resets them first.
 */
package com.zentavia.presentation.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.zentavia.app.AppTestCase;
import com.zentavia.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigInteger;
import java.security.MessageDigest;

import cn.jiguang.c.d.i;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.PushService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 推送：主界面以 MD5(app_uid) 注册别名；PushService 启动并处理指令；退出登录停止推送。 */
public class PushTest extends AppTestCase {

    @Test
    public void aliasServiceCommandAndStopOnLogout() throws Exception {
        // Reset before login so the wait below can only pass on a value written during this test.
        JPushInterface.alias = null;
        JPushInterface.stopped = false;
        MainActivity main = loginToMain(null, "admin");
        byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(user("admin").id).getBytes("UTF-8"));
        // %032x pads the unsigned hex to 32 digits; without padding, a digest whose first byte is
        // 0x0f would lose its leading zero and print only 31 digits.
        final String alias = String.format("%032x", new BigInteger(1, digest));
        waitFor(() -> alias.equals(JPushInterface.alias));

        // 应用启动时 JPushInterface.init 启动了 PushService；系统再以一条指令启动它
        Intent started = null;
        // Keeps the last matching Intent, so if the service was started more than once, the latest
        // start becomes the template for the command.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            if (intent.getComponent() != null && PushService.class.getName().equals(intent.getComponent().getClassName())) {
                started = intent;
            }
        }
        // Copying the recorded Intent keeps its component and extras; only the action and the
        // alert_type extra are set on top.
        Intent command = new Intent(started).setAction("cn.jpush.android.intent.MESSAGE_RECEIVED").putExtra("alert_type", "1");
        // Read before the service is built, so the check after startCommand expects the count to
        // rise by exactly one.
        int before = i.handledCount;
        PushService service = Robolectric.buildService(PushService.class, command).create().startCommand(0, 1).get();
        assertNotNull(service.onBind(command));
        assertEquals(before + 1, i.handledCount);
        assertEquals("cn.jpush.android.intent.MESSAGE_RECEIVED", i.lastAction);
        assertEquals("1", i.lastExtras.getString("alert_type"));

        // 我 → 设置 → 退出登录
        tab(main, "我");
        click(main, R.id.id_for_set_rl);
        SetActivity set = next(main, SetActivity.class);
        click(set, R.id.id_for_logout_account);
        // The logout confirmation is the most recently shown dialog, and its positive button
        // confirms.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the posted logout work before stopped is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(JPushInterface.stopped);
    }
}
