/*
 * Checks each report screen opened from the main-screen tiles against figures recomputed from the
 * backend's own sale and expenditure records, so expected values follow whatever the store holds.
 * Each test opens a screen with open, switches period with the radio buttons, arrows or date
 * picker, and after every load waits in settle for the loading dialog to close before reading
 * views. The helpers sales, cases and expenditures total records over an inclusive date range, and
 * pct reproduces the screen's comparison text. The date fields are fixed when the test instance is
 * created.
 */
package com.zentavia.presentation.ui.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.zentavia.app.AppTestCase;
import com.zentavia.app.R;
import com.zentavia.presentation.adapter.SoftwareCommentsAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Iterator;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** 小暖 tab 的报表和报表的规则，数字都从后台记录算出。 */
public class ReportsTest extends AppTestCase {
    private final LocalDate today = LocalDate.now();
    /**
     * with(DayOfWeek.MONDAY) gives the Monday of the current Monday-to-Sunday week, which is today
     * itself on a Monday.
     */
    private final LocalDate monday = today.with(DayOfWeek.MONDAY);
    private final LocalDate first = today.withDayOfMonth(1);
    /**
     * One month after the first, minus a day, is the month's last day: in a leap-year February
     * this gives the 29th.
     */
    private final LocalDate last = first.plusMonths(1).minusDays(1);

    /** 登录，在小暖 tab 点 power_id 的入口，等报表第一次加载完。 */
    private <T extends Activity> T open(int powerId, Class<T> type) {
        MainActivity main = loginToMain(null, "admin");
        tile(main, powerId).performClick();
        T screen = next(main, type);
        settle();
        return screen;
    }

    /**
     * Precondition: a dialog has already been shown, because getLatestDialog returns null before
     * the first one.
     */
    private void settle() {
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Clicks that trigger a reload go through tap so the next assertion sees loaded data; clicks
     * that only open a picker or raise a toast use click directly.
     */
    private void tap(Activity a, int id) {
        click(a, id);
        settle();
    }

    /** 在打开的日期选择框里选一天，等可能的加载结束。 */
    private void pick(LocalDate d) {
        pickDay(d);
        settle();
    }

    /**
     * Start must be picked before end, because the screen rejects an end date with no start (see
     * the toast checked in incomeRecords).
     */
    private void range(Activity a, LocalDate start, LocalDate end) {
        click(a, R.id.rb_default);
        click(a, R.id.tv_start);
        pick(start);
        click(a, R.id.tv_end);
        pick(end);
    }

    /** 后台记下一笔营业额（其他类，老会员）。 */
    private void addSale(String amount, LocalDateTime time) {
        Store.Sale s = new Store.Sale();
        s.category = "other";
        s.item = "寄养";
        s.amount = new BigDecimal(amount);
        s.time = time;
        // cases with onlyNew looks up customer 1's created date, so this sale counts as new only
        // when that customer joined inside the period.
        s.doctor = 10002;
        s.operator = 10004;
        s.customer = 1;
        // Added straight to the backend store, so the app sees it only on its next request.
        backend.store().sales.add(s);
    }

    /**
     * Builds the row view from the adapter with no recycled view and reads one TextView in it, so
     * rows not laid out on screen can still be checked.
     */
    private String cell(Activity a, int list, int row, int id) {
        ListView lv = (ListView) a.findViewById(list);
        return text(lv.getAdapter().getView(row, null, lv), id);
    }

    private int rows(Activity a, int list) {
        return ((ListView) a.findViewById(list)).getAdapter().getCount();
    }

    /** 重新加载失败（登录失效）后，列表不再显示上次的行。 */
    private void failedReloadEmptiesTheList(Activity a, int button) {
        // Clearing tokens makes the next request fail as logged out; the list must then be empty
        // rather than keep the previous rows.
        backend.store().tokens.clear();
        tap(a, button);
        assertEquals(0, ((ListView) a.findViewById(R.id.listView)).getCount());
    }

    private boolean in(LocalDate d, LocalDate from, LocalDate to) {
        // Inclusive at both ends: a record dated exactly from or to counts.
        return !d.isBefore(from) && !d.isAfter(to);
    }

    /** 时间段内的营业额（category 为 null 时不分类）。 */
    private BigDecimal sales(LocalDate from, LocalDate to, String category) {
        // Scale 2 makes an empty period come out as 0.00, matching the screen's ￥0.00.
        BigDecimal t = BigDecimal.ZERO.setScale(2);
        for (Store.Sale s : backend.store().sales) {
            // A null category sums all sales; otherwise only sales whose category key equals it
            // are summed.
            if (in(s.time.toLocalDate(), from, to) && (category == null || category.equals(s.category))) {
                t = t.add(s.amount);
            }
        }
        return t;
    }

    private BigDecimal sales(LocalDate from, LocalDate to) {
        return sales(from, to, null);
    }

    /** 时间段内的病例数（doctor 为 0 时不分医生；onlyNew 只数期内新入会会员的）。 */
    private int cases(LocalDate from, LocalDate to, int doctor, boolean onlyNew) {
        int n = 0;
        for (Store.Sale s : backend.store().sales) {
            // doctor 0 counts every doctor. onlyNew keeps only sales whose customer was created
            // inside the same range, so the old-customer count is all minus fresh.
            if (in(s.time.toLocalDate(), from, to) && (doctor == 0 || s.doctor == doctor)
                    && (!onlyNew || in(backend.store().customer(s.customer).created, from, to))) {
                n++;
            }
        }
        return n;
    }

    private BigDecimal expenditures(LocalDate from, LocalDate to) {
        BigDecimal t = BigDecimal.ZERO.setScale(2);
        for (Store.Expenditure e : backend.store().expenditures) {
            if (in(e.time.toLocalDate(), from, to)) {
                t = t.add(e.amount);
            }
        }
        return t;
    }

    /** 屏幕上的环比/同比：变化的百分比（两位小数，去掉负号），基数为零或没有变化时为 暂无。 */
    private static String pct(BigDecimal cur, BigDecimal base) {
        // A zero base would mean dividing by zero, and equal values give 暂无 instead of 0.00%.
        if (base.signum() == 0 || cur.compareTo(base) == 0) {
            return "暂无";
        }
        // Example: cur 130 and base 120 give 10 × 100 / 120 = 8.33 after HALF_UP; cur 90 and base
        // 120 give -25.00, shown as 25.00% because the sign is stripped.
        return cur.subtract(base).multiply(BigDecimal.valueOf(100)).divide(base, 2, RoundingMode.HALF_UP)
                .toPlainString().replace("-", "") + "%";
    }

    private void assertIncomeRecords(HoustonRecordsActivity a, LocalDate from, LocalDate to) {
        // The total is the plain sum of sales in range, and the list has one row per sale, so its
        // size equals an unfiltered cases count.
        assertEquals("￥" + sales(from, to), text(a, R.id.tv_total_income));
        RecyclerView list = (RecyclerView) a.findViewById(R.id.id_for_list_view);
        assertEquals(cases(from, to, 0, false), ((SoftwareCommentsAdapter) list.getAdapter()).getData().size());
    }

    // 进账记录：日、月、自定义时间段（两项检查），合计与环比/同比，下拉刷新
    @Test
    public void incomeRecords() {
        HoustonRecordsActivity a = open(3, HoustonRecordsActivity.class);
        assertIncomeRecords(a, today, today);
        // The ring ratio compares with the day before, and tongbi with the same day a year
        // earlier.
        assertEquals(pct(sales(today, today), sales(today.minusDays(1), today.minusDays(1))), text(a, R.id.tv_ring_ratio));
        assertEquals(pct(sales(today, today), sales(today.minusYears(1), today.minusYears(1))), text(a, R.id.tv_tongbi));

        tap(a, R.id.rb_month);
        assertIncomeRecords(a, first, last);
        LocalDate before = first.minusMonths(1);
        // In month view the ring base is the whole previous month, from its first day to the day
        // before first.
        assertEquals(pct(sales(first, last), sales(before, first.minusDays(1))), text(a, R.id.tv_ring_ratio));
        // 选的月份和箭头换到的月份：取那个月的记录
        click(a, R.id.id_for_houston_record_time);
        // Picking a day two months back selects that whole month, so the expected range ends the
        // day before the previous month begins.
        pick(first.minusMonths(2));
        assertIncomeRecords(a, first.minusMonths(2), before.minusDays(1));
        // The right arrow steps one month forward, landing on the previous month.
        tap(a, R.id.id_for_houston_record_right);
        assertIncomeRecords(a, before, first.minusDays(1));

        LocalDate start = today.minusDays(40);
        click(a, R.id.rb_default);
        // Opening the end picker with no start set only raises a toast.
        click(a, R.id.tv_end);
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        click(a, R.id.tv_start);
        pick(start);
        click(a, R.id.tv_end);
        // An end 31 days after start is rejected; 30 is the longest span allowed, as the later
        // pick shows.
        pick(start.plusDays(31));
        assertEquals("结束时间不能超过开始时间30天", ShadowToast.getTextOfLatestToast());
        click(a, R.id.tv_end);
        // An end before start is rejected and leaves the end label empty.
        pick(start.minusDays(1));
        assertEquals("结束时间不能早于开始时间", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(a, R.id.tv_end));
        click(a, R.id.tv_end);
        pick(start.plusDays(30));
        assertIncomeRecords(a, start, start.plusDays(30));
        // The 31-day range, start through start+30, is compared with the 31 days just before it.
        assertEquals(pct(sales(start, start.plusDays(30)), sales(start.minusDays(31), start.minusDays(1))), text(a, R.id.tv_ring_ratio));

        // 下拉刷新重新取数：后台新记下的一笔出现在合计里，也在列表最前（不足 1 元带前导 0）
        addSale("0.60", start.plusDays(3).atTime(12, 0));
        // The sale was added inside the current range after loading, so only this refetch can
        // bring it into the total and the list's first row.
        a.onRefresh();
        settle();
        assertIncomeRecords(a, start, start.plusDays(30));
        RecyclerView list = (RecyclerView) a.findViewById(R.id.id_for_list_view);
        // Creates and binds row 0 directly through the adapter to read its amount text.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("¥0.60", text(row.itemView, R.id.id_for_warm_expand_count));
    }

    // 损益表：日、周、自定义时间段的收入/支出/净利润与折线图，各行打开对应页面
    @Test
    public void profitAndLoss() {
        IncomeStatementActivity a = open(2, IncomeStatementActivity.class);
        // 选的日子和箭头换到的日子：取那天的数，再选回今天
        LocalDate day = today.minusDays(3);
        // In day mode the left arrow is expected to step back a month, landing on
        // day.minusMonths(1).
        click(a, R.id.id_for_warm_income_statement_time);
        pick(day);
        assertEquals("￥" + sales(day, day), text(a, R.id.tv_income));
        tap(a, R.id.id_for_income_statement_time_left);
        assertEquals("￥" + sales(day.minusMonths(1), day.minusMonths(1)), text(a, R.id.tv_income));
        click(a, R.id.id_for_warm_income_statement_time);
        pick(today);
        // Each pair is an inclusive period: today is the default, the week comes from the week
        // button, and the third period comes from a custom range.
        LocalDate[][] periods = {{today, today}, {monday, monday.plusDays(6)}, {today.minusDays(20), today.minusDays(1)}};
        for (LocalDate[] p : periods) {
            // Identity comparison works because the array holds the same monday and today
            // instances as the fields.
            if (p[0] == monday) {
                tap(a, R.id.rb_week);
            } else if (p[0] != today) {
                range(a, p[0], p[1]);
            }
            BigDecimal in = sales(p[0], p[1]), out = expenditures(p[0], p[1]);
            assertEquals("￥" + in, text(a, R.id.tv_income));
            assertEquals("￥" + out, text(a, R.id.tv_out));
            // Net profit is income minus expenditure and may be negative.
            assertEquals("￥" + in.subtract(out), text(a, R.id.tv_net_profit));
        }
        LineChart chart = (LineChart) a.findViewById(R.id.id_for_line_chart);
        assertEquals(2, chart.getData().getDataSets().size());
        // The 20 entries match the 20 days of the last custom range, today-20 through today-1.
        assertEquals(20, chart.getData().getDataSets().get(0).getEntryCount());
        assertEquals(2, ((android.widget.GridView) a.findViewById(R.id.gv_legend)).getAdapter().getCount());
        LocalDate from = today.minusDays(40), to = today.minusDays(21);
        // The expenditure ring base is the 20 days just before the custom range, today-40 through
        // today-21.
        assertEquals(pct(expenditures(today.minusDays(20), today.minusDays(1)), expenditures(from, to)), text(a, R.id.tv_out_ring_ratio));

        // Each row click is followed by next on the same activity, which must find the matching
        // started activity.
        click(a, R.id.id_for_income_rl);
        next(a, HoustonRecordsActivity.class);
        click(a, R.id.id_for_income_all_out_rl);
        next(a, ExpanditureActivity.class);
        click(a, R.id.id_for_income_fix_out_rl);
        next(a, FixOutActivity.class);
        click(a, R.id.id_for_warm_add_out_rl);
        // The add-expenditure screen must be opened with flag 1.
        assertEquals(1, next(a, AddExpanditureActivity.class).getIntent().getIntExtra("flag", 0));
    }

    // 分类营收：日、周、自定义时间段的合计、环比/同比、各分类行、五条线和图例
    @Test
    public void classifiedRevenue() {
        ClassifiedRevenueActivity a = open(4, ClassifiedRevenueActivity.class);
        assertEquals("￥" + sales(today, today), text(a, R.id.tv_total));
        assertEquals(pct(sales(today, today), sales(today.minusDays(1), today.minusDays(1))), text(a, R.id.tv_ring_ratio));
        tap(a, R.id.rb_week);
        LocalDate sunday = monday.plusDays(6);
        assertEquals("￥" + sales(monday, sunday), text(a, R.id.tv_total));
        assertEquals(pct(sales(monday, sunday), sales(monday.minusDays(7), monday.minusDays(1))), text(a, R.id.tv_ring_ratio));
        LocalDate start = today.minusDays(10);
        range(a, start, today);
        assertEquals("￥" + sales(start, today), text(a, R.id.tv_total));
        // Five rows, one per store category in store order; each row's total is summed by that
        // category's key.
        assertEquals(5, rows(a, R.id.listView));
        for (int i = 0; i < 5; i++) {
            Store.Category c = backend.store().categories.get(i);
            assertEquals(c.name, cell(a, R.id.listView, i, R.id.tv_name));
            assertEquals("￥" + sales(start, today, c.key), cell(a, R.id.listView, i, R.id.tv_total));
        }
        LineChart chart = (LineChart) a.findViewById(R.id.id_for_line_chart);
        assertEquals(5, chart.getData().getDataSets().size());
        // The 11 points match the inclusive range today-10 through today.
        assertEquals(11, chart.getData().getDataSets().get(0).getEntryCount());
        assertEquals(5, ((android.widget.GridView) a.findViewById(R.id.gv_legend)).getAdapter().getCount());

        // 选一天：取那天的数
        tap(a, R.id.rb_day);
        click(a, R.id.id_for_houston_record_time);
        pick(start);
        assertEquals("￥" + sales(start, start), text(a, R.id.tv_total));
        // 有一类没有数据：其余各类照常列出，线照画
        backend.store().categories.remove(0);
        // With the first category removed just above, the week load lists four rows, yet the chart
        // keeps five lines.
        tap(a, R.id.rb_week);
        assertEquals(4, rows(a, R.id.listView));
        assertEquals(5, chart.getData().getDataSets().size());
        failedReloadEmptiesTheList(a, R.id.rb_month);
    }

    // 医生业绩：按接诊量排名，合计接诊量（日、月、自定义时间段）
    @Test
    public void doctorPerformance() {
        DoctorPerformanceActivity a = open(5, DoctorPerformanceActivity.class);
        LocalDate[][] periods = {{today, today}, {first, last}, {today.minusDays(15), today.minusDays(2)}};
        for (LocalDate[] p : periods) {
            if (p[0] == first) {
                tap(a, R.id.rb_month);
            } else if (p[0] != today) {
                range(a, p[0], p[1]);
            }
            assertEquals("接诊量\n" + cases(p[0], p[1], 0, false), text(a, R.id.tv_reception));
            // previous starts at the largest int so the first row passes the descending check.
            int previous = Integer.MAX_VALUE;
            for (int i = 0; i < rows(a, R.id.listView); i++) {
                String name = cell(a, R.id.listView, i, R.id.tv_name);
                int visits = 0;
                // A row's expected visits add up cases for every user whose realname matches, so
                // two users sharing a name are summed together.
                for (Store.User u : backend.store().users) {
                    visits += u.realname.equals(name) ? cases(p[0], p[1], u.id, false) : 0;
                }
                assertEquals(String.valueOf(visits), cell(a, R.id.listView, i, R.id.tv_turnover));
                // Rows must be non-zero and ordered by visits, highest first; ties are allowed.
                assertTrue(visits > 0 && visits <= previous);
                previous = visits;
            }
        }
        // 选一天：取那天的接诊量
        LocalDate day = today.minusDays(1);
        tap(a, R.id.rb_day);
        click(a, R.id.id_for_houston_record_time);
        pick(day);
        assertEquals("接诊量\n" + cases(day, day, 0, false), text(a, R.id.tv_reception));
        failedReloadEmptiesTheList(a, R.id.rb_week);
    }

    // 营收趋势：日、月、自定义时间段的合计、环比/同比和各期列表（新的在前）
    @Test
    public void revenueTrend() {
        RevenueTrendActivity a = open(9, RevenueTrendActivity.class);
        assertEquals("￥" + sales(today, today), text(a, R.id.tv_total));
        // Day mode lists 30 days, newest first, so row 5 is five days ago, and its ring ratio
        // compares with the day before it.
        assertEquals(30, rows(a, R.id.listView));
        assertEquals(today.toString(), cell(a, R.id.listView, 0, R.id.tv_date));
        LocalDate day = today.minusDays(5);
        assertEquals("￥" + sales(day, day), cell(a, R.id.listView, 5, R.id.tv_total));
        assertEquals(pct(sales(day, day), sales(day.minusDays(1), day.minusDays(1))), cell(a, R.id.listView, 5, R.id.tv_ring_ratio));

        tap(a, R.id.rb_month);
        assertEquals("￥" + sales(first, last), text(a, R.id.tv_total));
        // Month mode lists 12 months; tongbi uses the same month a year earlier, from its first
        // day to its last.
        assertEquals(12, rows(a, R.id.listView));
        assertEquals(pct(sales(first, last), sales(first.minusYears(1), first.minusYears(1).plusMonths(1).minusDays(1))),
                text(a, R.id.tv_tongbi));

        LocalDate start = today.minusDays(12), end = today.minusDays(3);
        range(a, start, end);
        assertEquals("￥" + sales(start, end), text(a, R.id.tv_total));
        // The 10-day range, today-12 to today-3, is compared with the 10 days before it; its list
        // and chart each have 10 entries, and the list starts at end.
        assertEquals(pct(sales(start, end), sales(start.minusDays(10), start.minusDays(1))), text(a, R.id.tv_ring_ratio));
        assertEquals(10, rows(a, R.id.listView));
        assertEquals(end.toString(), cell(a, R.id.listView, 0, R.id.tv_date));
        assertEquals(10, ((LineChart) a.findViewById(R.id.id_for_line_chart)).getData().getDataSets().get(0).getEntryCount());

        // 选一天：取到那天为止的各期
        tap(a, R.id.rb_day);
        click(a, R.id.id_for_houston_record_time);
        // The picked day becomes the newest row in the list.
        pick(start);
        assertEquals("￥" + sales(start, start), text(a, R.id.tv_total));
        assertEquals(start.toString(), cell(a, R.id.listView, 0, R.id.tv_date));
        failedReloadEmptiesTheList(a, R.id.rb_month);
    }

    // 病例分析：总/新/老病例及比率、折线图；消费表和总计行（日、周、自定义时间段）
    @Test
    public void caseAnalysis() {
        CustomerAnalysisActivity a = open(10, CustomerAnalysisActivity.class);
        LocalDate[][] periods = {{today, today}, {monday, monday.plusDays(6)}, {today.minusDays(29), today}};
        for (LocalDate[] p : periods) {
            if (p[0] == monday) {
                tap(a, R.id.rb_week);
            } else if (p[0] != today) {
                range(a, p[0], p[1]);
            }
            // fresh counts cases by customers created within the period, and the old count is the
            // rest.
            int all = cases(p[0], p[1], 0, false), fresh = cases(p[0], p[1], 0, true);
            assertEquals(String.valueOf(all), text(a, R.id.tv_total_customer));
            assertEquals(String.valueOf(fresh), text(a, R.id.tv_new_customer));
            assertEquals(String.valueOf(all - fresh), text(a, R.id.tv_old_customer));
            // The consumption table has six rows, the last being the total; row 2 must show the
            // medical_fee category's sum.
            assertEquals(6, rows(a, R.id.lv_consumption));
            assertEquals("总计", cell(a, R.id.lv_consumption, 5, R.id.tv_consumption_type));
            assertEquals("￥" + sales(p[0], p[1]), cell(a, R.id.lv_consumption, 5, R.id.tv_price));
            assertEquals("￥" + sales(p[0], p[1], "medical_fee"), cell(a, R.id.lv_consumption, 2, R.id.tv_price));
        }
        // The total ring ratio compares the 30-day custom range with the 30 days before it,
        // today-59 to today-30.
        LocalDate from = today.minusDays(59), to = today.minusDays(30);
        assertEquals(pct(BigDecimal.valueOf(cases(today.minusDays(29), today, 0, false)),
                BigDecimal.valueOf(cases(from, to, 0, false))), text(a, R.id.tv_total_ring_ratio));
        assertEquals(3, ((LineChart) a.findViewById(R.id.id_for_line_chart)).getData().getDataSets().size());
        // Clicking the reception row must show the consumption layout and hide the chart.
        click(a, R.id.rl_reception);
        assertTrue(shown(a.findViewById(R.id.layout_consumption)));
        assertFalse(shown(a.findViewById(R.id.id_for_line_chart)));

        // 选一天：取那天的病例
        LocalDate day = today.minusDays(2);
        tap(a, R.id.rb_day);
        click(a, R.id.id_for_houston_record_time);
        pick(day);
        assertEquals(String.valueOf(cases(day, day, 0, false)), text(a, R.id.tv_total_customer));
        // 请求还在路上时页面关了：回答来了也不再改这个页面
        ActivityController<CustomerAnalysisActivity> closed;
        // The second activity is set up and destroyed while the store's monitor is held, so
        // backend code synchronizing on the store cannot answer until that activity is gone.
        synchronized (backend.store()) {
            closed = Robolectric.buildActivity(CustomerAnalysisActivity.class, a.getIntent()).setup();
            closed.pause().stop().destroy();
        }
        // After the lock is released, reloading the open screen lets the pending answer through;
        // the closed screen's total must stay empty.
        tap(a, R.id.rb_week);
        assertEquals("", text(closed.get(), R.id.tv_total_customer));
    }

    // 时间段的边界（周一 0 点算本周，周日 23:59 算上周）和没有记录的时间段（全是零，不报错）
    @Test
    public void periodBoundsAndEmptyPeriods() {
        // One minute before Monday 00:00 falls in last week and Monday 00:00 falls in this week;
        // the week total and ring ratio must place each sale accordingly.
        addSale("2000.00", monday.atStartOfDay().minusMinutes(1));
        addSale("1000.00", monday.atStartOfDay());
        HoustonRecordsActivity a = open(1, HoustonRecordsActivity.class);
        tap(a, R.id.rb_week);
        assertIncomeRecords(a, monday, monday.plusDays(6));
        assertEquals(pct(sales(monday, monday.plusDays(6)), sales(monday.minusDays(7), monday.minusDays(1))),
                text(a, R.id.tv_ring_ratio));

        // A range three years back is expected to hold no records: total 0.00, the empty view
        // shown, and both ratios 暂无 since base and current are both zero.
        LocalDate start = today.minusYears(3);
        range(a, start, start.plusDays(5));
        assertEquals("￥0.00", text(a, R.id.tv_total_income));
        assertTrue(shown(a.findViewById(R.id.id_for_empty_info)));
        assertEquals("暂无", text(a, R.id.tv_ring_ratio));
        assertEquals("暂无", text(a, R.id.tv_tongbi));
    }

    // 分类营收的修正：比率先乘 100 再取两位，合计持平显示 暂无，非 200 的回答关掉加载框，自定义之后日期标签还能回来
    @Test
    public void classifiedRevenueMends() {
        // Removes every sale from yesterday onward, so today and yesterday hold only the sales
        // added next.
        Iterator<Store.Sale> it = backend.store().sales.iterator();
        while (it.hasNext()) {
            if (!it.next().time.toLocalDate().isBefore(today.minusDays(1))) {
                it.remove();
            }
        }
        addSale("130.00", today.atTime(12, 0));
        addSale("120.00", today.minusDays(1).atTime(12, 0));
        ClassifiedRevenueActivity a = open(4, ClassifiedRevenueActivity.class);
        // 130 against 120 gives 10 × 100 / 120 = 8.33%, the multiply-before-rounding rule that pct
        // encodes.
        assertEquals("8.33%", text(a, R.id.tv_ring_ratio));

        // The extra 10.00 makes yesterday 130.00 as well, so the next day load has equal totals
        // and must show 暂无 with no arrow drawable.
        addSale("10.00", today.minusDays(1).atTime(13, 0));
        click(a, R.id.rb_default);
        // The custom button hides the date label, and the day button must bring it back.
        assertFalse(shown(a.findViewById(R.id.id_for_houston_record_time)));
        tap(a, R.id.rb_day);
        assertTrue(shown(a.findViewById(R.id.id_for_houston_record_time)));
        // 合计与上一期相等：同分类行一样显示 暂无，不留上次的箭头
        assertEquals("暂无", text(a, R.id.tv_ring_ratio));
        assertNull(((TextView) a.findViewById(R.id.tv_ring_ratio)).getCompoundDrawables()[0]);

        // With tokens cleared, the month load fails with the expired-login toast, and the loading
        // dialog must be dismissed.
        backend.store().tokens.clear();
        click(a, R.id.rb_month);
        waitForToast("登录已失效,请重新登录");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
