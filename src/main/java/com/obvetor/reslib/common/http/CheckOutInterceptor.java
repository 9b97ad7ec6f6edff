package com.obvetor.reslib.common.http;

import org.simple.eventbus.EventBus;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Watches for answers that end the session (HTTP 409 signed in elsewhere, 403 banned, 410 expired)
 * and tells the open main screen: "LOGIN_OUT" with the code, "FORBIDERR" with the server's message.
 */
public class CheckOutInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        int code = response.code();
        if (code == 409 || code == 403 || code == 410) {
            EventBus.getDefault().post(String.valueOf(code), "LOGIN_OUT");
            EventBus.getDefault().post(response.message(), "FORBIDERR");
        }
        return response;
    }
}
