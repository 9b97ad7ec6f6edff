/*
 * Checks the edition download run by ShowInitService. A task for an edition id marks it as
 * downloading in both ShowInitService and DownloadManager. The back end's basic data then fills
 * the local tables and the stored request time, and the edition leaves the queue last. The first
 * test also watches the open edition list close on the finished edition, which becomes the home
 * selection. It then follows the DownloadUpdataService start that unpacks guide files onto
 * external storage. The second test queues a failing edition ahead of a good one and checks that
 * both finish but only the second stores its time.
 */
package com.obvetor.reedlgsapp.service;

import android.content.Intent;
import android.os.Environment;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.obvetor.base.sp.Sp;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.module.EventEdtionSelectedActivity;
import com.obvetor.reslib.common.bean.SelectedEventEdition;
import com.obvetor.reedlgsapp.common.utils.android.app.DownloadManager;
import com.obvetor.reedlgsapp.common.utils.android.util.DownloadUpdataService;
import com.obvetor.reslib.common.db.dao.EventEditionCardDao;
import com.obvetor.reslib.common.db.dao.SessionDao;
import com.obvetor.stubserver.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShowInitServiceTest {

    @Test
    public void editionDataDownloadFillsTheTablesAndTheGuideFiles() throws Exception {
        TestBackend.get();
        // Marks external storage as mounted, so the guide files can be written under
        // Environment.getExternalStorageDirectory.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        android.app.Application app = RuntimeEnvironment.getApplication();
        // the explore list is open while the edition downloads
        EventEdtionSelectedActivity explore = Robolectric.buildActivity(EventEdtionSelectedActivity.class, new Intent()).setup().get();
        RecyclerView cards = explore.findViewById(R.id.rl_eventedtion);
        // Waits for both cards, so the list is loaded and listening before the download starts and
        // can close when it ends.
        TestBackend.await(() -> cards.getAdapter().getItemCount() == 2);
        // In Robolectric, startService only queues the intent. The service runs once it is built
        // from that intent below.
        ShowInitService.startService(app, new TaskInfo("GEX2026-SH", "Green Energy Expo Shanghai 2026"));
        Intent start = shadowOf(app).getNextStartedService();
        // called on the service itself: the controller's startCommand runs the main looper after it, and a quick answer could finish the download before the checks below
        Robolectric.buildService(ShowInitService.class, start).create().get().onStartCommand(start, 0, 1);
        // busy: listed as downloading, so the explore list draws its progress instead of a full bar
        assertTrue(DownloadManager.getInstance().isDownload("GEX2026-SH"));
        assertTrue(ShowInitService.isDownloading("GEX2026-SH"));

        // the queue drops the edition last, after the download list and the stored time
        TestBackend.await(() -> !ShowInitService.isDownloading("GEX2026-SH"));
        assertFalse(DownloadManager.getInstance().isDownload("GEX2026-SH"));
        // When finished, the edition leaves the download list with its progress at 100.
        assertEquals(100, DownloadManager.getInstance().getProgressById("GEX2026-SH"));
        assertEquals("2026-11-10 08:00:00", Sp.getString(app, "RequestTime" + "GEX2026-SH"));
        // The edition's three sessions are now in the local session table.
        assertEquals(3, new SessionDao().querrySessionByDateAll(app, "GEX2026-SH").size());
        // done: the explore list closes on the downloaded edition, which the home page then shows
        assertTrue(explore.isFinishing());
        assertEquals("GEX2026-SH", JSON.parseObject(Sp.getString(app, "HOME_SELECTED_EVENTEDITIONID"), SelectedEventEdition.class).getEventEditionId());

        // the guide files changed too: DownloadUpdataService fetches and unpacks them
        TestBackend.await(() -> shadowOf(app).peekNextStartedService() != null);
        Intent files = shadowOf(app).getNextStartedService();
        assertEquals(DownloadUpdataService.class.getName(), files.getComponent().getClassName());
        // The controller's startCommand is used here because no check falls between start and
        // finish. The test then waits for the floor plan index file to exist.
        Robolectric.buildService(DownloadUpdataService.class, files).create().startCommand(0, 2);
        File plan = new File(Environment.getExternalStorageDirectory(), "exhibitionGEX/floorplan/index.html");
        TestBackend.await(plan::isFile);
    }

    @Test
    public void queuedEditionsRunOneAfterAnotherAndAFailedOneStillFinishes() throws Exception {
        TestBackend.get();
        android.app.Application app = RuntimeEnvironment.getApplication();
        // the online edition has no offline data: its basic-data request fails
        ShowInitService service = Robolectric.buildService(ShowInitService.class).create().get();
        // Both tasks go to one service instance, with start ids 1 and 2. The second edition is
        // listed as downloading right away, while the first is still running.
        service.onStartCommand(new Intent().putExtra("TaskInfo", new TaskInfo("GEX2027-LIVE", "")), 0, 1);
        service.onStartCommand(new Intent().putExtra("TaskInfo", new TaskInfo("GEX2026-SH", "")), 0, 2);
        assertTrue(DownloadManager.getInstance().isDownload("GEX2026-SH"));

        TestBackend.await(() -> !ShowInitService.isDownloading("GEX2027-LIVE")
                && !ShowInitService.isDownloading("GEX2026-SH"));
        // The failed edition stores no request time, so the lookup returns null. The queue still
        // moved on to the next edition.
        assertEquals(null, Sp.getString(app, "RequestTime" + "GEX2027-LIVE"));
        assertEquals("2026-11-10 08:00:00", Sp.getString(app, "RequestTime" + "GEX2026-SH"));
        assertFalse(DownloadManager.getInstance().isDownload("GEX2026-SH"));
        // the edition's own row and its event's came with its basic data (the valid-edition lookup joins the two)
        assertEquals("GEX", new EventEditionCardDao().queryValidEventEditionById(app, "GEX2026-SH").getEventCode());
    }
}
