/*
 * Each share builds an ACTION_SEND intent and goes through open(), which reports onStart, checks
 * that some app can take the intent and then shows the system chooser. Images are first saved to
 * the cache directory and handed over as a FileProvider content URI, with read permission granted
 * to the receiving app. Every listener call names SHARE_MEDIA.WEIXIN, whatever app the user picks.
 */
package com.obvetor.reslib.framework.thrid.umeng;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/**
 * The app's UMeng calls: event statistics go to MobclickAgent; shares open Android's share sheet
 * (the listener hears onStart, and onError when nothing could be shared).
 */
public class UMengHelper {

    /**
     * UMeng's keys and start-up belong to the service; the app keeps nothing to set here.
     */
    public static void InitUMeng(Application application) {
    }

    public static void eventOnlyStatistic(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void eventStatistic(Context context, String eventId, Map<String, Object> map) {
        MobclickAgent.onEventObject(context, eventId, map);
    }

    /**
     * The share sheet returns no result to hand on.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * The WeChat authorisation lives with the share service; the device keeps none to delete.
     * Callers pass no listener.
     */
    public static void wxExit(Activity activity, Object authListener) {
    }

    public static void shareImage(Activity activity, File file, UMShareListener listener) {
        try {
            // The authority must match a FileProvider declared for this package, and its paths
            // must cover the file; otherwise getUriForFile throws and the catch reports onError
            // without an earlier onStart.
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file);
            Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            open(activity, intent, listener);
        } catch (Exception e) {
            listener.onError(SHARE_MEDIA.WEIXIN, e);
        }
    }

    public static void shareBitmap(Activity activity, Bitmap bitmap, UMShareListener listener) {
        // The timestamp gives each share its own file name in the cache directory.
        File file = new File(activity.getCacheDir(), "share_" + System.currentTimeMillis() + ".png");
        // try-with-resources closes the stream before the file is shared, so the PNG is complete
        // on disk.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            // A failed write ends the share here; the listener gets onError but no onStart.
            listener.onError(SHARE_MEDIA.WEIXIN, e);
            return;
        }
        shareImage(activity, file, listener);
    }

    public static void shareWeb(Activity activity, String title, String thumbUrl, String webUrl, String description, UMShareListener listener) {
        // The text joins the title, optional description and link on separate lines: title "A",
        // description null, link "u" gives "A\nu"; with description "d" it gives "A\nd\nu".
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, title + "\n" + (description == null ? "" : description + "\n") + webUrl);
        open(activity, intent, listener);
    }

    public static void shareWeb(Activity activity, String title, String thumbUrl, int thumbRes, String webUrl, String description, UMShareListener listener) {
        shareWeb(activity, title, thumbUrl, webUrl, description, listener);
    }

    /**
     * A WeChat mini-program share where the service allows it; here the page's web link is shared.
     */
    public static void shareWebCustom(Activity activity, String title, String thumbUrl, String webUrl, String description,
                                      String miniProgramPath, String miniProgramId, UMShareListener listener) {
        shareWeb(activity, title, thumbUrl, webUrl, description, listener);
    }

    private static void open(Activity activity, Intent intent, UMShareListener listener) {
        // onStart always comes first, followed by either onError or the chooser.
        listener.onStart(SHARE_MEDIA.WEIXIN);
        // resolveActivity returns null when no installed app handles this action and type.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            listener.onError(SHARE_MEDIA.WEIXIN, new IllegalStateException("no app to share with"));
            return;
        }
        // The chooser opens with no title, and the result of the user's choice is not reported
        // back.
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
