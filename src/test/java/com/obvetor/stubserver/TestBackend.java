/*
 * Keeps one StubServer per Robolectric application, so a test gets a new server the first time it
 * asks and the same one afterwards. get clears process-wide state left by earlier tests (the
 * in-memory user and EventBus subscribers), stops the old server, starts a new one and publishes
 * its address through the reedlgs.host system property. await pumps the main looper while polling
 * a condition, and signIn builds a session through AccountHandlers and stores it as the app does.
 */
package com.obvetor.stubserver;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * The back-end stand-in for tests: each test (each new application) gets a fresh one, seeded anew, on the port that
 * reedlgs.host names (the pom sets it for surefire, so the app never reads another host); without it, any free port.
 */
public final class TestBackend {
    /**
     * Shared by all tests in the JVM; replaced, with the old one stopped, whenever the application
     * changes.
     */
    private static StubServer server;
    /**
     * The application the current server was started for; a different application object marks a
     * new test.
     */
    private static android.app.Application startedFor;

    private TestBackend() {
    }

    /** Call first in a test (before the code under test names a host); later calls in the same test return the same server. */
    public static synchronized StubServer get() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // Identity comparison: Robolectric creates a new Application for each test, so a differing
        // object means a new test has begun.
        if (server != null && startedFor == app) return server;
        startedFor = app;
        // a fresh start, as in a new process: Robolectric gives each test new preferences, so no session in memory either
        com.obvetor.reslib.framework.base.BaseMyApplication.aUserInfo = null;
        try {
            // and no subscriber left over from earlier tests' screens (in one process they would have been destroyed)
            java.lang.reflect.Field f = org.simple.eventbus.EventBus.class.getDeclaredField("subscribers");
            f.setAccessible(true);
            Object bus = org.simple.eventbus.EventBus.getDefault();
            synchronized (bus) {
                ((java.util.Map<?, ?>) f.get(bus)).keySet().removeIf(subscriber -> subscriber != app);
            }
            // The previous test's server is stopped before the new one starts, so a fixed port
            // taken from reedlgs.host is free to bind again.
            if (server != null) server.stop();
            StubServer s = new StubServer();
            String host = System.getProperty("reedlgs.host");
            // With reedlgs.host set, its port is reused (URI.getPort gives -1 when the URL names
            // none); otherwise port 0 asks for any free port, and start returns the port it bound.
            int port = s.start(host == null ? 0 : java.net.URI.create(host).getPort());
            // Set only once, so every later test in the JVM finds the property and binds the same
            // port that the first test was given.
            if (host == null) System.setProperty("reedlgs.host", "http://127.0.0.1:" + port + "/");
            server = s;
        } catch (IOException e) {
            // Failures to start the server or to reach the private field are rethrown unchecked,
            // so get needs no throws clause.
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    /** Runs the main looper and waits (up to 10 s) until done is true: HTTP answers arrive on other threads. */
    public static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // At most 500 rounds with a 20 ms sleep, roughly 10 s; each round first checks, then runs
        // the main looper so callbacks posted from HTTP threads execute.
        for (int i = 0; i < 500 && !done.call(); i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle and check after the loop, so a condition that became true during the final
        // sleep still passes, and a real timeout fails with the message timed out.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        org.junit.Assert.assertTrue("timed out", done.call());
    }

    /**
     * Signs the user of +86 phone in on the stand-in (registering one on first use, or with showBindExhibitor its companies too)
     * and stores the session the way LoginActivity does (BaseMyApplication.setUserInfo + aUserInfo).
     */
    public static com.obvetor.reslib.common.bean.UserBean signIn(String phone) {
        // Goes through get, so signing in first in a test also starts a fresh back end.
        State state = get().state;
        com.alibaba.fastjson.JSONObject u = state.user("86", phone);
        // Unknown phones are registered, so the same phone signs in as the same user within one
        // test and is registered again in the next.
        if (u == null) u = state.register("86", phone);
        // The JSON that AccountHandlers builds for this user and its new session; the bean is
        // parsed from it, as the app parses an answer.
        com.alibaba.fastjson.JSONObject d = new AccountHandlers(state).userData(u, state.signIn(u), "0", true, true);
        com.obvetor.reslib.common.bean.UserBean user = d.toJavaObject(com.obvetor.reslib.common.bean.UserBean.class);
        // The company list is converted on its own into a mutable ArrayList of CompanyproFile
        // instead of being left to toJavaObject.
        user.setCompanyprofileList(new java.util.ArrayList<>(d.getJSONArray("companyProfileList").toJavaList(com.obvetor.reslib.common.bean.UserBean.CompanyproFile.class)));
        // identityType arrives as a number used as an index: 0 UNSELECTED, 1 AXON, 2 VISITOR, 3
        // STAFF, so 2 becomes VISITOR; any other value throws ArrayIndexOutOfBoundsException.
        user.setIdentityType(new String[]{"UNSELECTED", "AXON", "VISITOR", "STAFF"}[d.getIntValue("identityType")]);
        // Both the stored copy and the static field are set, so code that reads either one sees
        // the user.
        com.obvetor.reslib.framework.base.BaseMyApplication.setUserInfo(org.robolectric.RuntimeEnvironment.getApplication(), user);
        com.obvetor.reslib.framework.base.BaseMyApplication.aUserInfo = user;
        return user;
    }
}
