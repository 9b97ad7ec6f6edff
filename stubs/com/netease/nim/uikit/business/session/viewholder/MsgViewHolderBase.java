// Stand-in for the NIM UI kit's message view holder base: binds one message to its row in the session screen.
package com.netease.nim.uikit.business.session.viewholder;

import android.widget.TextView;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class MsgViewHolderBase {
    public abstract void bindContentView(TextView view, IMMessage message);
}
