/*
 * Opens a peer-to-peer chat session through NimUIKitImpl from a broadcast. The broadcast carries a
 * serialized P2PBean under the "p2pBean" extra, and the session uses the bean's account, nickname,
 * avatar URL and group id.
 */
package com.obvetor.reedlgsapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.obvetor.reslib.common.bean.P2PBean;

public class ImMsgReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        P2PBean p2PBean=(P2PBean)intent.getSerializableExtra("p2pBean");
        NimUIKitImpl.startP2PSession(context, p2PBean.getAccount(),p2PBean.getNickName(),p2PBean.getHeadImgUrl(),p2PBean.getGroupId());
    }
}
