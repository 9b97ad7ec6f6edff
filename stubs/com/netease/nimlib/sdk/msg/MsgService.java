// Stand-in for NetEase NIM SDK's MsgService, backed by the in-process server (NimServer).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public class MsgService {
    /** Fails with code 1000 when no account is logged in. */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        // resend is ignored here, while the SDK uses it to resend a message that failed.
        return new InvocationFuture<>(NimServer.send(message) ? 200 : 1000, null);
    }

    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return new InvocationFuture<>(200, NimServer.recentContacts());
    }

    public void deleteRecentContact2(String account, SessionTypeEnum sessionType) {
        NimServer.deleteRecent(account, sessionType);
    }

    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        NimServer.clearUnread(account, sessionType);
    }

    public InvocationFuture<Void> revokeMessage(IMMessage message) {
        // Every refusal gives code 1000 here, while the SDK reports a separate code for each
        // cause.
        return new InvocationFuture<>(NimServer.revoke(message) ? 200 : 1000, null);
    }
}
