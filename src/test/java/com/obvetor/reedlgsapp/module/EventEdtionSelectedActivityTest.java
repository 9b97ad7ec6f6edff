package com.obvetor.reedlgsapp.module;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obvetor.base.sp.Sp;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reslib.common.bean.EventEditionBean;
import com.obvetor.reslib.common.bean.SelectedEventEdition;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.utils.ObjectSerializer;
import com.obvetor.reslib.framework.base.BaseMyApplication;
import com.obvetor.stubserver.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EventEdtionSelectedActivityTest {

    public static UserBean signIn() {
        UserBean u = new UserBean();
        u.setUserId("U-1");
        u.setSessionId("seed-session-u1");
        u.setToken("seed-token-u1");
        BaseMyApplication.setUserInfo(RuntimeEnvironment.getApplication(), u);
        BaseMyApplication.aUserInfo = u;
        return u;
    }

    @Test
    public void exploreMoreShowsListsCollectsAndSwitchesTheEdition() throws Exception {
        TestBackend.get();
        signIn();
        EventEdtionSelectedActivity activity = Robolectric.buildActivity(EventEdtionSelectedActivity.class, new Intent()).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rl_eventedtion);
        TestBackend.await(() -> rv.getAdapter().getItemCount() == 2);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        // the higher sort comes first
        assertEquals("Green Energy Expo Shanghai 2026", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_eventedtion_name)).getText().toString());

        rv.getChildAt(0).findViewById(R.id.iv_like).performClick();
        TestBackend.await(() -> new com.obvetor.reslib.common.db.dao.EventCollectDao()
                .queryAllCollectedByUserId(activity, "U-1").size() == 1);

        EventEditionBean[] switched = new EventEditionBean[1];
        Object home = new Object() {
            @Subscriber(tag = "SWITCH_EXHIBTION")
            private void switchExhibition(EventEditionBean event) {
                switched[0] = event;
            }
        };
        EventBus.getDefault().register(home);
        try {
            rv.getChildAt(0).performClick();
        } finally {
            EventBus.getDefault().unregister(home);
        }
        assertEquals("GEX2026-SH", switched[0].getEventEditionId());
        assertEquals("GEX2026-SH", JSON.parseObject(Sp.getString(activity, "HOME_SELECTED_EVENTEDITIONID"), SelectedEventEdition.class).getEventEditionId());
        assertEquals("GEX2026-SH", ((EventEditionBean) ObjectSerializer.deserialize(Sp.getString(activity, "EventEditionBean"))).getEventEditionId());
        assertTrue(activity.isFinishing());
    }
}
