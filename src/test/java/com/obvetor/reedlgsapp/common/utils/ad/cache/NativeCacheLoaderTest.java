/*
 * Serves a generated 40x20 PNG from a JDK HttpServer on a free local port and counts every
 * request. It then drives the NativeCacheLoader singleton. The first load fetches and caches the
 * image, exist turns true, and the second load must not reach the server. A 404 path checks that a
 * failed fetch returns null and caches nothing. init must run before exist or load.
 */
package com.obvetor.reedlgsapp.common.utils.ad.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/** The splash ad image is downloaded once into the disk cache, then read back from it. */
@RunWith(RobolectricTestRunner.class)
public class NativeCacheLoaderTest {

    @Test
    public void downloadsOnceThenServesFromDisk() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        final byte[] body = png.toByteArray();
        final AtomicInteger hits = new AtomicInteger();
        // Port 0 lets the system choose a free port; the real one is read back below to build the
        // base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                hits.incrementAndGet();
                boolean found = exchange.getRequestURI().getPath().equals("/ad.png");
                // A length of -1 tells HttpServer no body follows, which fits the 404 that sends
                // none.
                exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
                if (found) {
                    exchange.getResponseBody().write(body);
                }
                exchange.close();
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            Context context = RuntimeEnvironment.getApplication();
            NativeCacheLoader loader = NativeCacheLoader.getInstance();
            // init binds the shared loader to the application context before any lookup.
            loader.init(context);

            assertFalse(loader.exist(base + "/ad.png"));
            assertNotNull(loader.load(base + "/ad.png", 1080, 1920));
            assertTrue(loader.exist(base + "/ad.png"));
            assertNotNull(loader.load(base + "/ad.png", 1080, 1920));
            // One request for two loads shows the second came from disk; the missing.png request
            // is made after this count is checked.
            assertEquals(1, hits.get());

            // A failed download leaves no entry behind.
            assertEquals(null, loader.load(base + "/missing.png", 1080, 1920));
            assertFalse(loader.exist(base + "/missing.png"));
        } finally {
            // stop(0) closes at once without waiting for open exchanges, and it runs even when an
            // assertion fails.
            server.stop(0);
        }
    }
}
