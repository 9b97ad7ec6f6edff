package com.pellator.oklib.callback;

/**
 * Callback of the code/message/data (BaseResp4) endpoints; parses like JsonBeanCallBack.
 */
public abstract class JsonBeanCallBack2<T> extends JsonBeanCallBack<T> {
}
