/*
 * Three outcomes of a sync: a result object, a numeric failure with a message, or a thrown error.
 */
package com.obvetor.reslib.common.syn.callback;

/**
 * Outcome of a background sync: onFailed gets a code (e.g. -101 not logged in, -100 server
 * refused) and a message.
 */
public interface SynCallback {
    void onSuccess(Object obj);

    void onFailed(int code, String msg);

    void onException(Throwable e);
}
