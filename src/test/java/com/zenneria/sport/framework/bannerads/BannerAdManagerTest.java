/*
 * Checks when and what BannerAdManager shows in Framework's banner_ad view. setUp clears the
 * manager's static instance by reflection and builds a fresh Framework. tapAdTabs clicks news,
 * photos and schedule, expecting the banner invisible after the first two taps and visible after
 * the third. One test expects the served banner image and its link; the other expects the built-in
 * drawable when no network is active.
 */
package com.zenneria.sport.framework.bannerads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;

import com.zenneria.sport.framework.Framework;
import com.zenneria.sport.framework.R;
import com.zenneria.testing.Host;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerAdManagerTest {

    private Framework activity;
    private ImageView banner;

    @Before
    public void setUp() throws Exception {
        Host.serve();
        // The manager is a process-wide singleton: each test starts the app afresh.
        Field instance = BannerAdManager.class.getDeclaredField("mBannerAdManager");
        instance.setAccessible(true);
        instance.set(null, null);
        activity = Robolectric.buildActivity(Framework.class).setup().get();
        banner = (ImageView) activity.findViewById(R.id.banner_ad);
    }

    private void tapAdTabs() throws Exception {
        activity.findViewById(R.id.news).performClick();
        activity.findViewById(R.id.photos).performClick();
        // A fixed wait, with its result ignored, gives a banner that would wrongly show after two
        // taps time to appear before invisibility is checked.
        Host.until(() -> false, 300);
        assertEquals(View.INVISIBLE, banner.getVisibility());
        activity.findViewById(R.id.schedule).performClick();
        assertTrue(Host.until(() -> banner.getVisibility() == View.VISIBLE, 5000));
    }

    @Test
    public void networkBannerShowsAfterTheSetTabTapsAndOpensItsLink() throws Exception {
        tapAdTabs();
        assertEquals("http://127.0.0.1:18089/images/ads/banner_tickets.png", banner.getTag());
        banner.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://127.0.0.1:18089/pages/promo.html", opened.getDataString());
    }

    @Test
    public void offlineBannerIsTheBuiltInDrawable() throws Exception {
        // The network is removed before any tap, so the banner shown on the third tap must be the
        // built-in one. It is identified by the resource it was created from.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tapAdTabs();
        assertEquals(R.drawable.banner_ad, shadowOf(banner.getDrawable()).getCreatedFromResId());
    }
}
