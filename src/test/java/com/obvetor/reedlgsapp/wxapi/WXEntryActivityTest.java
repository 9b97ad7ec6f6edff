/*
 * Drives a first WeChat sign-in against the stub backend. The login screen starts the WeChat flow
 * and a simulated SDK reply arrives. The login screen then opens BindPhoneActivity for a result,
 * the phone screen verifies an SMS code and returns the openid, and the login screen finishes
 * sign-in and stores the user. Each hop runs asynchronously, so every handoff waits with
 * TestBackend.await before reading the next screen's state.
 */
package com.obvetor.reedlgsapp.wxapi;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.obvetor.base.sp.Sp;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.module.main.me.login.BindPhoneActivity;
import com.obvetor.reedlgsapp.module.main.me.login.LoginActivity;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.utils.ObjectSerializer;
import com.obvetor.reslib.framework.base.BaseMyApplication;
import com.obvetor.stubserver.StubServer;
import com.obvetor.stubserver.TestBackend;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /** WeChat's answer for an account no one has bound leads to BindPhoneActivity; the bound phone then signs in by openid. */
    @Test
    public void newWechatUserBindsPhoneAndSignsIn() throws Exception {
        StubServer server = TestBackend.get();
        Application app = RuntimeEnvironment.getApplication();
        // Empties the stored user and the in-memory copy so the later wait for a non-empty
        // UserInfo can only pass once this sign-in has saved a user.
        Sp.putString(app, "UserInfo", "");
        BaseMyApplication.aUserInfo = null;
        Sp.putBoolean(app, "is_agree_privacy_agreement", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.iv_wx).performClick();

        SendAuth.Resp resp = new SendAuth.Resp();
        // Zero is the SDK's success code, so the reply is handled as an authorised sign-in
        // carrying this code.
        resp.errCode = 0;
        resp.code = "wx-code-new";
        resp.state = "1";
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        // The SDK callback is called directly; the screen started in response is looked for on the
        // login screen, not on the entry screen.
        entry.onResp(resp);
        TestBackend.await(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult bind = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(BindPhoneActivity.class.getName(), bind.intent.getComponent().getClassName());

        BindPhoneActivity phone = Robolectric.buildActivity(BindPhoneActivity.class, bind.intent).setup().get();
        ((EditText) phone.findViewById(R.id.et_phone)).setText("13655550301");
        phone.findViewById(R.id.scv_code).performClick();
        // The code typed in is the one the stub server recorded for this area code and phone, so
        // the wait makes sure the send request has finished first.
        TestBackend.await(() -> server.smsCode("86", "13655550301") != null);
        ((EditText) phone.findViewById(R.id.et_code)).setText(server.smsCode("86", "13655550301"));
        phone.findViewById(R.id.sbtn_next).performClick();
        TestBackend.await(phone::isFinishing);
        Intent result = shadowOf(phone).getResultIntent();
        assertEquals("wx-open-new", result.getStringExtra("openid"));

        // Hands the phone screen's result code and intent back to the login screen as the system
        // would; the sign-in by openid starts from that result.
        shadowOf(login).receiveResult(bind.intent, shadowOf(phone).getResultCode(), result);
        TestBackend.await(() -> !Sp.getString(app, "UserInfo", "").isEmpty());
        UserBean user = (UserBean) ObjectSerializer.deserialize(Sp.getString(app, "UserInfo", ""));
        assertEquals("13655550301", user.getPhoneNumber());
        assertEquals("wx-open-new", user.getOpenid());
    }
}
