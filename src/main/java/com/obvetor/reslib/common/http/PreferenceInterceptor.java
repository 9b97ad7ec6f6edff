/*
 * Answers the category request with the bundled preference.json asset for as long as the
 * Interest_time preference key is missing. Every other request goes on to the network unchanged,
 * and so does this one when the asset cannot be read.
 */
package com.obvetor.reslib.common.http;

import com.obvetor.base.sp.Sp;
import com.obvetor.reslib.framework.base.BaseMyApplication;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

public class PreferenceInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        if (url != null && url.contains("api/getCategoryByEventCodeOV2.do") && !Sp.containKey(BaseMyApplication.getContext(), "Interest_time")) {
            try {
                InputStream in = BaseMyApplication.getContext().getAssets().open("preference.json");
                InputStreamReader inputStreamReader = new InputStreamReader(in);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String line = null;
                String content = "";
                // Lines are joined without separators, which leaves JSON intact but merges any
                // text that spans lines.
                while ((line = bufferedReader.readLine()) != null) {
                    content += line;

                }
                // The synthetic response carries the original request and a 200 status, so callers
                // handle it like a normal success.
                Response.Builder builder = new Response.Builder();
                builder.request(request);
                builder.protocol(Protocol.HTTP_1_1);
                builder.code(200);
                builder.body(new MyResponseBody(content));
                builder.message("无网络测试接口");
                return builder.build();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Response response = chain.proceed(request);
        return response;
    }


    private class MyResponseBody extends ResponseBody {

        private String content;

        public MyResponseBody(String content) {
            this.content = content;
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse("application/json");
        }

        @Override
        public long contentLength() {
            // Uses the same default-charset bytes as source(), so the reported length matches what
            // is read.
            return content.getBytes().length;
        }

        @Override
        public BufferedSource source() {

            byte[] data = content.getBytes();
            return Okio.buffer(Okio.source(new ByteArrayInputStream(data)));
        }
    }


}
