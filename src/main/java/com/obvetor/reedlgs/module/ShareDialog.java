/*
 * Bottom-anchored dialog that shares one local file, either through an ACTION_SEND intent aimed at
 * the QQ activity named in the code or as a WeChat SDK file message. A caller gets the dialog from
 * Builder, which builds it with the NoTitleDialog style, then passes the file to create, which
 * stores it through setShareInfo. The file must be set before a share option is tapped, since both
 * share branches read it. init inflates the layout and routes all three buttons to onClick, which
 * picks a path by view id and dismisses the dialog afterwards.
 */
package com.obvetor.reedlgs.module;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.reed.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

public class ShareDialog extends Dialog implements View.OnClickListener {


    /**
     * 获取其他UI控件
     **/
    private Button login;
    private View emptyView;
    TextView qq;
    TextView weixin;
    Activity mContext;
    /**
     * File to share; it stays null until setShareInfo runs, and both share branches of onClick
     * read it.
     */
    private File file;

    protected ShareDialog(Activity context, int theme) {
        super(context, theme);
        mContext = context;
        init();
    }

    protected ShareDialog(Activity context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        init();
    }

    protected ShareDialog(Activity context) {
        super(context);
        mContext = context;
        init();
    }

    public void setShareInfo(File file) {
        this.file = file;
    }

    private void init() {
        View shareView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share_main, null);
        setContentView(shareView);
        emptyView = findViewById(R.id.empty_view);
        Window dialogWindow = getWindow();
        // The window's attributes are read, given the full screen width and height from
        // DeviceUtil, and written back with setAttributes so the window takes the new size.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DeviceUtil.getScreenWidth(getContext()); // 宽度
        lp.height = DeviceUtil.getScreenHeight(getContext()); // 高度
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM); // dialog显示在底部
        // The empty area of the layout works as a tap-outside region that closes the dialog.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        login = (Button) shareView.findViewById(R.id.iecheck_login_btn);
        qq = (TextView) shareView.findViewById(R.id.share_to_qq);
        weixin = (TextView) shareView.findViewById(R.id.share_to_weixin);
        login.setOnClickListener(this);
        qq.setOnClickListener(this);
        weixin.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.share_to_qq) {
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N && (!("vivo".equalsIgnoreCase(Build.MANUFACTURER)) || !("vivo X9s".equalsIgnoreCase(Build.MODEL)))) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                ComponentName comp = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
                shareIntent.setComponent(comp);
                // The authority must match a FileProvider declared for the app; getUriForFile
                // throws IllegalArgumentException when the file lies outside that provider's
                // configured paths.
                Uri fileUri = FileProvider.getUriForFile(mContext, "com.obvetor.reedlgsapp.fileProvider", file);
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                shareIntent.setType("*/*");
                mContext.startActivity(Intent.createChooser(shareIntent, "发送"));
                dismiss();
            } else {
                Intent share_intent = new Intent();
                share_intent.setAction(Intent.ACTION_SEND);
                ComponentName comp = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
                share_intent.setComponent(comp);
                File f = file;
                Uri uri_image = Uri.fromFile(f);
                share_intent.putExtra(Intent.EXTRA_STREAM, uri_image);
                share_intent.setType("*/*");
                mContext.startActivity(Intent.createChooser(share_intent, "发送"));
                dismiss();
            }
        } else if (v.getId() == R.id.share_to_weixin) {
            // A new WeChat API object is created on each tap with the given app id; the true
            // argument turns on signature checking.
            IWXAPI api = WXAPIFactory.createWXAPI(mContext, "WECHAT_APP_ID_PLACEHOLDER", true);
            WXFileObject fileObject = new WXFileObject();
            // The whole file is loaded into memory as fileData, and its path is sent as well; if
            // the read fails, inputStreamToByte yields null for fileData.
            fileObject.fileData = inputStreamToByte(file.getPath());
            fileObject.filePath = file.getPath();
            WXMediaMessage message = new WXMediaMessage(fileObject);
            message.title = "销售线索.xls";
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // A time-based transaction tag lets the request be told apart when the SDK reports
            // back.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = message;
            // WXSceneSession sends the message to a chat session.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
            dismiss();
        } else if (v.getId() == R.id.iecheck_login_btn) {
            dismiss();
        }
    }

    /**
     * Reads the file one byte at a time into a ByteArrayOutputStream and returns the collected
     * bytes. Any exception, such as a missing file, is printed and gives null. Example: a 3-byte
     * file takes three reads that write bytes, then a fourth read returns -1 and ends the loop
     * with a 3-element array.
     */
    public static byte[] inputStreamToByte(String filepath) {
        try {
            FileInputStream stream = new FileInputStream(filepath);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int ch;
            while ((ch = stream.read()) != -1) {
                bos.write(ch);
            }
            byte[] bufferData = bos.toByteArray();
            bos.close();
            return bufferData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * The constructor creates the dialog once; create only attaches the file and returns that same
     * instance, so repeated create calls reuse and update one dialog.
     */
    public static class Builder {
        private ShareDialog mDialog;

        public Builder(Activity activity) {
            mDialog = new ShareDialog(activity, R.style.NoTitleDialog);
        }

        public ShareDialog create(File file) {
            mDialog.setShareInfo(file);
            return mDialog;
        }
    }
}
