/*
 * Drives the country picker from the login form and back. The login screen's country row starts
 * CountryActivity for a result, and the test builds that activity from the captured intent. It
 * then touches the side bar to jump to a letter and taps the first row under that letter. Finally
 * it hands the picker's result back to the login activity and checks the area-code field. The
 * stored and static user are cleared first so the login screen starts with no one signed in.
 */
package com.obvetor.reedlgsapp.module.main.me.login;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.obvetor.base.sp.Sp;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.widget.mflistview.SideBar;
import com.obvetor.reslib.common.bean.AreaBean;
import com.obvetor.reslib.framework.base.BaseMyApplication;
import com.obvetor.stubserver.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CountryActivityTest {

    /** The country list from assets/country.json, a side-bar letter jumps to its first country, a tap returns its area code to the form. */
    @Test
    public void letterJumpsAndTapReturnsAreaCode() throws Exception {
        // Called before any screen is built so the backend is up when the activities start; the
        // server it returns is not needed here.
        TestBackend.get();
        Sp.putString(RuntimeEnvironment.getApplication(), "UserInfo", "");
        BaseMyApplication.aUserInfo = null;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.country_layout).performClick();
        // The captured request carries the intent, which is used twice: to build CountryActivity
        // and as the key receiveResult matches against the original request.
        ShadowActivity.IntentForResult pick = shadowOf(login).getNextStartedActivityForResult();
        CountryActivity country = Robolectric.buildActivity(CountryActivity.class, pick.intent).setup().get();
        ListView list = country.findViewById(R.id.list);
        // The list is filled from the asset, so the test holds until more than 100 entries exist
        // and side-bar letters have rows to jump to.
        TestBackend.await(() -> list.getAdapter().getCount() > 100);

        SideBar bar = country.findViewById(R.id.sidrbar);
        // No window lays the bar out, so it gets explicit bounds; 270 px over 27 letters gives 10
        // px per row, so y 95 lands in row index 9.
        bar.layout(0, 0, 30, 270);
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 95, 0)); // row 9 of 27: "J"
        // The jump shows up as the list's selected position.
        int at = list.getSelectedItemPosition();
        AreaBean.Area first = (AreaBean.Area) list.getAdapter().getItem(at);
        assertEquals("J", first.getSortLettersen());
        // The row before must carry another letter, which proves at is the first "J" and not just
        // any "J"; at must be at least 1 or getItem(at - 1) throws.
        assertNotEquals("J", ((AreaBean.Area) list.getAdapter().getItem(at - 1)).getSortLettersen());

        list.performItemClick(null, at, at);
        // The result is not delivered on its own here, so the picker's result code and intent are
        // passed back to the login activity by hand.
        shadowOf(login).receiveResult(pick.intent, shadowOf(country).getResultCode(), shadowOf(country).getResultIntent());
        assertEquals("+" + first.getArea(), ((TextView) login.findViewById(R.id.acty_login_edit_areaCode)).getText().toString());
    }
}
