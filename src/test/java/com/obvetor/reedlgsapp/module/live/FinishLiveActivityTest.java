package com.obvetor.reedlgsapp.module.live;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.obvetor.reedlgsapp.OnLineMainActivity;
import com.obvetor.reedlgsapp.OnLineMainActivityTest;
import com.obvetor.reedlgsapp.R;
import com.obvetor.stubserver.TestBackend;
import com.pelvador.uilibs.bean.FinishLiveBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FinishLiveActivityTest {

    @Test
    public void theEndedWebinarIsSavedAsAReplayAfterTheCountdown() throws Exception {
        TestBackend.get();
        OnLineMainActivityTest.signedInOnline();
        // what the broadcast screen hands on when the seeded webinar W-1 of U-1 ends
        FinishLiveBean bean = JSON.parseObject("{\"webinarId\":\"W-1\",\"avatar\":\"\"}", FinishLiveBean.class, Feature.SupportNonPublicField);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinishLiveActivity.class).putExtra("finishLiveBean", bean);
        FinishLiveActivity activity = Robolectric.buildActivity(FinishLiveActivity.class, intent).setup().get();
        View save = activity.findViewById(R.id.btn_save);
        assertFalse(save.isEnabled());
        // the stop is answered (its loading dialog closes) before the countdown ends
        TestBackend.await(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        TestBackend.await(save::isEnabled);
        save.performClick();
        TestBackend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(OnLineMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
