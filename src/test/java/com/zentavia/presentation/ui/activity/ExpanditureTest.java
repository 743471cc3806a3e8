/*
 * Covers expenditure screens reached from the main screen's tiles and from the income statement.
 * It tests listing by day and by month, the detail screen and deleting, the fixed-expenditure
 * list, and adding ordinary and fixed entries. It also tests the form checks, deleting an entry
 * the backend no longer has, and a long press on a fixed row. Expected lists are rebuilt from the
 * stub's store by records, sorted newest first, and compared by id with what the adapters hold.
 * Some screens are built through ActivityController so an opener can be paused, stopped, restarted
 * and resumed around a child screen.
 */
package com.zentavia.presentation.ui.activity;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

import com.zentavia.app.AppTestCase;
import com.zentavia.app.R;
import com.zentavia.data.entity.ExpanditureModel;
import com.zentavia.data.entity.FixOutModel;
import com.zentavia.data.entity.SelectTypeModel;
import com.zentavia.support.utils.MathUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 支出：支出记录（小暖 8 号功能）、详情与删除、固定支出、新增支出（损益表的 flag 1，固定支出的 flag 2）。
 */
public class ExpanditureTest extends AppTestCase {

    /** 小暖的"支出记录"列出今天的支出（新的在前，合计），换到"月"列出本月的，点一条进入它的详情。 */
    @Test
    public void tileListsExpendituresOfThePeriod() {
        ActivityController<ExpanditureActivity> list = openList(loginToMain(null, "admin"));
        ExpanditureActivity act = list.get();
        // Expected day and month filters are computed from the machine date.
        LocalDate today = LocalDate.now();
        List<Store.Expenditure> day = records(e -> e.time.toLocalDate().equals(today));
        // Ids are compared in order, so both the day filter and newest-first sorting must match.
        waitFor(() -> ids(act).equals(idsOf(day)));
        // Scale 2 makes the sum print with two decimals even with no records: none gives ￥0.00,
        // and 12.50 plus 3.00 gives ￥15.50.
        BigDecimal total = BigDecimal.ZERO.setScale(2);
        for (Store.Expenditure e : day) {
            total = total.add(e.amount);
        }
        assertEquals("￥" + total.toPlainString(), text(act, R.id.tv_total_income));

        click(act, R.id.rb_month);
        List<Store.Expenditure> month = records(e -> e.time.getYear() == today.getYear()
                && e.time.getMonth() == today.getMonth());
        waitFor(() -> ids(act).equals(idsOf(month)));
        // Needs at least one record in the current month, otherwise get(0) throws.
        Store.Expenditure first = month.get(0);
        View row = row(act, 0);
        assertEquals(typeName(first), text(row, R.id.id_for_warm_expand_name));
        // The expected amount text comes from the same MathUtil call the app uses, so formatting
        // rules need not be restated here.
        assertEquals(MathUtil.getInstance().decimalFormat(first.amount.doubleValue()), text(row, R.id.id_for_warm_expand_count));
        assertEquals(first.time.toLocalDate().toString(), text(row, R.id.id_for_warm_expand_time));

        tap(act, 0);
        ExpanditureDetailActivity detail = next(act, ExpanditureDetailActivity.class);
        // Reads the detail screen's info field directly to confirm the tapped row's id arrived
        // there.
        assertEquals(first.id, detail.info.getId());
    }

    /** 详情显示这条支出；删除后后台不再有它，回到列表时它也不在了。 */
    @Test
    public void detailShowsAndDeletesTheRecord() {
        ActivityController<ExpanditureActivity> list = openList(loginToMain(null, "admin"));
        ExpanditureActivity act = list.get();
        click(act, R.id.rb_month);
        LocalDate today = LocalDate.now();
        List<Store.Expenditure> month = records(e -> e.time.getYear() == today.getYear()
                && e.time.getMonth() == today.getMonth());
        waitFor(() -> ids(act).equals(idsOf(month)));
        Store.Expenditure first = month.get(0);

        tap(act, 0);
        // The list is paused and stopped as when the detail covers it, so restart and resume at
        // the end replay returning to it.
        list.pause().stop();
        ExpanditureDetailActivity detail = next(act, ExpanditureDetailActivity.class);
        // Waiting for the delete button to show is the sign that the detail has loaded.
        waitFor(() -> shown(detail.findViewById(R.id.id_for_expand_detail_delete)));
        assertEquals(first.time.format(Store.DATE_TIME), text(detail, R.id.id_for_expand_detail_time));
        assertEquals("标题：" + first.title, text(detail, R.id.id_for_expand_detail_title));
        assertEquals("类型：" + typeName(first), text(detail, R.id.id_for_expand_detail_type));
        assertEquals("金额：" + MathUtil.getInstance().decimalFormat(first.amount.doubleValue()),
                text(detail, R.id.id_for_expand_detail_count));
        assertEquals("备注：" + first.desc, text(detail, R.id.id_for_expand_detail_content));

        click(detail, R.id.id_for_expand_detail_delete);
        waitForToast("删除成功~~~");
        assertTrue(detail.isFinishing());
        // The backend record itself must be gone, not just the screen closed.
        assertNull(backend.store().expenditure(first.id));
        list.restart().resume();
        // After the return, the list must equal the month list without its first entry, which was
        // the one deleted.
        waitFor(() -> ids(act).equals(idsOf(month.subList(1, month.size()))));
    }

    /** 损益表的"固定支出"列出全部固定支出（type 2），新的在前。 */
    @Test
    public void fixedRowListsFixedExpenditures() {
        FixOutActivity fix = openFixOut(loginToMain(null, "admin")).get();
        // Fixed expenditures are those with type 2, across all dates, newest first.
        List<Store.Expenditure> fixed = records(e -> e.type == 2);
        ListView listView = (ListView) fix.findViewById(R.id.id_for_list_view);
        waitFor(() -> listView.getAdapter() != null);
        // Adapter items are checked rather than child views, so rows outside the visible area are
        // compared too.
        assertEquals(fixed.size(), listView.getAdapter().getCount());
        for (int i = 0; i < fixed.size(); i++) {
            assertEquals(fixed.get(i).id, ((FixOutModel.FixOutInfo) listView.getAdapter().getItem(i)).getId());
        }
        // getView with a null convert view builds row 0 fresh, with no layout needed.
        View row = listView.getAdapter().getView(0, null, listView);
        assertEquals(typeName(fixed.get(0)), text(row, R.id.id_for_warm_expand_name));
        assertEquals(MathUtil.getInstance().decimalFormat(fixed.get(0).amount.doubleValue()),
                text(row, R.id.id_for_warm_expand_count));
    }

    /** 从损益表新增一笔支出（type 1），从固定支出新增一笔固定支出（type 2），各自出现在后台和列表里。 */
    @Test
    public void addsExpenditureAndFixedExpenditure() {
        MainActivity main = loginToMain(null, "admin");
        IncomeStatementActivity statement = openStatement(main);
        // The first of the month keeps the new entry inside this month's list whatever today's
        // date is.
        LocalDate firstOfMonth = LocalDate.now().withDayOfMonth(1);
        click(statement, R.id.id_for_warm_add_out_rl);
        AddExpanditureActivity add = next(statement, AddExpanditureActivity.class);
        // Expend type 3 added from the statement must be stored as type 1; submit checks the
        // common fields and the lines below check the rest.
        Store.Expenditure added = submit(add, 3, firstOfMonth, "128.50", "猫粮试用装", "新品试用");
        assertEquals(1, added.type);
        assertEquals(firstOfMonth, added.time.toLocalDate());
        assertEquals("新品试用", added.desc);

        click(statement, R.id.id_for_income_all_out_rl);
        ExpanditureActivity list = next(statement, ExpanditureActivity.class);
        click(list, R.id.rb_month);
        // Only membership is checked, since other entries share the month.
        waitFor(() -> ids(list).contains(added.id));

        ActivityController<FixOutActivity> fixController = openFixOut(statement);
        FixOutActivity fix = fixController.get();
        ListView listView = (ListView) fix.findViewById(R.id.id_for_list_view);
        waitFor(() -> listView.getAdapter() != null);
        // The count is taken before adding, so the check after return can look for exactly one
        // more row.
        int before = listView.getAdapter().getCount();
        click(fix, R.id.id_for_warm_add_out_rl);
        // The fixed list is paused and stopped while the add screen is in front, and restarted and
        // resumed after submit, as happens when the add screen closes.
        fixController.pause().stop();
        Store.Expenditure fixed = submit(next(fix, AddExpanditureActivity.class), 5, LocalDate.now(), "3000", "仓库租金", "");
        assertEquals(2, fixed.type);
        // An amount typed as 3000 is stored with scale 2. BigDecimal.equals compares scale too, so
        // the expected value must be 3000.00.
        assertEquals(new BigDecimal("3000.00"), fixed.amount);
        fixController.restart().resume();
        waitFor(() -> listView.getAdapter().getCount() == before + 1);
        List<Integer> shownIds = new ArrayList<>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            shownIds.add(((FixOutModel.FixOutInfo) listView.getAdapter().getItem(i)).getId());
        }
        assertTrue(shownIds.contains(fixed.id));
    }

    /** 新增表单的检查：类别、日期、金额、标题为空时各自提示，且不发请求。 */
    @Test
    public void addFormRefusesEmptyFields() {
        FixOutActivity fix = openFixOut(loginToMain(null, "admin")).get();
        click(fix, R.id.id_for_warm_add_out_rl);
        AddExpanditureActivity add = next(fix, AddExpanditureActivity.class);
        // The stored count before the checks must be unchanged at the end, showing that no refused
        // attempt added an entry.
        int count = backend.store().expenditures.size();

        click(add, R.id.id_for_toolbar_right);
        // Each refusal is read right after the click with no waiting, so it must be shown
        // synchronously on the main thread.
        assertEquals("类型不能为空～", ShadowToast.getTextOfLatestToast());
        pickType(add, 2);
        // 日期一打开就是今天，选择器只会换成另一天；这里把它清空来走这条检查
        ((TextView) add.findViewById(R.id.id_for_expand_time)).setText("");
        click(add, R.id.id_for_toolbar_right);
        assertEquals("日期不能为空～", ShadowToast.getTextOfLatestToast());
        pickDate(add, LocalDate.now());
        click(add, R.id.id_for_toolbar_right);
        assertEquals("金额不能为空～", ShadowToast.getTextOfLatestToast());
        type(add, R.id.id_for_expand_money_value, "50");
        // A title of only spaces must be refused like an empty one.
        type(add, R.id.id_for_expand_title_value, "   ");
        click(add, R.id.id_for_toolbar_right);
        assertEquals("标题不能为空～", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(count, backend.store().expenditures.size());
    }

    /** 删除一条已不在后台的支出：详情取不到（不显示删除按钮），删除被拒并提示，页面留下。 */
    @Test
    public void deletingARecordThatIsGoneIsRefused() {
        // The month list must hold at least two records for the two deletion cases below.
        ActivityController<ExpanditureActivity> list = openList(loginToMain(null, "admin"));
        ExpanditureActivity act = list.get();
        click(act, R.id.rb_month);
        waitFor(() -> ids(act).size() > 1);
        List<Integer> ids = ids(act);

        // The first record is removed before its detail opens, so the detail's own load meets a
        // missing record.
        backend.store().expenditures.remove(backend.store().expenditure(ids.get(0)));
        tap(act, 0);
        ExpanditureDetailActivity gone = next(act, ExpanditureDetailActivity.class);
        // The detail area must end hidden with no dialog left showing, and the delete button must
        // never appear.
        waitFor(() -> !shown(gone.findViewById(R.id.id_for_expand_detail_ll)) && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(shown(gone.findViewById(R.id.id_for_expand_detail_delete)));

        tap(act, 1);
        ExpanditureDetailActivity detail = next(act, ExpanditureDetailActivity.class);
        waitFor(() -> shown(detail.findViewById(R.id.id_for_expand_detail_delete)));
        // The second record is removed after its detail has loaded, so the delete request itself
        // meets a missing record.
        backend.store().expenditures.remove(backend.store().expenditure(ids.get(1)));
        click(detail, R.id.id_for_expand_detail_delete);
        waitForToast("支出记录不存在");
        // A refused delete leaves the detail screen open.
        assertFalse(detail.isFinishing());
    }

    /** 长按一条固定支出不再崩溃（读的是列表里显示的那条）。 */
    @Test
    public void longPressOnFixedExpenditureReadsTheShownRow() {
        FixOutActivity fix = openFixOut(loginToMain(null, "admin")).get();
        ListView listView = (ListView) fix.findViewById(R.id.id_for_list_view);
        waitFor(() -> listView.getAdapter() != null && listView.getChildCount() > 0);
        View child = listView.getChildAt(0);
        // x is half the row width, which is the row's centre when the row starts at the list's
        // left edge; y is the centre of the first row.
        float x = child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        listView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the main looper by twice the long-press timeout lets the pending long-press
        // callback fire before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() * 2L));
        listView.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // An exception from the long-press handler would already have failed the test while
        // idling; the screen must also still be open.
        assertFalse(fix.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    private ActivityController<ExpanditureActivity> openList(MainActivity main) {
        // Built from the recorded intent instead of through next so the controller is kept; the
        // started class is not asserted here.
        tile(main, 8).performClick();
        return Robolectric.buildActivity(ExpanditureActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    private IncomeStatementActivity openStatement(MainActivity main) {
        tile(main, 2).performClick();
        return next(main, IncomeStatementActivity.class);
    }

    private ActivityController<FixOutActivity> openFixOut(Activity from) {
        // Accepts either the main screen, in which case the statement is opened through tile 2, or
        // a statement that is already open.
        IncomeStatementActivity statement = from instanceof IncomeStatementActivity ? (IncomeStatementActivity) from
                : openStatement((MainActivity) from);
        click(statement, R.id.id_for_income_fix_out_rl);
        return Robolectric.buildActivity(FixOutActivity.class, shadowOf(statement).getNextStartedActivity()).setup();
    }

    /** 填好新增表单（类别从支出类别页选，日期用选择器选）并提交，返回后台新增的那条。 */
    private Store.Expenditure submit(AddExpanditureActivity add, int expendType, LocalDate date, String amount,
                                     String title, String desc) {
        // The new record is expected at index count, that is, appended to the end of the store's
        // list.
        int count = backend.store().expenditures.size();
        // Resetting toasts stops a success toast from an earlier submit satisfying this wait.
        ShadowToast.reset();
        pickType(add, expendType);
        pickDate(add, date);
        type(add, R.id.id_for_expand_money_value, amount);
        type(add, R.id.id_for_expand_title_value, title);
        type(add, R.id.id_for_sgm_new_week_plan_one, desc);
        click(add, R.id.id_for_toolbar_right);
        waitForToast("新增成功～");
        assertTrue(add.isFinishing());
        assertEquals(count + 1, backend.store().expenditures.size());
        Store.Expenditure e = backend.store().expenditures.get(count);
        assertEquals(expendType, e.expendType);
        assertEquals(title, e.title);
        // The amount is compared at scale 2, so input 128.50 stays 128.50 and 3000 becomes
        // 3000.00.
        assertEquals(new BigDecimal(amount).setScale(2), e.amount);
        assertEquals(date, e.time.toLocalDate());
        return e;
    }

    private void pickType(AddExpanditureActivity add, int expendType) {
        click(add, R.id.id_for_expand_type_rl);
        SelectTypeActivity select = next(add, SelectTypeActivity.class);
        ListView types = (ListView) select.findViewById(R.id.id_for_list_view);
        waitFor(() -> types.getAdapter() != null);
        // Selects the first row whose type id matches. If none matches, nothing is clicked and the
        // finishing check fails.
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            if (((SelectTypeModel.TypeInfo) types.getAdapter().getItem(i)).getId() == expendType) {
                types.performItemClick(types.getAdapter().getView(i, null, types), i, i);
                break;
            }
        }
        assertTrue(select.isFinishing());
        // Hands the selection back to the add screen, which must then show the type's value.
        returnTo(add, select);
        assertEquals(backend.store().expendType(expendType).value, text(add, R.id.id_for_expand_type));
    }

    private void pickDate(AddExpanditureActivity add, LocalDate date) {
        click(add, R.id.id_for_expand_time);
        pickDay(date);
        // The picked date must appear in yyyy-MM-dd form.
        assertEquals(date.toString(), text(add, R.id.id_for_expand_time));
    }

    /** 后台里合条件的支出，新的在前（列表的顺序）。 */
    private List<Store.Expenditure> records(Predicate<Store.Expenditure> filter) {
        List<Store.Expenditure> list = new ArrayList<>();
        for (Store.Expenditure e : backend.store().expenditures) {
            if (filter.test(e)) {
                list.add(e);
            }
        }
        // Sorts by time, newest first. List.sort is stable, so records with equal times keep their
        // store order.
        list.sort((a, b) -> b.time.compareTo(a.time));
        return list;
    }

    private static List<Integer> idsOf(List<Store.Expenditure> list) {
        List<Integer> ids = new ArrayList<>();
        for (Store.Expenditure e : list) {
            ids.add(e.id);
        }
        return ids;
    }

    private static List<Integer> ids(ExpanditureActivity act) {
        List<Integer> ids = new ArrayList<>();
        RecyclerView rv = (RecyclerView) act.findViewById(R.id.id_for_list_view);
        // Reads the adapter's data list, so rows that are not laid out still count.
        for (Object item : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
            ids.add(((ExpanditureModel.DataInfo.OtherAmountInfo.ItemInfo) item).getId());
        }
        return ids;
    }

    private String typeName(Store.Expenditure e) {
        return backend.store().expendType(e.expendType).value;
    }

    private static View row(ExpanditureActivity act, int position) {
        RecyclerView rv = (RecyclerView) act.findViewById(R.id.id_for_list_view);
        layout(rv);
        // findViewHolderForAdapterPosition returns null for a row without a view, and reading
        // itemView then throws.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** 在列表第 position 行上点一下（按下、抬起）。 */
    private static void tap(ExpanditureActivity act, int position) {
        RecyclerView rv = (RecyclerView) act.findViewById(R.id.id_for_list_view);
        View child = row(act, position);
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at one point 50 ms apart, far below the long-press timeout, so the gesture
        // is read as a tap.
        rv.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void layout(View v) {
        // Remeasures at the current size and lays out in place, so the children exist and have
        // positions before they are found or touched.
        v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.EXACTLY));
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
    }
}
