/*
 * Signed in as U-1, downloads contacts and then opens the fans list. It checks that the list
 * request to api/getImRelationList.do carries the same time the download stored under a per-user
 * preference key.
 */
package com.obvetor.reedlgsapp.module.main.me;

import android.app.Application;
import android.content.Intent;

import com.obvetor.base.sp.Sp;
import com.obvetor.reedlgsapp.module.im.ChatLogin;
import com.obvetor.stubserver.StubServer;
import com.obvetor.stubserver.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class MyFollowerActivityTest {

    /** The contacts sync time is read under the key the download wrote it: per user. */
    @Test
    public void followerListSendsTheSyncTimeTheDownloadStored() throws Exception {
        StubServer server = TestBackend.get();
        Application app = RuntimeEnvironment.getApplication();
        ChatLogin.u1();
        ChatLogin.download(app);
        // The key is ContactTime followed by the user id, here ContactTimeU-1.
        String stored = Sp.getString(app, "ContactTime" + "U-1");
        assertNotNull(stored);
        Robolectric.buildActivity(MyFollowerActivity.class, new Intent(app, MyFollowerActivity.class).putExtra("IsFans", true)).setup();
        // The wait takes the request with isShowFans true, set by the IsFans extra, so an earlier
        // relation request can't satisfy it.
        TestBackend.await(() -> server.lastParams("api/getImRelationList.do") != null
                && "true".equals(server.lastParams("api/getImRelationList.do").get("isShowFans")));
        assertEquals(stored, server.lastParams("api/getImRelationList.do").get("time"));
    }
}
