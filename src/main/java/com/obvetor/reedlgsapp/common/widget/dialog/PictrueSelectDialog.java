/*
 * Wraps a plain Dialog as a full-width sheet pinned to the bottom of the screen, with a slide
 * animation and photo album, camera and cancel buttons. Album and camera clicks forward the dialog
 * to the listener and leave it open, so the listener must dismiss it. Cancel closes it directly.
 */
package com.obvetor.reedlgsapp.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.reedlgsapp.R;

/**
 * @Desc: pick up photo dialog
 */
public class PictrueSelectDialog {

    Context context;
    /**
     * Built once in the constructor; show and dismiss delegate to it.
     */
    Dialog dialog;
    private OnPictrueSelectedListener onPictrueSelectedListener;

    public PictrueSelectDialog(final Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.DialogBgTran);
        dialog.setContentView(R.layout.dialog_personal_center_change_icon);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width equals the screen width, and gravity BOTTOM anchors the window to the bottom edge.
        lp.width = DeviceUtil.getScreenWidth(context);
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.anim_push_bottom);
        Button publish_photo_btn = (Button) dialog.findViewById(R.id.publish_photo_btn);
        Button publish_photograph_btn = (Button) dialog.findViewById(R.id.publish_photograph_btn);
        View btn_cancel = dialog.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        publish_photo_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so it may be set after construction;
                // with none set, the click is ignored.
                if (onPictrueSelectedListener != null) {
                    onPictrueSelectedListener.onPhotoAlbum(dialog);
                }

            }
        });
        publish_photograph_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPictrueSelectedListener != null) {
                    onPictrueSelectedListener.onCamera(dialog);
                }

            }
        });
    }

    public void setOnPictrueSelectedListener(OnPictrueSelectedListener onPictrueSelectedListener) {
        this.onPictrueSelectedListener = onPictrueSelectedListener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Each callback receives the wrapped dialog so the handler can close it.
     */
    public interface OnPictrueSelectedListener {
        void onPhotoAlbum(Dialog dialog);

        void onCamera(Dialog dialog);
    }
}
