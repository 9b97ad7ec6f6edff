// Stand-in for the live UI module's InvitedDialog: a plain dialog asking to join the stage; cancelling it refuses.
package com.pelvador.uilibs.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class InvitedDialog extends Dialog {
    private final Button positive;
    private final Button negative;
    private RefuseInviteListener refuseInviteListener;

    public InvitedDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(context);
        text.setText("The host invites you to join the live stream");
        root.addView(text);
        positive = new Button(context);
        positive.setText(android.R.string.ok);
        root.addView(positive);
        negative = new Button(context);
        negative.setText(android.R.string.cancel);
        root.addView(negative);
        setContentView(root);
        setOnCancelListener(d -> {
            if (refuseInviteListener != null) refuseInviteListener.refuseInvite();
        });
    }

    public void setPositiveOnClickListener(View.OnClickListener listener) {
        positive.setOnClickListener(listener);
    }

    public void setNegativeOnClickListener(View.OnClickListener listener) {
        negative.setOnClickListener(listener);
    }

    public void setRefuseInviteListener(RefuseInviteListener listener) {
        refuseInviteListener = listener;
    }

    public interface RefuseInviteListener {
        void refuseInvite();
    }
}
