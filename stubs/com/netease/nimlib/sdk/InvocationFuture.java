// Stand-in for NetEase NIM SDK's InvocationFuture: the in-process calls finish at once, so the callback runs when it is set.
package com.netease.nimlib.sdk;

public class InvocationFuture<T> {
    private final int code;
    private final T result;

    public InvocationFuture(int code, T result) {
        this.code = code;
        this.result = result;
    }

    /**
     * This stub never calls onException, so callers' exception branches go unexercised; every code
     * other than 200 goes to onFailed.
     */
    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        if (code == 200) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(code);
        }
    }
}
