/*
 * pageCall imitates the web page calling a native method through dsbridge. It fetches the
 * "_dsbridge" interface registered on the DWebView and invokes its call method by reflection, with
 * empty data and callback id "_dscb1". It then returns the last JavaScript the view evaluated,
 * which carries the answer. The test seeds a chosen edition and starts MainActivity, then checks
 * the loaded page, three bridge answers and the poster dialog. Other tests reuse pageCall.
 */
package com.obvetor.reedlgsapp.module;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.obvetor.base.sp.Sp;
import com.obvetor.dsbridge.DWebView;
import com.obvetor.reedlgsapp.MainActivity;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reslib.common.bean.SelectedEventEdition;
import com.obvetor.stubserver.TestBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragment2Test {

    static String pageCall(DWebView web, String method) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        // getMethod finds only public methods, but invoking one declared on a non-public class
        // still needs setAccessible.
        call.setAccessible(true);
        call.invoke(bridge, method, "{\"data\":{},\"_dscbstub\":\"_dscb1\"}");
        // The answer is only the most recent evaluated script, so it must be read straight after
        // call, before anything else evaluates.
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    @Test
    public void homePageAnswersItsJsObjectsWithTheChosenEdition() throws Exception {
        TestBackend.get();
        SelectedEventEdition chosen = new SelectedEventEdition("GEX", "GEX2026-SH", "Green Energy Expo Shanghai 2026");
        Sp.putString(RuntimeEnvironment.getApplication(), "HOME_SELECTED_EVENTEDITIONID", JSON.toJSONString(chosen));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        DWebView web = main.findViewById(R.id.web);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("index.html#/exhibition/detail"));

        assertTrue(pageCall(web, "App.getParams").contains("GEX2026-SH"));
        assertTrue(pageCall(web, "App.getEdittionId").contains("GEX2026-SH"));
        String js = pageCall(web, "LocalInfo.getEventEditionParams");
        // The answer is script text around JSON, so the span from the first "{" to the last "}" is
        // parsed, and its "data" string is parsed again as an object.
        JSONObject params = new JSONObject(JSON.parseObject(js.substring(js.indexOf('{'), js.lastIndexOf('}') + 1)).getString("data"));
        assertEquals("GEX2026-SH", params.getString("eventEditionId"));
        assertEquals("GEX", params.getString("eventCode"));

        // the edition's popup poster
        TestBackend.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.img_poster) != null);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }
}
