/*
 * Checks the videos tab of Framework against the stub server, first with standard rows alone and
 * then with exclusive rows placed first once a phone operator and a Wi-Fi connection are set.
 * setUp clears both video caches so each test loads its lists anew. openVideosTab waits for the
 * expected row count, and played taps a row and returns the URL of the view intent that the tap
 * starts.
 */
package com.zenneria.sport.framework.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenneria.sport.framework.Framework;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.CachedRequestManager;
import com.zenneria.testing.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class VideosFragmentTest {

    /**
     * Set by openVideosTab and read by played to find the started intent.
     */
    private Framework framework;

    @Before
    public void setUp() throws Exception {
        Host.serve();
        CachedRequestManager.setVideos(null, 0);
        CachedRequestManager.setExclusiveVideos(null, 0);
    }

    /**
     * Waits up to 10 s until the list holds exactly rows items and the progress view is gone. Any
     * other count makes the assertion fail.
     */
    private ListView openVideosTab(int rows) throws Exception {
        framework = Robolectric.buildActivity(Framework.class).setup().get();
        framework.findViewById(R.id.videos).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) framework.findViewById(R.id.videos_list_view);
        View progress = framework.findViewById(R.id.progress);
        assertTrue(Host.until(() -> list.getCount() == rows && progress.getVisibility() == View.GONE, 10000));
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Builds a fresh row view from the adapter and clicks it. If no activity is started, the
     * intent is null and getAction throws.
     */
    private String played(ListView list, int position) {
        list.getAdapter().getView(position, null, list).performClick();
        Intent intent = shadowOf(framework).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void standardVideosOnlyPlayTheirExternalUrl() throws Exception {
        ListView list = openVideosTab(2);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Game Highlights", text(row, R.id.title));
        assertEquals("Knicks top the Celtics", text(row, R.id.body));
        // Checks only the shape of the date: three capital letters, a day, a comma, a four-digit
        // year, then text ending in AM or PM. On failure, the message shows the actual text.
        assertTrue(text(row, R.id.date), text(row, R.id.date).matches("[A-Z]{3} \\d+, \\d{4} .*[AP]M"));
        assertEquals("Practice Report", text(list.getAdapter().getView(1, null, list), R.id.title));
        assertEquals("http://127.0.0.1:18089/videos/v201.mp4", played(list, 0));
    }

    @Test
    public void matchingOperatorShowsExclusivesFirstUnderTheirHeaders() throws Exception {
        // The operator code and the Wi-Fi connection set here go with the exclusive rows expected
        // below, and the Wi-Fi file is the one that gets played.
        shadowOf((TelephonyManager) Host.app().getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperator("310012");
        shadowOf((ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Five rows: the exclusive header, one exclusive video, the standard header, then the two
        // standard videos.
        ListView list = openVideosTab(5);
        // Header rows are plain TextViews, so their text is read directly instead of through a
        // child id.
        assertEquals(framework.getString(R.string.exclusive_video_carrier), ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
        assertEquals("Locker Room Access", text(list.getAdapter().getView(1, null, list), R.id.title));
        assertEquals(framework.getString(R.string.videos_header_standard), ((TextView) list.getAdapter().getView(2, null, list)).getText().toString());
        assertEquals("Game Highlights", text(list.getAdapter().getView(3, null, list), R.id.title));
        assertEquals("http://127.0.0.1:18089/videos/x301_wifi.mp4", played(list, 1));
    }
}
