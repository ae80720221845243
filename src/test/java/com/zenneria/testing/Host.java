package com.zenneria.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.zenneria.stubs.AdServer;
import com.zenneria.sport.framework.databases.CachedRequestManager;
import com.zenneria.stubs.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * Does the host's part for tests and the start command: the stand-in server up, the services
 * that the app starts run the way the system would, the main looper run while worker threads
 * finish.
 */
public class Host {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the stand-in server and forgets settings that an earlier config refresh stored, and
     * the league-shaped caches that an earlier test of another league left.
     */
    public static void serve() throws Exception {
        StubServer.start();
        AdServer.install();
        CachedRequestManager.setStandings(null, 0);
        CachedRequestManager.setStats(null, 0);
        app().getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit().clear().commit();
    }

    /** Points a feed (a URL string resource of the app) at another path of the stand-in server. */
    public static void feed(String key, String path) {
        app().getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit()
                .putString(key, "http://127.0.0.1:" + StubServer.port() + path).commit();
    }

    /**
     * Waits for the config refresh that Framework starts: it clears the stored settings, so feeds
     * are pointed (feed) only after it.
     */
    public static void configured() throws Exception {
        if (!until(() -> app().getSharedPreferences("Preferences", Context.MODE_PRIVATE).contains("trivia_feed_url"), 10000)) {
            throw new AssertionError("no config refresh");
        }
    }

    /** Runs every service that the app has started since the last call, as the system would. */
    @SuppressWarnings("unchecked")
    public static int runServices() throws Exception {
        int count = 0;
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            ResolveInfo info = app().getPackageManager().resolveService(intent, 0);
            String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                    : info.serviceInfo.name;
            Class<? extends android.app.Service> c = (Class<? extends android.app.Service>) Class.forName(name);
            Robolectric.buildService(c, intent).create().startCommand(0, ++count);
        }
        return count;
    }

    /** Like until, but the main looper's clock moves with real time, as on a device, so delayed posts run. */
    public static boolean live(Callable<Boolean> done, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            runServices();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (done.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Runs the main looper and the app's services until done says true or ms pass. */
    public static boolean until(Callable<Boolean> done, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            runServices();
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
