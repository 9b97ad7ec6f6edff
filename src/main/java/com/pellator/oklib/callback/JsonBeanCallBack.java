/*
 * Works out the target type from the generic superclass, so only a subclass that fixes T, such as
 * an anonymous one, can be parsed.
 */
package com.pellator.oklib.callback;

import com.alibaba.fastjson.JSON;
import com.pellator.oklib.err.FParseError;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Parses the body with fastjson into the full type argument of the (anonymous) subclass, e.g.
 * BaseResp4<List<Bean>>; T = String yields the raw body.
 */
public abstract class JsonBeanCallBack<T> extends IFCallBack<T> {

    @Override
    public T parseNetworkResponse(Response response) throws Exception {
        // Read outside the try, so an I/O error while reading the body reaches the caller
        // unwrapped, not as FParseError.
        String body = response.body().string();
        try {
            // A superclass that is not parameterized throws ClassCastException here, which is then
            // wrapped as FParseError.
            Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            if (type == String.class) {
                return (T) body;
            }
            return JSON.parseObject(body, type);
        } catch (Exception e) {
            throw new FParseError(e);
        }
    }
}
