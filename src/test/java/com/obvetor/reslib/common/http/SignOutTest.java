/*
 * Exercises the two sign-out paths against the stub backend with synchronous HTTP calls. Helpers
 * sign a phone in to get a token and install a user as both the stored and the in-memory copy.
 * Each test then makes a request with a token the server rejects and checks the outcome. That
 * outcome is either a LOGIN_OUT event carrying 409, or a cleared user and an opened LoginActivity
 * with neither callback called.
 */
package com.obvetor.reslib.common.http;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.obvetor.base.sp.Sp;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.bean.reed.SynLGToAppResp;
import com.obvetor.reslib.framework.base.BaseMyApplication;
import com.obvetor.stubserver.StubServer;
import com.obvetor.stubserver.TestBackend;
import com.pellator.oklib.callback.JsonBeanCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The server's two ways of ending a session reach the app: an HTTP code through CheckOutInterceptor, "INVALID" through InvalidUserCallBack. */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {
    /**
     * Collects the code of each LOGIN_OUT event while this test instance is registered with the
     * EventBus.
     */
    private final List<String> loginOut = new ArrayList<>();

    @Subscriber(tag = "LOGIN_OUT")
    private void onLoginOut(String code) {
        loginOut.add(code);
    }

    /**
     * Posts synchronously and returns the raw body; any error fails the test, and the result is
     * null if onResponse did not run before syn returned.
     */
    private static String body(String host, String path, Map<String, String> params) {
        final String[] out = new String[1];
        HttpAPI2.post(host, path).params(params).builder().syn(new JsonBeanCallBack<String>() {
            @Override
            public void onError(Call call, Exception e) {
                throw new AssertionError(e);
            }

            @Override
            public void onResponse(String response) {
                out[0] = response;
            }
        });
        return out[0];
    }

    private static String signIn(StubServer server, String phone) {
        Map<String, String> p = new HashMap<>();
        p.put("areaCode", "86");
        p.put("phone", phone);
        // The same map is reused, so the login call carries the area code and phone plus the login
        // type and the code the stub server recorded for that send.
        body(HttpAPI.HOST_URL_APP, "api/v5/oe/sendCode", p);
        p.put("loginType", "0");
        p.put("verificationCode", server.smsCode("86", phone));
        return JSON.parseObject(body(HttpAPI.LIVE, "api/v6/live/login", p)).getJSONObject("data").getString("token");
    }

    private static void signedInAs(String token) {
        UserBean user = new UserBean();
        user.setUserId("U-test");
        user.setToken(token);
        BaseMyApplication.setUserInfo(RuntimeEnvironment.getApplication(), user);
        // Both copies are set so that code reading either the stored or the in-memory user sees
        // this token.
        BaseMyApplication.aUserInfo = user;
    }

    @Test
    public void signingInElsewhereSendsLoginOut409() {
        StubServer server = TestBackend.get();
        String first = signIn(server, "13911112222");
        // A second sign-in for the same phone leaves the first token superseded, and that first
        // token is the session the test then uses.
        signIn(server, "13911112222");
        signedInAs(first);
        EventBus.getDefault().register(this);
        try {
            final boolean[] answered = new boolean[1];
            HttpAPI2.get(HttpAPI.LIVE, "api/v6/live/eventEdition/list").builder().syn(new JsonBeanCallBack<String>() {
                @Override
                public void onError(Call call, Exception e) {
                    answered[0] = true;
                }

                @Override
                public void onResponse(String response) {
                }
            });
            // Events and callbacks posted to the main thread are delivered only once the main
            // looper is idled.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(answered[0]);
            // Exactly one event with code 409 is expected; a second event would show as [409,
            // 409].
            assertEquals("[409]", loginOut.toString());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void invalidResultSignsTheUserOutAndOpensLogin() throws Exception {
        TestBackend.get();
        signedInAs("seed-token-u2");
        Map<String, String> p = new HashMap<>();
        p.put("EVENTEDITIONID", "GEX2026-SH");
        p.put("COMPANYPROFILEID", "CP-101");
        p.put("UPDATETIME", "2000-01-01 00:00:00");
        final boolean[] delivered = new boolean[1];
        HttpAPI2.post(HttpAPI.HOST_URL, "lead/synLGToAppV3.do").params(p).builder().syn(new InvalidUserCallBack<SynLGToAppResp>() {
            @Override
            public void onError(Call call, Exception e) {
                delivered[0] = true;
            }

            @Override
            public void onResponse(SynLGToAppResp response) {
                delivered[0] = true;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // For this seeded token the server answers INVALID, and the callback is never reached: the
        // user is cleared in memory and in preferences, and LoginActivity is started from the
        // application.
        assertTrue(!delivered[0]);
        assertNull(BaseMyApplication.aUserInfo);
        assertNull(Sp.getString(RuntimeEnvironment.getApplication(), "UserInfo"));
        assertEquals("com.obvetor.reedlgsapp.module.main.me.login.LoginActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
