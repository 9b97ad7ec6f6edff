/*
 * Marker subtype of BridgeInterceptor that adds no methods of its own.
 */
package com.obvetor.bridge.api.interceptor;

public interface NavigateInterceptor extends BridgeInterceptor{
}
