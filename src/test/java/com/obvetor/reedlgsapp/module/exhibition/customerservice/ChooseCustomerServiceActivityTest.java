/*
 * Opens the customer service chooser through the "/com/CustomService" route for company CP-101 and
 * waits for the stub backend's single staff row, which must show "Lin". Tapping that row's chat
 * control must start a SessionActivity whose extras contain "im_u1".
 */
package com.obvetor.reedlgsapp.module.exhibition.customerservice;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvetor.reedlgsapp.R;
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
public class ChooseCustomerServiceActivityTest {

    @Test
    public void exhibitorStaffAreListedAndATapOpensAChat() throws Exception {
        TestBackend.get();
        com.obvetor.reedlgsapp.module.user.MyCollectActivityTest.signIn("U-1");
        ARouter.getInstance().build("/com/CustomService").withString("extra", "{\"objId\":\"CP-101\"}").navigation();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChooseCustomerServiceActivity activity = Robolectric.buildActivity(ChooseCustomerServiceActivity.class, start).setup().get();
        ListView list = activity.findViewById(R.id.acty_choose_customerservice_listview);
        // The adapter fills asynchronously from the stub backend, so its count is polled before
        // any row is read.
        TestBackend.await(() -> list.getAdapter().getCount() == 1);
        // ListView creates its row views only after measure and layout; a 2000 px height leaves
        // room for the single row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("Lin", ((TextView) list.getChildAt(0).findViewById(R.id.item_customer_service_tv_name)).getText().toString());

        list.getChildAt(0).findViewById(R.id.item_customer_service_tv_chat).performClick();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(chat.getComponent().getClassName().endsWith("SessionActivity"));
        // The extras are checked through Bundle.toString, so the key holding "im_u1" is not pinned
        // down.
        assertTrue(chat.getExtras().toString().contains("im_u1"));
    }
}
