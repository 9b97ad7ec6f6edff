// Stand-in for the live SDK's network log callback.
package com.pelvador.httpclient.core;

public interface IVHNetLogCallback {
    void log(String tag, String msg);
}
