// Stand-in for NetEase NIM SDK's observer callback (com.netease.nimlib.sdk.Observer).
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
