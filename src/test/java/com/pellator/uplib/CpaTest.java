/*
 * Runs the H5 package updater end to end against the test back end: packages are published as zips
 * on StubServer, Cpa.init checks for them and downloads them, and PackageManager reports where
 * each app's pages are loaded from. The first half shows a download whose bytes differ from what
 * was published being left uninstalled, with the bundled asset path still in use. The second half
 * shows a good package unpacked under files/cpa, its path reported for reed, and that path used
 * when ARouterJump opens a product page in TotalWebActivity.
 */
package com.pellator.uplib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;

import com.obvetor.reslib.module.web.TotalWebActivity;
import com.obvetor.reslib.other.ARouterJump;
import com.obvetor.stubserver.StubServer;
import com.obvetor.stubserver.TestBackend;
import com.pellator.uplib.constants.TaskStatus;
import com.pellator.uplib.manager.DownloadManager;
import com.pellator.uplib.manager.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CpaTest {

    /**
     * Builds an in-memory zip of index.html and livingIndex.html whose text includes the version,
     * so calls with different versions give different bytes and so a different digest.
     */
    private static byte[] zip(String version) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String name : new String[]{"index.html", "livingIndex.html"}) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(("<html>" + name + " " + version + "</html>").getBytes("UTF-8"));
            }
        }
        return bytes.toByteArray();
    }

    /**
     * Polls up to 500 times 10 ms, about 5 s, running the main looper each round, then runs it
     * once more and asserts, so a timeout fails the test.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.call());
    }

    @Test
    public void newPackageIsDownloadedVerifiedAndInstalled() throws Exception {
        StubServer server = TestBackend.get();
        Context context = RuntimeEnvironment.getApplication();
        PackageManager.getInstance().setLoadH5(false);

        // The served file changed after publication, so it no longer matches the announced MD5: refused.
        File served = server.publish("reed", "h5v2", zip("v2"));
        Files.write(served.toPath(), zip("tampered"));
        Cpa.init(context);
        // The download lands in cpa/tmp under the served file's name; the test waits until that
        // file exists and the h5v2 task status reads NO_EXEITS.
        File downloaded = new File(context.getFilesDir(), "cpa/tmp/" + served.getName());
        waitFor(() -> downloaded.isFile() && DownloadManager.getInstance().getTaskStatus("h5v2") == TaskStatus.NO_EXEITS);
        // The refused package leaves no cpa/h5v2 folder, and reed keeps the bundled asset path.
        assertFalse(new File(context.getFilesDir(), "cpa/h5v2").exists());
        assertEquals("file:///android_asset/h5/", PackageManager.getInstance().getPackPath("reed"));

        // The next version is served as published: downloaded, verified, unzipped and used by the next page;
        // the config written back keeps the other package's id.
        File config = new File(context.getFilesDir(), "cpa/cpa_config.json");
        // The identifiers reed and live are what getPackPath takes; reed's packageId h5 is to
        // become h5v3, while live keeps live1, which the live path check below relies on.
        Files.write(config.toPath(), ("[{\"appId\":\"reed\",\"identifier\":\"reed\",\"secret\":\"\",\"packageId\":\"h5\"},"
                + "{\"appId\":\"live-i11\",\"identifier\":\"live\",\"secret\":\"\",\"packageId\":\"live1\"}]").getBytes("UTF-8"));
        server.publish("reed", "h5v3", zip("v3"));
        Cpa.init(context);
        File installed = new File(context.getFilesDir(), "cpa/h5v3");
        // An installed package is addressed as a file URL to its folder with a trailing slash, so
        // page names can be appended directly.
        String path = "file://" + installed.getAbsolutePath() + "/";
        // The test waits on the reported path, the last visible effect of installing.
        waitFor(() -> path.equals(PackageManager.getInstance().getPackPath("reed")));
        assertTrue(new File(installed, "livingIndex.html").isFile());
        // Cpa.getPackPath gives the same answer as PackageManager.
        assertEquals(path, Cpa.getPackPath("reed"));
        // live1 is never downloaded here; its path is still built from the packageId kept in the
        // config.
        assertEquals("file://" + new File(context.getFilesDir(), "cpa/live1").getAbsolutePath() + "/", Cpa.getPackPath("live"));

        // The page is built from the next started intent and set up through resume, when it loads
        // its URL; the expected URL joins the installed path, index.html and a hash route with
        // productId and eventCode.
        ARouterJump.jumpProduct("P-8", "GEX");
        TotalWebActivity page = Robolectric.buildActivity(TotalWebActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertEquals(path + "index.html#/exhibits/detail?&productId=P-8&eventCode=GEX",
                shadowOf((WebView) page.findViewById(com.obvetor.reslib.R.id.web)).getLastLoadedUrl());
    }
}
