/*
 * Robolectric tests for the me tab and the screens it opens. Each test starts with me(), which
 * logs in, switches tabs and waits for the name and role line, so the first user-info reply has
 * arrived. Sub-screens are driven by clicks. Results are checked both in the UI and on the backend
 * store's user objects, which change when the app's requests reach the backend. Asynchronous
 * effects are awaited with waitFor rather than asserted at once. Coming back from a sub-screen
 * goes through backToMe, so the main activity reloads user info before the me tab is checked.
 * Native graphics mode lets avatar bitmaps be decoded and their pixels read.
 */
package com.zentavia.presentation.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.OptionsPickerView;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.zentavia.app.AppTestCase;
import com.zentavia.app.R;
import com.zentavia.support.utils.MathUtil;
import com.zentavia.support.utils.OAuthUtils;
import com.zentavia.support.utils.PrefUtil;
import com.zentavia.support.utils.UserInfoUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Arrays;

import backend.Store;
import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 「我」页签：个人信息、个人资料、头像、通知、设置、退出登录。 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeTest extends AppTestCase {

    /**
     * Set by me() and used by the helpers that click on the main screen, so me() has to run first
     * in each test.
     */
    private MainActivity main;

    /** 登录后点底部的「我」，等 Ass_User.Info 的「姓名(角色)」显示出来。 */
    private Store.User me(String username) {
        main = loginToMain(null, username);
        tab(main, "我");
        Store.User u = user(username);
        waitForText(main, R.id.id_for_real_name, nameAndRole(u));
        return u;
    }

    private String nameAndRole(Store.User u) {
        // Real name followed by the role name in parentheses; the role is looked up by the user's
        // roleId in the backend store.
        return u.realname + "(" + backend.store().roles.get(u.roleId).rolename + ")";
    }

    /** 从子页面回到「我」：主界面重新 onResume，再取一次 Ass_User.Info。 */
    private void backToMe() {
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
    }

    /** 头像左上角的颜色等于这张图片左上角的颜色（Glide 异步加载；占位图是灰色）。 */
    private void waitForAvatar(final ImageView view, byte[] image) {
        // Only pixel (0,0) of the source is the reference, so the check fits images whose corner
        // colour is distinct from the placeholder, such as a solid test PNG.
        Bitmap expected = BitmapFactory.decodeByteArray(image, 0, image.length);
        final int color = expected.getPixel(0, 0);
        waitFor(() -> {
            Drawable d = view.getDrawable();
            // Until Glide delivers a bitmap, the view holds another drawable type, so the
            // condition stays false and waitFor keeps polling.
            if (!(d instanceof BitmapDrawable)) {
                return false;
            }
            Bitmap b = ((BitmapDrawable) d).getBitmap();
            int shown = b.getPixel(0, 0);
            // Glide 默认按 RGB_565 解码，每个颜色分量最多差 8
            return Math.abs(Color.red(shown) - Color.red(color)) <= 8 && Math.abs(Color.green(shown) - Color.green(color)) <= 8
                    && Math.abs(Color.blue(shown) - Color.blue(color)) <= 8;
        });
    }

    private static byte[] dataUriBytes(String dataUri) {
        // Decodes everything after the first comma, which is the base64 payload of a data URI;
        // with no comma, indexOf gives -1 and decoding starts at index 0.
        return Base64.decode(dataUri.substring(dataUri.indexOf(",") + 1), Base64.DEFAULT);
    }

    private MyProfileActivity openProfile() {
        click(main, R.id.id_for_my_profile);
        return next(main, MyProfileActivity.class);
    }

    /** 在个人资料里改一项（姓名或手机），在编辑页输入后返回。 */
    private UpdateSpecialProfileActivity edit(MyProfileActivity profile, int row, String value) {
        click(profile, row);
        UpdateSpecialProfileActivity editor = next(profile, UpdateSpecialProfileActivity.class);
        type(editor, R.id.id_for_update_info, value);
        click(editor, R.id.id_for_toolbar_left);
        // The editor only finishes when its input is accepted; on a rejected value it stays open
        // and the profile is not resumed, and the returned editor lets callers check that.
        if (editor.isFinishing()) {
            returnTo(profile, editor);
        }
        return editor;
    }

    private void pickGender(MyProfileActivity profile, String gender) {
        click(profile, R.id.id_for_gender_rl);
        Dialog d = ShadowDialog.getLatestDialog();
        NumberPicker picker = d.findViewById(OptionsPickerView.ID_OPTIONS);
        // Selects the option by its displayed label rather than by a fixed index, then confirms
        // with the dialog's own confirm button.
        picker.setValue(Arrays.asList(picker.getDisplayedValues()).indexOf(gender));
        d.findViewById(OptionsPickerView.ID_CONFIRM).performClick();
    }

    private void save(final MyProfileActivity profile) {
        click(profile, R.id.id_for_toolbar_right);
        // The newest dialog right after the save click is taken as the loading dialog, and its
        // hiding marks the save reply as handled.
        final Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
    }

    @Test
    public void meShowsNameRoleOrganisationAndAvatar() {
        Store.User u = me("admin");
        // The expected organisation title is looked up in the store by the user's org key.
        assertEquals(backend.store().orgs.get(u.org).title, text(main, R.id.id_for_org_name));
        // The expected avatar bytes come from the data URI the store holds for this user's photo.
        waitForAvatar((ImageView) main.findViewById(R.id.id_for_person_header_icon), dataUriBytes(backend.store().photoDataUri(u)));
    }

    // 姓名、手机、性别、生日，保存后「我」显示新的资料
    @Test
    public void profileChangesAreSavedAndShownOnMe() {
        final Store.User u = me("admin");
        MyProfileActivity profile = openProfile();
        edit(profile, R.id.id_for_update_nick_name_rl, "王小暖");
        edit(profile, R.id.id_for_mobile_rl, "13911112222");
        // Name and phone are sent by each edit on its own, before save, so the store is polled
        // until both new values are there.
        waitFor(() -> "13911112222".equals(u.phone) && "王小暖".equals(u.realname));

        pickGender(profile, "男");
        click(profile, R.id.id_for_birth_day_rl);
        pickDay(LocalDate.of(1990, 5, 20));
        assertEquals("男", text(profile, R.id.id_for_gender));
        assertEquals("1990-05-20", text(profile, R.id.id_for_birth_day_value));
        save(profile);
        // Save sends gender and birthday together; male is stored as code 1070.
        assertEquals(1070, u.gender);
        assertEquals("1990-05-20", u.birthday);

        profile.onBackPressed();
        assertTrue(profile.isFinishing());
        // Back finishes the profile, and the name line reloaded on resume must show the new real
        // name before the profile is reopened to check all four values.
        backToMe();
        waitForText(main, R.id.id_for_real_name, nameAndRole(u));
        MyProfileActivity again = openProfile();
        assertEquals("王小暖", text(again, R.id.id_for_nick_name));
        assertEquals("13911112222", text(again, R.id.id_for_mobile_value));
        assertEquals("男", text(again, R.id.id_for_gender));
        assertEquals("1990-05-20", text(again, R.id.id_for_birth_day_value));
    }

    // 性别代码（女 1069、未知 1071）和手机号的 11 位检查
    @Test
    public void genderCodesAndMobileCheck() {
        final Store.User u = me("front");
        String phone = u.phone;
        MyProfileActivity profile = openProfile();
        // Ten digits, one short of eleven, is rejected with a toast, the editor stays open, and
        // the profile still shows the old number.
        UpdateSpecialProfileActivity editor = edit(profile, R.id.id_for_mobile_rl, "1391111222");
        assertEquals("手机号码错误~", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertEquals(phone, text(profile, R.id.id_for_mobile_value));

        pickGender(profile, "未知");
        // Each save after picking a gender writes its code at once; the last check confirms that
        // the rejected phone never reached the store.
        save(profile);
        assertEquals(1071, u.gender);
        pickGender(profile, "女");
        save(profile);
        assertEquals(1069, u.gender);
        assertEquals(phone, u.phone);
    }

    // 选图（裁剪给出所选文件；文件名带空格、扩展名大写）并预览、Ass_File.Upload、Ass_User.Update，「我」显示新头像
    @Test
    public void avatarIsUploadedAndShownOnMe() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The MIME mapping is registered in lower case while the file's extension is upper case,
        // and the image/png assertion below relies on the two matching.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        byte[] png = Store.solidPng(0x3366CC);
        Files.write(new File(dir, "My Avatar.PNG").toPath(), png);

        final Store.User u = me("admin");
        MyProfileActivity profile = openProfile();
        click(profile, R.id.id_for_person_info_header);
        ImageGridActivity grid = next(profile, ImageGridActivity.class);
        ListView list = grid.findViewById(android.R.id.list);
        // Clicking position 0 picks the only image in the folder, and returnTo hands the picker
        // result back to the profile.
        list.performItemClick(null, 0, 0);
        returnTo(profile, grid);
        waitFor(() -> ((ImageView) profile.findViewById(R.id.id_for_person_info_header)).getDrawable() != null);
        // The user's photo file key being set marks the upload and update as done; the stored
        // bytes must equal the original PNG byte for byte, and local user info must carry the same
        // key.
        waitFor(() -> u.photoFile != null);
        Store.FileData stored = backend.store().files.get(u.photoFile);
        assertArrayEquals(png, stored.bytes);
        assertEquals("image/png", stored.contentType);
        assertEquals(u.photoFile, UserInfoUtils.getInstance().getUserInfo().getUphoto());

        profile.onBackPressed();
        backToMe();
        // After the resume reload, the me tab must show the same solid colour.
        waitForAvatar((ImageView) main.findViewById(R.id.id_for_person_header_icon), png);
    }

    /** 通知页里某种提醒（type 1~3）的那一行（先把列表排版出来）。 */
    private View row(NoticeActivity notice, int type) {
        // A forced measure and layout at 480 by 2000 pixels creates all rows as children, so child
        // type - 1 maps types 1 to 3 onto rows 0 to 2 while none is scrolled off.
        RecyclerView list = notice.findViewById(R.id.id_for_list_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.getChildAt(type - 1);
    }

    private NoticeActivity openNotice(Store.User u) {
        click(main, R.id.id_for_my_notice_rl);
        final NoticeActivity notice = next(main, NoticeActivity.class);
        final Store.Push p = u.push.get(2);
        // Waits until the master switch row is shown and row 2 shows the stored threshold
        // formatted by MathUtil, which means the notice data has been bound.
        waitFor(() -> shown(notice.findViewById(R.id.id_for_notice_switch_rl))
                && MathUtil.getInstance().decimalFormat(Double.parseDouble(p.pushValue)).equals(text(row(notice, 2), R.id.id_for_push_value)));
        return notice;
    }

    // 总开关、单项开关、阈值，都由后台保存
    @Test
    public void noticeSettingsAreKept() {
        final Store.User u = me("admin");
        final NoticeActivity notice = openNotice(u);
        // The master switch and each row switch must mirror the store's flags, where 1 means on.
        assertEquals(u.isNotice == 1, ((CompoundButton) notice.findViewById(R.id.id_for_notice_switch)).isChecked());
        for (int type = 1; type <= 3; type++) {
            assertEquals(u.push.get(type).isPush == 1, ((CompoundButton) row(notice, type).findViewById(R.id.id_for_notice_switch)).isChecked());
        }

        final int notice0 = u.isNotice;
        click(notice, R.id.id_for_notice_switch);
        // 1 - notice0 turns 0 into 1 and 1 into 0, so either starting state shows a single toggle.
        waitFor(() -> u.isNotice == 1 - notice0);

        final Store.Push daily = u.push.get(2);
        // The daily reminder starts off in the seeded store, so one click must turn it on.
        assertEquals(0, daily.isPush);
        row(notice, 2).findViewById(R.id.id_for_notice_switch).performClick();
        waitFor(() -> daily.isPush == 1);

        row(notice, 2).findViewById(R.id.id_for_push_value).performClick();
        UpdateSpecialProfileActivity editor = next(notice, UpdateSpecialProfileActivity.class);
        assertEquals("日营业额标准", text(editor, R.id.id_for_toolbar_title));
        // String.valueOf gives a form like 6234.0 for 5000 + 1234, while the row shows MathUtil's
        // formatting, so the store is compared as doubles and the row against the formatted text.
        String value = String.valueOf(Double.parseDouble(daily.pushValue) + 1234);
        type(editor, R.id.id_for_update_info, value);
        click(editor, R.id.id_for_toolbar_left);
        returnTo(notice, editor);
        final String shown = MathUtil.getInstance().decimalFormat(Double.parseDouble(value));
        waitFor(() -> Double.parseDouble(daily.pushValue) == Double.parseDouble(value)
                && shown.equals(text(row(notice, 2), R.id.id_for_push_value)));

        // 矮屏上滚到底开启月提醒，再滚回来：复用的行也显示日营业额标准
        RecyclerView list = notice.findViewById(R.id.id_for_list_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 100);
        // A 100-pixel list scrolled by 2000 ends at the bottom, so its last child is the monthly
        // row; row() then lays the list out at full height again, and the rebound daily row must
        // still show its threshold area.
        list.scrollBy(0, 2000);
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.id_for_notice_switch).performClick();
        waitFor(() -> u.push.get(3).isPush == 1);
        assertTrue(shown(row(notice, 2).findViewById(R.id.id_for_push_value_rl)));
    }

    // 阈值只能在该提醒开启时修改；Ass_User.NoticeStatus 网络出错时加载框要关掉
    @Test
    public void thresholdNeedsSwitchOnAndErrorClosesDialog() {
        Store.User u = me("admin");
        NoticeActivity notice = openNotice(u);
        Store.Push monthly = u.push.get(3);
        // The monthly reminder starts off, so tapping its value only shows a toast: no editor
        // starts and the stored value is unchanged.
        assertEquals(0, monthly.isPush);
        String value = monthly.pushValue;
        row(notice, 3).findViewById(R.id.id_for_push_value).performClick();
        assertEquals("只有开启了配置，才能修改值~~", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(notice).getNextStartedActivity());
        assertEquals(value, monthly.pushValue);

        // With the backend stopped, the notice screen's status request fails; the dialog captured
        // just after the screen opens must be hidden once the network error toast appears.
        backend.stop();
        click(main, R.id.id_for_my_notice_rl);
        next(main, NoticeActivity.class);
        final Dialog loading = ShadowDialog.getLatestDialog();
        waitForToast("网络连接失败，请检查网络");
        assertFalse(loading.isShowing());
    }

    // 版本号；常见问题、关于打开 WebViewActivity 和各自的服务页
    @Test
    public void settingsShowVersionAndOpenPages() throws Exception {
        me("front");
        click(main, R.id.id_for_set_rl);
        SetActivity set = next(main, SetActivity.class);
        // The expected version is read from the package manager instead of being written into the
        // test.
        assertEquals(main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName,
                text(set, R.id.id_for_common_version_value));

        // Titles and service names are paired by index with the row ids below.
        String[][] pages = {{"常见问题", "Ass_Web.questions"}, {"关于", "Ass_Web.about"}};
        int[] rows = {R.id.id_for_common_question_rl, R.id.id_for_common_about_rl};
        for (int i = 0; i < rows.length; i++) {
            click(set, rows[i]);
            WebViewActivity page = next(set, WebViewActivity.class);
            assertEquals(pages[i][0], text(page, R.id.id_for_toolbar_title));
            // The expected URL is the service base followed by ?service= and the page's service
            // name.
            assertEquals("http://service.example//?service=" + pages[i][1], shadowOf(web(page)).getLastLoadedUrl());
        }
    }

    // 退出登录，后台作废令牌，本地登录信息清除，推送停止，回到登录页；再打开也要重新登录
    @Test
    public void logoutDropsSessionAndShowsLogin() {
        // The push interface's static stopped flag is reset first, so the later check can only
        // pass if this logout sets it.
        JPushInterface.stopped = false;
        me("admin");
        String token = OAuthUtils.getInstance().getUserInfo(main).getToken();
        click(main, R.id.id_for_set_rl);
        SetActivity set = next(main, SetActivity.class);
        click(set, R.id.id_for_logout_account);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the confirm button, so the auth screen
        // has been started before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        next(set, AuthActivity.class);
        assertTrue(set.isFinishing());
        // The backend drops the token asynchronously, so the store is polled until no user matches
        // it.
        waitFor(() -> backend.store().userByToken(token) == null);
        assertTrue(JPushInterface.stopped);
        assertNull(OAuthUtils.getInstance().getUserInfo(main));
        assertNull(UserInfoUtils.getInstance().getUserInfo());
        // The mobile-verified preference must read as the string false; the default passed in is
        // true, so a missing entry would fail.
        assertEquals("false", PrefUtil.getSharedPreference(main, "mobile_valid_key", "mobile_valid_value", "true"));

        AuthActivity auth = launch();
        // A fresh launch now stays on the auth screen and forwards nowhere, unlike the restore
        // case in MainActivityTest.
        assertFalse(auth.isFinishing());
        assertNull(shadowOf(auth).getNextStartedActivity());
    }
}
