package com.pellator.uplib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.pellator.uplib.constants.TaskStatus;
import com.pellator.uplib.manager.DownloadManager;
import com.pellator.uplib.manager.PackageManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CpaTest {
    private HttpServer server;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private volatile String md5;

    @Before
    public void setUp() throws Exception {
        ByteArrayOutputStream zipBytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(zipBytes)) {
            for (String name : new String[]{"index.html", "livingIndex.html"}) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(("<html>" + name + " v2</html>").getBytes("UTF-8"));
            }
        }
        final byte[] zipData = zipBytes.toByteArray();
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(zipData)) hex.append(String.format("%02x", b));
        final String realMd5 = hex.toString();
        md5 = "0123456789abcdef0123456789abcdef";

        // HttpApi reads reedlgs.host once per JVM: reuse its port when an earlier test set it.
        String prop = System.getProperty("reedlgs.host");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", prop == null ? 0 : URI.create(prop).getPort()), 0);
        final String host = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        if (prop == null) System.setProperty("reedlgs.host", host);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n; (n = in.read(buf)) != -1; ) body.write(buf, 0, n);
            String path = exchange.getRequestURI().getPath();
            requests.add(path + " " + body.toString("UTF-8"));
            byte[] reply;
            if (path.endsWith("updatePackage")) {
                reply = ("{\"response\":0,\"result\":{\"appId\":\"reed\",\"packageId\":\"h5v2\",\"packageName\":\"h5\","
                        + "\"version\":\"2\",\"uri\":\"" + host + "h5v2.zip\",\"md5\":\"" + md5 + "\"}}").getBytes("UTF-8");
            } else if (path.endsWith(".zip")) {
                reply = zipData;
                md5 = realMd5;
            } else {
                reply = "{\"response\":1}".getBytes("UTF-8");
            }
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.call());
    }

    private boolean served(String suffix) {
        for (String r : requests) if (r.startsWith(suffix)) return true;
        return false;
    }

    @Test
    public void newPackageIsDownloadedVerifiedAndInstalled() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File installed = new File(context.getFilesDir(), "cpa/h5v2");
        PackageManager.getInstance().setLoadH5(false);

        // First round: the announced MD5 does not match the zip, so nothing is installed.
        Cpa.init(context);
        waitFor(() -> served("/h5v2.zip") && DownloadManager.getInstance().getTaskStatus("h5v2") == TaskStatus.NO_EXEITS);
        assertTrue(requests.get(0).startsWith("/codepackapi/updatePackage") && requests.get(0).contains("packageId=h5"));
        assertFalse(installed.exists());
        assertEquals("file:///android_asset/h5/", PackageManager.getInstance().getPackPath("reed"));

        // Second round: the server now announces the zip's real MD5.
        Cpa.init(context);
        waitFor(() -> served("/codepackapi/pullLog"));
        assertTrue(new File(installed, "livingIndex.html").isFile());
        assertEquals("file://" + installed.getAbsolutePath() + "/", Cpa.getPackPath("reed"));
    }
}
