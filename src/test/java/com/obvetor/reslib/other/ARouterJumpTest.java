/*
 * Checks that ARouterJump.jumpCompany starts TotalWebActivity with a serialized
 * H5NavigatorParams.Config whose URL carries the company profile id and the event code as query
 * parameters.
 */
package com.obvetor.reslib.other;

import android.content.Intent;

import com.obvetor.bridge.bean.H5NavigatorParams;
import com.obvetor.reslib.module.web.TotalWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ARouterJumpTest {

    @Test
    public void jumpCompanyOpensTheExhibitorDetailPage() {
        ARouterJump.jumpCompany("CP-101", "GEX");
        // getNextStartedActivity takes the intent Robolectric recorded from startActivity; it is
        // null when no activity was started, so the next line would then fail with a
        // NullPointerException.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TotalWebActivity.class.getName(), intent.getComponent().getClassName());
        H5NavigatorParams.Config config = (H5NavigatorParams.Config) intent.getSerializableExtra("config");
        assertEquals("/exhibitors/detail?&companyProfileId=CP-101&eventCode=GEX", config.getUrlString());
    }
}
