/*
 * Wraps one OkHttp Request and runs it either asynchronously or on the caller's thread, both
 * through the shared client from FHttp. Both paths send the Response through parse, which turns a
 * non-2xx status into an IOException, lets the callback convert the body, and always closes the
 * response. The Builder gathers url, tag, params, headers and an optional body, and builder()
 * decides where the params go before producing the request.
 */
package com.pellator.oklib.req;

import android.os.Handler;
import android.os.Looper;

import com.pellator.oklib.FHttp;
import com.pellator.oklib.callback.IFCallBack;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One built request. asyn parses on OkHttp's thread and calls back on the main thread; syn does
 * everything on the calling thread. HTTP errors and parse failures go to onError.
 */
public class FRequest {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Request request;

    FRequest(Request request) {
        this.request = request;
    }

    public <T> void asyn(final IFCallBack<T> callback) {
        FHttp.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                if (!call.isCanceled()) {
                    MAIN.post(new Runnable() {
                        public void run() {
                            callback.onError(call, e);
                        }
                    });
                }
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    // Parsing runs on OkHttp's worker thread, so parseNetworkResponse may block on
                    // the body without holding up the main thread; only the result is posted.
                    final T result = parse(response, callback);
                    MAIN.post(new Runnable() {
                        public void run() {
                            // intercept is checked on the main thread just before delivery, after
                            // parsing has finished.
                            if (!callback.intercept()) callback.onResponse(result);
                        }
                    });
                } catch (final Exception e) {
                    if (!call.isCanceled()) {
                        MAIN.post(new Runnable() {
                            public void run() {
                                callback.onError(call, e);
                            }
                        });
                    }
                }
            }
        });
    }

    public <T> void syn(IFCallBack<T> callback) {
        Call call = FHttp.getInstance().getClient().newCall(request);
        T result;
        try {
            // execute blocks the calling thread, so syn must not be called on the main thread;
            // network, status and parse errors all end in onError and skip onResponse.
            result = parse(call.execute(), callback);
        } catch (Exception e) {
            callback.onError(call, e);
            return;
        }
        // Unlike asyn, both callbacks here run on the calling thread.
        if (!callback.intercept()) callback.onResponse(result);
    }

    private static <T> T parse(Response response, IFCallBack<T> callback) throws Exception {
        try {
            if (!response.isSuccessful()) {
                // Example: a 404 Not Found response becomes IOException "HTTP 404 Not Found", and
                // the body is never handed to the callback.
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            return callback.parseNetworkResponse(response);
        } finally {
            // Closing in finally releases the connection even when the callback throws, so
            // callbacks must finish reading the body inside parseNetworkResponse.
            response.close();
        }
    }

    public static class Builder {
        private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        private final String method;
        private String url;
        private Object tag;
        private Map<String, String> params;
        private Map<String, String> headers;
        private RequestBody body;

        public Builder(String method) {
            this.method = method;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder headers(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        /**
         * JSON text sent as application/json.
         */
        public Builder body(String json) {
            // Replaces any body set earlier, including a multipart one.
            this.body = RequestBody.create(JSON, json);
            return this;
        }

        /**
         * Multipart form: File values become file parts of fileType (octet-stream when null),
         * other values text parts.
         */
        public Builder body(Map<String, Object> map, MediaType fileType) {
            // Entries are added in the map's iteration order; a null value becomes the text null
            // through String.valueOf.
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof File) {
                    File file = (File) value;
                    MediaType type = fileType != null ? fileType : MediaType.parse("application/octet-stream");
                    multipart.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(type, file));
                } else {
                    multipart.addFormDataPart(entry.getKey(), String.valueOf(value));
                }
            }
            this.body = multipart.build();
            return this;
        }

        /**
         * Params go into the query for GET or when a body is set, else into a form body.
         */
        public FRequest builder() {
            // url must be a well-formed http or https URL, since HttpUrl.get throws otherwise.
            HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
            RequestBody requestBody = body;
            if ("GET".equals(method) || body != null) {
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        httpUrl.addQueryParameter(entry.getKey(), entry.getValue());
                    }
                }
            } else {
                FormBody.Builder form = new FormBody.Builder();
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        // In the form body, params with null values are left out; in the query
                        // branch they are passed on as given.
                        if (entry.getValue() != null) form.add(entry.getKey(), entry.getValue());
                    }
                }
                requestBody = form.build();
            }
            // Headers go on after method and body; header replaces an earlier value of the same
            // name, and a non-null tag makes the call subject to cancelAllTag.
            Request.Builder request = new Request.Builder().url(httpUrl.build()).tag(tag).method(method, requestBody);
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    request.header(entry.getKey(), entry.getValue());
                }
            }
            return new FRequest(request.build());
        }
    }
}
