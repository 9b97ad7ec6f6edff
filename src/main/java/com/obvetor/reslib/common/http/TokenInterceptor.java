/*
 * Adds the logged-in user's token header when both a user and a token exist, and adds a fixed
 * agent header of 1 to every outgoing request.
 */
package com.obvetor.reslib.common.http;

import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.framework.base.BaseMyApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {

        //在这里引入token并放到表头

        Request.Builder builder = chain.request().newBuilder();
        UserBean userInfo = BaseMyApplication.getUserInfoBean();
        if (userInfo != null) {
            String token = userInfo.getToken();
            if (token != null) {
                // addHeader appends, so a request that already has a token header ends up carrying
                // two.
                builder.addHeader("token", token);
            }
        }

        builder.addHeader("agent", "1");
        Response response = chain.proceed(builder.build());
        return response;
    }
}
