package com.zenneria.orchard.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.zenneria.orchard.R;
import com.zenneria.sport.framework.Framework;
import com.zenneria.stubs.AdServer;
import com.zenneria.testing.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {

    /** A touch released at the window point x, y. */
    private static void tap(adActivity ad, float x, float y) {
        ad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        ad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void networkAdShowsOnTheSkipthCallOnlyOpensItsLinkAndClosesOnItsTimeoutOrATapBesideIt() throws Exception {
        Host.serve();
        Framework activity = Robolectric.buildActivity(Framework.class).setup().get();
        // The app start's prefetch may have run before the server was up: fetch as showing an ad
        // does, from the first ad of a fresh turn, which links.
        Host.until(() -> !adService.lock, 5000);
        AdServer.install();
        adService.getAd("featured", true);
        assertTrue(Host.until(() -> adService.NetworkAd != null, 5000));
        // Its picture is prefetched into the cache folder, where the ad finds it.
        File cached = new File(activity.getCacheDir(), URLEncoder.encode(adService.NetworkAd.file, "UTF-8"));
        assertTrue(Host.until(cached::exists, 5000));
        adActivity.Hits.clear();
        shadowOf(activity).clearNextStartedActivities();

        for (int i = 1; i < adService.getHandle("featured").count; i++) {
            assertFalse(adActivity.startInterstitial(activity, "featured"));
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(adActivity.startInterstitial(activity, "featured"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(adActivity.class.getName(), intent.getComponent().getClassName());

        adActivity ad = Robolectric.buildActivity(adActivity.class, intent).setup().get();
        assertTrue(((String) ad.findViewById(R.id.image).getTag()).contains("/images/ads/interstitial"));
        assertFalse(ad.isFinishing());
        // A tap on the picture opens the ad's link.
        View image = ad.findViewById(R.id.image);
        int[] at = new int[2];
        image.getLocationInWindow(at);
        tap(ad, at[0] + image.getWidth() / 2, at[1] + image.getHeight() / 2);
        Intent link = shadowOf(ad).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString().endsWith("/pages/promo.html"));
        assertFalse(ad.isFinishing());
        assertTrue(Host.until(ad::isFinishing, 5000));

        // Shown again, a tap beside the picture closes it at once.
        ad = Robolectric.buildActivity(adActivity.class, intent).setup().get();
        tap(ad, at[0] / 2, at[1] + image.getHeight() / 2);
        assertTrue(ad.isFinishing());
    }
}
