/*
 * Calls NotificationReceiver.onReceive directly with a NotificationBean to check where a tapped
 * notification leads while the app is in the foreground. Before each test a ScanResultActivity is
 * built so a screen is running, and the started-activity queue is cleared. That way tap returns
 * only what the receiver itself started. tap fills the bean with an id made from the type, an
 * English-only title, the edition, and the given target and content. It then idles the main looper
 * and takes the next started intent.
 */
package com.obvetor.reedlgsapp.receiver.jpush;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.obvetor.base.app.AppManager;
import com.obvetor.reedlgsapp.MainActivity;
import com.obvetor.reedlgsapp.common.bean.NotificationBean;
import com.obvetor.reedlgsapp.common.widget.dialog.TextNotifyDialog;
import com.obvetor.reedlgsapp.module.scan.ScanResultActivity;
import com.obvetor.reedlgsapp.module.web.JubliaWebActivity;
import com.obvetor.reedlgsapp.module.web.NewsDetailsActivity;
import com.obvetor.reslib.module.web.NormalWebActivity;
import com.obvetor.stubserver.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void appInForeground() {
        TestBackend.get();
        // Everything else is finished first, so the scan screen is the only running one. Clearing
        // the queue drops anything started during setup.
        AppManager.getInstance().finishAllActivity();
        Robolectric.buildActivity(ScanResultActivity.class, new Intent().putExtra("ScanResult", "x")).setup();
        shadowOf(app).clearNextStartedActivities();
    }

    private Intent tap(String type, String targetId, String content) {
        NotificationBean bean = new NotificationBean();
        // The id is derived from the type, so type "3" gives "M-3", which the news screen receives
        // as its ID extra.
        bean.setId("M-" + type);
        bean.setType(type);
        bean.setTitle("{\"EN\":\"Notice\"}");
        bean.setTargetId(targetId);
        bean.setEventEditionId("GEX2026-SH");
        bean.setContent(content);
        new NotificationReceiver().onReceive(app, new Intent(app, NotificationReceiver.class).putExtra("bean", bean));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /** A tapped news notification opens that news item over the running app. */
    @Test
    public void tappedNewsNotificationOpensTheNews() {
        // News needs neither target nor content; the item to open comes from the bean id alone.
        Intent news = tap("3", null, null);
        assertEquals(NewsDetailsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("M-3", news.getStringExtra("ID"));
    }

    /** Share tapped on the opened news before its details have arrived from the server. */
    @Test
    public void newsOpenedFromANotificationTakesAShareTapBeforeItsDetailsArrive() {
        NewsDetailsActivity details = Robolectric.buildActivity(NewsDetailsActivity.class, tap("3", null, null)).setup().get();
        details.findViewById(com.obvetor.base.R.id.iv_right_icon).performClick();
        // Tapping share before the details have loaded must leave the news screen open.
        assertFalse(details.isFinishing());
    }

    /** Routing by type: web page, text dialog, match page, and an exhibitor with no local data (main screen, "no data"). */
    @Test
    public void eachTypeOpensItsScreen() {
        // For type 4 the targetId is passed unchanged as the Url extra of the web screen.
        Intent web = tap("4", "https://example.test/page", null);
        assertEquals(NormalWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.test/page", web.getStringExtra("Url"));

        // Type 5 starts no screen. The content's text is shown in a TextNotifyDialog, so the
        // returned intent is ignored.
        tap("5", null, "{\"EN\":\"Doors open at nine\"}");
        assertTrue(ShadowDialog.getLatestDialog() instanceof TextNotifyDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // For type 10 the content's jubliaEventCode becomes the EventCode extra, and the JPUSH
        // flag is set to true.
        Intent match = tap("10", null, "{\"jubliaEventCode\":\"GEXM\",\"content\":\"<p>Match</p>\"}");
        assertEquals(JubliaWebActivity.class.getName(), match.getComponent().getClassName());
        assertEquals("GEXM", match.getStringExtra("EventCode"));
        assertTrue(match.getBooleanExtra("JPUSH", false));

        // Type 1 names an exhibitor with no local data. The receiver falls back to MainActivity
        // and shows a "No data" toast.
        Intent main = tap("1", "CP-NONE", null);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("No data", ShadowToast.getTextOfLatestToast());
    }
}
