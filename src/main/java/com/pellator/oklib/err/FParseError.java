/*
 * Checked exception that keeps the failing parse exception as its cause.
 */
package com.pellator.oklib.err;

/**
 * A response body that could not be parsed; delivered to onError.
 */
public class FParseError extends Exception {
    public FParseError(Exception cause) {
        super(cause);
    }
}
