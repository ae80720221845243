package com.zenneria.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.zenneria.stubs.AdServer;
import com.zenneria.stubs.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

/**
 * Starts the app in its host (not a test; run with -Dtest=StartApp): the stand-in server up, the
 * launcher activity of the manifest started, every activity the app starts brought up in turn,
 * started services run, the clock moving with real time. Writes target/screens/N-Screen.png for
 * each screen and prints the screen it reached.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    /** The feed and ad servers are up before the app's process starts. */
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
        AdServer.install();
    }

    @Test
    public void start() throws Exception {
        Host.serve();
        Intent intent = Host.app().getPackageManager().getLaunchIntentForPackage(Host.app().getPackageName());
        ActivityController<? extends Activity> screen = null;
        int n = 0;
        while (intent != null) {
            if (screen != null) {
                screen.pause().stop();
                if (screen.get().isFinishing()) {
                    screen.destroy();
                }
            }
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup();
            // Feeds and pictures arrive while the screen shows; a screen that starts nothing for
            // 10 seconds is where the app stays.
            Host.live(() -> shadowOf(Host.app()).peekNextStartedActivity() != null, 10000);
            snap(screen.get(), ++n);
            intent = shadowOf(Host.app()).getNextStartedActivity();
        }
        Activity a = screen.get();
        String shown = "";
        if (a instanceof FragmentActivity) {
            Fragment f = ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(
                    a.getResources().getIdentifier("main_view", "id", a.getPackageName()));
            shown = f == null ? "" : " showing " + f.getClass().getSimpleName();
        }
        System.out.println("Reached screen: " + a.getClass().getSimpleName() + shown);
    }

    private static void snap(Activity activity, int n) throws Exception {
        View v = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        File file = new File("target/screens", n + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Files.write(file.toPath(), png.toByteArray());
        System.out.println("Screen " + file);
    }
}
