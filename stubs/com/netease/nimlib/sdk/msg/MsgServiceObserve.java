// Stand-in for NetEase NIM SDK's MsgServiceObserve: registers observers of the in-process server (NimServer).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public class MsgServiceObserve {
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        toggle(NimServer.receiveObservers, observer, register);
    }

    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        toggle(NimServer.recentObservers, observer, register);
    }

    public void observeRevokeMessage(Observer<IMMessage> observer, boolean register) {
        toggle(NimServer.revokeObservers, observer, register);
    }

    static <T> void toggle(List<T> list, T observer, boolean register) {
        synchronized (NimServer.class) {
            list.remove(observer);
            if (register && observer != null) {
                list.add(observer);
            }
        }
    }
}
