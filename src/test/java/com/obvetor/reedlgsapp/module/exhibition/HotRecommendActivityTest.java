/*
 * Routes to "/com/ToHotHits" with ARouter and builds HotRecommendActivity from the resulting
 * intent. It checks that the web view loads the recommendations URL for the edition given in
 * "extra". It then hands an exhibitor link to shouldOverrideUrlLoading and checks that the next
 * activity's H5NavigatorParams.Config names that company.
 */
package com.obvetor.reedlgsapp.module.exhibition;

import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvetor.bridge.bean.H5NavigatorParams;
import com.obvetor.stubserver.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HotRecommendActivityTest {

    @Test
    public void hotPicksLoadTheEditionsPageAndOpenAPickedExhibitor() throws Exception {
        TestBackend.get();
        // Robolectric records the intent ARouter starts instead of launching it, so the intent is
        // read back and passed to buildActivity.
        ARouter.getInstance().build("/com/ToHotHits").withString("extra", "{\"eventEditionid\":\"GEX2026-SH\",\"eventCode\":\"GEX\"}").navigation();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        HotRecommendActivity hot = Robolectric.buildActivity(HotRecommendActivity.class, start).setup().get();
        WebView web = hot.findViewById(com.obvetor.reedlgsapp.R.id.web);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("recommended_1?LANGUAGE=EN&EVENTEDITIONID=GEX2026-SH"));

        // True means the activity handled the link itself; CP-101 from the path must reappear as
        // companyProfileId in the config extra of the next started activity.
        assertTrue(hot.shouldOverrideUrlLoading(web, "https://gex.test/company/CP-101"));
        H5NavigatorParams.Config config = (H5NavigatorParams.Config) shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getSerializableExtra("config");
        assertTrue(config.getUrlString().contains("companyProfileId=CP-101"));
    }
}
