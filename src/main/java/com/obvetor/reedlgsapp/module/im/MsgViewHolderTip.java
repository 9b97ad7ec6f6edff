/*
 * Shows tip messages in a chat session, such as group notices and recalls, as one centred grey
 * line holding the message's own content and nothing else.
 */
package com.obvetor.reedlgsapp.module.im;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 提示消息（群通知、撤回）: a centred grey line in the session.
 */
public class MsgViewHolderTip extends MsgViewHolderBase {
    @Override
    public void bindContentView(TextView view, IMMessage message) {
        // The text is centred, grey and 12 sp, so a tip reads as a note between bubbles; the
        // message's content string is shown exactly as it is.
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setTextSize(12);
        view.setText(message.getContent());
    }
}
