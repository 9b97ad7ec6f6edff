/*
 * Checks that the Matches tab sends a user with no interests to PreferenceSettingActivity and that
 * the choice is saved. It stores one GEX event and builds MainActivity, then clicks the tab and
 * builds the preference screen from the captured intent. It picks a category and confirms. After
 * the preference screen finishes, the MainActivity intent it starts is handed to the same main
 * controller, and the visible fragment must then be MatchesFragment2.
 */
package com.obvetor.reedlgsapp.module.setting;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.obvetor.base.sp.Sp;
import com.obvetor.reedlgsapp.MainActivity;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.module.main.matches.MatchesFragment2;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.db.dao.EvDao;
import com.obvetor.reslib.common.bean.db.Event;
import com.obvetor.stubserver.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PreferenceSettingActivityTest {

    /** The Matches tab asks a user without interests to choose them; the choice is saved and the tab then opens. */
    @Test
    public void chosenInterestsAreSavedAndMatchesOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The asserts below read this very object, so they pass only if the screen updates the
        // user instance the app holds.
        UserBean user = TestBackend.signIn("13655550601");
        Event gex = new Event();
        gex.setEventCode("GEX");
        // The event name is stored as JSON keyed by language.
        gex.setEventName("{\"EN\":\"Green Energy Expo\",\"ZH-CN\":\"绿色能源博览会\"}");
        gex.setIsShow(1);
        new EvDao().Initupsert(app, Collections.singletonList(gex)); // as the edition choice leaves it
        Sp.putString(app, "Interest_time", "1970-01-01 08:00:00");

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(app).clearNextStartedActivities(); // the home tab asks for an edition
        ((ViewGroup) main.get().findViewById(R.id.bottom_tab)).getChildAt(3).performClick(); // Matches (child 2 is the space under the scan button)
        // The tab click opens the interest choice in place of the Matches tab.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PreferenceSettingActivity.class.getName(), next.getComponent().getClassName());
        PreferenceSettingActivity pref = Robolectric.buildActivity(PreferenceSettingActivity.class, next).setup().get();
        RecyclerView categories = pref.findViewById(R.id.rv_list2);
        TestBackend.await(() -> categories.getAdapter().getItemCount() == 5); // "all" and the four of GEX
        // Laying out binds the rows; position 2 is the second GEX category after the "all" entry,
        // the one expected as C-2.
        categories.measure(0, 0);
        categories.layout(0, 0, 1000, 1000);
        categories.findViewHolderForAdapterPosition(2).itemView.performClick();
        pref.findViewById(R.id.sbtn_confirm).performClick();
        // Confirming finishes the screen once the save is done, so finishing marks the point where
        // the user has been updated.
        TestBackend.await(pref::isFinishing);
        assertEquals(Collections.singletonList("C-2"), user.getCatogoryList());
        assertEquals(Collections.singletonList("GEX"), user.getEvenCodeList());

        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The intent goes to the existing MainActivity through newIntent, and idling the main
        // looper runs the fragment switch it posts.
        main.newIntent(back);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment shown = null;
        // Keeps the last fragment not hidden; the assert message lists all fragments for a
        // failure.
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) if (!f.isHidden()) shown = f;
        assertTrue(main.get().getSupportFragmentManager().getFragments().toString(), shown instanceof MatchesFragment2);
    }
}
