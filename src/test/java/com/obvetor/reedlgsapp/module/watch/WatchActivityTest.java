package com.obvetor.reedlgsapp.module.watch;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obvetor.reedlgsapp.OnLineMainActivity;
import com.obvetor.reedlgsapp.OnLineMainActivityTest;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.module.main.me.login.LoginActivity;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.bean.WatchLiveBean;
import com.obvetor.reslib.framework.base.BaseMyApplication;
import com.obvetor.stubserver.TestBackend;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.uilibs.Param;
import com.pelvador.uilibs.util.emoji.InputView;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.types.UDADeviceType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WatchActivityTest {

    /** The watch screen as OnLineMainActivity.gotoLiving opens it once the live service lets the viewer in. */
    private static WatchActivity watch(int state, AndroidUpnpService upnp) {
        return open(watchIntent(state), upnp);
    }

    private static Intent watchIntent(int state) {
        WatchLiveBean bean = new WatchLiveBean();
        bean.setCompanyProfileId("CP-102");
        // The bordId here and the Param watchId below are both W-1, the webinar the back end is
        // seeded with.
        bean.setBordId("W-1");
        bean.setTopic("Turbine walk-through");
        bean.setState(state);
        Param param = new Param();
        param.watchId = "W-1";
        return new Intent(RuntimeEnvironment.getApplication(), WatchActivity.class).putExtra("param", param).putExtra("watchLiveBean", bean);
    }

    private static WatchActivity open(Intent intent, AndroidUpnpService upnp) {
        // The binder must be registered before the activity is built, because the screen's bind
        // request is answered only from this registration.
        bindUpnp(upnp);
        return Robolectric.buildActivity(WatchActivity.class, intent).setup().get();
    }

    /** The DLNA service the screen binds to: the given one, or a fresh stand-in service. */
    private static void bindUpnp(AndroidUpnpService upnp) {
        Application app = RuntimeEnvironment.getApplication();
        // When upnp is null, a newly created AndroidUpnpServiceImpl supplies the binder from its
        // onBind. Otherwise the caller's service is cast to IBinder, which holds for the object
        // onBind returns in the casting test.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AndroidUpnpServiceImpl.class),
                upnp == null ? Robolectric.buildService(AndroidUpnpServiceImpl.class).create().get().onBind(null) : (android.os.IBinder) upnp);
    }

    /** The watch screen the app opens for a living link of the seeded webinar W-1 in the given state. */
    private static WatchActivity fromLink(int state) throws Exception {
        TestBackend.get();
        OnLineMainActivityTest.signedInOnline();
        // Only state varies between tests. It is spliced into the query, so fromLink(3) yields
        // state=3 and the replay player.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("reedlgs://open?goto=living&companyProfileId=CP-102&bordId=W-1&topic=Turbines&state=" + state + "&coverUrl="));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, link).setup().get();
        Intent next = shadowOf(login).getNextStartedActivity();
        // Already signed in, LoginActivity forwards the link to OnLineMainActivity. This check
        // fails early if it stays on login instead.
        assertEquals(OnLineMainActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(OnLineMainActivity.class, next).setup();
        // the viewer is registered on the back end and signed in to the live service, then the watch screen is opened
        Intent[] watch = new Intent[1];
        TestBackend.await(() -> {
            // Drains started activities and drops every one that is not WatchActivity. Once
            // watch[0] is set, the loop condition stops, so later polls consume nothing more.
            for (Intent started; watch[0] == null && (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                watch[0] = WatchActivity.class.getName().equals(started.getComponent().getClassName()) ? started : null;
            }
            return watch[0] != null;
        });
        // Passing null gives the screen a newly created UPnP binder.
        return open(watch[0], null);
    }

    @Test
    public void aLivingLinkOpensTheLivePlayerAndTheWatchScreenFollowsTheExhibitor() throws Exception {
        WatchActivity activity = fromLink(1);
        TestBackend.await(() -> activity.liveFragment != null);
        assertEquals(activity.liveFragment, activity.getSupportFragmentManager().findFragmentById(R.id.contentVideo));
        TextView count = activity.findViewById(R.id.tv_focus_num);
        // The seeded exhibitor starts with no followers. Each tap on the follow area toggles the
        // count, 0 to 1 and back, and the selected state.
        assertEquals("0", count.getText().toString());
        activity.findViewById(R.id.cl_attention).performClick();
        TestBackend.await(() -> "1".equals(count.getText().toString()));
        assertTrue(activity.findViewById(R.id.cl_attention).isSelected());
        activity.findViewById(R.id.cl_attention).performClick();
        TestBackend.await(() -> "0".equals(count.getText().toString()));

        activity.findViewById(R.id.img_share).performClick();
        // Idling lets the share attempt run. With no app able to take the share intent in
        // Robolectric, the screen reports that in a toast.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("no app to share with", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followTappedBeforeTheExhibitorHasLoadedIsIgnored() throws Exception {
        TestBackend.get();
        OnLineMainActivityTest.signedInOnline();
        bindUpnp(null);
        // Only create has run, so the tap lands before the exhibitor detail is asked for.
        ActivityController<WatchActivity> controller = Robolectric.buildActivity(WatchActivity.class, watchIntent(1)).create();
        // the exhibitor detail is asked for on resume, so this tap comes before its answer
        controller.get().findViewById(R.id.cl_attention).performClick();
        WatchActivity activity = controller.start().postCreate(null).resume().visible().get();
        TestBackend.await(() -> activity.liveFragment != null);
        // After the player is up and the detail has loaded, the count is still 0. The early tap
        // was neither queued nor replayed.
        assertEquals("0", ((TextView) activity.findViewById(R.id.tv_focus_num)).getText().toString());
    }

    @Test
    public void aReplayLinkOpensThePlaybackPlayer() throws Exception {
        WatchActivity activity = fromLink(3);
        TestBackend.await(() -> activity.playbackFragment != null);
        assertEquals(activity.playbackFragment, activity.getSupportFragmentManager().findFragmentById(R.id.contentVideo));
        // State 3 adds only the playback fragment; no live fragment is created alongside it.
        assertNull(activity.liveFragment);
    }

    @Test
    public void aWebinarNotStartedShowsItsCover() throws Exception {
        WatchActivity activity = fromLink(0);
        TestBackend.await(() -> activity.findViewById(R.id.cl_cover).getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.live_not_start), ((TextView) activity.findViewById(R.id.tv_live_hint)).getText().toString());
    }

    @Test
    public void anIncompleteProfileIsAskedToCompleteIt() throws Exception {
        TestBackend.get();
        OnLineMainActivityTest.signedInOnline();
        // A bean carrying only a user id replaces the signed-in profile, so the screen treats the
        // profile as incomplete. It shows the dialog, and the cover stays hidden even though state
        // is 1.
        UserBean fresh = new UserBean();
        fresh.setUserId("U-fresh");
        BaseMyApplication.aUserInfo = fresh;
        WatchActivity activity = watch(1, null);
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, activity.findViewById(R.id.cl_cover).getVisibility());
    }

    @Test
    public void chatInputIsSentOnTheChatTabOnly() throws Exception {
        TestBackend.get();
        OnLineMainActivityTest.signedInOnline();
        WatchActivity activity = watch(2, null);
        TestBackend.await(() -> activity.findViewById(R.id.cl_cover).getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.live_end), ((TextView) activity.findViewById(R.id.tv_live_hint)).getText().toString());
        // The chat fragment's root view is cast to TextView, and its text records what the chat
        // sent.
        TextView chat = (TextView) activity.chatFragment.getView();
        activity.findViewById(R.id.rb_question).performClick();
        send(activity, "hello");
        // Text sent while the question tab is selected never reaches the chat.
        assertEquals("", chat.getText().toString());
        activity.findViewById(R.id.rb_chat).performClick();
        send(activity, "hello");
        // On the chat tab the text becomes PelvadorSDK.NO_SERVICE, so the message was handed to
        // the SDK, which answered that it has no service.
        assertEquals(PelvadorSDK.NO_SERVICE, chat.getText().toString());
    }

    private static void send(WatchActivity activity, String text) {
        ((EditText) activity.inputView.getChildAt(0)).setText(text);
        activity.inputView.getChildAt(2).performClick();
    }

    @Test
    public void aRendererThatAnswersIsListedForCasting() throws Exception {
        TestBackend.get();
        OnLineMainActivityTest.signedInOnline();
        // The same service object is bound to the screen and used below to add devices, so the
        // screen sees those registry changes.
        AndroidUpnpService upnp = (AndroidUpnpService) Robolectric.buildService(AndroidUpnpServiceImpl.class).create().get().onBind(null);
        WatchActivity activity = watch(1, upnp);
        upnp.getRegistry().addDevice(new RemoteDevice(new UDADeviceType("MediaRenderer"), "Living room TV"));
        upnp.getRegistry().addDevice(new RemoteDevice(new UDADeviceType("MediaServer"), "NAS"));
        // Runs registry updates posted to the main thread before showDevices builds its list.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        activity.showDevices();
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Of the two devices added, only the MediaRenderer is listed; the MediaServer is left out.
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(list.getAdapter().getItem(0).toString().contains("Living room TV"));
    }
}
