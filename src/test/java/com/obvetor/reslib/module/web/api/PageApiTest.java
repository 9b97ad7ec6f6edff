/*
 * Checks the Navigator, LocalInfo and Operate bridge APIs by opening a page screen with
 * H5PageTest's helpers and calling them as page script would. navigate makes a synchronous
 * Navigator.navigate call, idles the main looper and returns the screen started, or null when the
 * call only shows a toast. The asserts then read the route's target class and the config or extras
 * in that intent.
 */
package com.obvetor.reslib.module.web.api;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import com.obvetor.base.sp.Sp;
import com.obvetor.bridge.bean.H5NavigatorParams;
import com.obvetor.reedlgs.module.ScanStatisticsactivity;
import com.obvetor.reedlgsapp.module.exhibition.news.NewsActivity;
import com.obvetor.reslib.R;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.framework.base.BaseMyApplication;
import com.obvetor.reslib.module.web.CompanyAndProductListWebActivity;
import com.obvetor.reslib.module.web.NormalWebActivity;
import com.obvetor.reslib.module.web.TotalWebActivity;
import com.obvetor.stubserver.TestBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.io.File;
import java.nio.file.Files;

import static com.obvetor.reslib.module.web.H5PageTest.answer;
import static com.obvetor.reslib.module.web.H5PageTest.call;
import static com.obvetor.reslib.module.web.H5PageTest.config;
import static com.obvetor.reslib.module.web.H5PageTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The JS APIs the app registers (Navigator, LocalInfo, Operate), called by a page in the app's page screen. */
@RunWith(RobolectricTestRunner.class)
public class PageApiTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private WebView page() {
        TotalWebActivity page = open(TotalWebActivity.class, "/reslib/H5page", config("/home"), null);
        return page.findViewById(R.id.web);
    }

    private Intent navigate(WebView web, String params) throws Exception {
        call(web, "Navigator.navigate", params, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Null here means no screen was started.
        return shadowOf(app).getNextStartedActivity();
    }

    private static void assertScreen(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private static String url(Intent intent) {
        return ((H5NavigatorParams.Config) intent.getSerializableExtra("config")).getUrlString();
    }

    @Test
    public void navigatorRoutesReachTheirScreens() throws Exception {
        TestBackend.get();
        WebView web = page();

        assertScreen(ScanStatisticsactivity.class, navigate(web, "{\"route\":\"/com/ToLeadsList\",\"extra\":\"{}\"}"));
        // The extra is a JSON string inside the JSON params, hence the double escaping; its url
        // becomes the config URL and the nav bar stays shown, flag 0.
        Intent list = navigate(web, "{\"route\":\"/com/ToProducts\",\"extra\":\"{\\\"url\\\":\\\"/exhibits/list?eventCode=GEX\\\"}\"}");
        assertScreen(CompanyAndProductListWebActivity.class, list);
        assertEquals("/exhibits/list?eventCode=GEX", url(list));
        assertEquals(0, ((H5NavigatorParams.Config) list.getSerializableExtra("config")).isNavBarHidden());
        assertScreen(CompanyAndProductListWebActivity.class, navigate(web, "{\"route\":\"/com/ToExhibitors\",\"extra\":\"{\\\"url\\\":\\\"/exhibitors/list\\\"}\"}"));

        // The guide route looks for exhibitionE plus the edition id, then indexEN.html, under
        // external storage; the file is written first so edition E9 finds it.
        File guide = new File(Environment.getExternalStorageDirectory(), "exhibitionE9/indexEN.html");
        guide.getParentFile().mkdirs();
        Files.write(guide.toPath(), "<html>guide</html>".getBytes("UTF-8"));
        Intent local = navigate(web, "{\"route\":\"/com/ToGuide\",\"extra\":\"{\\\"eventEditionid\\\":\\\"E9\\\"}\"}");
        assertScreen(NormalWebActivity.class, local);
        assertEquals("file://" + guide.getPath(), local.getStringExtra("Url"));
        // Edition E0 has no file, so no screen starts and the coming-soon toast is shown instead.
        assertNull(navigate(web, "{\"route\":\"/com/ToGuide\",\"extra\":\"{\\\"eventEditionid\\\":\\\"E0\\\"}\"}"));
        assertEquals(app.getString(R.string.comingsoon), ShadowToast.getTextOfLatestToast());

        // Each route is paired with the name of the string resource its title comes from; the id
        // is looked up by that name at runtime.
        String[][] titled = {{"/com/ToVisit", "pre_entrance"}, {"/com/ToBooking", "booth_reservation"},
                {"/com/ToHotHits", "hot_recommend"}, {"/com/ToAboutUs", "about_us"}};
        for (String[] route : titled) {
            Intent h5 = navigate(web, "{\"route\":\"" + route[0] + "\",\"extra\":\"{\\\"url\\\":\\\"https://expo.example" + route[0] + "\\\"}\"}");
            assertScreen(TotalWebActivity.class, h5);
            assertEquals("https://expo.example" + route[0], url(h5));
            int title = app.getResources().getIdentifier(route[1], "string", app.getPackageName());
            assertEquals(app.getString(title), ((H5NavigatorParams.Config) h5.getSerializableExtra("config")).getTitle());
        }
        // Booking without a url in its extra starts nothing and shows the to_booking toast.
        assertNull(navigate(web, "{\"route\":\"/com/ToBooking\",\"extra\":\"{}\"}"));
        assertEquals(app.getString(R.string.to_booking), ShadowToast.getTextOfLatestToast());

        // H5PageInnerRoute opens the page screen with the inline config and the raw extra, while
        // H5PageOuterRoute opens the list screen.
        Intent inner = navigate(web, "{\"route\":\"H5PageInnerRoute\",\"extra\":\"x\",\"config\":{\"urlString\":\"/news/detail?id=1\"}}");
        assertScreen(TotalWebActivity.class, inner);
        assertEquals("x", inner.getStringExtra("extra"));
        assertScreen(CompanyAndProductListWebActivity.class,
                navigate(web, "{\"route\":\"H5PageOuterRoute\",\"config\":{\"urlString\":\"/exhibitors/list\"}}"));

        // ToNews reaches NewsActivity with the extra passed on as the unparsed string.
        Intent other = navigate(web, "{\"route\":\"/com/ToNews\",\"extra\":\"{\\\"tab\\\":1}\"}");
        assertScreen(NewsActivity.class, other);
        assertEquals("{\"tab\":1}", other.getStringExtra("extra"));

        // The web view's context is the hosting page screen, which WebViewGoBack pops by finishing
        // it.
        TotalWebActivity popped = (TotalWebActivity) web.getContext();
        call(web, "Navigator.pop", "{\"route\":\"WebViewGoBack\"}", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popped.isFinishing());
    }

    @Test
    public void localInfoAnswersFromTheStoredUserAndEdition() throws Exception {
        TestBackend.get();
        UserBean user = new UserBean();
        user.setUserId("U-i11");
        user.setToken("tok-i11");
        user.setNickName("Old");
        // Both copies are set so the answers below reflect this user whichever one LocalInfo
        // reads.
        BaseMyApplication.setUserInfo(app, user);
        BaseMyApplication.aUserInfo = user;
        // The selected edition is stored as JSON, and getEventEditionParams answers with its
        // EventEditionId and EventCode.
        Sp.putString(app, "HOME_SELECTED_EVENTEDITIONID", "{\"EventCode\":\"GEX\",\"EventEditionId\":\"E9\"}");
        WebView web = page();

        call(web, "LocalInfo.getUserInfo", "{}", true);
        JSONObject info = new JSONObject(answer(web));
        assertEquals("U-i11", info.getString("userId"));
        assertEquals("tok-i11", info.getString("token"));
        // updateUserInfo is synchronous, so the next getUserInfo already returns the new nickname.
        call(web, "LocalInfo.updateUserInfo", "{\"userId\":\"U-i11\",\"nickName\":\"New\",\"email\":\"n@expo.example\"}", false);
        call(web, "LocalInfo.getUserInfo", "{}", true);
        assertEquals("New", new JSONObject(answer(web)).getString("nickName"));

        call(web, "LocalInfo.getEventEditionParams", "{}", true);
        JSONObject edition = new JSONObject(answer(web));
        assertEquals("E9", edition.getString("eventEditionId"));
        assertEquals("GEX", edition.getString("eventCode"));
        assertEquals("EN", edition.getString("language"));

        // Under Robolectric the status bar height is answered as 0.
        call(web, "LocalInfo.getPhoneStatusBarHeight", "{}", true);
        assertEquals("0", answer(web));
        call(web, "LocalInfo.getNotchHeight", "{}", true);
        // The notch answer is sent from posted work, so the looper is idled before reading it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", answer(web));
        // The guide page is shown, answer 1, until the preference named by the argument is true;
        // then the answer is 0.
        assertEquals(1, call(web, "LocalInfo.shouldShowGuidePage", "\"guide-i11\"", false).getInt("data"));
        Sp.putBoolean(app, "guide-i11", true);
        assertEquals(0, call(web, "LocalInfo.shouldShowGuidePage", "\"guide-i11\"", false).getInt("data"));
    }

    /**
     * Keeps the last message seen under each tag so the test can read what Operate posted.
     */
    public static class Listener {
        Object collected, tab;

        @Subscriber(tag = "CollectItem")
        private void collect(Object msg) {
            collected = msg;
        }

        @Subscriber(tag = "SWITCH_ONLINE_INDEX")
        private void tab(Object msg) {
            tab = msg;
        }
    }

    @Test
    public void operatePostsWhatThePageDidToTheAppScreens() throws Exception {
        TestBackend.get();
        WebView web = page();
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        try {
            call(web, "Operate.collectItem", "{\"id\":\"P-2\",\"isCollect\":1}", false);
            call(web, "Operate.switchIndex", "{\"index\":1}", false);
            // Both posts are delivered once the looper is idled; each message is JSON carrying the
            // fields the page sent.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, new JSONObject(listener.collected.toString()).getInt("isCollect"));
            assertEquals(1, new JSONObject(listener.tab.toString()).getInt("index"));
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }
}
