/*
 * Covers identity choice after login. chooseId signs in a phone number and opens LoginActivity,
 * which immediately starts ChooseIdActivity. That screen is then built from the captured intent.
 * From there, the exhibitor path goes through an authorisation code to the main screen with a
 * bound company. The visitor path stores the visitor identity and goes straight to the main
 * screen.
 */
package com.obvetor.reedlgsapp.module.main.me.login;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.obvetor.base.sp.Sp;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.MainActivity;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.framework.base.BaseMyApplication;
import com.obvetor.stubserver.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChooseIdActivityTest {

    /** A stored session without an identity opens ChooseIdActivity from the login screen. */
    private static ChooseIdActivity chooseId(String phone) {
        TestBackend.signIn(phone);
        Application app = RuntimeEnvironment.getApplication();
        // Only setup is needed. The login screen starts ChooseIdActivity by itself, which the next
        // assertion checks.
        Robolectric.buildActivity(LoginActivity.class).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ChooseIdActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ChooseIdActivity.class, next).setup().get();
    }

    /** An exhibitor enters the authorisation code of a company, which binds it. */
    @Test
    public void exhibitorEntersAuthCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Selects event edition index 0 before the choose screen is built.
        Sp.putInt(app, "eventEditionSelect", 0);
        ChooseIdActivity choose = chooseId("13655550201");
        choose.findViewById(R.id.acty_choose_id_btn_submit).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        AuthcodeActivity auth = Robolectric.buildActivity(AuthcodeActivity.class, next).setup().get();
        ((EditText) auth.findViewById(R.id.acty_authcode_edit_authcode)).setText("730115");
        // A valid code finishes the code screen and starts MainActivity.
        auth.findViewById(R.id.acty_authcode_btn_submit).performClick();
        TestBackend.await(auth::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        UserBean user = BaseMyApplication.getUserInfoBean();
        // The user bean is updated with identity AXON, and the company CP-102 comes first in its
        // profile list.
        assertEquals("AXON", user.getIdentityType());
        assertEquals("CP-102", user.getCompanyprofileList().get(0).getCompanyProfileId());
        // The choose screen has finished as well.
        assertTrue(choose.isFinishing());
    }

    /** A visitor is stored as such on the server and goes to the main screen. */
    @Test
    public void visitorGoesToMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ChooseIdActivity choose = chooseId("13655550202");
        // radio2 picks the visitor option before submitting.
        choose.findViewById(R.id.radio2).performClick();
        choose.findViewById(R.id.acty_choose_id_btn_submit).performClick();
        TestBackend.await(choose::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("visitor", BaseMyApplication.getUserInfoBean().getIdentityType());
    }
}
