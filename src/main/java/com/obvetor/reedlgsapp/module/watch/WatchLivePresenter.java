/*
 * Drives the watch screen for a live stream. The constructor joins the player fragment and the
 * watch view to this presenter, puts the NO_SERVICE status on the player, shows the notice and
 * opens Q&A when the webinar turns it on. Each room action closes its popup, if it has one, and
 * shows the NO_SERVICE toast.
 */
package com.obvetor.reedlgsapp.module.watch;

import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.data.Survey;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business_support.dlna.DeviceDisplay;
import com.pelvador.uilibs.Param;
import com.pelvador.uilibs.chat.ChatFragment;

import org.fourthline.cling.android.AndroidUpnpService;

/**
 * Drives the watch screen for a live stream: joins the player fragment to the watch view and answers
 * the view's actions. Room actions (hand, sign-in, survey, invitation, casting) go to the live service.
 */
public class WatchLivePresenter implements WatchContract.WatchPresenter {
    protected final WatchLiveFragment liveView;
    protected final ChatFragment chatView;
    protected final WatchContract.WatchView watchView;
    protected final Param param;
    protected final WebinarInfo webinarInfo;

    public WatchLivePresenter(WatchLiveFragment liveView, Object documentView, ChatFragment chatView, Object questionView,
                              WatchContract.WatchView watchView, Param param, WebinarInfo webinarInfo) {
        this.liveView = liveView;
        this.chatView = chatView;
        this.watchView = watchView;
        this.param = param;
        this.webinarInfo = webinarInfo;
        // Both views must get the presenter before anything else, because the fragment's tap
        // handler and the watch view's actions call back through it.
        watchView.setPresenter(this);
        liveView.setPresenter(this);
        liveView.setState(PelvadorSDK.NO_SERVICE);
        watchView.showNotice(param.noticeContent);
        // Q&A is opened only when question_status is exactly 1.
        if (webinarInfo.question_status == 1) {
            watchView.showQAndA();
        }
    }

    /**
     * Package-private; only WatchLiveFragment's tap handler calls it.
     */
    void changeOrientation() {
        watchView.changeOrientation();
    }

    @Override
    public void onRaiseHand() {
        watchView.showToast(PelvadorSDK.NO_SERVICE);
    }

    @Override
    public void signIn(String signInId) {
        // The sign-in popup is closed before the toast, so it never stays open.
        watchView.dismissSignIn();
        watchView.showToast(PelvadorSDK.NO_SERVICE);
    }

    @Override
    public void submitSurvey(Survey survey, String result) {
        watchView.dismissSurvey();
        watchView.showToast(PelvadorSDK.NO_SERVICE);
    }

    @Override
    public void replyInvite(int type) {
        // Only type 1 (accept) gives a toast; types 2 and 3 do nothing.
        if (type == 1) {
            watchView.showToast(PelvadorSDK.NO_SERVICE);
        }
    }

    @Override
    public Object dlnaPost(DeviceDisplay device, AndroidUpnpService upnpService) {
        // Always returns null after closing the device list, so callers must accept a null
        // control.
        watchView.dismissDevices();
        watchView.showToast(PelvadorSDK.NO_SERVICE);
        return null;
    }
}
