/*
 * Lets a caller inspect bridge arguments and handler, returning a boolean.
 */
package com.obvetor.bridge.api.interceptor;

import com.obvetor.dsbridge.CompletionHandler;

public interface BridgeInterceptor {
    boolean interceptor(Object args, CompletionHandler<String> handler);
}
