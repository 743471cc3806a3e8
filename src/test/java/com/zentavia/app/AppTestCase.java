/*
 * Base class for the Robolectric UI tests. Before each test it starts a backend stub on the port
 * taken from the app's api_host string and calls RecyclingUtil.recyclingAll. After each test it
 * closes open activities and stops the stub. Subclasses drive screens through helpers that click,
 * type, poll the main looper until a condition holds, and build the next started activity. launch,
 * login and loginToMain chain these helpers through the agreement, login form and
 * phone-verification steps, in that order.
 */
package com.zentavia.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.tamic.jswebview.view.ProgressBarWebView;
import com.zentavia.data.entity.WelcomeModel;
import com.zentavia.presentation.WSApplication;
import com.zentavia.presentation.ui.activity.AuthActivity;
import com.zentavia.presentation.ui.activity.MainActivity;
import com.zentavia.presentation.ui.activity.ValidActivity;
import com.zentavia.support.utils.RecyclingUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.concurrent.Callable;

import backend.Backend;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * 测试基类：每个用例启动一个新的后台替身（种子数据），清掉上一个用例留下的登录信息，
 * 并提供从启动页登录、等待网络结果的办法。
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * Replaced by startBackend before every test, so a test that stops it must start a new one on
     * port, because stopBackend stops this field again.
     */
    protected Backend backend;
    protected int port;

    @Before
    public void startBackend() throws Exception {
        // The port is read from the same api_host string the app uses, so the stub listens where
        // the app's requests go.
        port = android.net.Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_host)).getPort();
        backend = Backend.start(port);
        RecyclingUtil.getInstance().recyclingAll(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopBackend() {
        WSApplication.getInstance().cleanActivities();
        backend.stop();
    }

    /** 跑主线程消息，直到条件成立（网络回调在 io 线程，结果回到主线程）。 */
    protected void waitFor(Callable<Boolean> condition) {
        // Polls for up to 30 seconds of wall time. Each round idles the main looper so posted
        // callbacks run, then sleeps 20 ms so background network threads can progress.
        long end = System.currentTimeMillis() + 30000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(android.os.Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // An exception from the condition ends the wait at once and fails the test, rather
            // than being treated as false and retried.
            throw new AssertionError(e);
        }
        fail("timed out");
    }

    protected void waitForToast(final String text) {
        // Only the latest toast text is checked, so a toast with this text left over from an
        // earlier step also satisfies the wait if nothing newer was shown.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected void waitForText(final Activity activity, final int id, final String text) {
        waitFor(() -> text.equals(((TextView) activity.findViewById(id)).getText().toString()));
    }

    /** 下一个被启动的 Activity（断言其类），再建起来。 */
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the recorded intent from the queue, so a second call for
        // the same start finds nothing and fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            fail("no activity started from " + from.getClass().getSimpleName());
        }
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs the new activity through create, start and resume using the captured intent,
        // so the extras passed by the opener are present.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after the click lets handlers posted by it run before the caller checks results;
        // type does not idle.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    protected void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** 启动页：同意用户协议，出现登录表单。 */
    protected AuthActivity launch() {
        ActivityController<AuthActivity> controller = Robolectric.buildActivity(AuthActivity.class).setup();
        // The agreement dialog must be the latest dialog right after setup; clicking agree and
        // idling leaves the login form ready.
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.id_for_agreement_agree).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** 从启动页登录（单店 type 1，或带机构代码的连锁 type 2），到手机验证页。 */
    protected ValidActivity login(String orgCode, String user, String password) {
        // Clearing again here lets a test log in more than once without a previous session
        // carrying over.
        RecyclingUtil.getInstance().recyclingAll(RuntimeEnvironment.getApplication());
        final AuthActivity auth = launch();
        // A non-null orgCode switches the form to chain mode and fills the org code before the
        // shared user and password fields.
        if (orgCode != null) {
            click(auth, R.id.id_for_auth_switch);
            type(auth, R.id.id_for_org_code, orgCode);
        }
        type(auth, R.id.id_for_user_name, user);
        type(auth, R.id.id_for_password, password);
        click(auth, R.id.id_for_auth);
        // The auth screen finishing marks a completed login, so waiting for it covers the network
        // round trip before the next activity is read.
        waitFor(auth::isFinishing);
        return next(auth, ValidActivity.class);
    }

    /** 登录并用后台记下的验证码通过手机验证，到主界面。 */
    protected MainActivity loginToMain(String orgCode, String user) {
        // Every user passed in logs in with password 123456.
        final ValidActivity valid = login(orgCode, user, "123456");
        final String mobile = text(valid, R.id.id_for_user_mobile);
        click(valid, R.id.id_for_captcha);
        // The captcha is taken from the stub's record for the mobile number shown on screen, after
        // polling until the request sent by the captcha button has arrived.
        waitFor(() -> backend.lastCaptcha(mobile) != null);
        type(valid, R.id.id_for_captcha_code, backend.lastCaptcha(mobile));
        click(valid, R.id.id_for_valid);
        waitFor(valid::isFinishing);
        MainActivity main = next(valid, MainActivity.class);
        // One more idle lets work posted while MainActivity starts settle before the caller
        // inspects it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main;
    }

    protected boolean shown(View view) {
        // A missing view counts as not shown, and so do INVISIBLE and GONE.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** 后台里这个用户名的用户。 */
    protected Store.User user(String username) {
        // Linear search of the stub's users; the first matching username is returned.
        for (Store.User u : backend.store().users) {
            if (u.username.equals(username)) {
                return u;
            }
        }
        throw new AssertionError("no user " + username);
    }

    /** 点主界面底部标题为 title 的页签。 */
    protected void tab(Activity main, String title) {
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.id_for_main_bottom_tab_layout);
        // Clicks every child whose title matches, not only the first, then idles once.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (title.equals(text(tabs.getChildAt(i), R.id.main_bottom_tab_text))) {
                tabs.getChildAt(i).performClick();
            }
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** 小暖 tab 里 power_id 的功能入口（等入口加载完，把列表整个排开，所有入口都有视图）。 */
    protected View tile(Activity main, int powerId) {
        final RecyclerView rv = (RecyclerView) main.findViewById(R.id.id_for_recycler_view);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        // Measuring and laying out at 720 by 8000 pixels gives the RecyclerView enough height to
        // create views for its entries, so a tile far down still has a child to find.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 8000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i);
            // Each tile view's tag must be its PowerInfo; a child tagged with anything else throws
            // ClassCastException here.
            if (((WelcomeModel.DataInfo.PowerInfo) v.getTag()).getPower_id() == powerId) {
                return v;
            }
        }
        throw new AssertionError("no tile " + powerId);
    }

    /** 在打开的日期选择框里选一天并确定。 */
    protected void pickDay(LocalDate d) {
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(TimePickerView.ID_FIRST)).updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        picker.findViewById(TimePickerView.ID_CONFIRM).performClick();
    }

    /** 网页页面（WebViewActivity 等）里的 WebView。 */
    protected static WebView web(Activity page) {
        return ((ProgressBarWebView) page.findViewById(R.id.id_for_all_webview)).getWebView();
    }

    /** 把打开的子页面的结果交回给打开它的页面。 */
    protected static void returnTo(Activity opener, Activity opened) {
        // Delivers the opened activity's result code and result intent to the opener as the answer
        // to its start request, as the system does after the opened activity finishes.
        shadowOf(opener).receiveResult(opened.getIntent(), shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
    }
}
