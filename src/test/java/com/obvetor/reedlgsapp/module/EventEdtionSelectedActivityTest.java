/*
 * Exercises the edition picker reached from the main screen's left title text. The first test
 * follows the intent started by the click into EventEdtionSelectedActivity and waits for the two
 * stub editions. It likes the second edition, then picks it, and checks that preferences and the
 * main screen's web bridge both report the new id. The second test stops the stub server before a
 * like, so the like stays in the local table for later upload. The server is restarted on the same
 * port in a finally block.
 */
package com.obvetor.reedlgsapp.module;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obvetor.base.sp.Sp;
import com.obvetor.dsbridge.DWebView;
import com.obvetor.reedlgsapp.MainActivity;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reslib.common.db.dao.EventCollectDao;
import com.obvetor.reslib.common.bean.EventEditionBean;
import com.obvetor.reslib.common.bean.SelectedEventEdition;
import com.obvetor.reslib.common.utils.ObjectSerializer;
import com.obvetor.stubserver.StubServer;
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
public class EventEdtionSelectedActivityTest {

    @Test
    public void exploreMoreShowsListsCollectsAndSwitchesTheHomePage() throws Exception {
        TestBackend.get();
        com.obvetor.reedlgsapp.module.user.MyCollectActivityTest.signIn("U-1");
        SelectedEventEdition first = new SelectedEventEdition("GEX", "GEX2026-SH", "Green Energy Expo Shanghai 2026");
        Sp.putString(RuntimeEnvironment.getApplication(), "HOME_SELECTED_EVENTEDITIONID", JSON.toJSONString(first));
        // The main activity is kept so its web view can still be asked for the edition after the
        // picker finishes.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        DWebView web = main.findViewById(R.id.web);
        main.findViewById(R.id.tv_left_text).performClick();
        Intent explore = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        EventEdtionSelectedActivity activity = Robolectric.buildActivity(EventEdtionSelectedActivity.class, explore).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rl_eventedtion);
        TestBackend.await(() -> rv.getAdapter().getItemCount() == 2);
        // RecyclerView creates its rows only after measure and layout; without these calls
        // getChildAt returns null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        // the higher sort comes first
        assertEquals("Green Energy Expo Shanghai 2026", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_eventedtion_name)).getText().toString());

        // Liking the second row must give exactly one collected row for U-1 in the local table.
        rv.getChildAt(1).findViewById(R.id.iv_like).performClick();
        TestBackend.await(() -> new EventCollectDao().queryAllCollectedByUserId(activity, "U-1").size() == 1);

        // Tapping a row picks its edition: the picker finishes and the serialized EventEditionBean
        // in preferences now holds GEX2027-LIVE.
        rv.getChildAt(1).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("GEX2027-LIVE", ((EventEditionBean) ObjectSerializer.deserialize(Sp.getString(activity, "EventEditionBean"))).getEventEditionId());
        // The main screen's page, asked through pageCall, must also answer with the new edition
        // id.
        assertTrue(HomeFragment2Test.pageCall(web, "App.getEdittionId").contains("GEX2027-LIVE"));
    }

    /** A favourite toggled while the server cannot be reached is kept locally, to be uploaded later. */
    @Test
    public void aFavouriteToggledOfflineIsKeptForLaterUpload() throws Exception {
        StubServer server = TestBackend.get();
        com.obvetor.reedlgsapp.module.user.MyCollectActivityTest.signIn("U-1");
        EventEdtionSelectedActivity activity = Robolectric.buildActivity(EventEdtionSelectedActivity.class, new Intent()).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rl_eventedtion);
        TestBackend.await(() -> rv.getAdapter().getItemCount() == 2);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        // The port is saved so the restarted server answers on the address the app already uses.
        int port = server.getPort();
        server.stop();
        try {
            rv.getChildAt(1).findViewById(R.id.iv_like).performClick();
            // With the server down, the like must show up as one row from querryIsUpdata for U-1.
            TestBackend.await(() -> new EventCollectDao().querryIsUpdata(activity, "U-1").size() == 1);
        } finally {
            server.start(port);
        }
    }
}
