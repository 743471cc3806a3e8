/*
 * Checks the employee-records screen opened from tile 6 against figures recomputed from the
 * backend stub's store. It covers per-staff completion rates for a day, moving back a day, picking
 * a date, stepping forward, and the doctor's work log for the picked day. Expected and shown rows
 * are compared as name-plus-percentage strings, polling until the screen's asynchronous loads
 * match.
 */
package com.zentavia.presentation.ui.activity;

import android.view.View;
import android.widget.ListView;

import com.zentavia.app.AppTestCase;
import com.zentavia.app.R;

import org.junit.Test;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 小暖 tile 6 员工记录：某一天每个员工的完成率，点一人看他这天的工作日志。 */
public class EmployeeRecordsTest extends AppTestCase {

    /**
     * Backend user id of the doctor whose log is opened; used to look up the name and the list
     * position in the store.
     */
    private static final int DOCTOR = 10002;

    /** 以店长登录，在 小暖 tab 点 员工记录 tile，等今天的记录回来。 */
    private EmployeeRecordsActivity employeeRecords() {
        MainActivity main = loginToMain(null, "admin");
        tile(main, 6).performClick();
        EmployeeRecordsActivity records = next(main, EmployeeRecordsActivity.class);
        // The screen must open on the store's today rather than the machine clock.
        waitForRates(records, backend.store().today());
        return records;
    }

    /** 从后台记录算出的这天每人完成率：当天日志里有每天个数的工作类型之和 / 每天个数之和。 */
    private List<String> expectedRates(LocalDate day) {
        List<String> rows = new ArrayList<>();
        for (Store.User u : backend.store().staffOf("S001")) {
            // The values of this map are summed as the day's target, and its keys decide which
            // logs count.
            Map<Integer, Integer> counts = backend.store().workTargets(u.id);
            int target = 0;
            int done = 0;
            for (int v : counts.values()) {
                target += v;
            }
            for (Store.WorkLog log : backend.store().workLogs) {
                // Only this user's logs on the given day whose work type has a target count toward
                // done.
                if (log.userId == u.id && log.time.toLocalDate().equals(day) && counts.containsKey(log.workTypeId)) {
                    done += log.count;
                }
            }
            // Math.round rounds half up: 7 done of a 12 target gives 58.33, shown as 58%. A zero
            // target gives 0% instead of dividing by zero.
            rows.add(u.realname + " " + (target == 0 ? 0 : Math.round(done * 100.0 / target)) + "%");
        }
        return rows;
    }

    private List<String> shownRates(EmployeeRecordsActivity records) {
        ListView list = (ListView) records.findViewById(R.id.id_for_list_view);
        // Idles first so the adapter's latest data is laid out. Only rows that currently have
        // child views are read.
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
        // The date label must show the same day as LocalDate.toString writes it, yyyy-MM-dd.
        assertEquals(day.toString(), text(records, R.id.id_for_warm_income_statement_time));
    }

    /** 点医生李明那一行，看他这天的工作日志（时间、工作类型、内容，按时间排）。 */
    private void doctorsWorkLog(EmployeeRecordsActivity records, LocalDate day) {
        ListView list = (ListView) records.findViewById(R.id.id_for_list_view);
        // The row position is the doctor's index in the store's S001 staff list, which relies on
        // the screen listing staff in the store's order.
        int pos = backend.store().staffOf("S001").indexOf(backend.store().user(DOCTOR));
        // The child view at pos must exist, so the doctor's row has to be laid out on screen.
        list.performItemClick(list.getChildAt(pos), pos, pos);
        final SpecialEmployeeActivity log = next(records, SpecialEmployeeActivity.class);
        assertEquals(backend.store().user(DOCTOR).realname, text(log, R.id.id_for_toolbar_title));
        List<String> expected = new ArrayList<>();
        for (Store.WorkLog w : backend.store().workLogs) {
            if (w.userId == DOCTOR && w.time.toLocalDate().equals(day)) {
                // Each expected row is HH:mm, the type name and the content. Sorting the strings
                // sorts by time because the zero-padded time comes first.
                expected.add(String.format("%02d:%02d", w.time.getHour(), w.time.getMinute()) + " "
                        + backend.store().workType(w.workTypeId).name + " " + w.content);
            }
        }
        Collections.sort(expected);
        final ListView rows = (ListView) log.findViewById(R.id.id_for_list_view);
        // Waits only for an adapter to exist, then idles once more so its rows are laid out before
        // they are read.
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

    // 往前一天、选一天（选的那天也是工作日志和箭头的日期）、往后一天
    @Test
    public void employeeRecordsOfADayLeadToOneWorkLog() {
        EmployeeRecordsActivity records = employeeRecords();
        // The left arrow moves from today to yesterday.
        click(records, R.id.id_for_income_statement_time_left);
        LocalDate today = backend.store().today();
        waitForRates(records, today.minusDays(1));
        LocalDate day = today.minusDays(2);
        // Tapping the date label opens the picker. The picked day becomes the base for the right
        // arrow, which then moves to the day after it.
        click(records, R.id.id_for_warm_income_statement_time);
        pickDay(day);
        waitForRates(records, day);
        doctorsWorkLog(records, day);
        click(records, R.id.id_for_income_statement_time_right);
        waitForRates(records, day.plusDays(1));
    }
}
