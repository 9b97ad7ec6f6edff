/*
 * Shows a closable title-and-content notice using the LeadDialog style and a custom window
 * animation.
 */
package com.obvetor.reedlgsapp.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.reedlgsapp.R;

public class TextNotifyDialog extends Dialog {
    private Dialog dialog;
    ImageView mIvClose;
    TextView mTvTitle;
    TextView mTvContent;

    public TextNotifyDialog(Context context) {
        this(context, R.style.LeadDialog);
    }

    public TextNotifyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are created here, which runs on the first show, so text can only be set after
        // show().
        setContentView(R.layout.dialog_text_notify);
        mIvClose = findViewById(R.id.iv_close);
        mTvTitle = findViewById(R.id.tv_title);
        mTvContent = findViewById(R.id.tv_content);
        Window window = getWindow();
        window.setWindowAnimations(R.style.DialogAnimation);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (DeviceUtil.getScreenWidth(getContext()) * 0.7f);
        // The close icon dismisses without notifying anyone.
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void show(String title, String content) {
        // show() runs first so onCreate has found the text views before their text is set; later
        // calls reuse the same views.
        show();
        mTvTitle.setText(title);
        mTvContent.setText(content);
    }
}
