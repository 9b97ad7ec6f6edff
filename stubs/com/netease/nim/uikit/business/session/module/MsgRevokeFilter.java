// Stand-in for the NIM UI kit's MsgRevokeFilter: messages the session screen does not let the sender revoke.
package com.netease.nim.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface MsgRevokeFilter {
    boolean shouldIgnore(IMMessage message);
}
