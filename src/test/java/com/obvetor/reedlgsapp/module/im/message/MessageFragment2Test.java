/*
 * Seeds one visible event, opens the third page of the chat tab's pager and checks the
 * pushed-message list. The list fills to 10 rows, a load-more brings it to 12, and search text
 * narrows it to one row. Clicking that row opens a web screen with a news link. The event is
 * written to the database before the main screen is built.
 */
package com.obvetor.reedlgsapp.module.im.message;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.obvetor.reedlgsapp.MainActivity;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.widget.navbarlib.FtTabLayout;
import com.obvetor.reedlgsapp.module.im.ChatLogin;
import com.obvetor.reslib.common.bean.db.Event;
import com.obvetor.reslib.common.db.dao.EvDao;
import com.obvetor.stubserver.TestBackend;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageFragment2Test {

    @Test
    public void pushMessagesArePagedSearchedAndOpenTheirDetail() throws Exception {
        ChatLogin.u1();
        Application app = RuntimeEnvironment.getApplication();
        Event event = new Event();
        event.setEventCode("GEX");
        event.setEventName("Green Energy Expo");
        event.setIsShow(1);
        // Stores the event with isShow set to 1 before any screen of the app has been created.
        new EvDao().Initupsert(app, Collections.singletonList(event));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FtTabLayout) main.findViewById(R.id.bottom_tab)).setCurrentIndex(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View tab = main.getSupportFragmentManager().findFragmentByTag("MainChatFragment").getView();
        ((ViewPager) tab.findViewById(R.id.acty_main_chat_viewpager)).setCurrentItem(2);
        RecyclerView list = tab.findViewById(R.id.rl_list);
        // The first page holds 10 rows. The load-more below adds 2, giving 12.
        TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        ((SmartRefreshLayout) tab.findViewById(R.id.srf_refresh)).autoLoadMore();
        TestBackend.await(() -> list.getAdapter().getItemCount() == 12);

        ((EditText) tab.findViewById(R.id.search_edittext)).setText("news 12");
        // The count is asserted right after setText with no wait, so the filtering here happens
        // synchronously.
        assertEquals(1, list.getAdapter().getItemCount());
        // The row is created and bound by hand, without any layout, so that its click listener
        // exists before performClick.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        shadowOf(app).clearNextStartedActivities();
        row.itemView.performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        // The web screen is matched by class name string rather than by class literal.
        assertEquals("com.obvetor.reslib.module.web.NormalWebActivity", detail.getComponent().getClassName());
        assertEquals("https://gex.test/news/12", detail.getStringExtra("Url"));
    }
}
