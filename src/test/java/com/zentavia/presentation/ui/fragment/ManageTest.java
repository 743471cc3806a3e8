/*
 * Robolectric tests that log in as the store manager, open the 管理 tab of MainActivity and check
 * each screen against backend.store() data for org S001. Each test moves through child activities
 * with click and next, reaches list rows through row and tapRow, then checks both the text on
 * screen and the changes written to the store. Some tests build a new MainActivity to show that a
 * choice outlives the screen. Helpers have to be chained in order: roles before rolePowers, and
 * frontWorkTypes before setCount. Tests also edit store objects directly to change what the server
 * answers.
 */
package com.zentavia.presentation.ui.fragment;

import android.app.Activity;
import android.util.Base64;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TimePicker;

import com.bigkoo.pickerview.TimePickerView;
import com.zentavia.app.AppTestCase;
import com.zentavia.app.R;
import com.zentavia.data.entity.OrgInfoModel;
import com.zentavia.data.entity.UpdateAuthModel;
import com.zentavia.presentation.ui.activity.AuthManageActivity;
import com.zentavia.presentation.ui.activity.HospitalInfoActivity;
import com.zentavia.presentation.ui.activity.MainActivity;
import com.zentavia.presentation.ui.activity.SetAppointTimeActivity;
import com.zentavia.presentation.ui.activity.SetEmployeeAuthActivity;
import com.zentavia.presentation.ui.activity.SetSpecialWorkSaturationActivity;
import com.zentavia.presentation.ui.activity.UpdateSpecialProfileActivity;
import com.zentavia.presentation.ui.activity.WorkSaturationMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 管理 tab：门店资料、营业时间、可预约日、权限、工作饱和度。 */
public class ManageTest extends AppTestCase {

    private Store.Org store() {
        // Returns the live Org object from the store, so field changes made here (title, logo)
        // show up in later server answers.
        return backend.store().orgs.get("S001");
    }

    /** 以店长登录，点底部的 管理 tab，等门店资料回来。 */
    private MainActivity manageTab() {
        final MainActivity main = loginToMain(null, "admin");
        tab(main, "管理");
        // Waiting for the store name means the org request has answered before any other field of
        // the tab is read.
        waitForText(main, R.id.id_for_hospital_name, store().title);
        return main;
    }

    @Test
    public void storeDetailsShowOnTheTabAndTheDetailScreen() {
        MainActivity main = manageTab();
        Store.Org org = store();
        assertEquals(org.telephone, text(main, R.id.id_for_hospital_tel));
        assertEquals(org.address, text(main, R.id.id_for_hospital_address));

        click(main, R.id.id_for_hospital_detail);
        HospitalInfoActivity info = next(main, HospitalInfoActivity.class);
        assertEquals(org.title, text(info, R.id.id_for_hospital_name));
        assertEquals(org.address, text(info, R.id.id_for_hospital_address));
        assertEquals("电话: " + org.telephone, text(info, R.id.id_for_hospital_mobile));
        assertEquals(org.remark, text(info, R.id.id_for_hospital_desc));
        // The detail screen gets the org model through the "orgInfo" extra. Its image string is
        // cut after the first comma and base64-decoded, and must match the store's logo bytes.
        // With no comma, indexOf gives -1, so the whole string is decoded.
        String image = ((OrgInfoModel.DataInfo) info.getIntent().getSerializableExtra("orgInfo")).getOrgimage();
        assertArrayEquals(java.util.Base64.getDecoder().decode(org.logo),
                Base64.decode(image.substring(image.indexOf(",") + 1), Base64.DEFAULT));

        // 门店换了名字、没有图片：管理 tab 与详细资料照常显示
        org.title = "无图门店";
        org.logo = null;
        // Clearing the toast record lets the assertNull below see only toasts raised by the
        // relaunch.
        ShadowToast.reset();
        // A new MainActivity is built without logging in again; the tab still loads, which shows
        // the login state was kept.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, "管理");
        waitForText(main, R.id.id_for_hospital_name, org.title);
        // No toast appears, meaning a null logo and a renamed store load without any message.
        assertNull(ShadowToast.getLatestToast());
        click(main, R.id.id_for_hospital_detail);
        assertEquals(org.title, text(next(main, HospitalInfoActivity.class), R.id.id_for_hospital_name));
    }

    @Test
    public void businessHoursPickedAreKept() {
        MainActivity main = manageTab();
        click(main, R.id.id_for_hospital_work_time_rl);
        // The time picker is read as the most recent dialog; ID_FIRST holds the opening time and
        // ID_SECOND the closing time.
        TimePickerView picker = (TimePickerView) ShadowDialog.getLatestDialog();
        ((TimePicker) picker.findViewById(TimePickerView.ID_FIRST)).setHour(8);
        ((TimePicker) picker.findViewById(TimePickerView.ID_FIRST)).setMinute(30);
        ((TimePicker) picker.findViewById(TimePickerView.ID_SECOND)).setHour(20);
        ((TimePicker) picker.findViewById(TimePickerView.ID_SECOND)).setMinute(5);
        picker.findViewById(TimePickerView.ID_CONFIRM).performClick();
        // Hours and minutes are zero-padded and joined with ~, so 8:30 and 20:5 become
        // "08:30~20:05".
        assertEquals("08:30~20:05", text(main, R.id.id_for_hospital_work_time));

        // 再次打开应用（已登录），管理 tab 读回保存的营业时间
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The relaunched screen is checked after idling the main looper, so its queued loading
        // work has run before the text is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("08:30~20:05", text(again, R.id.id_for_hospital_work_time));
    }

    /** 列表中第 pos 行（已显示的那一行）。 */
    private View row(Activity a, int listId, int pos) {
        ListView list = (ListView) a.findViewById(listId);
        // Idle first so pending adapter and layout updates are applied before reading children.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // getChildAt counts only the rows on screen, so the first visible position is subtracted:
        // position 3 with row 1 at the top is child 2. The result is null if the row is not on
        // screen.
        return list.getChildAt(pos - list.getFirstVisiblePosition());
    }

    private String rowText(Activity a, int listId, int pos, int id) {
        return text(row(a, listId, pos), id);
    }

    private void tapRow(Activity a, int listId, int pos) {
        ListView list = (ListView) a.findViewById(listId);
        // The row position is passed as both position and id, so listeners that read either one
        // get the same value.
        list.performItemClick(row(a, listId, pos), pos, pos);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void bookableWeekdaysAreKeptAndShown() {
        MainActivity main = manageTab();
        click(main, R.id.id_for_hospital_appoint_rl);
        SetAppointTimeActivity appoint = next(main, SetAppointTimeActivity.class);
        // Tapping rows 1 and 6 selects them; row 1 reads 周二, so the rows start from Monday at row
        // 0.
        tapRow(appoint, R.id.id_for_list_view, 1);
        tapRow(appoint, R.id.id_for_list_view, 6);
        assertEquals("周二", rowText(appoint, R.id.id_for_list_view, 1, R.id.id_for_appoint_time));
        // The toolbar's right button saves the choice and closes the screen.
        click(appoint, R.id.id_for_toolbar_right);
        assertTrue(appoint.isFinishing());
        returnTo(main, appoint);
        // Selected days are joined with 、 in weekday order.
        assertEquals("周二、周日", text(main, R.id.id_for_hospital_appoint));
        // A new MainActivity shows the same days, so the choice is stored and not only shown in
        // main.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("周二、周日", text(again, R.id.id_for_hospital_appoint));

        // 返回键关闭页面，不带回选择，已保存的可预约日不变
        click(main, R.id.id_for_hospital_appoint_rl);
        appoint = next(main, SetAppointTimeActivity.class);
        // Row 0 (周一) is selected and then dropped by the back key, so the summary must still read
        // 周二、周日.
        tapRow(appoint, R.id.id_for_list_view, 0);
        appoint.onBackPressed();
        assertTrue(appoint.isFinishing());
        returnTo(main, appoint);
        assertEquals("周二、周日", text(main, R.id.id_for_hospital_appoint));
    }

    /** 管理 tab → 权限管理，等角色列表回来。 */
    private AuthManageActivity roles(MainActivity main) {
        click(main, R.id.id_for_hospital_auth_rl);
        final AuthManageActivity auth = next(main, AuthManageActivity.class);
        // Waits until the list has as many rows as the store has roles, so every role row can be
        // read.
        waitFor(() -> ((ListView) auth.findViewById(R.id.id_for_list_view)).getCount() == backend.store().roles.size());
        return auth;
    }

    private int roleRow(String roleId) {
        // A role's row is its position in the store's role key order, which assumes the screen
        // lists roles in that same order; an unknown id gives -1.
        return new ArrayList<>(backend.store().roles.keySet()).indexOf(roleId);
    }

    /** 点角色，进入它的权限页，等权限列表回来。 */
    private SetEmployeeAuthActivity rolePowers(AuthManageActivity auth, String roleId) {
        tapRow(auth, R.id.id_for_list_view, roleRow(roleId));
        final SetEmployeeAuthActivity set = next(auth, SetEmployeeAuthActivity.class);
        // The list is full once it has one row per power in the store, whether or not the role
        // holds that power.
        waitFor(() -> ((ListView) set.findViewById(R.id.id_for_role_power_list_view)).getCount() == backend.store().powers.size());
        return set;
    }

    /**
     * Members of a role are the S001 staff whose roleId matches; their count is what the screens
     * show as "N人".
     */
    private List<Store.User> members(String roleId) {
        List<Store.User> list = new ArrayList<>();
        for (Store.User u : backend.store().staffOf("S001")) {
            if (u.roleId.equals(roleId)) {
                list.add(u);
            }
        }
        return list;
    }

    private int hasPower(SetEmployeeAuthActivity set, int pos) {
        ListView list = (ListView) set.findViewById(R.id.id_for_role_power_list_view);
        // Reads has_power from the adapter's item rather than from the switch view; 1 means
        // granted and 0 means not, as checked below.
        return ((UpdateAuthModel.DataInfo.PowerInfo) list.getAdapter().getItem(pos)).getHas_power();
    }

    @Test
    public void rolesShowTheirPermissionsAndMembers() {
        AuthManageActivity auth = roles(manageTab());
        // i is advanced only in the second assertion, so both checks for a role read the same row.
        int i = 0;
        for (Store.Role role : backend.store().roles.values()) {
            assertEquals(role.rolename, rowText(auth, R.id.id_for_list_view, i, R.id.id_for_auth_manage_content));
            assertEquals(members(role.id).size() + "人", rowText(auth, R.id.id_for_list_view, i++, R.id.id_for_auth_manage_count));
        }

        Store.Role doctor = backend.store().roles.get("1004");
        SetEmployeeAuthActivity set = rolePowers(auth, doctor.id);
        // The permission screen's title is the role name followed by 的权限.
        assertEquals(doctor.rolename + "的权限", text(set, R.id.id_for_toolbar_title));
        List<Store.Power> powers = backend.store().powers;
        for (i = 0; i < powers.size(); i++) {
            assertEquals(powers.get(i).title, rowText(set, R.id.id_for_role_power_list_view, i, R.id.id_for_auth_manage_content));
            // Each power row's flag must be 1 exactly when the role's power ids contain that
            // power's id.
            assertEquals(doctor.powers.contains(powers.get(i).id) ? 1 : 0, hasPower(set, i));
        }
        List<Store.User> members = members(doctor.id);
        // The members header counts the role's staff as 角色成员(N人).
        assertEquals("角色成员(" + members.size() + "人)", text(set, R.id.id_for_role_count));
        for (i = 0; i < members.size(); i++) {
            assertEquals(members.get(i).realname, rowText(set, R.id.id_for_role_list_view, i, R.id.id_for_role_name));
        }
    }

    @Test
    public void grantAndRevokeOnePermission() {
        AuthManageActivity auth = roles(manageTab());
        Store.Role front = backend.store().roles.get("1005");
        List<Store.Power> powers = backend.store().powers;
        // grant is the first power that role 1005 lacks and revoke is the first one it holds. Each
        // loop only ends if such a power exists, so the data must give the role at least one of
        // each.
        int grant = 0;
        while (front.powers.contains(powers.get(grant).id)) {
            grant++;
        }
        int revoke = 0;
        while (!front.powers.contains(powers.get(revoke).id)) {
            revoke++;
        }
        // Ids are kept so the store can be checked by power id, while the screen is driven by row
        // position.
        int grantId = powers.get(grant).id;
        int revokeId = powers.get(revoke).id;

        SetEmployeeAuthActivity set = rolePowers(auth, front.id);
        // Clicking the switch sends the update; the store is checked only after the success toast
        // shows that the call has answered.
        row(set, R.id.id_for_role_power_list_view, grant).findViewById(R.id.id_for_auth_manage_switch_view).performClick();
        waitForToast("更新权限成功~");
        assertTrue(front.powers.contains(grantId));
        // Both updates show the same toast text, so the old toast is cleared before waiting for
        // the second one.
        ShadowToast.reset();
        row(set, R.id.id_for_role_power_list_view, revoke).findViewById(R.id.id_for_auth_manage_switch_view).performClick();
        waitForToast("更新权限成功~");
        assertFalse(front.powers.contains(revokeId));

        // 再次打开这个角色：Ass_User.GetRolePower 给出改过的权限
        set.finish();
        set = rolePowers(auth, front.id);
        assertEquals(1, hasPower(set, grant));
        assertEquals(0, hasPower(set, revoke));
    }

    @Test
    public void managerRoleCannotBeEdited() {
        AuthManageActivity auth = roles(manageTab());
        tapRow(auth, R.id.id_for_list_view, roleRow("1003"));
        // Role 1003 cannot be opened; tapping it only shows a toast.
        assertEquals("管理员权限不允许修改~~", ShadowToast.getTextOfLatestToast());
        // No activity is started for that tap.
        assertNull(shadowOf(auth).getNextStartedActivity());
    }

    /** 管理 tab → 工作饱和度 → 赵敏（前台），等她的工作类型回来。 */
    private SetSpecialWorkSaturationActivity frontWorkTypes(MainActivity main) {
        // Each staff row shows name(role) and, as its count, how many work types have a daily
        // target for that user.
        click(main, R.id.id_for_hospital_work_saturation_rl);
        final WorkSaturationMainActivity staff = next(main, WorkSaturationMainActivity.class);
        final List<Store.User> users = backend.store().staffOf("S001");
        waitFor(() -> ((ListView) staff.findViewById(R.id.id_for_list_view)).getCount() == users.size());
        for (int i = 0; i < users.size(); i++) {
            Store.User u = users.get(i);
            assertEquals(u.realname + "(" + backend.store().roles.get(u.roleId).rolename + ")",
                    rowText(staff, R.id.id_for_list_view, i, R.id.id_for_auth_manage_content));
            assertEquals(String.valueOf(backend.store().workTargets(u.id).size()),
                    rowText(staff, R.id.id_for_list_view, i, R.id.id_for_auth_manage_count));
        }
        // FRONT's row is its index in staffOf, which assumes the screen lists staff in that order.
        tapRow(staff, R.id.id_for_list_view, users.indexOf(backend.store().user(FRONT)));
        final SetSpecialWorkSaturationActivity set = next(staff, SetSpecialWorkSaturationActivity.class);
        // The work types list is full once it has one row per work type in the store.
        waitFor(() -> ((ListView) set.findViewById(R.id.id_for_list_view)).getCount() == backend.store().workTypes.size());
        return set;
    }

    /**
     * User id whose daily work targets these tests read and change.
     */
    private static final int FRONT = 10004;

    private String countText(int workType) {
        // A work type with no target shows as 0, so a missing entry gives "0个/天" and a target of
        // 12 gives "12个/天".
        Integer v = backend.store().workTargets(FRONT).get(workType);
        return (v == null ? 0 : v) + "个/天";
    }

    /** 点第 pos 种工作类型，在编辑页输入 text 并离开，结果交回工作饱和度页。 */
    private UpdateSpecialProfileActivity setCount(SetSpecialWorkSaturationActivity set, int pos, String text) {
        // The editor is left through the toolbar's left button, which must close it; returnTo then
        // goes back to the work type list. The editor is returned so callers can check its hint
        // and input type.
        tapRow(set, R.id.id_for_list_view, pos);
        UpdateSpecialProfileActivity editor = next(set, UpdateSpecialProfileActivity.class);
        type(editor, R.id.id_for_update_info, text);
        click(editor, R.id.id_for_toolbar_left);
        assertTrue(editor.isFinishing());
        returnTo(set, editor);
        return editor;
    }

    @Test
    public void dailyCountOfAWorkTypeIsSetAndShown() {
        final SetSpecialWorkSaturationActivity set = frontWorkTypes(manageTab());
        assertEquals(backend.store().user(FRONT).realname + "的工作饱和度", text(set, R.id.id_for_toolbar_title));
        List<Store.WorkType> types = backend.store().workTypes;
        for (int i = 0; i < types.size(); i++) {
            assertEquals(types.get(i).name, rowText(set, R.id.id_for_list_view, i, R.id.id_for_warm_staff_records_name));
            assertEquals(countText(types.get(i).id), rowText(set, R.id.id_for_list_view, i, R.id.id_for_warm_staff_records_proportion));
        }
        // Picks the first work type with no target yet, so setting 12 is a new entry. The loop
        // only ends if such a type exists.
        int pos = 0;
        while (backend.store().workTargets(FRONT).containsKey(types.get(pos).id)) {
            pos++;
        }
        final int p = pos;
        setCount(set, pos, "12");
        // The count is updated after the server answers, so the test waits for the row text; p is
        // a final copy for the lambda.
        waitFor(() -> "12个/天".equals(rowText(set, R.id.id_for_list_view, p, R.id.id_for_warm_staff_records_proportion)));
        assertEquals(Integer.valueOf(12), backend.store().workTargets(FRONT).get(types.get(pos).id));
    }

    @Test
    public void dailyCountTakesZeroToNinetyNine() {
        final SetSpecialWorkSaturationActivity set = frontWorkTypes(manageTab());
        List<Store.WorkType> types = backend.store().workTypes;
        // Uses the first work type that already has a target; next() throws if FRONT has none.
        final int pos = types.indexOf(backend.store().workType(
                backend.store().workTargets(FRONT).keySet().iterator().next()));
        final int typeId = types.get(pos).id;
        final Integer before = backend.store().workTargets(FRONT).get(typeId);

        // 空白不提交
        UpdateSpecialProfileActivity editor = setCount(set, pos, "");
        // With an empty entry, the field's hint shows the current target and the store keeps its
        // old value.
        assertEquals(String.valueOf(before), ((EditText) editor.findViewById(R.id.id_for_update_info)).getHint().toString());
        assertEquals(before, backend.store().workTargets(FRONT).get(typeId));
        // 最多两位数字
        editor = setCount(set, pos, "150");
        // Typing "150" keeps only two digits, giving 15, and the field accepts numbers only.
        assertEquals(InputType.TYPE_CLASS_NUMBER, ((EditText) editor.findViewById(R.id.id_for_update_info)).getInputType());
        waitFor(() -> "15个/天".equals(rowText(set, R.id.id_for_list_view, pos, R.id.id_for_warm_staff_records_proportion)));
        assertEquals(Integer.valueOf(15), backend.store().workTargets(FRONT).get(typeId));
        // 0 表示不再有这项工作
        setCount(set, pos, "0");
        waitFor(() -> "0个/天".equals(rowText(set, R.id.id_for_list_view, pos, R.id.id_for_warm_staff_records_proportion)));
        // Setting 0 shows "0个/天" but removes the target from the store; countText turns the
        // missing entry back into 0.
        assertFalse(backend.store().workTargets(FRONT).containsKey(typeId));
    }
}
