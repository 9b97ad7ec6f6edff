/*
 * Runs on the IntentService worker thread, one intent at a time. It fetches the archive
 * synchronously into a uniquely named cache file, unzips it into the external storage root and
 * always deletes the temporary file. Failures are only logged; nothing is reported back to the
 * caller.
 */
package com.obvetor.reedlgsapp.common.utils.android.util;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;

import com.obvetor.reedlgsapp.common.utils.android.LogHelper;
import com.obvetor.reslib.common.http.HttpAPI;
import com.pellator.uplib.utils.ZipUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a floor-plan or exhibition package (extra "Url": a URL, or a file id on the nova host)
 * and unzips it into external storage, where the guide pages (exhibition&lt;code&gt;/...) are read.
 */
public class DownloadUpdataService extends IntentService {

    private static final String TAG = "DownloadUpdataService";

    public DownloadUpdataService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent == null ? null : intent.getStringExtra("Url");
        // A missing intent or an empty extra ends the job silently.
        if (url == null || url.isEmpty()) return;
        // Any value not starting with "http" is treated as a path on NOVA_HOST_URL_APP and
        // appended to it.
        if (!url.startsWith("http")) url = HttpAPI.NOVA_HOST_URL_APP + url;
        // The timestamp keeps names apart for jobs started at different milliseconds.
        File zip = new File(getCacheDir(), "package_" + System.currentTimeMillis() + ".zip");
        try {
            // The blocking execute is acceptable here because onHandleIntent already runs off the
            // main thread.
            Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            try {
                // A non-2xx status is turned into an exception so that the unzip step is skipped.
                if (!response.isSuccessful()) throw new java.io.IOException("HTTP " + response.code());
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(zip)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
                }
            } finally {
                // Closing the response in every case releases the connection even when the copy
                // fails.
                response.close();
            }
            ZipUtils.unzipFile(zip.getPath(), Environment.getExternalStorageDirectory().getPath());
        } catch (Exception e) {
            LogHelper.logE(TAG, "download failed: " + url + " " + e);
        } finally {
            // Runs after both success and failure, so no partial archive is left in the cache.
            zip.delete();
        }
    }
}
