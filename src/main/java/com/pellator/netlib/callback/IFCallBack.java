package com.pellator.netlib.callback;

/**
 * The updater's name for com.pellator.oklib.callback.IFCallBack.
 */
public abstract class IFCallBack<T> extends com.pellator.oklib.callback.IFCallBack<T> {
}
