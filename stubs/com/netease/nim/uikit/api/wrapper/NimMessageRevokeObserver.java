// Stand-in for the NIM UI kit's NimMessageRevokeObserver: a revoked message leaves a tip line in its session.
package com.netease.nim.uikit.api.wrapper;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class NimMessageRevokeObserver implements Observer<IMMessage> {
    @Override
    public void onEvent(IMMessage revoked) {
        String who = revoked.getFromAccount().equals(NimServer.account()) ? "You" : revoked.getFromAccount();
        NimServer.saveLocal(new IMMessage(revoked.getSessionId(), revoked.getSessionType(), MsgTypeEnum.tip,
                who + " recalled a message", null));
    }
}
