package com.pellator.oklib.callback.resolver;

/**
 * Turns JSON text into an object of the given class.
 */
public interface FtResolver {
    <T> T transform(String json, Class<T> cls) throws Exception;
}
