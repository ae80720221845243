/*
 * Robolectric tests of Framework's live tab: the game box and the watch-games link, the backstage
 * pass picking a video link by network type, and asking the service again when there is no video.
 * `openLiveTab` builds the activity and can point the live video feed elsewhere before tapping the
 * tab. It then runs the looper and clears started activities, so later checks see only what the
 * tests' own taps start. `network` sets the connectivity state that the backstage pass reads.
 */
package com.zenneria.sport.framework.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.zenneria.sport.framework.Framework;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.schedule.GameBox;
import com.zenneria.testing.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class LiveFragmentTest {

    private Framework framework;
    /**
     * A field, because the lambda below assigns it and a local would have to be effectively final.
     */
    private Intent played;

    @Before
    public void setUp() throws Exception {
        Host.serve();
    }

    private void openLiveTab(String liveFeed) throws Exception {
        framework = Robolectric.buildActivity(Framework.class).setup().get();
        Host.configured();
        // The feed is swapped before the tab is tapped, so the tab's first request already uses
        // it.
        if (liveFeed != null) Host.feed("live_video_feed_url", liveFeed);
        // The tab's view is found by its resource name, "live", at run time.
        framework.findViewById(framework.getResources().getIdentifier("live", "id", framework.getPackageName())).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing the started activities leaves later getNextStartedActivity calls only with what
        // the test's own taps start.
        shadowOf(framework).clearNextStartedActivities();
    }

    /**
     * Sets the state of one network type only; the other types keep whatever was set before.
     */
    private static void network(int type, boolean connected) {
        ShadowConnectivityManager cm = shadowOf((ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE));
        cm.setNetworkInfo(type, ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /**
     * Taps the backstage pass and returns the data URL of the activity it starts.
     */
    private String backstagePass() {
        framework.findViewById(R.id.backstage_pass).performClick();
        return shadowOf(framework).getNextStartedActivity().getDataString();
    }

    @Test
    public void liveTabShowsTheGameBoxAndWatchGamesNow() throws Exception {
        openLiveTab(null);
        assertTrue(framework.findViewById(R.id.game_day_box_live) instanceof GameBox);
        framework.findViewById(R.id.watch_games_now).performClick();
        Intent intent = shadowOf(framework).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(framework.getString(R.string.watch_live_games_url), intent.getDataString());
    }

    @Test
    public void backstagePassPlaysTheLinkOfTheNetwork() throws Exception {
        network(ConnectivityManager.TYPE_WIFI, true);
        openLiveTab(null);
        // The live video arrives through the service the tab starts.
        assertTrue(Host.until(() -> {
            framework.findViewById(R.id.backstage_pass).performClick();
            return (played = shadowOf(framework).getNextStartedActivity()) != null;
        }, 10000));
        assertEquals(Intent.ACTION_VIEW, played.getAction());
        assertEquals("http://127.0.0.1:18089/videos/live401_wifi.mp4", played.getDataString());
        // With Wi-Fi off and mobile on, the pass gives the 3g link. With both off, it falls back
        // to the edge link.
        network(ConnectivityManager.TYPE_WIFI, false);
        network(ConnectivityManager.TYPE_MOBILE, true);
        assertEquals("http://127.0.0.1:18089/videos/live401_3g.3gp", backstagePass());
        network(ConnectivityManager.TYPE_MOBILE, false);
        assertEquals("http://127.0.0.1:18089/videos/live401_edge.3gp", backstagePass());
    }

    @Test
    public void withNoLiveVideoBackstagePassAsksForOneAgain() throws Exception {
        openLiveTab("/feeds/live_video_none.json");
        String updated = framework.getString(R.string.ACTION_LIVE_VIDEO_UPDATED);
        // The wait ends once the service broadcasts that the live video was updated, carrying no
        // video from this feed.
        assertTrue(Host.until(() -> shadowOf(Host.app()).getBroadcastIntents().stream().anyMatch(i -> updated.equals(i.getAction())), 10000));
        while (shadowOf(Host.app()).getNextStartedService() != null);
        framework.findViewById(R.id.backstage_pass).performClick();
        assertEquals(framework.getString(R.string.ACTION_LIVE_VIDEO_REQUEST_UPDATE), shadowOf(Host.app()).getNextStartedService().getAction());
        // With no video to play, the tap asks for an update and starts no activity.
        assertNull(shadowOf(framework).getNextStartedActivity());
    }
}
