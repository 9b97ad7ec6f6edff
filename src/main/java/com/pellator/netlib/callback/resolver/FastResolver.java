/*
 * Subclass of the oklib fastjson resolver that also counts as this package's FtResolver and keeps
 * its own shared instance.
 */
package com.pellator.netlib.callback.resolver;

/**
 * The updater's name for com.pellator.oklib.callback.resolver.FastResolver.
 */
public class FastResolver extends com.pellator.oklib.callback.resolver.FastResolver implements FtResolver {
    private static final FastResolver INSTANCE = new FastResolver();

    public static FastResolver getInstance() {
        return INSTANCE;
    }
}
