/*
 * Wraps the cause exactly as the oklib parse error does, under this package's name.
 */
package com.pellator.netlib.err;

/**
 * The updater's name for com.pellator.oklib.err.FParseError.
 */
public class FParseError extends com.pellator.oklib.err.FParseError {
    public FParseError(Exception cause) {
        super(cause);
    }
}
