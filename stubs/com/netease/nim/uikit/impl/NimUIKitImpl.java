// Stand-in for the customised NIM UI kit's implementation: the kit's settings and the session screens it opens.
package com.netease.nim.uikit.impl;

import android.content.Context;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.business.session.activity.SessionActivity;
import com.netease.nim.uikit.business.session.module.MsgForwardFilter;
import com.netease.nim.uikit.business.session.module.MsgRevokeFilter;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public final class NimUIKitImpl {
    public static String account;
    public static SessionCustomization p2pCustomization;
    public static SessionCustomization teamCustomization;
    public static SessionEventListener sessionListener;
    public static MsgForwardFilter msgForwardFilter;
    public static MsgRevokeFilter msgRevokeFilter;
    public static Class<? extends MsgViewHolderBase> tipMsgViewHolder;

    /** userId is the app's id of the other party, handed to the P2P option buttons. */
    public static void startP2PSession(Context context, String account, String nickName, String headImgUrl, String userId) {
        SessionActivity.start(context, account, SessionTypeEnum.P2P, nickName, userId, false);
    }

    /** groupId is the app's id of the group; isDisable (a group under sanction) turns the input off. */
    public static void startTeamSession(Context context, String tid, String name, String headImgUrl, String groupId, boolean isDisable) {
        SessionActivity.start(context, tid, SessionTypeEnum.Team, name, groupId, isDisable);
    }
}
