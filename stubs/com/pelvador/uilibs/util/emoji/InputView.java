// Stand-in for the live UI module's chat InputView: a plain input bar (text field, emoji and send buttons) added at the bottom of the window.
package com.pelvador.uilibs.util.emoji;

import android.app.Activity;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class InputView extends LinearLayout {
    private final EditText edit;
    private InputUser inputUser;
    private ClickCallback clickCallback;
    private SendMsgClickListener sendListener;
    private KeyboardHeightListener heightListener;

    public InputView(Activity activity, int keyboardHeight, int keyboardHeightLandscape) {
        super(activity);
        setVisibility(GONE);
        edit = new EditText(activity);
        addView(edit, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button emoji = new Button(activity);
        emoji.setText(":)");
        emoji.setOnClickListener(v -> {
            if (clickCallback != null) clickCallback.onEmojiClick();
        });
        addView(emoji);
        Button send = new Button(activity);
        send.setText("Send");
        send.setOnClickListener(v -> {
            String text = edit.getText().toString();
            if (text.trim().length() == 0) return;
            if (sendListener != null) sendListener.onSendClick(text, inputUser);
            edit.setText("");
            dismiss();
        });
        addView(send);
    }

    public void add2Window(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        content.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public void setOnSendClickListener(SendMsgClickListener listener) {
        sendListener = listener;
    }

    public void setOnHeightReceivedListener(KeyboardHeightListener listener) {
        heightListener = listener;
    }

    public void setLimitNo(int limitNo) {
        edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limitNo)});
    }

    public void show(boolean show, InputUser user) {
        inputUser = user;
        setVisibility(show ? VISIBLE : GONE);
        if (show) edit.requestFocus();
    }

    public void dismiss() {
        setVisibility(GONE);
    }

    public interface ClickCallback {
        void onEmojiClick();
    }

    public interface SendMsgClickListener {
        void onSendClick(String text, InputUser user);
    }

    public interface KeyboardHeightListener {
        void onHeightReceived(int orientation, int height);
    }
}
