/*
 * Wraps an Android Dialog that shows a localised title and content in a custom layout with a close
 * button. The constructor inflates the layout and sizes the window to 80% of the screen width and
 * 60% of its height. It then binds the views and wires the close button. show and showPublicDialog
 * only fill in the text and display the dialog, so one instance can be shown again with new text.
 */
package com.obvetor.reedlgsapp.receiver.jpush;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.utils.android.AnimationController;
import com.obvetor.reslib.common.utils.LanguageHelper;

/**
 * 消息弹窗
 */
public class NotificationDialog {

    private ImageView iv_close;
    private TextView tv_title;
    private TextView tv_content;
    private View contentView;

    private Dialog dialog;
    private Context context;
    private AnimationController anim;


    public NotificationDialog(Context context) {
        this.context = context;
        anim = new AnimationController();
        dialog = new Dialog(context, R.style.LeadDialog);
        // The layout is inflated without a parent and then set as the window's content. initUI
        // finds views through the dialog, so it must run after setContentView.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_notification, null);
        //获取当前Activity所在的窗体
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setContentView(contentView);
        dialogWindow.setWindowAnimations(R.style.DialogAnimation);
        //获得窗体的属性
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // Sizes come from the display at construction time and are not recomputed later. For
        // example, a 1080x1920 screen gives an 864x1152 dialog.
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
        params.height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.6f);
        dialogWindow.setAttributes(params);
        initUI();
        initEvent();
    }

    private void initEvent() {
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void initUI() {
        tv_title =  dialog.findViewById(R.id.title);
        tv_content = dialog.findViewById(R.id.content);
        iv_close =  dialog.findViewById(R.id.close);
    }

    /**
     * 以系统级窗口显示弹窗
     */
    public void showPublicDialog(String title, String content) {
        tv_title.setText(LanguageHelper.showLanguageText(context, title));
        tv_content.setText(LanguageHelper.showLanguageText(context, content));
        // Unlike show, this sets the system-alert window type and runs no scale-in animation.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();

    }

    public void show(String title, String content) {
        tv_title.setText(LanguageHelper.showLanguageText(context, title));
        tv_content.setText(LanguageHelper.showLanguageText(context, content));
        // Starts AnimationController.scaleIn on the content view, with arguments 300 and 0, just
        // before the dialog is shown.
        anim.scaleIn(contentView, 300, 0);
        dialog.show();
    }

    /**
     * The null check lets dismiss be called at any time; the close button also ends up here.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
