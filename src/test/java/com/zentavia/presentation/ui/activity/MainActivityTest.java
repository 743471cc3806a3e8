/*
 * Robolectric tests for the main screen, using the base class helpers that log a user in against
 * the in-process backend. One test clears the in-memory login to act like a process restart. It
 * checks that the auth screen forwards straight to the main screen, with a token the backend still
 * accepts. The other test checks which bottom tabs each user type gets and how the toolbar title
 * and visibility follow the selected tab. It also checks that recreating the activity does not add
 * a second set of tabs.
 */
package com.zentavia.presentation.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import com.zentavia.app.AppTestCase;
import com.zentavia.app.R;
import com.zentavia.data.net.BaseParamsUtil;
import com.zentavia.data.net.RetrofitManager;
import com.zentavia.support.utils.OAuthUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 已登录并验证过手机时重开应用直接进主界面，之后的请求仍带登录令牌；
 * 底部页签按用户类型，标题跟随页签。
 */
public class MainActivityTest extends AppTestCase {

    /**
     * Reads each bottom-tab child's label in layout order, so comparing against a list also checks
     * tab count and order.
     */
    private List<String> tabs(MainActivity main) {
        ViewGroup layout = (ViewGroup) main.findViewById(R.id.id_for_main_bottom_tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            titles.add(text(layout.getChildAt(i), R.id.main_bottom_tab_text));
        }
        return titles;
    }

    @Test
    public void reopeningSkipsLoginAndKeepsToken() {
        loginToMain(null, "admin");
        // 进程重启：内存里的登录信息没了，只剩保存的
        OAuthUtils.userInfo = null;
        OAuthUtils.token = "";
        // The auth activity finishing at once shows it skipped the login form and forwarded on its
        // own.
        AuthActivity auth = launch();
        assertTrue(auth.isFinishing());
        MainActivity main = next(auth, MainActivity.class);
        // The token comes from the restored user info; it must be in the backend store, and an
        // Ass_User.Info call built by BaseParamsUtil must return code 200.
        String token = OAuthUtils.getInstance().getUserInfo(main).getToken();
        assertTrue(backend.store().tokens.containsKey(token));
        assertEquals(200, RetrofitManager.getInstance().getAPIService()
                .info(BaseParamsUtil.getInstance().appendInterface(main, "Ass_User.Info")).toBlocking().first().getCode());
    }

    @Test
    public void tabsFollowUserType() {
        MainActivity main = loginToMain(null, "admin");
        // Admin gets three tabs; the first tab hides the toolbar completely, while the other two
        // show it with their own label as the title.
        assertEquals(Arrays.asList("小暖", "管理", "我"), tabs(main));
        View toolbar = main.findViewById(R.id.toolbar);
        assertEquals(View.GONE, toolbar.getVisibility());
        tab(main, "管理");
        assertEquals("管理", text(main, R.id.id_for_toolbar_title));
        assertTrue(shown(toolbar));
        tab(main, "我");
        assertEquals("我", text(main, R.id.id_for_toolbar_title));
        tab(main, "小暖");
        assertEquals(View.GONE, toolbar.getVisibility());
        // 旋转等重建后容器里仍只有一套页签
        ActivityController<MainActivity> rotated = Robolectric.buildActivity(MainActivity.class).setup().recreate();
        // Exactly one child in the container after recreate means the tab set was not added twice.
        assertEquals(1, ((ViewGroup) rotated.get().findViewById(R.id.container)).getChildCount());
        assertEquals(Arrays.asList("小暖", "管理", "我"), tabs(rotated.get()));

        // The front user gets two tabs with no management tab; for the chain user only the tab
        // count and the last label are asserted.
        assertEquals(Arrays.asList("小暖", "我"), tabs(loginToMain(null, "front")));
        MainActivity chain = loginToMain("ZT0001", "chain");
        assertEquals(2, tabs(chain).size());
        assertEquals("我", tabs(chain).get(1));
        tab(chain, "我");
        assertEquals("我", text(chain, R.id.id_for_toolbar_title));
    }
}
