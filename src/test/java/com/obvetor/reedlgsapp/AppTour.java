/*
 * Walks the app from its launcher intent through the splash, login and edition screens, printing
 * each screen's visible texts and saving a picture of the last one. Every step follows the same
 * order. A tap records a started intent, next() idles the main looper until that intent shows up,
 * and open() builds and resumes the activity it names. TestBackend is set up before the first
 * screen opens.
 */
package com.obvetor.reedlgsapp;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvetor.stubserver.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start in its host (not a test: surefire's patterns skip it): launches the launcher activity with the
 * back-end stand-in on a loopback port, taps "skip" on the login screen and an edition (offline, or online with
 * -Dtour.online=true), prints each screen with its visible texts and writes target/tour-&lt;screen&gt;.png of the last.
 * Run: mvn -q test -Dtest=AppTour -Dsurefire.failIfNoSpecifiedTests=false [-Dtour.online=true]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTour {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void tour() throws Exception {
        TestBackend.get();
        // Boolean.getBoolean reads the system property tour.online, which is false unless it is
        // set to true.
        boolean online = Boolean.getBoolean("tour.online");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        Activity screen = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        print(screen);
        screen = open(next());                                          // the splash goes on to the login screen
        print(screen);
        screen.findViewById(R.id.acty_login_tv_skip).performClick();    // "skip"
        screen = open(next());                                          // the editions
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        // Tab 0 is the online page and tab 1 the offline one; editions() picks its list in the
        // same order.
        tabs.getTabAt(online ? 0 : 1).select();
        RecyclerView list = editions(screen, online);
        // Waits until the adapter has items and at least one child is laid out, because
        // getChildAt(0) below needs a real view to click.
        TestBackend.await(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        print(screen);
        list.getChildAt(0).performClick();
        screen = open(next());
        TestBackend.await(() -> true);
        print(screen);
        // The path is relative to the working directory. NATIVE graphics mode lets draw() render
        // real pixels into the bitmap.
        File png = new File("target/tour-" + screen.getClass().getSimpleName() + ".png");
        View root = screen.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so the decor view must already be laid
        // out by this point.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("TOUR screenshot " + png.getAbsolutePath());
    }

    /** The list of the online (first) or offline (second) page. */
    private static RecyclerView editions(Activity screen, boolean online) {
        ViewGroup pager = screen.findViewById(R.id.viewPager);
        List<RecyclerView> lists = new ArrayList<>();
        collect(pager, RecyclerView.class, lists);
        // Relies on the pager holding both pages' lists in page order; if fewer than two are
        // found, index 1 throws.
        return lists.get(online ? 0 : 1);
    }

    /** The next screen an activity started, waiting (main looper running) up to 10 s of app time. */
    private Intent next() {
        // 100 rounds of 100 ms idle time make up the 10 s limit, and the next started intent is
        // checked before each idle.
        for (int i = 0; i < 100; i++) {
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) return intent;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        throw new AssertionError("no next screen");
    }

    private Activity open(Intent intent) throws Exception {
        // The class is loaded from the intent's component name, so the intent must be explicit;
        // one with no component fails with a NullPointerException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        // Runs whatever setup() left posted on the main looper, so views are filled before they
        // are printed.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static void print(Activity screen) {
        List<TextView> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), TextView.class, texts);
        StringBuilder line = new StringBuilder("TOUR " + screen.getClass().getSimpleName() + ":");
        for (TextView t : texts) {
            // Hidden and empty texts are skipped; newlines inside texts become spaces below, so
            // each screen prints on one line.
            if (t.isShown() && t.getText().length() > 0) line.append(" [").append(t.getText()).append(']');
        }
        System.out.println(line.toString().replace('\n', ' '));
    }

    private static <T> void collect(View view, Class<T> type, List<T> out) {
        // A pre-order walk that also tests the starting view itself, so matches come out in
        // view-tree order.
        if (type.isInstance(view)) out.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, out);
        }
    }
}
