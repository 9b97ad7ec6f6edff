/*
 * Exercises SMS-code login against the server TestBackend returns. The open helper resets the
 * persisted and static user, builds LoginActivity and types a phone number. Each test then asks
 * for a code, reads the code the server recorded for the area code and number, and submits it. The
 * first test follows the path through privacy consent to the next screen. The second covers the
 * local phone check, the countdown and a rejected code.
 */
package com.obvetor.reedlgsapp.module.main.me.login;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.obvetor.base.sp.Sp;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.module.EventSelectedActivity;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.utils.ObjectSerializer;
import com.obvetor.reslib.framework.base.BaseMyApplication;
import com.obvetor.stubserver.StubServer;
import com.obvetor.stubserver.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Both resets must happen before setup so whatever the activity reads on creation finds no
     * signed-in user.
     */
    private static LoginActivity open(String phone) {
        Sp.putString(RuntimeEnvironment.getApplication(), "UserInfo", "");
        BaseMyApplication.aUserInfo = null;
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_phone)).setText(phone);
        return a;
    }

    /** A code from the stand-in and the privacy consent sign a new user in; the user is stored and the edition choice opens. */
    @Test
    public void smsCodeSignsInAndGoesOn() throws Exception {
        StubServer server = TestBackend.get();
        Application app = RuntimeEnvironment.getApplication();
        // Consent is cleared so the login click raises the consent dialog, and the edition is
        // cleared so the next screen is the edition choice asserted below.
        Sp.putBoolean(app, "is_agree_privacy_agreement", false);
        Sp.putString(app, "HOME_SELECTED_EVENTEDITIONID", null);
        LoginActivity a = open("13655550101");
        a.findViewById(R.id.acty_login_tv_get_code).performClick();
        // smsCode stays null until a code has been sent for that pair; "86" is the area code used
        // with no country picked, the same one the stored user is checked for below.
        TestBackend.await(() -> server.smsCode("86", "13655550101") != null);
        ((EditText) a.findViewById(R.id.acty_login_edit_code)).setText(server.smsCode("86", "13655550101"));
        a.findViewById(R.id.sbtn_onkey_login).performClick();
        // The latest dialog is the consent dialog opened by the login click, and confirming it
        // lets the login go on.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confrim).performClick();
        // peek waits without consuming the intent; the following get takes it.
        TestBackend.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(EventSelectedActivity.class.getName(), next.getComponent().getClassName());
        // The stored user is read back by deserializing the UserInfo preference string.
        UserBean user = (UserBean) ObjectSerializer.deserialize(Sp.getString(app, "UserInfo", ""));
        assertEquals("86", user.getAreaCode());
        assertEquals("UNSELECTED", user.getIdentityType());
    }

    /** A malformed number is refused before any request; a sent code starts the countdown; a wrong code shows the server's message and stays. */
    @Test
    public void phoneCheckCountdownAndWrongCode() throws Exception {
        StubServer server = TestBackend.get();
        Application app = RuntimeEnvironment.getApplication();
        // Consent is already given here, so no dialog stands between the login click and the
        // request.
        Sp.putBoolean(app, "is_agree_privacy_agreement", true);
        // A seven-digit number, which the form must refuse before any request.
        LoginActivity a = open("1365555");
        View getCode = a.findViewById(R.id.acty_login_tv_get_code);
        getCode.performClick();
        TestBackend.await(() -> a.getString(R.string.phone_num_invalid).equals(ShadowToast.getTextOfLatestToast()));
        // Null proves no code was ever requested for the short number.
        assertNull(server.smsCode("86", "1365555"));
        ((EditText) a.findViewById(R.id.et_phone)).setText("13655550102");
        getCode.performClick();
        // Both conditions are awaited: the code is recorded and the button is disabled, which
        // marks the countdown's start.
        TestBackend.await(() -> server.smsCode("86", "13655550102") != null && !getCode.isEnabled());
        ((EditText) a.findViewById(R.id.acty_login_edit_code)).setText("000000".equals(server.smsCode("86", "13655550102")) ? "111111" : "000000");
        a.findViewById(R.id.sbtn_onkey_login).performClick();
        // The expected text is the server's message, not a string resource.
        TestBackend.await(() -> "The verification code is wrong or has expired".equals(ShadowToast.getTextOfLatestToast()));
        // No screen is started and the activity is not finishing, so a failed login leaves the
        // user on the form.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }
}
