/*
 * A Robolectric test of the conversation list on the chat tab, signed in as U-5, with incoming
 * messages injected through the IM server's sendFrom. It checks that rows are named after the
 * sender, ordered by latest message, and show an unread count. It also checks that the main
 * screen's circle indicator appears, that rows filter by message text regardless of case, and that
 * a row opens its session on tap and is deleted after a long-press confirm. row renders one
 * adapter item off-screen, and from delivers one incoming message.
 */
package com.obvetor.reedlgsapp.module.im.main.chat;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.activity.SessionActivity;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.obvetor.reedlgsapp.MainActivity;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.widget.navbarlib.FtTabLayout;
import com.obvetor.reedlgsapp.module.im.ChatLogin;
import com.obvetor.stubserver.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {

    /**
     * getView with no convert view builds a fresh row, so a list that was never laid out can still
     * be read.
     */
    static String row(ListView list, int i, int id) {
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
    }

    /** Another user's message to the signed-in account, as the IM server delivers it. */
    static void from(String account, String to, String text) {
        // Builds a one-to-one text message addressed to the to account and hands it to the server
        // as sent by account.
        NimServer.sendFrom(account, MessageBuilder.createTextMessage(to, SessionTypeEnum.P2P, text));
    }

    @Test
    public void conversationsAreNamedReorderedCountedOpenedDeletedAndSearched() throws Exception {
        ChatLogin.as("U-5", "token-u5", "im_u5", "Noa"); // an account no other test writes to
        // Two messages from one sender make a single row whose unread count is 2.
        from("im_u3", "im_u5", "Hello Noa");
        from("im_u3", "im_u5", "Are you at the stand?");
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FtTabLayout) main.findViewById(R.id.bottom_tab)).setCurrentIndex(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View tab = main.getSupportFragmentManager().findFragmentByTag("MainChatFragment").getView();
        ((ViewPager) tab.findViewById(R.id.acty_main_chat_viewpager)).setCurrentItem(0);
        ListView list = tab.findViewById(R.id.fragment_chat_lv_chat);
        TestBackend.await(() -> list.getAdapter().getCount() == 1);
        assertEquals("Mia", row(list, 0, R.id.item_chat_tv_name));
        assertEquals("2", row(list, 0, R.id.item_chat_tv_num));

        // A message from a second sender adds a row that moves to the top, being the newest.
        from("im_u4", "im_u5", "About the turbines");
        TestBackend.await(() -> list.getAdapter().getCount() == 2);
        assertEquals("Kai", row(list, 0, R.id.item_chat_tv_name));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_circle).getVisibility());
        // A third message from the first sender puts its row back on top and raises its count from
        // 2 to 3.
        from("im_u3", "im_u5", "Hello again");
        TestBackend.await(() -> "Mia".equals(row(list, 0, R.id.item_chat_tv_name)));
        assertEquals("3", row(list, 0, R.id.item_chat_tv_num));

        ((EditText) tab.findViewById(R.id.search_edittext)).setText("TURBINE");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Kai", row(list, 0, R.id.item_chat_tv_name));
        ((EditText) tab.findViewById(R.id.search_edittext)).setText("");
        assertEquals(2, list.getAdapter().getCount());

        // Clears queued intents so the next started activity is the one from the tap.
        shadowOf(app).clearNextStartedActivities();
        // Position 1 is the second sender's row, because the first sender's latest message put
        // that row on top.
        list.performItemClick(null, 1, 0);
        Intent session = shadowOf(app).getNextStartedActivity();
        assertEquals(SessionActivity.class.getName(), session.getComponent().getClassName());
        assertEquals("im_u4", session.getStringExtra("nim_session_id"));

        // The long click is fired through the listener with a null view. Confirming deletes row 0,
        // leaving only the second sender's row.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Kai", row(list, 0, R.id.item_chat_tv_name));
    }
}
