/*
 * Checks the ARouter path /BASE/H5PAGE from start to finish. A Config holding a title and an asset
 * URL is routed, and the started intent must target WebViewActivity. That activity is then built
 * from the same intent, and its WebView's last loaded URL must equal the config's URL.
 */
package com.obvetor.bridge;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvetor.bridge.bean.H5NavigatorParams;
import com.obvetor.bridge.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class H5PageRouteTest {

    @Test
    public void h5PageRouteOpensWebViewActivityOnTheConfigUrl() {
        Application app = RuntimeEnvironment.getApplication();
        H5NavigatorParams.Config config = new H5NavigatorParams.Config();
        config.setTitle("search");
        config.setUrlString("file:///android_asset/test.html");
        ARouter.getInstance().build("/BASE/H5PAGE").withSerializable("config", config).navigation();

        // Robolectric records the start without launching anything, so the intent is fetched from
        // the application's shadow and built into an activity by hand below.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("file:///android_asset/test.html",
                shadowOf((android.webkit.WebView) activity.findViewById(com.pellator.bridge.R.id.web)).getLastLoadedUrl());
    }
}
