/*
 * Holds one shared OkHttpClient behind a singleton and starts request builders for GET, POST and
 * PUT; the built requests later run on that client.
 */
package com.pellator.oklib;

import com.pellator.oklib.req.FRequest;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * Entry point of the HTTP client; a default client is used until init is called.
 */
public class FHttp {
    private static FHttp instance;
    private OkHttpClient client;

    protected FHttp() {
    }

    public static synchronized FHttp getInstance() {
        if (instance == null) {
            instance = new FHttp();
        }
        return instance;
    }

    /**
     * Replaces the client for every later call; calls already created stay bound to the client
     * they were made on.
     */
    public void init(OkHttpClient client) {
        this.client = client;
    }

    public synchronized OkHttpClient getClient() {
        // Without init, the first getClient builds a default OkHttpClient and keeps it, and a
        // later init swaps it out.
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public static FRequest.Builder get() {
        return new FRequest.Builder("GET");
    }

    public static FRequest.Builder post() {
        return new FRequest.Builder("POST");
    }

    public static FRequest.Builder put() {
        return new FRequest.Builder("PUT");
    }

    /**
     * Cancels every queued or running call that carries a tag; cancelled calls get no callback.
     */
    public static void cancelAllTag() {
        Dispatcher dispatcher = getInstance().getClient().dispatcher();
        for (Call call : dispatcher.queuedCalls()) {
            // Calls built with no tag are left running.
            if (call.request().tag() != null) call.cancel();
        }
        for (Call call : dispatcher.runningCalls()) {
            if (call.request().tag() != null) call.cancel();
        }
    }
}
