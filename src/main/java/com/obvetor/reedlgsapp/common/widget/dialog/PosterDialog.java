/*
 * Shows event posters in an auto-scrolling banner inside a dialog two-thirds of the screen width
 * wide. reset supplies the posters: each image loads through the shared GlideImageDisplayer with a
 * default placeholder, and pages advance every 4000 ms. Clicking a page opens its link in any app
 * that handles a VIEW intent. A click on the banner view as a whole goes to the listener, and the
 * close icon dismisses.
 */
package com.obvetor.reedlgsapp.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.bean.EventEditionPoster;
import com.obvetor.reslib.common.utils.imageloader.glide.GlideImageDisplayer;
import com.obvetor.reslib.common.widget.banner.Banner;
import com.obvetor.reslib.common.widget.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PosterDialog {
    private Context context;
    private Dialog dialog;
    private Banner img_poster;
    private ImageView img_close;
    private OnPosterClickListener listener;

    public PosterDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.DialogBgTran);
        Window window = dialog.getWindow();
        // The content is set on the window before initView so that its findViewById calls find the
        // views.
        window.setContentView(R.layout.dialog_poster);
        WindowManager.LayoutParams lp = window.getAttributes();
        // For example, a 1080-pixel-wide screen gives a 720-pixel dialog.
        lp.width = (int) (DeviceUtil.getScreenWidth(context) * 0.667f);
        window.setAttributes(lp);
        initView();
    }

    private void initView() {
        img_poster = (Banner) dialog.findViewById(R.id.img_poster);
        img_close = (ImageView) dialog.findViewById(R.id.btn_close);
        img_poster.setOnClickListener(view -> {
            if (listener != null) {
                listener.onPosterClick(img_poster);
            }
        });
        img_close.setOnClickListener(view -> {
            dismiss();
        });
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        // Checks isShowing, so calling dismiss on a hidden dialog does nothing.
        if (dialog != null)
            if (dialog.isShowing())
                dialog.dismiss();
    }

    public void setOnPosterClickListener(OnPosterClickListener listener) {
        this.listener = listener;
    }

    public interface OnPosterClickListener {
        void onPosterClick(View view);
    }

    /**
     * Configures the banner with these posters and starts it; the same list is used to look up the
     * clicked page.
     */
    public void reset(List<EventEditionPoster> list) {
        img_poster.setImages(list)
                .setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        // The cast assumes each path is an element of the poster list.
                        EventEditionPoster poster = (EventEditionPoster) path;
                        GlideImageDisplayer.getInstance().display(context, imageView, poster.getActivityPictureUrl(), R.drawable.img_default_ads);
                    }
                }).setOnBannerListener(position -> {
                    EventEditionPoster poster = list.get(position);
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(poster.getActivityLink()));
                    // Starts nothing when no installed app can handle the link, which avoids an
                    // ActivityNotFoundException.
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent);
                    }
                }
        ).setDelayTime(4000)
                .start();
    }

    private List<EventEditionPoster> itemList = new ArrayList<>();

}
