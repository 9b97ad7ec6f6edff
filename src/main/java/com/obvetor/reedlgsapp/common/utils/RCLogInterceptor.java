/*
 * OkHttp interceptor that logs each call twice, before it is sent and after the response arrives.
 * It copies bodies so that neither the request nor the response the caller gets is consumed by the
 * logging.
 */
package com.obvetor.reedlgsapp.common.utils;

import com.obvetor.reedlgsapp.common.utils.android.LogHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each request (method, url, body) and its response (code, time, body) through LogHelper.
 */
public class RCLogInterceptor implements Interceptor {

    private static final String TAG = "RCLog";
    /**
     * Caps the logged response body at 64 KiB.
     */
    private static final long MAX_BODY = 64 * 1024;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String body = "";
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            // Serialising into a separate buffer leaves the original body object to be written
            // again by chain.proceed.
            request.body().writeTo(buffer);
            body = buffer.readUtf8();
        }
        LogHelper.logD(TAG, "--> " + request.method() + " " + request.url() + " " + body);
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // Nanoseconds divided by 1,000,000 gives whole milliseconds, and the time includes
        // everything the later interceptors and the network do.
        long ms = (System.nanoTime() - start) / 1000000;
        LogHelper.logD(TAG, "<-- " + response.code() + " " + request.url() + " (" + ms + "ms) "
                + response.peekBody(MAX_BODY).string());
        return response;
    }
}
