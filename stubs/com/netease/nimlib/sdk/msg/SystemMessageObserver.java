// Stand-in for NetEase NIM SDK's SystemMessageObserver; the in-process server sends no system messages.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageObserver {
    private final List<Observer<SystemMessage>> observers = new ArrayList<>();

    public void observeReceiveSystemMsg(Observer<SystemMessage> observer, boolean register) {
        MsgServiceObserve.toggle(observers, observer, register);
    }
}
