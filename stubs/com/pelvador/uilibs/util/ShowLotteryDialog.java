// Stand-in for the live UI module's ShowLotteryDialog: a plain dialog with a text line.
package com.pelvador.uilibs.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public class ShowLotteryDialog extends Dialog {
    private final TextView text;
    private MessageLotteryData messageInfo;

    public ShowLotteryDialog(Context context) {
        super(context);
        text = new TextView(context);
        text.setText("Lottery");
        setContentView(text);
    }

    public void setMessageInfo(MessageLotteryData messageInfo) {
        this.messageInfo = messageInfo;
    }
}
