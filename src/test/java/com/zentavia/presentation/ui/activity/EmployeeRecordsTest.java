package com.zentavia.presentation.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.zentavia.app.AppTestCase;
import com.zentavia.app.R;
import com.zentavia.data.entity.WelcomeModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 小暖 tile 6 员工记录：某一天每个员工的完成率，点一人看他这天的工作日志（J22）。 */
public class EmployeeRecordsTest extends AppTestCase {

    private static final int DOCTOR = 10002;

    /** 以店长登录，在 小暖 tab 点 员工记录 tile，等今天的记录回来。 */
    private EmployeeRecordsActivity employeeRecords() {
        MainActivity main = loginToMain(null, "admin");
        final RecyclerView tiles = (RecyclerView) main.findViewById(R.id.id_for_recycler_view);
        waitFor(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() == backend.store().powers.size());
        tiles.scrollToPosition(5);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (int i = 0; i < tiles.getChildCount(); i++) {
            View tile = tiles.getChildAt(i);
            if (((WelcomeModel.DataInfo.PowerInfo) tile.getTag()).getPower_id() == 6) {
                tile.performClick();
            }
        }
        EmployeeRecordsActivity records = next(main, EmployeeRecordsActivity.class);
        waitForRates(records, backend.store().today());
        return records;
    }

    /** 从后台记录算出的这天每人完成率：当天日志里有每天个数的工作类型之和 / 每天个数之和。 */
    private List<String> expectedRates(LocalDate day) {
        List<String> rows = new ArrayList<>();
        for (Store.User u : backend.store().staffOf("S001")) {
            Map<Integer, Integer> counts = backend.store().workTargets(u.id);
            int target = 0;
            int done = 0;
            for (int v : counts.values()) {
                target += v;
            }
            for (Store.WorkLog log : backend.store().workLogs) {
                if (log.userId == u.id && log.time.toLocalDate().equals(day) && counts.containsKey(log.workTypeId)) {
                    done += log.count;
                }
            }
            rows.add(u.realname + " " + (target == 0 ? 0 : Math.round(done * 100.0 / target)) + "%");
        }
        return rows;
    }

    private List<String> shownRates(EmployeeRecordsActivity records) {
        ListView list = (ListView) records.findViewById(R.id.id_for_list_view);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(text(list.getChildAt(i), R.id.id_for_warm_staff_records_name) + " "
                    + text(list.getChildAt(i), R.id.id_for_warm_staff_records_proportion));
        }
        return rows;
    }

    private void waitForRates(final EmployeeRecordsActivity records, LocalDate day) {
        final List<String> expected = expectedRates(day);
        waitFor(() -> expected.equals(shownRates(records)));
        assertEquals(day.toString(), text(records.findViewById(android.R.id.content), R.id.id_for_warm_income_statement_time));
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** 点医生李明那一行，看他这天的工作日志（时间、工作类型、内容，按时间排）。 */
    private void doctorsWorkLog(EmployeeRecordsActivity records, LocalDate day) {
        ListView list = (ListView) records.findViewById(R.id.id_for_list_view);
        int pos = backend.store().staffOf("S001").indexOf(backend.store().user(DOCTOR));
        list.performItemClick(list.getChildAt(pos), pos, pos);
        final SpecialEmployeeActivity log = next(records, SpecialEmployeeActivity.class);
        assertEquals(backend.store().user(DOCTOR).realname, text(log.findViewById(android.R.id.content), R.id.id_for_toolbar_title));
        List<String> expected = new ArrayList<>();
        for (Store.WorkLog w : backend.store().workLogs) {
            if (w.userId == DOCTOR && w.time.toLocalDate().equals(day)) {
                expected.add(String.format("%02d:%02d", w.time.getHour(), w.time.getMinute()) + " "
                        + backend.store().workType(w.workTypeId).name + " " + w.content);
            }
        }
        Collections.sort(expected);
        final ListView rows = (ListView) log.findViewById(R.id.id_for_list_view);
        waitFor(() -> rows.getAdapter() != null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View r = rows.getChildAt(i);
            shown.add(text(r, R.id.id_for_time_line_time) + " " + text(r, R.id.id_for_time_line_name) + " "
                    + text(r, R.id.id_for_time_line_content));
        }
        assertEquals(expected, shown);
    }

    @Test
    public void employeeRecordsOfADayLeadToOneWorkLog() {
        EmployeeRecordsActivity records = employeeRecords();
        click(records, R.id.id_for_income_statement_time_left);
        LocalDate yesterday = backend.store().today().minusDays(1);
        waitForRates(records, yesterday);
        doctorsWorkLog(records, yesterday);
    }

    @Test
    public void pickedDayIsTheDayOfTheWorkLogAndOfTheArrows() {
        EmployeeRecordsActivity records = employeeRecords();
        LocalDate day = backend.store().today().minusDays(2);
        click(records, R.id.id_for_warm_income_statement_time);
        TimePickerView picker = (TimePickerView) ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(TimePickerView.ID_FIRST)).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.findViewById(TimePickerView.ID_CONFIRM).performClick();
        waitForRates(records, day);
        doctorsWorkLog(records, day);
        click(records, R.id.id_for_income_statement_time_right);
        waitForRates(records, day.plusDays(1));
    }

    @Test
    public void rateCountsOnlyLogsOfWorkTypesWithADailyCount() {
        Store st = backend.store();
        int front = st.staffOf("S001").indexOf(st.user(10004));
        String frontRate = expectedRates(st.today()).get(front);
        // 赵敏今天记了一笔她没有每天个数的工作（不算进完成率）；陈静的每天个数全部取消（0%）
        Store.WorkLog extra = new Store.WorkLog();
        extra.userId = 10004;
        for (Store.WorkType w : st.workTypes) {
            if (!st.workTargets(10004).containsKey(w.id)) {
                extra.workTypeId = w.id;
            }
        }
        extra.count = 50;
        extra.time = st.today().atTime(10, 0);
        extra.content = "其他工作";
        st.workLogs.add(extra);
        st.workTargets.remove(10003);

        List<String> shown = shownRates(employeeRecords());
        assertEquals(frontRate, shown.get(front));
        assertTrue(shown.contains(st.user(10003).realname + " 0%"));
    }
}
