/*
 * Turns JSON text into an instance of the requested class through fastjson's JSON.parseObject,
 * shared as one instance; parse failures propagate to the caller.
 */
package com.pellator.oklib.callback.resolver;

import com.alibaba.fastjson.JSON;

/**
 * FtResolver backed by fastjson.
 */
public class FastResolver implements FtResolver {
    private static final FastResolver INSTANCE = new FastResolver();

    protected FastResolver() {
    }

    public static FastResolver getInstance() {
        return INSTANCE;
    }

    @Override
    public <T> T transform(String json, Class<T> cls) throws Exception {
        return JSON.parseObject(json, cls);
    }
}
