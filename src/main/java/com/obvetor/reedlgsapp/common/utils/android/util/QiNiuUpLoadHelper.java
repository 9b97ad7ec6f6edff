/*
 * Uploads files through a single lazily built Qiniu UploadManager whose zone is the host taken
 * from HttpAPI.HOST_URL_APP. The SDK reports completion on its own thread, and the result is
 * re-posted to the main looper before the activity is touched. The activity is held by the
 * callback until the upload finishes.
 */
package com.obvetor.reedlgsapp.common.utils.android.util;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.obvetor.reedlgsapp.common.utils.android.LogHelper;
import com.obvetor.reedlgsapp.common.utils.android.ToastHelper;
import com.obvetor.reedlgsapp.framework.MyObserver;
import com.obvetor.reslib.common.http.HttpAPI;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONObject;

/**
 * Uploads one image with the Qiniu SDK to the app's own host (HttpAPI.HOST_URL_APP, which the
 * reedlgs.host setting points elsewhere), then hands the key to the activity's MyObserver.update
 * on the main thread.
 */
public class QiNiuUpLoadHelper {

    /**
     * Lazy singleton; getInstance is synchronized so concurrent first calls create only one.
     */
    private static QiNiuUpLoadHelper instance;
    /**
     * Bound to the main looper so completion handling can touch views and show toasts.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private UploadManager uploadManager;

    public static synchronized QiNiuUpLoadHelper getInstance() {
        if (instance == null) instance = new QiNiuUpLoadHelper();
        return instance;
    }

    /**
     * The manager is built once, so a later change to HOST_URL_APP does not affect it.
     */
    private synchronized UploadManager manager() {
        if (uploadManager == null) {
            Uri host = Uri.parse(HttpAPI.HOST_URL_APP);
            // getPort is -1 when the URL has no explicit port, so only the host is used; otherwise
            // the result is "host:port", for example "host:8443".
            String authority = host.getPort() > 0 ? host.getHost() + ":" + host.getPort() : host.getHost();
            Configuration config = new Configuration.Builder()
                    .zone(new FixedZone(new String[]{authority}))
                    .useHttps("https".equals(host.getScheme()))
                    .build();
            uploadManager = new UploadManager(config);
        }
        return uploadManager;
    }

    public <A extends Activity & MyObserver> void uploadSingleImage(final A activity, String upToken, String filePath, String key) {
        // The final null means no extra upload options are passed.
        manager().put(filePath, key, upToken, new UpCompletionHandler() {
            @Override
            public void complete(final String key, final ResponseInfo info, JSONObject response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (info.isOK()) {
                            // On success the stored key is delivered with the "upload" tag; on
                            // failure the SDK's error text is shown instead.
                            activity.update("upload", key);
                        } else {
                            LogHelper.logE("QiNiuUpLoadHelper", info.toString());
                            ToastHelper.showToast(activity, info.error);
                        }
                    }
                });
            }
        }, null);
    }
}
