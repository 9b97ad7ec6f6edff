/*
 * Defines the contract between the watch screen and the presenters that drive it. The presenter
 * calls WatchView to show and close popups (sign-in, survey, Q&A, notice, lottery, devices) and
 * toasts. The view sends the user's room actions back through WatchPresenter.
 */
package com.obvetor.reedlgsapp.module.watch;

import android.app.Activity;

import com.pelvador.business.data.Survey;
import com.pelvador.business_support.dlna.DeviceDisplay;
import com.pelvador.uilibs.util.MessageLotteryData;
import com.pelvador.uilibs.util.emoji.InputUser;

import org.fourthline.cling.android.AndroidUpnpService;

/**
 * The watch screen (WatchActivity) and the presenters that drive it.
 */
public class WatchContract {

    /**
     * The presenter's constructor calls setPresenter, showNotice and, when the webinar has
     * questions on, showQAndA; every room action then ends in a popup being closed and a toast.
     */
    public interface WatchView {
        void showChatView(boolean show, InputUser inputUser, int limitNo);

        void showSignIn(String signInId, int countDown);

        void dismissSignIn();

        void showSurvey(String url, String eventId);

        void showSurvey(Survey survey);

        void dismissSurvey();

        void showQAndA();

        void dismissQAndA();

        int changeOrientation();

        void showToast(String text);

        void showToast(int resId);

        void showLottery(MessageLotteryData lottery);

        void enterInteractive();

        void refreshHand(int handNumber);

        void showInvited();

        void setOnlineNum(int online);

        void showLiveEnd();

        void showNotice(String content);

        void dismissNotice();

        void setPresenter(WatchPresenter presenter);

        void showDevices();

        void dismissDevices();

        Activity getActivity();
    }

    /**
     * WatchLivePresenter implements this, and WatchPlaybackPresenter inherits that implementation
     * for replays.
     */
    public interface WatchPresenter {
        void onRaiseHand();

        void signIn(String signInId);

        void submitSurvey(Survey survey, String result);

        /** 1 accept, 2 refuse, 3 timeout. */
        void replyInvite(int type);

        /** Returns the control the device popup keeps for the chosen renderer. */
        Object dlnaPost(DeviceDisplay device, AndroidUpnpService upnpService);
    }
}
