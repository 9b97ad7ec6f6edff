/*
 * Checks the venue list and floor plan screens under Robolectric against the test backend. A
 * listed venue opens its floor plan by VenueId, and a venue without a plan toasts no_venue. An
 * unknown venue id or a picture URL that cannot be fetched ends on the retry page. retryShown
 * advances the clock while the test waits. An edition without venues keeps its empty page after
 * later posted work has run.
 */
package com.obvetor.reedlgsapp.module.exhibition.venue;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.stubserver.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VenueActivityTest {

    @Test
    public void venueWithoutAFloorPlanSaysNoVenue() throws Exception {
        TestBackend.get();
        // The edition and event code reach VenueActivity as JSON text in the "extra" string.
        Intent start = new Intent().putExtra("extra", "{\"eventEditionid\":\"GEX2026-SH\",\"eventCode\":\"GEX\"}");
        VenueActivity venues = Robolectric.buildActivity(VenueActivity.class, start).setup().get();
        ListView list = venues.findViewById(R.id.list);
        TestBackend.await(() -> list.getAdapter().getCount() == 1);

        // A click at position 0 with no view must start the floor plan with VenueId 31 for the one
        // listed venue.
        list.performItemClick(null, 0, 0);
        Intent plan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(31, plan.getIntExtra("VenueId", 0));
        FloorplanActivity floor = Robolectric.buildActivity(FloorplanActivity.class, plan).setup().get();
        // Waits for any toast, then requires it to be the no_venue text.
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(floor.getString(R.string.no_venue), ShadowToast.getTextOfLatestToast());
    }

    /** A venue the server does not know, or a floor plan picture that cannot be downloaded, ends on the retry page. */
    @Test
    public void floorPlanThatCannotBeHadShowsTheRetryPage() throws Exception {
        TestBackend.get();
        // VenueId 999 is one the backend does not know. The second case passes a URL extra
        // instead, a covers picture that cannot be downloaded.
        FloorplanActivity unknown = Robolectric.buildActivity(FloorplanActivity.class, new Intent().putExtra("VenueId", 999)).setup().get();
        TestBackend.await(() -> retryShown(unknown));
        Intent missingPicture = new Intent().putExtra("URL", System.getProperty("reedlgs.host") + "covers/none.png");
        FloorplanActivity missing = Robolectric.buildActivity(FloorplanActivity.class, missingPicture).setup().get();
        TestBackend.await(() -> retryShown(missing));
    }

    /**
     * Each call moves the main looper's clock forward 100 ms, so repeated checks while waiting let
     * the delayed error page appear. It reports whether the retry button is shown.
     */
    private static boolean retryShown(FloorplanActivity floor) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the error page shows a second after it is asked for
        return floor.findViewById(R.id.btn_retry).isShown();
    }

    /** The empty page shown for an edition without venues stays after the hide the page posted when it was set up. */
    @Test
    public void editionWithoutVenuesKeepsItsEmptyPage() throws Exception {
        TestBackend.get();
        Intent start = new Intent().putExtra("extra", "{\"eventEditionid\":\"GEX2027-LIVE\",\"eventCode\":\"GEX\"}");
        VenueActivity venues = Robolectric.buildActivity(VenueActivity.class, start).setup().get();
        TextView empty = venues.findViewById(R.id.tv_nodata);
        // contentEquals compares the hint string with the TextView's CharSequence, so the wait
        // ends only once the empty page text is set.
        TestBackend.await(() -> venues.getString(R.string.stand_refresh_hint).contentEquals(empty.getText()));
        // Two seconds of looper time let the posted hide run before visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(empty.isShown());
    }
}
