package com.pellator.netlib.callback.resolver;

/**
 * The updater's name for com.pellator.oklib.callback.resolver.FtResolver.
 */
public interface FtResolver extends com.pellator.oklib.callback.resolver.FtResolver {
}
