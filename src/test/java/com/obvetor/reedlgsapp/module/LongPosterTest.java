/*
 * Tests the long poster screens under Robolectric. In the first test, home's share icon opens the
 * poster web page, which receives the selected edition's name through its bridge. Sharing writes
 * one PNG under Pictures/share_tmp and starts a chooser. In the second test, the exhibitor poster
 * is routed through ARouter and its save must fail quietly. A plain file sits where its picture
 * folder would be, so saving cannot succeed, and no success toast may appear. Both tests place
 * public folders under external storage before any screen is built.
 */
package com.obvetor.reedlgsapp.module;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.obvetor.base.sp.Sp;
import com.obvetor.dsbridge.DWebView;
import com.obvetor.reedlgsapp.MainActivity;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reslib.common.bean.EventEditionBean;
import com.obvetor.reslib.common.bean.SelectedEventEdition;
import com.obvetor.reslib.common.utils.ObjectSerializer;
import com.obvetor.reslib.module.web.ScreenshotsWebActivity;
import com.obvetor.stubserver.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LongPosterTest {

    @Test
    public void homeShareOpensTheLongPosterWhichSavesAPngAndOffersShare() throws Exception {
        TestBackend.get();
        // public folders lie in external storage, as on a device
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // The same edition, GEX2026-SH, is stored twice: once as a serialized bean and once as
        // fastjson text of SelectedEventEdition. The poster's params can then be checked for its
        // name.
        EventEditionBean bean = new EventEditionBean();
        bean.setEventEditionId("GEX2026-SH");
        bean.setEventCode("GEX");
        bean.setEventEditionName("Green Energy Expo Shanghai 2026");
        Sp.putString(RuntimeEnvironment.getApplication(), "EventEditionBean", ObjectSerializer.serialize(bean));
        Sp.putString(RuntimeEnvironment.getApplication(), "HOME_SELECTED_EVENTEDITIONID",
                JSON.toJSONString(new SelectedEventEdition("GEX", "GEX2026-SH", "Green Energy Expo Shanghai 2026")));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // Home's right icon starts the poster screen. That started intent is replayed to build the
        // activity.
        main.findViewById(R.id.iv_right_icon).performClick();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ScreenshotsWebActivity poster = Robolectric.buildActivity(ScreenshotsWebActivity.class, start).setup().get();
        DWebView web = poster.findViewById(R.id.web);
        // Waits until the web view has loaded a URL, so the bridge call below reaches a page.
        TestBackend.await(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The params the page gets through App.getParams, read with HomeFragment2Test.pageCall,
        // must contain the edition name.
        assertTrue(HomeFragment2Test.pageCall(web, "App.getParams").contains("Green Energy Expo Shanghai 2026"));

        // an app on the device that takes shared images
        android.content.ComponentName target = new android.content.ComponentName("com.example.share", "com.example.share.ShareActivity");
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_SEND, "image/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(poster.getPackageManager()).addActivityIfNotPresent(target);
        shadowOf(poster.getPackageManager()).addIntentFilterForActivity(target, filter);
        poster.findViewById(R.id.cl_share).performClick();
        // Advances main-looper time by two seconds so delayed capture and save work runs before
        // the files are listed.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Exactly one file, a PNG, must be left in Pictures/share_tmp after one share.
        File[] pngs = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "share_tmp").listFiles();
        assertEquals(1, pngs.length);
        assertTrue(pngs[0].getName().endsWith(".png"));
        // The share goes through a chooser rather than straight to the registered activity.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
    }

    /** The exhibitor's long poster claims no saved picture when storage refuses the capture, and closes its loading. */
    @Test
    public void exhibitorPosterThatCannotBeSavedSaysNoSuccess() throws Exception {
        TestBackend.get();
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        assertTrue(new File(pictures, "reedconnect").createNewFile()); // a file where the folder would go
        // posterType 3 with the exhibitor page URL routes to the exhibition package's
        // ScreenshotsWebActivity, a different class from the reslib one used above.
        ARouter.getInstance().build("/com/ShareLongPoster").withString("extra", "{\"posterType\":3,\"url\":\"/exhibitor.html\"}").navigation();
        Activity poster = Robolectric.buildActivity(com.obvetor.reedlgsapp.module.exhibition.ScreenshotsWebActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        poster.findViewById(R.id.cl_save).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // With saving blocked, neither the success toast nor an open loading dialog may remain.
        assertFalse(ShadowToast.showedToast(poster.getString(R.string.save_screenshots_successfully)));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
