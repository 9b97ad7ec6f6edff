/*
 * Tests the favourites screen against the test backend. It covers downloading a user's favourite
 * editions and products into the local tables, filtering with the search box, opening an edition,
 * and removing a selected product in edit mode, including when the screen is destroyed before the
 * server answers. Tests build the screen twice. The first build fills the local table, which the
 * test waits on through the DAO, and the second build shows what was stored. signIn() and list()
 * are public and static because the scan history and note tests import them.
 */
package com.obvetor.reedlgsapp.module.user;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.widget.navbarlib.FtTabLayout;
import com.obvetor.reedlgsapp.module.web.ExhibitionDetailsActivity;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.db.dao.EventCollectDao;
import com.obvetor.reslib.common.db.dao.ProductCollectDao;
import com.obvetor.reslib.framework.base.BaseMyApplication;
import com.obvetor.stubserver.StubServer;
import com.obvetor.stubserver.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {

    /**
     * Saves the user both through setUserInfo and in the static aUserInfo field, so code reading
     * either one sees the same signed-in user.
     */
    public static UserBean signIn(String userId) {
        UserBean user = new UserBean();
        user.setUserId(userId);
        user.setSessionId("seed-session-u1");
        user.setToken("seed-token-u1");
        BaseMyApplication.setUserInfo(RuntimeEnvironment.getApplication(), user);
        BaseMyApplication.aUserInfo = user;
        return user;
    }

    public static RecyclerView list(android.app.Activity activity) {
        // Searches from the window's decor view, so R.id.product_list is found anywhere in the
        // activity.
        return list(activity.getWindow().getDecorView());
    }

    /**
     * RecyclerView creates view holders only for children it has laid out. This measures the list
     * and lays it out at 480 by 2000 pixels before returning it; without that,
     * findViewHolderForAdapterPosition gives no holder. Call it again after the adapter changes to
     * lay out the new rows.
     */
    public static RecyclerView list(android.view.View root) {
        RecyclerView list = root.findViewById(R.id.product_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list;
    }

    /** Favourites come down into the edition tab, the search box filters it, a tap opens the edition. */
    @Test
    public void favouritesAreDownloadedFilteredAndOpened() throws Exception {
        TestBackend.get();
        signIn("U-1");
        Application app = RuntimeEnvironment.getApplication();
        MyCollectActivity first = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        // The first screen downloads the user's two favourite editions. The test waits on the
        // local table, not on the screen.
        TestBackend.await(() -> new EventCollectDao().queryAllCollectedByUserId(app, "U-1").size() == 2);
        first.finish();

        // A fresh screen reads the table the first one filled.
        MyCollectActivity activity = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        TestBackend.await(() -> list(activity).getAdapter().getItemCount() == 2);
        ((EditText) activity.findViewById(R.id.search_input)).setText("shanghai");
        // Typing "shanghai" leaves one of the two editions.
        TestBackend.await(() -> list(activity).getAdapter().getItemCount() == 1);
        list(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Started intents are drained until the edition details screen is found, skipping any
        // other screens the tap started.
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && !ExhibitionDetailsActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals("GEX2026-SH", next.getStringExtra("EVENTEDITIONID"));
    }

    /** Edit mode selects a favourite product and removes it, on the screen and on the server. */
    @Test
    public void editModeRemovesTheSelectedFavourite() throws Exception {
        StubServer server = TestBackend.get();
        android.view.View tab = productTab(selectTheFavouriteProduct());
        tab.findViewById(R.id.ll_del).performClick();
        // Waits until both the server has dropped the "2|P-2" entry and the list is empty.
        TestBackend.await(() -> !server.collected("U-1").contains("2|P-2") && list(tab).getAdapter().getItemCount() == 0);
        // The "1|CP-102" entry remains, so only the selected favourite was removed.
        assertTrue(server.collected("U-1").contains("1|CP-102"));
    }

    /** Leaving the screen before the server answers a removal does not crash the app. */
    @Test
    public void leavingBeforeTheRemovalIsAnsweredKeepsTheAppRunning() throws Exception {
        StubServer server = TestBackend.get();
        ActivityController<MyCollectActivity> controller = selectTheFavouriteProduct();
        productTab(controller).findViewById(R.id.ll_del).performClick();
        // Waits for the server without running the main looper (unlike TestBackend.await), so its answer reaches the app only after the screen is gone.
        for (int i = 0; i < 500 && server.collected("U-1").contains("2|P-2"); i++) {
            Thread.sleep(20);
        }
        // Destroys the screen while the answer to the removal may still be on its way back.
        controller.pause().stop().destroy();
        okhttp3.Dispatcher http = com.pellator.oklib.FHttp.getInstance().getClient().dispatcher();
        // Waits on the HTTP client's dispatcher until no call is running, so the answer is
        // delivered to the destroyed screen within the test.
        TestBackend.await(() -> http.runningCallsCount() == 0);
        // Even with the screen gone when the answer arrived, the local product table for U-1 must
        // end up empty.
        assertTrue(new ProductCollectDao().queryAllCollectedByUserId(RuntimeEnvironment.getApplication(), "U-1").isEmpty());
    }

    /** Opens the favourite products tab with the one stored product and selects it in edit mode. */
    private static ActivityController<MyCollectActivity> selectTheFavouriteProduct() throws Exception {
        signIn("U-1");
        Application app = RuntimeEnvironment.getApplication();
        // This first build only downloads the favourites into the local table.
        Robolectric.buildActivity(MyCollectActivity.class).setup();
        TestBackend.await(() -> new ProductCollectDao().queryAllCollectedByUserId(app, "U-1").size() == 1);

        ActivityController<MyCollectActivity> controller = Robolectric.buildActivity(MyCollectActivity.class).setup();
        ((FtTabLayout) controller.get().findViewById(R.id.tab_layout)).setCurrentIndex(2);
        // Runs the pending tab switch so the fragment and its view exist before the lookup.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.view.View tab = productTab(controller);
        TestBackend.await(() -> list(tab).getAdapter().getItemCount() == 1);
        // Enters edit mode, so the row tap below selects the product instead of opening it.
        tab.findViewById(R.id.cl_edit).performClick();
        list(tab).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Lets the selection's UI updates run before the caller taps delete.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return controller;
    }

    private static android.view.View productTab(ActivityController<MyCollectActivity> controller) {
        // Looks the fragment up by its tag as spelled here. It is found only after the product tab
        // has been shown.
        return controller.get().getSupportFragmentManager().findFragmentByTag("ProductFrament").getView();
    }
}
