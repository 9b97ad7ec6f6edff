/*
 * Opens EventSelectedActivity, switches to the second tab and taps its only edition. It checks
 * that the choice is stored in preferences as SelectedEventEdition JSON together with an
 * eventEditionSelect of 0. It also checks that MainActivity starts next. The list helper fetches
 * the RecyclerView of the fragment at a given index in the fragment manager.
 */
package com.obvetor.reedlgsapp.module;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obvetor.base.sp.Sp;
import com.obvetor.reedlgsapp.MainActivity;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reslib.common.bean.SelectedEventEdition;
import com.obvetor.stubserver.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventSelectedActivityTest {

    @Test
    public void tappingAnOfflineEditionStoresItAndOpensTheMainScreen() throws Exception {
        TestBackend.get();
        EventSelectedActivity activity = Robolectric.buildActivity(EventSelectedActivity.class, new Intent()).setup().get();
        android.support.design.widget.TabLayout tabs = activity.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        // The list fills asynchronously from the stub backend, so the lookup is repeated inside
        // the wait; rows exist only after the measure and layout below.
        TestBackend.await(() -> list(activity, 1).getAdapter().getItemCount() == 1);
        RecyclerView rv = list(activity, 1);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        TextView name = rv.getChildAt(0).findViewById(R.id.tv_exhibition_name);
        assertEquals("Green Energy Expo Shanghai 2026", name.getText().toString());
        rv.getChildAt(0).performClick();
        SelectedEventEdition chosen = JSON.parseObject(Sp.getString(activity, "HOME_SELECTED_EVENTEDITIONID", ""), SelectedEventEdition.class);
        assertEquals("GEX2026-SH", chosen.getEventEditionId());
        // The default of -1 makes a missing value fail the check instead of matching 0.
        assertEquals(0, Sp.getInt(activity, "eventEditionSelect", -1));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Picks the fragment by its index in getFragments, so page 1 is the second fragment held;
     * getView is null until that fragment has created its view.
     */
    private static RecyclerView list(EventSelectedActivity activity, int page) {
        android.support.v4.app.Fragment f = activity.getSupportFragmentManager().getFragments().get(page);
        return f.getView().findViewById(R.id.rlv_list);
    }
}
