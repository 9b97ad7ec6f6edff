/*
 * Exercises the HttpAPI2 post builder and JsonBeanCallBack2 against a JDK HttpServer bound to a
 * free local port for each test. Every request is logged as method, path and body; the server
 * answers a fixed envelope holding one event edition, status 500 for paths ending in fail, and a
 * non-JSON body for paths ending in bad. post sends one request with a single userId parameter and
 * polls until a callback fills a one-slot box, which then holds either the parsed response or the
 * exception.
 */
package com.pellator.oklib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obvetor.reslib.common.bean.EventEditionBean;
import com.obvetor.reslib.common.bean.reedconnect.BaseResp4;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.pellator.oklib.callback.JsonBeanCallBack2;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

@RunWith(RobolectricTestRunner.class)
public class FHttpTest {
    private HttpServer server;
    private String host;
    /**
     * Written on the server's handler thread and read by the test; setUp gives each test a fresh
     * server, and JUnit a fresh instance and list.
     */
    private final List<String> requests = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS choose a free port; a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // Reads the request body to the end of the stream, 1 KB at a time, so the logged body
            // is the whole form text.
            for (int n; (n = in.read(buf)) != -1; ) body.write(buf, 0, n);
            String path = exchange.getRequestURI().getPath();
            requests.add(exchange.getRequestMethod() + " " + path + " " + body.toString("UTF-8"));
            int status = 200;
            String reply = "{\"code\":0,\"message\":\"ok\",\"data\":[{\"eventEditionId\":\"e1\",\"eventEditionName\":\"Expo\"}]}";
            // The two suffix checks are independent: a path ending in fail still gets the JSON
            // body, only with status 500.
            if (path.endsWith("fail")) status = 500;
            if (path.endsWith("bad")) reply = "not json";
            byte[] bytes = reply.getBytes("UTF-8");
            // The length sent is the byte count, not the string length, so a non-ASCII reply would
            // still be framed correctly.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The trailing slash lets callers pass relative paths such as api/fail.
        host = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        // Stops with no delay, so the test does not wait for open exchanges to finish.
        server.stop(0);
    }

    /**
     * Polls up to 500 times 10 ms, about 5 s, idling the main looper each round because the
     * callbacks are delivered there; on timeout it returns without failing and leaves box[0] null.
     */
    private static void await(Object[] box) throws InterruptedException {
        for (int i = 0; i < 500 && box[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private Object[] post(String path) throws InterruptedException {
        // A one-element array lets the anonymous callback store into a local; the first callback
        // to run fills it.
        final Object[] box = new Object[1];
        HttpAPI2.post(host, path)
                .params(Collections.singletonMap("userId", "u1"))
                .builder()
                .asyn(new JsonBeanCallBack2<BaseResp4<List<EventEditionBean>>>() {
                    @Override
                    public void onResponse(BaseResp4<List<EventEditionBean>> response) {
                        // Checks that onResponse runs on the main looper, which only await's idle
                        // calls run in this test.
                        assertEquals(Looper.getMainLooper(), Looper.myLooper());
                        box[0] = response;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        box[0] = e;
                    }
                });
        await(box);
        return box;
    }

    @Test
    public void postParsesGenericEnvelopeOnMainThread() throws Exception {
        Object result = post("api/v6/live/events")[0];
        // If the request failed, result is an Exception and this cast throws ClassCastException,
        // which fails the test.
        BaseResp4<List<EventEditionBean>> resp = (BaseResp4<List<EventEditionBean>>) result;
        assertEquals(0, resp.getCode());
        assertEquals("Expo", resp.getData().get(0).getEventEditionName());
        // The form body of the single parameter is logged as userId=u1 after the method and path.
        assertEquals("POST /api/v6/live/events userId=u1", requests.get(0));
    }

    @Test
    public void serverErrorAndBadJsonReachOnError() throws Exception {
        // Neither a 500 nor an unparsable 200 body may reach onResponse; each must come to onError
        // as an Exception. If no callback runs within await's 5 s, box[0] stays null and
        // instanceof gives false.
        assertTrue(post("api/fail")[0] instanceof Exception);
        assertTrue(post("api/bad")[0] instanceof Exception);
    }
}
