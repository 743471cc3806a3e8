package com.zentavia.presentation.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zentavia.app.AppTestCase;
import com.zentavia.app.R;
import com.zentavia.data.entity.WelcomeModel;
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

    /** 小暖 tab 的根视图（等今日数据和功能入口加载完）。 */
    public static View welcome(Activity main) {
        for (Fragment f : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof WelcomeFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no 小暖 tab");
    }

    /** 小暖 tab 里 power_id 的功能入口（把列表整个排开，所有入口都有视图）。 */
    public static View tile(Activity main, int powerId) {
        RecyclerView rv = (RecyclerView) welcome(main).findViewById(R.id.id_for_recycler_view);
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 8000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i);
            if (((WelcomeModel.DataInfo.PowerInfo) v.getTag()).getPower_id() == powerId) {
                return v;
            }
        }
        throw new AssertionError("no tile " + powerId);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void waitForTiles(final Activity main) {
        waitFor(() -> ((RecyclerView) welcome(main).findViewById(R.id.id_for_recycler_view)).getAdapter().getItemCount() > 0);
    }

    // J11 今日数据：今日/昨日营收、新增会员、预约、疫苗、美容，按记录算；功能入口按角色权限
    @Test
    public void todayFiguresAndTiles() {
        MainActivity main = loginToMain(null, "admin");
        waitForTiles(main);
        Store st = backend.store();
        LocalDate today = LocalDate.now();
        BigDecimal todayIncome = BigDecimal.ZERO.setScale(2), yesterdayIncome = BigDecimal.ZERO.setScale(2);
        int vaccines = 0, grooming = 0, members = 0, appointments = 0;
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
            members += c.created.equals(today) ? 1 : 0;
        }
        for (Store.Appointment a : st.appointments) {
            appointments += a.time.toLocalDate().equals(today) ? 1 : 0;
        }
        View root = welcome(main);
        assertEquals(todayIncome.toPlainString(), text(root, R.id.id_for_today_revenue_count));
        assertEquals(yesterdayIncome.toPlainString(), text(root, R.id.id_for_warm_yestoday_revenue_tv));
        assertEquals(String.valueOf(members), text(root, R.id.id_for_warm_new_memeber));
        assertEquals(String.valueOf(appointments), text(root, R.id.id_for_warm_appoint));
        assertEquals(String.valueOf(vaccines), text(root, R.id.id_for_warm_anthelmintic_vaccine));
        assertEquals(String.valueOf(grooming), text(root, R.id.id_for_warm_cosmetology));
        // 管理员有全部 11 个入口，都不带锁
        for (Store.Power p : st.powers) {
            View tile = tile(main, p.id);
            assertEquals(p.title, text(tile, R.id.id_for_warm_welcome_statement_title));
            assertEquals(View.INVISIBLE, tile.findViewById(R.id.id_for_warm_welcome_power).getVisibility());
        }
    }

    // J12 眼睛图标遮住/显示数据，选择在重新打开后仍然有效
    @Test
    public void eyeHidesFiguresAndIsRemembered() {
        MainActivity main = loginToMain(null, "admin");
        waitForTiles(main);
        View root = welcome(main);
        String income = text(root, R.id.id_for_today_revenue_count);
        root.findViewById(R.id.id_for_toolbar_right).performClick();
        assertEquals("****", text(root, R.id.id_for_today_revenue_count));
        assertEquals("**", text(root, R.id.id_for_warm_new_memeber));

        final MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForTiles(again);
        View root2 = welcome(again);
        assertEquals("****", text(root2, R.id.id_for_warm_yestoday_revenue_tv));
        assertEquals("**", text(root2, R.id.id_for_warm_cosmetology));
        root2.findViewById(R.id.id_for_toolbar_right).performClick();
        assertEquals(income, text(root2, R.id.id_for_today_revenue_count));
    }

    // J13 没有权限的入口提示授权，有权限的打开对应页面（前台角色）
    @Test
    public void tilesFollowPowers() {
        MainActivity main = loginToMain(null, "front");
        waitForTiles(main);
        Class<?>[] screens = {HoustonRecordsActivity.class, IncomeStatementActivity.class, HoustonRecordsActivity.class,
                ClassifiedRevenueActivity.class, DoctorPerformanceActivity.class, EmployeeRecordsActivity.class,
                HoustonRecordsActivity.class, ExpanditureActivity.class, RevenueTrendActivity.class,
                CustomerAnalysisActivity.class, MoneySuckerActivity.class};
        Store.Role role = backend.store().roles.get("1005");
        for (int id = 1; id <= 11; id++) {
            int toasts = ShadowToast.shownToastCount();
            View tile = tile(main, id);
            assertEquals(role.powers.contains(id) ? View.INVISIBLE : View.VISIBLE,
                    tile.findViewById(R.id.id_for_warm_welcome_power).getVisibility());
            tile.performClick();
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
