/*
 * Exercises, under Robolectric, the ARouter route for the H5 page and the web activity it opens.
 * The route must start WebViewActivity, which loads the URL from the serialized config into its
 * web view. A loading dialog raised through the page's Hud bridge object must close when the
 * activity is destroyed. Both tests go through open(), which routes, checks the started intent and
 * builds the activity from that same intent.
 */
package com.obvetor.bridge;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvetor.bridge.api.HudApi;
import com.obvetor.bridge.bean.H5NavigatorParams;
import com.obvetor.bridge.widget.BridgeWebView;
import com.obvetor.bridge.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class H5PageRouteTest {

    /**
     * Navigates to the path with a Config carrying a title and an asset URL, then takes the intent
     * the navigation started from the shadow application. It asserts that the intent targets
     * WebViewActivity and drives it through setup (create, start, resume), so the caller gets a
     * resumed activity built from the routed extras.
     */
    private static ActivityController<WebViewActivity> open() {
        Application app = RuntimeEnvironment.getApplication();
        H5NavigatorParams.Config config = new H5NavigatorParams.Config();
        config.setTitle("search");
        config.setUrlString("file:///android_asset/test.html");
        ARouter.getInstance().build("/BASE/H5PAGE").withSerializable("config", config).navigation();

        Intent intent = shadowOf(app).getNextStartedActivity();
        // Failing here names a wrong route target, rather than letting a later findViewById fail
        // on some other screen.
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup();
    }

    @Test
    public void h5PageRouteOpensWebViewActivityOnTheConfigUrl() {
        WebViewActivity activity = open().get();
        assertEquals("file:///android_asset/test.html",
                shadowOf((android.webkit.WebView) activity.findViewById(com.pellator.bridge.R.id.web)).getLastLoadedUrl());
    }

    /** A loading dialog that the page left open closes with the page. */
    @Test
    public void loadingLeftOpenByThePageClosesWithIt() {
        ActivityController<WebViewActivity> page = open();
        BridgeWebView web = page.get().findViewById(com.pellator.bridge.R.id.web);
        ((HudApi) web.getApiObjMap().get("Hud")).showLoading("{\"text\":\"Loading\"}");
        // Runs the main looper's queued work so the dialog from showLoading exists before the
        // latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The full pause, stop and destroy order mirrors leaving the page. The dialog captured
        // before it must no longer be showing afterwards.
        page.pause().stop().destroy();
        assertFalse(loading.isShowing());
    }
}
