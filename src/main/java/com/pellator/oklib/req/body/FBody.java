/*
 * Abstract request body that supplies an OkHttp RequestBody together with its FBodyType.
 */
package com.pellator.oklib.req.body;

import com.pellator.oklib.req.cons.FBodyType;

import okhttp3.RequestBody;

public abstract class FBody {

    abstract public RequestBody body();


    public abstract FBodyType bodyType();
}
