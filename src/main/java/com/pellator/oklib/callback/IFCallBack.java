/*
 * Defines the steps every request callback implements: turn a Response into T, then receive either
 * that value or the failure.
 */
package com.pellator.oklib.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Base callback: parseNetworkResponse runs on the network thread, onResponse and onError on the
 * thread FRequest delivers to. onResponse is skipped when intercept() is true after parsing.
 */
public abstract class IFCallBack<T> {

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);

    public boolean intercept() {
        return false;
    }
}
