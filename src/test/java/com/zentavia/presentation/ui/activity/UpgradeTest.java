/*
 * Exercises the upgrade prompt. Adding a Version to the backend store makes the app's check offer
 * it in a dialog, and the positive button starts UpdateService, which the test runs itself from
 * the recorded Intent before comparing the downloaded bytes. upgradeDialog finds the dialog
 * belonging to a given activity by unwrapping each shown dialog's context, which separates the
 * login screen's prompt from the main screen's. The last test blocks a registered backend handler
 * on two latches so the main screen can close while its check is pending.
 */
package com.zentavia.presentation.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;

import com.zentavia.app.AppTestCase;
import com.zentavia.app.R;
import com.zentavia.support.utils.OAuthUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import backend.Backend;
import backend.Store;
import me.shenfan.updateapp.UpdateService;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 升级：后台有更新的版本时弹框，去升级经 UpdateService 下载；强制升级拒绝即退出；已是最新不弹框。 */
public class UpgradeTest extends AppTestCase {

    @Test
    public void newerVersionIsOfferedAndDownloaded() throws Exception {
        // With version type 201 the negative button shows update_app_upgrade_next; the type 202
        // version in the next test shows update_app_upgrade_exit and closes the screen.
        Store.Version v = backend.store().addVersion("1.1.0", 201, "修复收钱宝二维码显示");
        AuthActivity auth = launch();
        AlertDialog dialog = waitForUpgradeDialog(auth);
        assertEquals("升级提示", shadowOf(dialog).getTitle().toString());
        assertEquals(v.feature, shadowOf(dialog).getMessage().toString());
        assertEquals(auth.getString(R.string.update_app_upgrade_next),
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("可以在通知栏中查看下载进度...");
        // Robolectric 只记下 startService：按记下的 Intent 运行下载服务
        Intent download = null;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            if (intent.getComponent() != null && UpdateService.class.getName().equals(intent.getComponent().getClassName())) {
                download = intent;
            }
        }
        Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
        // Polls until the service records either a downloaded file or an error.
        waitFor(() -> UpdateService.lastDownload != null || UpdateService.lastError != null);
        assertNull(UpdateService.lastError);
        // The file must land under update/flag/ with the version's file name, and its bytes must
        // match what the backend serves.
        assertTrue(UpdateService.lastDownload.getPath().endsWith("update/flag/" + v.file));
        assertArrayEquals(backend.store().downloads.get(v.file).bytes, Files.readAllBytes(UpdateService.lastDownload.toPath()));
    }

    @Test
    public void currentAppShowsNoDialogAndForcedDeclineExits() {
        launch();
        // Waits a fixed two seconds so the check can answer before asserting that no dialog
        // appeared.
        long end = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        Store.Version v = backend.store().addVersion("2.0.0", 202, "必须升级的版本");
        // 登录页上拒绝强制升级也关掉登录页
        AuthActivity auth = launch();
        // Declining the type 202 prompt on the login screen must finish that screen.
        waitForUpgradeDialog(auth).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(auth.isFinishing());

        loginToMain(null, "admin");
        // 已登录时重开：登录页直接转到主界面，不再弹自己的升级框
        AuthActivity reopened = launch();
        // Reopening while logged in forwards to MainActivity, and only the main screen's prompt
        // may appear.
        MainActivity main = next(reopened, MainActivity.class);
        AlertDialog dialog = waitForUpgradeDialog(main);
        assertNull(upgradeDialog(reopened));
        assertEquals(v.feature, shadowOf(dialog).getMessage().toString());
        assertEquals(main.getString(R.string.update_app_upgrade_exit),
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        Application app = RuntimeEnvironment.getApplication();
        // Declining on the main screen also clears the stored user info.
        assertNull(OAuthUtils.getInstance().getUserInfo(app));
    }

    @Test
    public void mainClosedBeforeTheCheckAnswersShowsNoDialog() throws Exception {
        loginToMain(null, "admin");
        final CountDownLatch asked = new CountDownLatch(1);
        final CountDownLatch answer = new CountDownLatch(1);
        // The handler counts down asked when the check request arrives, then blocks on answer, so
        // the response is held back until the test releases it.
        backend.register("Ass_Basic.initApp", r -> {
            asked.countDown();
            try {
                answer.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return Backend.obj("ver", Backend.obj("type", 201, "feature", "新版本", "download", r.baseUrl + "download/x.apk"));
        });
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until the request is in flight, so the activity is destroyed before its answer
        // comes back.
        asked.await();
        main.pause().stop().destroy();
        answer.countDown();
        // A one-second grace period gives the late answer time to be handled before the check.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(upgradeDialog(main.get()));
    }

    /** 由该页面弹出的升级框（登录页的检查与主界面的检查各弹各的）。 */
    private AlertDialog upgradeDialog(Activity owner) {
        AlertDialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            // Unwraps ContextWrapper layers until owner or a non-wrapper context is reached, since
            // a dialog's context can be a theme wrapper around its activity.
            while (c instanceof ContextWrapper && c != owner) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            // If several showing dialogs belong to owner, the last one in the shown list wins.
            if (d instanceof AlertDialog && d.isShowing() && c == owner) {
                found = (AlertDialog) d;
            }
        }
        return found;
    }

    private AlertDialog waitForUpgradeDialog(final Activity owner) {
        waitFor(() -> upgradeDialog(owner) != null);
        // Looks the dialog up again after the wait, because the lambda only reports whether one
        // exists.
        return upgradeDialog(owner);
    }
}
