/*
 * Drives the watch screen for a replay, using the live presenter's constructor and actions without
 * change.
 */
package com.obvetor.reedlgsapp.module.watch;

import com.pelvador.business.data.WebinarInfo;
import com.pelvador.uilibs.Param;
import com.pelvador.uilibs.chat.ChatFragment;

/**
 * Drives the watch screen for a replay; there is no question tab and no notice in a replay.
 */
public class WatchPlaybackPresenter extends WatchLivePresenter {

    public WatchPlaybackPresenter(WatchPlaybackFragment playbackView, Object documentView, ChatFragment chatView,
                                  WatchContract.WatchView watchView, Param param, WebinarInfo webinarInfo) {
        // A null question view is passed; the super constructor still shows the notice and, when
        // question_status is 1, Q&A from param and webinarInfo.
        super(playbackView, documentView, chatView, null, watchView, param, webinarInfo);
    }
}
