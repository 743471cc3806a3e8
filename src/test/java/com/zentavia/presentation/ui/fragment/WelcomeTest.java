/*
 * Robolectric tests of the home screen MainActivity shows after login. todayFiguresAndTiles
 * rebuilds today's and yesterday's figures from the store's sales, customers and appointments and
 * compares them with the screen, then checks one unlocked tile per power for the manager. Other
 * tests cover the eye button, which masks the figures and keeps that choice across a relaunch, and
 * the front role, whose tiles open a screen or raise a toast depending on the role's power ids.
 * tile(main, id) is used both to reach a tile and to wait for the first load.
 */
package com.zentavia.presentation.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.zentavia.app.AppTestCase;
import com.zentavia.app.R;
import com.zentavia.presentation.ui.activity.ClassifiedRevenueActivity;
import com.zentavia.presentation.ui.activity.CustomerAnalysisActivity;
import com.zentavia.presentation.ui.activity.DoctorPerformanceActivity;
import com.zentavia.presentation.ui.activity.EmployeeRecordsActivity;
import com.zentavia.presentation.ui.activity.ExpanditureActivity;
import com.zentavia.presentation.ui.activity.HoustonRecordsActivity;
import com.zentavia.presentation.ui.activity.IncomeStatementActivity;
import com.zentavia.presentation.ui.activity.MainActivity;
import com.zentavia.presentation.ui.activity.MoneySuckerActivity;
import com.zentavia.presentation.ui.activity.RevenueTrendActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.LocalDate;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class WelcomeTest extends AppTestCase {

    // 今日数据：今日/昨日营收、新增会员、预约、疫苗、美容，按记录算；功能入口按角色权限
    @Test
    public void todayFiguresAndTiles() {
        MainActivity main = loginToMain(null, "admin");
        tile(main, 1);      // 今日数据与功能入口同一次回来
        Store st = backend.store();
        LocalDate today = LocalDate.now();
        // A scale of 2 makes empty days print as "0.00". BigDecimal.add keeps the larger scale, so
        // 0.00 + 12.5 prints "12.50".
        BigDecimal todayIncome = BigDecimal.ZERO.setScale(2), yesterdayIncome = BigDecimal.ZERO.setScale(2);
        int vaccines = 0, grooming = 0, members = 0, appointments = 0;
        // Today's sales add to today's income and count vaccines (category vaccine_fee) and
        // grooming (the store's grooming item) by number of sales, not amount. Yesterday's sales
        // only add to yesterday's income.
        for (Store.Sale s : st.sales) {
            if (s.time.toLocalDate().equals(today)) {
                todayIncome = todayIncome.add(s.amount);
                vaccines += "vaccine_fee".equals(s.category) ? 1 : 0;
                grooming += st.groomingItem.equals(s.item) ? 1 : 0;
            } else if (s.time.toLocalDate().equals(today.minusDays(1))) {
                yesterdayIncome = yesterdayIncome.add(s.amount);
            }
        }
        for (Store.Customer c : st.customers) {
            // New members are customers whose created date is today.
            members += c.created.equals(today) ? 1 : 0;
        }
        for (Store.Appointment a : st.appointments) {
            appointments += a.time.toLocalDate().equals(today) ? 1 : 0;
        }
        assertEquals(todayIncome.toPlainString(), text(main, R.id.id_for_today_revenue_count));
        assertEquals(yesterdayIncome.toPlainString(), text(main, R.id.id_for_warm_yestoday_revenue_tv));
        assertEquals(String.valueOf(members), text(main, R.id.id_for_warm_new_memeber));
        assertEquals(String.valueOf(appointments), text(main, R.id.id_for_warm_appoint));
        assertEquals(String.valueOf(vaccines), text(main, R.id.id_for_warm_anthelmintic_vaccine));
        assertEquals(String.valueOf(grooming), text(main, R.id.id_for_warm_cosmetology));
        // 管理员有全部 11 个入口，都不带锁
        for (Store.Power p : st.powers) {
            View tile = tile(main, p.id);
            assertEquals(p.title, text(tile, R.id.id_for_warm_welcome_statement_title));
            // An INVISIBLE lock view means the tile is open to this role.
            assertEquals(View.INVISIBLE, tile.findViewById(R.id.id_for_warm_welcome_power).getVisibility());
        }
    }

    // 眼睛图标遮住/显示数据，选择在重新打开后仍然有效
    @Test
    public void eyeHidesFiguresAndIsRemembered() {
        MainActivity main = loginToMain(null, "admin");
        tile(main, 1);      // 等今日数据回来
        String income = text(main, R.id.id_for_today_revenue_count);
        main.findViewById(R.id.id_for_toolbar_right).performClick();
        // Money figures are masked as "****" and counts as "**".
        assertEquals("****", text(main, R.id.id_for_today_revenue_count));
        assertEquals("**", text(main, R.id.id_for_warm_new_memeber));

        // After a relaunch the figures are still masked, so the eye choice is stored. Pressing the
        // eye again brings back the same income text.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        tile(again, 1);     // 等今日数据回来
        assertEquals("****", text(again, R.id.id_for_warm_yestoday_revenue_tv));
        assertEquals("**", text(again, R.id.id_for_warm_cosmetology));
        again.findViewById(R.id.id_for_toolbar_right).performClick();
        assertEquals(income, text(again, R.id.id_for_today_revenue_count));
    }

    // 没有权限的入口提示授权，有权限的打开对应页面（前台角色）
    @Test
    public void tilesFollowPowers() {
        MainActivity main = loginToMain(null, "front");
        // Screens are indexed by tile id - 1; tiles 1, 3 and 7 all open HoustonRecordsActivity.
        Class<?>[] screens = {HoustonRecordsActivity.class, IncomeStatementActivity.class, HoustonRecordsActivity.class,
                ClassifiedRevenueActivity.class, DoctorPerformanceActivity.class, EmployeeRecordsActivity.class,
                HoustonRecordsActivity.class, ExpanditureActivity.class, RevenueTrendActivity.class,
                CustomerAnalysisActivity.class, MoneySuckerActivity.class};
        Store.Role role = backend.store().roles.get("1005");
        for (int id = 1; id <= 11; id++) {
            // The toast count is taken before each click to prove a locked tile shows exactly one
            // toast and an open tile shows none.
            int toasts = ShadowToast.shownToastCount();
            View tile = tile(main, id);
            assertEquals(role.powers.contains(id) ? View.INVISIBLE : View.VISIBLE,
                    tile.findViewById(R.id.id_for_warm_welcome_power).getVisibility());
            tile.performClick();
            // getNextStartedActivity removes the intent it returns, so each loop sees only the
            // activity started by its own click, or null.
            Intent started = shadowOf(main).getNextStartedActivity();
            if (role.powers.contains(id)) {
                assertEquals(screens[id - 1].getName(), started.getComponent().getClassName());
                assertEquals(toasts, ShadowToast.shownToastCount());
            } else {
                assertNull(started);
                assertEquals("查看数据需要授权,请联系本院管理员", ShadowToast.getTextOfLatestToast());
                assertEquals(toasts + 1, ShadowToast.shownToastCount());
            }
        }
    }
}
