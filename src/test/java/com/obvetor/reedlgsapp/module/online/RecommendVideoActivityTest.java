/*
 * Opens RecommendVideoActivity with its argument given as a JSON string in the "extra" extra
 * naming liveVideoId. The loaded videos are read straight from the BaseQuickAdapter's data. The
 * first test checks that the asked video comes first and that a like survives a fresh load in a
 * new activity, then undoes it. The second selects an edition with no videos and waits for the
 * HTTP client to go idle before checking that the list is empty.
 */
package com.obvetor.reedlgsapp.module.online;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvetor.base.sp.Sp;
import com.obvetor.reedlgsapp.OnLineMainActivityTest;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.bean.response.EventEditionVideo;
import com.obvetor.stubserver.TestBackend;
import com.pellator.oklib.FHttp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RecommendVideoActivityTest {

    /** Opens the screen as the H5 route does and waits for the edition's two videos. */
    private static RecyclerView open(String liveVideoId) throws Exception {
        // The id is pasted into the JSON text as is, so it must contain no quote characters.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendVideoActivity.class)
                .putExtra("extra", "{\"liveVideoId\":\"" + liveVideoId + "\"}");
        RecyclerView list = Robolectric.buildActivity(RecommendVideoActivity.class, intent).setup().get().findViewById(R.id.rlv_list);
        // Open waits for exactly two videos, so it fits only the edition with two; the
        // empty-edition test builds its activity itself.
        TestBackend.await(() -> videos(list).size() == 2);
        // Measuring and laying out makes the RecyclerView bind its rows; without this
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @SuppressWarnings("unchecked")
    private static List<EventEditionVideo> videos(RecyclerView list) {
        // The cast is unchecked: it assumes the adapter is a BaseQuickAdapter of
        // EventEditionVideo.
        return ((BaseQuickAdapter<EventEditionVideo, ?>) list.getAdapter()).getData();
    }

    @Test
    public void theAskedVideoComesFirstAndALikeIsKept() throws Exception {
        TestBackend.get();
        // Sets up the signed-in online state shared with OnLineMainActivityTest.
        OnLineMainActivityTest.signedInOnline();
        RecyclerView list = open("LV-2");
        assertEquals("LV-2", videos(list).get(0).getLiveVideoId());
        assertEquals("LV-1", videos(list).get(1).getLiveVideoId());

        // Position 0 is LV-2, the video the screen was asked for.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_like).performClick();
        TestBackend.await(() -> videos(list).get(0).getCollected() == 1);
        // A second activity loads anew, so the like must come back from the server: LV-2 has 1 and
        // LV-1 has 0.
        RecyclerView again = open("LV-2");
        assertEquals(1, videos(again).get(0).getCollected());
        assertEquals(0, videos(again).get(1).getCollected());

        // Clicking the same button again on the first screen takes the like back.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_like).performClick();
        TestBackend.await(() -> videos(list).get(0).getCollected() == 0);
        // Opened with LV-1, that video comes first, so index 1 is LV-2, now unliked.
        assertEquals(0, videos(open("LV-1")).get(1).getCollected());
    }

    @Test
    public void anEditionWithoutVideosShowsAnEmptyList() throws Exception {
        TestBackend.get();
        OnLineMainActivityTest.signedInOnline();
        // Selects GEX2028-LIVE, an edition with no videos, so the open helper's two-video wait
        // would never pass.
        Sp.putString(RuntimeEnvironment.getApplication(), "HOME_SELECTED_EVENTEDITIONID", "{\"EventCode\":\"GEX\",\"EventEditionId\":\"GEX2028-LIVE\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendVideoActivity.class)
                .putExtra("extra", "{\"liveVideoId\":\"LV-1\"}");
        RecyclerView list = Robolectric.buildActivity(RecommendVideoActivity.class, intent).setup().get().findViewById(R.id.rlv_list);
        // With no item count to wait for, the test waits for OkHttp's dispatcher to have no
        // running or queued calls.
        TestBackend.await(() -> FHttp.getInstance().getClient().dispatcher().runningCallsCount() == 0
                && FHttp.getInstance().getClient().dispatcher().queuedCallsCount() == 0);
        assertTrue(videos(list).isEmpty());
    }
}
