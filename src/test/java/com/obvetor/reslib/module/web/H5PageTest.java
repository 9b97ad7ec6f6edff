/*
 * Tests the app's web page screens and provides helpers that PageApiTest shares. open routes
 * through ARouter as the app does and builds the screen it started. call invokes a named API on
 * the page's bridge object by reflection, the way page script would, and answer extracts what an
 * async call sent back through script evaluated on the web view. The tests cover how a page config
 * picks the URL or HTML loaded, and the bridge APIs for titles, results, dialogs, sharing and
 * media. They also cover link handling in the list screen and back navigation in the plain web
 * screen.
 */
package com.obvetor.reslib.module.web;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvetor.bridge.bean.H5NavigatorParams;
import com.obvetor.stubserver.TestBackend;
import com.pellator.uplib.Cpa;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's H5 page screens; page calls are made through the web view's "_dsbridge" object as a page makes them. */
@RunWith(RobolectricTestRunner.class)
public class H5PageTest {

    /** A page's call of method with data (JSON); async calls answer through window._dscb1. */
    public static JSONObject call(WebView web, String method, String data, boolean async) throws Exception {
        // The bridge is the JavaScript interface registered under _dsbridge; its call(String,
        // String) is what page script reaches.
        Object bridge = shadowOf(web).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        // Lets the reflective call succeed even when the bridge's class or method is not public.
        call.setAccessible(true);
        // Wraps the data as a page would: for data {} and async true the argument becomes
        // {"data":{},"_dscbstub":"_dscb1"}, naming the script callback the answer goes to.
        String arg = "{\"data\":" + data + (async ? ",\"_dscbstub\":\"_dscb1\"}" : "}");
        // The synchronous return value is itself JSON; for async calls the real answer arrives
        // later as evaluated script.
        return new JSONObject((String) call.invoke(bridge, method, arg));
    }

    /** What the last async call answered the page. */
    public static String answer(WebView web) throws Exception {
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // An async answer is evaluated as window._dscb1 && window._dscb1(X.data);delete
        // window._dscb1, and the regex keeps X, a JSON object whose data member is returned.
        // Script of any other shape is left unchanged and fails to parse as JSON.
        return new JSONObject(js.replaceAll("^window._dscb1 && window._dscb1\\((.*)\\.data\\);delete window._dscb1$", "$1")).get("data").toString();
    }

    /** Opens /reslib/H5page (or the screen route names) as the app does and returns the started screen. */
    public static <T extends Activity> T open(Class<T> screen, String route, H5NavigatorParams.Config config, String extra) {
        // The config and extra travel in the intent under the keys config and extra, which other
        // tests read back.
        ARouter.getInstance().build(route).withSerializable("config", config).withString("extra", extra).navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup takes the screen through create, start and resume, so the web view has been given
        // its URL before the test inspects it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static H5NavigatorParams.Config config(String url) {
        H5NavigatorParams.Config config = new H5NavigatorParams.Config();
        config.setUrlString(url);
        return config;
    }

    private static Intent started() {
        // Work posted to the main thread, such as starting a screen, runs only when the looper is
        // idled; the result is null when nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void h5PageLoadsFromThePackageAppliesItsConfigAndShowsThePageTitle() throws Exception {
        TestBackend.get();
        H5NavigatorParams.Config config = config("/exhibitors/detail?&companyProfileId=CP-7");
        config.setTitle("Exhibitor");
        config.setBackgroundColor("#102030");
        config.setRequireComponents("Navigator,App");
        config.setNavBarHidden(1);
        config.setCtrlFinish(true);
        TotalWebActivity page = open(TotalWebActivity.class, "/reslib/H5page", config, "E-1");
        BaseWebView web = page.findViewById(com.obvetor.reslib.R.id.web);

        // A path starting with / is loaded from the unpacked package as index.html#path rather
        // than from a server.
        assertEquals(Cpa.getPackPath("reed") + "index.html#/exhibitors/detail?&companyProfileId=CP-7", shadowOf(web).getLastLoadedUrl());
        // #102030 has no alpha digits, so it is read as opaque: 0xff102030.
        assertEquals(0xff102030, ((ColorDrawable) page.findViewById(com.pellator.bridge.R.id.cl_root).getBackground()).getColor());
        // Exactly the API objects named in requireComponents are registered on the bridge.
        assertEquals(new HashSet<>(Arrays.asList("Navigator", "App")), web.getApiObjMap().keySet());
        // App.getExtra answers synchronously with the extra passed to open.
        assertEquals("E-1", call(web, "App.getExtra", "null", false).getString("data"));

        // Passing async true exercises the callback path; the effect is checked on the screen's
        // title, not in the answer.
        call(web, "Navigator.setTitle", "{\"title\":\"From page\"}", true);
        assertEquals("From page", ((TextView) page.findViewById(com.pellator.bridge.R.id.tv_title_text)).getText().toString());

        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(page.isFinishing()); // ctrlFinish: the page closes itself (H5.goBack)
    }

    @Test
    public void pageConfigPicksWhatThePageLoads() {
        TestBackend.get();
        // Each pair is a config URL and what gets loaded. A leading / maps onto index.html# in the
        // package, and a page file name with a hash route goes under the package path. http(s) and
        // file URLs load unchanged.
        String[][] urls = {{"/meeting/list", Cpa.getPackPath("reed") + "index.html#/meeting/list"},
                {"livingIndex.html#/live/1", Cpa.getPackPath("reed") + "livingIndex.html#/live/1"},
                {"https://expo.example/a", "https://expo.example/a"}, {"file:///sdcard/b.html", "file:///sdcard/b.html"}};
        for (String[] url : urls) {
            TotalWebActivity page = open(TotalWebActivity.class, "/reslib/H5page", config(url[0]), null);
            assertEquals(url[1], shadowOf((WebView) page.findViewById(com.obvetor.reslib.R.id.web)).getLastLoadedUrl());
        }
        // With no URL but HTML text the page is loaded as data; with neither, the screen finishes
        // at once.
        H5NavigatorParams.Config html = config(null);
        html.setHtmlString("<p>notice</p>");
        TotalWebActivity page = open(TotalWebActivity.class, "/reslib/H5page", html, null);
        assertEquals("<p>notice</p>", shadowOf((WebView) page.findViewById(com.obvetor.reslib.R.id.web)).getLastLoadDataWithBaseURL().data);
        assertFalse(page.isFinishing());
        assertTrue(open(TotalWebActivity.class, "/reslib/H5page", config(null), null).isFinishing());
    }

    @Test
    public void aScreenThePageOpensForAResultAnswersThePage() throws Exception {
        TestBackend.get();
        TotalWebActivity page = open(TotalWebActivity.class, "/reslib/H5page", config("/me"), null);
        BaseWebView web = page.findViewById(com.obvetor.reslib.R.id.web);
        // Calls dsinit as page script does once ready, before a page result is expected back in
        // script.
        call(web, "_dsb.dsinit", "{}", false);

        // A requestCode makes the page screen start the route for a result instead of a plain
        // start.
        call(web, "Navigator.navigate", "{\"route\":\"/com/toSetting\",\"requestCode\":7}", false);
        shadowOf(Looper.getMainLooper()).idle();
        Intent forResult = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(forResult, Activity.RESULT_OK, new Intent().putExtra("picked", "GEX"));

        String js = shadowOf(web).getLastEvaluatedJavascript();
        // The returned extras are passed to the page as an App.pageResult call in evaluated
        // script.
        assertTrue(js, js.contains("\"method\":\"App.pageResult\"") && js.contains("picked") && js.contains("GEX"));
    }

    @Test
    public void aScreenFinishingOkWithoutAResultIntentLeavesThePageRunning() throws Exception {
        TestBackend.get();
        TotalWebActivity page = open(TotalWebActivity.class, "/reslib/H5page", config("/me"), null);
        BaseWebView web = page.findViewById(com.obvetor.reslib.R.id.web);
        call(web, "Navigator.navigate", "{\"route\":\"/com/toSetting\",\"requestCode\":7}", false);
        shadowOf(Looper.getMainLooper()).idle();
        Intent forResult = shadowOf(page).getNextStartedActivityForResult().intent;
        // RESULT_OK with a null result intent has to leave the page screen open.
        shadowOf(page).receiveResult(forResult, Activity.RESULT_OK, null);
        assertFalse(page.isFinishing());
    }

    @Test
    public void hudShareAndMediaReachTheUser() throws Exception {
        TestBackend.get();
        Application app = RuntimeEnvironment.getApplication();
        TotalWebActivity page = open(TotalWebActivity.class, "/reslib/H5page", config("/exhibits/detail"), null);
        BaseWebView web = page.findViewById(com.obvetor.reslib.R.id.web);

        call(web, "Hud.showLoading", "{\"text\":\"Loading\"}", false);
        // Dialogs and toasts are shown from posted work, so the looper is idled before each check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        call(web, "Hud.hideLoading", "{}", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        call(web, "Hud.show", "{\"text\":\"Saved\"}", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        ResolveInfo sharer = new ResolveInfo();
        sharer.activityInfo = new android.content.pm.ActivityInfo();
        sharer.activityInfo.packageName = "share.app";
        sharer.activityInfo.name = "Share";
        // Registers an app that handles plain-text ACTION_SEND so the package manager can resolve
        // the share intent.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), sharer);
        call(web, "Share.share", "{\"platform\":1,\"shareTitle\":\"Reed Expo\",\"shareContent\":\"https://expo.example/p/1\","
                + "\"shareDesc\":\"Come along\",\"shareThumbnail\":\"https://expo.example/t.png\"}", false);
        Intent sheet = started();
        // The share goes through a chooser with the send intent in EXTRA_INTENT; its text joins
        // title, description and link, one per line.
        assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
        Intent sent = sheet.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Reed Expo", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Reed Expo\nCome along\nhttps://expo.example/p/1", sent.getStringExtra(Intent.EXTRA_TEXT));

        // For mediaType 0 the list and currentIndex reach the preview screen as urls and index.
        call(web, "Media.openMedia", "{\"mediaType\":0,\"mediaList\":[\"https://expo.example/a.png\",\"https://expo.example/b.png\"],\"currentIndex\":1}", false);
        Intent preview = started();
        assertEquals(Arrays.asList("https://expo.example/a.png", "https://expo.example/b.png"), preview.getStringArrayListExtra("urls"));
        assertEquals(1, preview.getIntExtra("index", 0));
    }

    @Test
    public void listPageOpensDetailPagesAndLoadsOtherLinksInPlace() throws Exception {
        TestBackend.get();
        CompanyAndProductListWebActivity list = open(CompanyAndProductListWebActivity.class, "/reslib/cp", config("/exhibitors/list?eventCode=GEX"), null);
        WebView web = list.findViewById(com.obvetor.reslib.R.id.web);
        String[][] links = {
                {"http://company/CP-1", "/exhibitors/detail?&companyProfileId=CP-1&eventCode="},
                {"http://product/P-2", "/exhibits/detail?&productId=P-2&eventCode="},
                {"http://session/S-3", "/meeting/detail?meetingId=S-3&language=en"}};
        for (String[] link : links) {
            // Links with the hosts company, product and session are caught and turned into a
            // TotalWebActivity config for the matching detail route.
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link[0]));
            Intent detail = started();
            assertEquals(TotalWebActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(link[1], ((H5NavigatorParams.Config) detail.getSerializableExtra("config")).getUrlString());
        }

        String ordinary = "https://www.expo.example/company/about-product-sessions";
        // An ordinary link is also reported as handled, but no screen starts and it loads in the
        // same web view, even though its path contains company, product and sessions.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ordinary));
        assertNull(started());
        assertEquals(ordinary, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void plainWebPageShowsItsTitleAndGoesBackWithinThePage() {
        TestBackend.get();
        // actionStart needs a starting activity, so a bare one is built just to launch from.
        NormalWebActivity.actionStart(Robolectric.buildActivity(Activity.class).setup().get(), "https://expo.example/news", "News");
        NormalWebActivity page = Robolectric.buildActivity(NormalWebActivity.class, started()).setup().get();
        WebView web = page.findViewById(com.obvetor.reslib.R.id.web);
        assertEquals("https://expo.example/news", shadowOf(web).getLastLoadedUrl());
        assertEquals("News", ((TextView) page.findViewById(com.obvetor.base.R.id.tv_title_text)).getText().toString());

        shadowOf(web).setCanGoBack(true); // the page followed a link
        // With history, the back icon steps back once in the web view and keeps the screen;
        // without history it closes the screen.
        page.findViewById(com.obvetor.base.R.id.iv_left_icon).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadowOf(web).setCanGoBack(false);
        page.findViewById(com.obvetor.base.R.id.iv_left_icon).performClick();
        assertTrue(page.isFinishing());
    }
}
