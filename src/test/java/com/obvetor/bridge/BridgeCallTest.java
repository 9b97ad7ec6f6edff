/*
 * Checks the bridge from the page's side under Robolectric, calling the _dsbridge JavaScript
 * interface as page script would and inspecting both the JSON it returns and the script the
 * WebView last evaluated. The first test covers synchronous and callback-style calls and rejected
 * targets; the second covers a native-to-page call that waits for the page's init signal and gets
 * its answer back through returnValue.
 */
package com.obvetor.bridge;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.obvetor.bridge.api.AppApi;
import com.obvetor.bridge.api.BridgeApi;
import com.obvetor.bridge.widget.BridgeWebView;
import com.obvetor.dsbridge.OnReturnValue;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Page calls go through the WebView's "_dsbridge" object as a page's script would make them. */
@RunWith(RobolectricTestRunner.class)
public class BridgeCallTest {
    private BridgeWebView web;

    /** Has a callable-looking method that lacks @JavascriptInterface. */
    public static class UnexposedApi extends BridgeApi {
        @Override
        public void init(Context context, WebView webView) {
        }

        public String secret(Object msg) {
            return "secret";
        }
    }

    @Before
    public void setUp() {
        // Registered before the view is built; the next lines read the App instance out of the
        // view's API map and set the extra that every App.getExtra call answers with.
        CodeBridge.putApi("App", AppApi.class);
        CodeBridge.putApi("Unexposed", UnexposedApi.class);
        web = new BridgeWebView(Robolectric.buildActivity(Activity.class).setup().get());
        ((AppApi) web.getApiObjMap().get("App")).setExtra("from-native");
    }

    private JSONObject call(String method, String arg) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        // setAccessible lets the reflective call work even when the interface object's class is
        // not public.
        call.setAccessible(true);
        return new JSONObject((String) call.invoke(bridge, method, arg));
    }

    @Test
    public void syncAndAsyncCallsReachTheApiAndAnswerThePage() throws Exception {
        JSONObject sync = call("App.getExtra", "{\"data\":{\"k\":1}}");
        assertEquals(0, sync.getInt("code"));
        assertEquals("from-native", sync.getString("data"));

        // With a _dscbstub the answer goes to the named page callback through evaluated script,
        // which also deletes that callback afterwards.
        assertEquals(0, call("App.getExtra", "{\"data\":{\"k\":1},\"_dscbstub\":\"_dscb3\"}").getInt("code"));
        assertEquals("window._dscb3 && window._dscb3({\"code\":0,\"data\":\"from-native\"}.data);delete window._dscb3",
                shadowOf(web).getLastEvaluatedJavascript());

        // secret lacks @JavascriptInterface and Nobody is not registered, so both answer with a
        // non-zero code.
        assertNotEquals(0, call("Unexposed.secret", "{\"data\":{}}").getInt("code"));
        assertNotEquals(0, call("Nobody.getExtra", "{\"data\":{}}").getInt("code"));
    }

    @Test
    public void callHandlerWaitsForThePageAndDeliversItsReturnValue() throws Exception {
        // An array element, so the anonymous callback can store the value it receives.
        final Object[] got = new Object[1];
        web.callHandler("AppCall.collectItem", new Object[]{"x"}, new OnReturnValue<Object>() {
            @Override
            public void onValue(Object retValue) {
                got[0] = retValue;
            }
        });
        // Nothing is sent before the page calls _dsb.dsinit; the call waits until then.
        assertNull(shadowOf(web).getLastEvaluatedJavascript());

        call("_dsb.dsinit", "{}");
        JSONObject sent = new JSONObject(shadowOf(web).getLastEvaluatedJavascript()
                .replaceAll("^window._handleMessageFromNative\\((.*)\\)$", "$1"));
        assertEquals("AppCall.collectItem", sent.getString("method"));
        assertEquals("[\"x\"]", sent.getString("data"));

        // Answers with the callbackId taken from the sent message and complete true, as the page
        // would.
        call("_dsb.returnValue", "{\"data\":{\"id\":" + sent.getInt("callbackId") + ",\"data\":\"done\",\"complete\":true}}");
        assertEquals("done", got[0]);
    }
}
