// Stand-in for the live UI module's SignInDialog: a plain dialog with the countdown and a sign-in button.
package com.pelvador.uilibs.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SignInDialog extends Dialog {
    private final TextView text;
    private String signInId;
    private OnSignInClickListener listener;

    public SignInDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        text = new TextView(context);
        root.addView(text);
        Button button = new Button(context);
        button.setText("Sign in");
        button.setOnClickListener(v -> {
            if (listener != null) listener.signIn(signInId);
            dismiss();
        });
        root.addView(button);
        setContentView(root);
    }

    public void setSignInId(String signInId) {
        this.signInId = signInId;
    }

    public void setCountDownTime(int seconds) {
        text.setText("Sign in within " + seconds + " s");
    }

    public void setOnSignInClickListener(OnSignInClickListener listener) {
        this.listener = listener;
    }

    public interface OnSignInClickListener {
        void signIn(String signInId);
    }
}
