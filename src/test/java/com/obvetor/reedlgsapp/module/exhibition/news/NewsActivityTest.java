/*
 * A single Robolectric test that signs in as U-1, loads two news items into NewsActivity, opens
 * the first and collects it from the detail screen. It then reads the collect flag back from the
 * local NewsCollectDao store for that news and user. It also checks that the back button sets a
 * result intent carrying the news with isCollect 1.
 */
package com.obvetor.reedlgsapp.module.exhibition.news;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.module.web.NewsDetailsActivity;
import com.obvetor.reslib.common.bean.db.News;
import com.obvetor.reslib.common.db.dao.NewsCollectDao;
import com.obvetor.stubserver.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    @Test
    public void newsListOpensTheDetailWhoseHeartCollects() throws Exception {
        TestBackend.get();
        com.obvetor.reedlgsapp.module.user.MyCollectActivityTest.signIn("U-1");
        Intent start = new Intent().putExtra("extra", "{\"eventEditionid\":\"GEX2026-SH\",\"eventCode\":\"GEX\"}");
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, start).setup().get();
        ListView list = news.findViewById(R.id.list);
        TestBackend.await(() -> list.getAdapter().getCount() == 2);
        // A null view and position 0 are enough to fire the list's item click listener. The
        // started intent carries the news under the key NEWS.
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // newest first
        assertEquals("N-2", ((News) detail.getSerializableExtra("NEWS")).getId());
        NewsDetailsActivity details = Robolectric.buildActivity(NewsDetailsActivity.class, detail).setup().get();
        // The collect write is not asserted straight away; the wait below polls the DAO until one
        // row exists for N-2 and U-1.
        details.findViewById(R.id.show_layout).performClick();
        TestBackend.await(() -> new NewsCollectDao().querryNewsBeanId(details, "N-2", "U-1").size() == 1);
        assertEquals(1, new NewsCollectDao().querryNewsBeanId(details, "N-2", "U-1").get(0).getIsCollect());
        // back hands the collected item to the list that opened it
        details.findViewById(R.id.iv_left_icon).performClick();
        // The result intent uses the key News, which differs in case from the NEWS key the detail
        // screen was started with.
        assertEquals(1, ((News) shadowOf(details).getResultIntent().getSerializableExtra("News")).getIsCollect());
    }
}
