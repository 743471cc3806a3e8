/*
 * Exercises the network layer below the UI against the backend stub. It covers date-difference
 * arithmetic, building common request parameters, carrying the login token in newly built
 * parameter maps, and turning a connection failure into the app's exception model. Requests run
 * blocking through the RxJava observables that the API service returns.
 */
package com.zentavia.data.net;

import android.content.Context;

import com.zentavia.app.AppTestCase;
import com.zentavia.data.entity.AuthModel;
import com.zentavia.data.exception.ExceptionModel;
import com.zentavia.data.exception.ExceptionUtil;
import com.zentavia.support.utils.OAuthUtils;
import com.zentavia.support.utils.TimeUtils;

import org.junit.Test;
import backend.Backend;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/**
 * 界面之下的规则：日期天数、公共参数、登录令牌、失败请求的异常模型。
 */
public class NetLayerTest extends AppTestCase {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds the common parameters for Ass_Auth.DoLogin, adds single-store login fields with type
     * 1, then blocks for the first emitted response.
     */
    private AuthModel doLogin(String user, String password) {
        Map<String, String> params = BaseParamsUtil.getInstance().appendInterface(context, "Ass_Auth.DoLogin");
        params.put("username", user);
        params.put("password", password);
        params.put("type", "1");
        return RetrofitManager.getInstance().getAPIService().doLogin(params).toBlocking().first();
    }

    @Test
    public void daysCountAcrossMonthEnd() {
        // getDays takes the later date first: 31 Aug to 2 Sep gives 2, the leap-day case gives 1,
        // and reversed order gives -1.
        assertEquals(2, TimeUtils.getDays("2017-09-02", "2017-08-31"));
        assertEquals(1, TimeUtils.getDays("2016-03-01", "2016-02-29"));
        assertEquals(-1, TimeUtils.getDays("2017-08-31", "2017-09-01"));
    }

    @Test
    public void loginTokenTravelsInFreshParams() {
        Map<String, String> first = BaseParamsUtil.getInstance().appendInterface(context, "Ass_User.Info");
        // With no login, the built parameters carry no token, so Ass_User.Info sent with them must
        // be answered 401.
        assertFalse(first.containsKey("token"));
        assertEquals("用户名或密码错误", doLogin("admin", "bad").getMessage());
        assertEquals(401, RetrofitManager.getInstance().getAPIService().info(first).toBlocking().first().getCode());

        AuthModel auth = doLogin("admin", "123456");
        assertEquals(200, auth.getCode());
        OAuthUtils.getInstance().setUserInfo(context, auth.getData());
        // Putting type into the old map checks that the next call builds a new map, not a shared
        // one that keeps earlier additions.
        first.put("type", "3");
        Map<String, String> second = BaseParamsUtil.getInstance().appendInterface(context, "Ass_User.Info");
        assertNotSame(first, second);
        assertFalse(second.containsKey("type"));
        assertEquals(auth.getData().getToken(), second.get("token"));
        assertEquals(200, RetrofitManager.getInstance().getAPIService().info(second).toBlocking().first().getCode());
    }

    @Test
    public void failedCallGivesExceptionModel() throws Exception {
        // Stopping the stub makes the request fail to connect. materialize turns the error into a
        // notification, so blocking first returns it instead of throwing.
        backend.stop();
        Throwable error = RetrofitManager.getInstance().getAPIService()
                .chkVer(BaseParamsUtil.getInstance().appendInterface(context, "Ass_Basic.initApp"))
                .materialize().toBlocking().first().getThrowable();
        ExceptionModel model = ExceptionUtil.getInstance().getExceptionObj(context, error);
        assertEquals(ExceptionUtil.CODE_CONNECT, model.getCode());
        assertTrue(model.getMessage().length() > 0);
        // Restarted on the same port because the base class's stopBackend stops the backend field
        // again after this test.
        backend = Backend.start(port);
    }
}
