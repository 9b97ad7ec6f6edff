package com.obvetor.stubserver;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * One StubServer for all tests (per Robolectric sandbox, and the tests share one SDK, so one per JVM) on the port that
 * reedlgs.host names (the pom sets it for surefire, so the app never reads another host); without it, any free port.
 */
public final class TestBackend {
    private static StubServer server;

    private TestBackend() {
    }

    /** Call before the code under test first names a host; later calls return the same server. */
    public static synchronized StubServer get() {
        if (server == null) {
            try {
                StubServer s = new StubServer();
                String host = System.getProperty("reedlgs.host");
                int port = s.start(host == null ? 0 : java.net.URI.create(host).getPort());
                if (host == null) System.setProperty("reedlgs.host", "http://127.0.0.1:" + port + "/");
                server = s;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return server;
    }

    /** Runs the main looper and waits (up to 10 s) until done is true: HTTP answers arrive on other threads. */
    public static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        org.junit.Assert.assertTrue("timed out", done.call());
    }
}
