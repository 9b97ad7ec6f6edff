package com.obvetor.stubserver;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * One StubServer for all tests (per Robolectric sandbox, and the tests share one SDK, so one per JVM);
 * reedlgs.host points at it before the app reads any host.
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
                System.setProperty("reedlgs.host", "http://127.0.0.1:" + s.start(0) + "/");
                server = s;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return server;
    }
}
