/*
 * Shows a progress message or a result message in a square window half the screen width wide. A
 * result hides the spinner and closes the dialog one second later.
 */
package com.obvetor.reedlgsapp.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.reedlgsapp.R;

public class BindDialog extends Dialog {
    /**
     * Bound to the looper of the thread that builds the dialog; the delayed dismiss runs there.
     */
    private Handler handler = new Handler();
    TextView tvLoading;
    ProgressBar pvProgress;

    public BindDialog(Context context) {
        super(context, R.style.DialogBgTranDim);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) (DeviceUtil.getScreenWidth(context) * 0.5f);
        lp.height = (int) (DeviceUtil.getScreenWidth(context) * 0.5f);
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bind);

        pvProgress = findViewById(R.id.pv_progress);
        tvLoading = findViewById(R.id.tv_loading);
    }

    public void showResult(String message) {
        // show() comes first because the views are looked up in onCreate, which runs on the first
        // show; before that they are null.
        show();
        pvProgress.setVisibility(View.GONE);
        tvLoading.setText(message);
        // Dismisses after 1000 ms, so a loading call made within that second is still closed by
        // it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 1000);
    }
    public void loading(String message) {
        show();
        pvProgress.setVisibility(View.VISIBLE);
        tvLoading.setText(message);
    }
}
