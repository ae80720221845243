package com.zenneria.orchard.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.zenneria.orchard.R;
import com.zenneria.sport.framework.Framework;
import com.zenneria.testing.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {

    @Test
    public void networkAdShowsOnTheSkipthCallOnlyAndClosesOnItsTimeout() throws Exception {
        Host.serve();
        Framework activity = Robolectric.buildActivity(Framework.class).setup().get();
        // The app start's prefetch may have run before the server was up: fetch as showing an ad does.
        Host.until(() -> !adService.lock, 5000);
        adService.getAd("featured", true);
        assertTrue(Host.until(() -> adService.NetworkAd != null, 5000));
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
        assertTrue(Host.until(ad::isFinishing, 5000));
    }
}
