// Stand-in for the customised NIM UI kit's entry point (com.netease.nim.uikit.api.NimUIKit).
package com.netease.nim.uikit.api;

import android.content.Context;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.business.session.module.MsgForwardFilter;
import com.netease.nim.uikit.business.session.module.MsgRevokeFilter;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.impl.NimUIKitImpl;

public final class NimUIKit {
    public static void loginSuccess(String account) {
        NimUIKitImpl.account = account;
    }

    public static String getAccount() {
        return NimUIKitImpl.account;
    }

    public static void logout() {
        NimUIKitImpl.account = null;
    }

    public static void startP2PSession(Context context, String account, String nickName, String headImgUrl, String userId) {
        NimUIKitImpl.startP2PSession(context, account, nickName, headImgUrl, userId);
    }

    public static void startTeamSession(Context context, String tid, String name, String headImgUrl, String groupId, boolean isDisable) {
        NimUIKitImpl.startTeamSession(context, tid, name, headImgUrl, groupId, isDisable);
    }

    public static void registerTipMsgViewHolder(Class<? extends MsgViewHolderBase> viewHolder) {
        NimUIKitImpl.tipMsgViewHolder = viewHolder;
    }

    public static void setCommonP2PSessionCustomization(SessionCustomization customization) {
        NimUIKitImpl.p2pCustomization = customization;
    }

    public static void setCommonTeamSessionCustomization(SessionCustomization customization) {
        NimUIKitImpl.teamCustomization = customization;
    }

    public static void setSessionListener(SessionEventListener listener) {
        NimUIKitImpl.sessionListener = listener;
    }

    public static void setMsgForwardFilter(MsgForwardFilter filter) {
        NimUIKitImpl.msgForwardFilter = filter;
    }

    public static void setMsgRevokeFilter(MsgRevokeFilter filter) {
        NimUIKitImpl.msgRevokeFilter = filter;
    }
}
