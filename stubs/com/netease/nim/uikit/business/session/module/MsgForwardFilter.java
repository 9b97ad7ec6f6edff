// Stand-in for the NIM UI kit's MsgForwardFilter: messages the session screen does not offer to forward.
package com.netease.nim.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface MsgForwardFilter {
    boolean shouldIgnore(IMMessage message);
}
