// Stand-in for the live UI module's FinishLiveDialog: a plain dialog with title, message and cancel/confirm buttons (cancel hidden when its text is empty).
package com.pelvador.uilibs.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FinishLiveDialog extends Dialog {
    private OnBtnOnClickListener listener;

    public FinishLiveDialog(Context context, String title, String message, boolean cancelable, boolean singleButton,
                            String cancel, String confirm) {
        super(context);
        setTitle(title);
        setCancelable(cancelable);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(context);
        text.setText(message);
        root.addView(text);
        Button cancelBtn = new Button(context);
        cancelBtn.setText(cancel);
        cancelBtn.setVisibility(singleButton || TextUtils.isEmpty(cancel) ? View.GONE : View.VISIBLE);
        cancelBtn.setOnClickListener(v -> {
            if (listener != null) listener.onCancel(v);
        });
        root.addView(cancelBtn);
        Button confirmBtn = new Button(context);
        confirmBtn.setText(confirm);
        confirmBtn.setOnClickListener(v -> {
            if (listener != null) listener.onComfirm(v);
        });
        root.addView(confirmBtn);
        setContentView(root);
    }

    public void setOnBtnOnClickListener(OnBtnOnClickListener listener) {
        this.listener = listener;
    }

    public interface OnBtnOnClickListener {
        void onCancel(View view);

        void onComfirm(View view);
    }
}
