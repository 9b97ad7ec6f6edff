/*
 * Runs after the rest of the chain, so it reacts to the status that actually came back. Three
 * statuses map to a string resource, and for those two events are posted. Every other status
 * returns at once, and the caller always receives the original response.
 */
package com.obvetor.reslib.common.http;

import com.obvetor.reslib.R;
import com.obvetor.reslib.framework.base.BaseMyApplication;

import org.simple.eventbus.EventBus;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Watches every answer for the server's sign-out codes (409 signed in elsewhere, 403 account banned,
 * 410 sign-in expired) and tells the main screens: "LOGIN_OUT" gets the code, "FORBIDERR" the message.
 */
public class CheckOutInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        // The request goes out first, so an IOException from proceed propagates before any status
        // is checked or any event is posted.
        Response response = chain.proceed(chain.request());
        int message;
        switch (response.code()) {
            case 409: message = R.string.login_sso; break;
            case 403: message = R.string.login_ban; break;
            case 410: message = R.string.login_expired; break;
            default: return response;
        }
        // For example, a 410 posts the text "410" under tag LOGIN_OUT, then the resolved expired
        // string under FORBIDERR; the response body is neither read nor closed here.
        EventBus.getDefault().post(String.valueOf(response.code()), "LOGIN_OUT");
        EventBus.getDefault().post(BaseMyApplication.getContext().getString(message), "FORBIDERR");
        return response;
    }
}
