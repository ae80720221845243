/*
 * Robolectric tests of the Statistics tab for four leagues. open() rebuilds the activity, points
 * the statistics feed at a served path, clears cached stats, sets the static league and taps the
 * tab, then waits until the loaded page shows; close() resets the league and the cache. Each
 * league has two list pages with the same groups and players in different stat columns. The tests
 * check the group counts, header-tap sorting that is shared by both pages but highlighted only on
 * the tapped one, and that a swipe between pages keeps the list position.
 */
package com.zenneria.sport.framework.stats;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.deezapps.widget.HorizontalPager;
import com.zenneria.sport.framework.Framework;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.CachedRequestManager;
import com.zenneria.testing.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StatisticsFragmentTest {

    private ActivityController<Framework> controller;
    private Framework activity;

    @After
    public void close() {
        controller.pause().stop().destroy();
        Framework.mSport = "NBA";
        // Resets the static league and the cached stats so the next open() fetches again instead
        // of reusing another league's feed.
        CachedRequestManager.setStats(null, 0);
    }

    /** Opens the Statistics tab for the league, its feed served from path. */
    private void open(String league, String path) throws Exception {
        Host.serve();
        // The earlier activity is destroyed first, so each league gets its own activity.
        if (controller != null) close();
        controller = Robolectric.buildActivity(Framework.class).setup();
        activity = controller.get();
        // The start's config refresh replaces the stored feeds: point ours once it is in.
        Host.configured();
        Host.feed("statistics_feed_url", path);
        CachedRequestManager.setStats(null, 0);
        Framework.mSport = league;
        activity.findViewById(R.id.statistics).performClick();
        assertTrue(Host.until(() -> activity.findViewById(R.id.stats_flipper) != null
                && ((ViewFlipper) activity.findViewById(R.id.stats_flipper)).getDisplayedChild() == 1, 10000));
    }

    private ListView list(int id) {
        return (ListView) activity.findViewById(id);
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The group names of the page's headers, in order. */
    private static ArrayList<String> groups(ListView list) {
        ArrayList<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = row(list, i);
            if (row.getId() == R.id.stats_header) names.add(text(row, R.id.stats_header_group_type));
        }
        return names;
    }

    /**
     * A synthetic drag: DOWN, four evenly spaced MOVEs 40 ms apart, UP at 200 ms, then one second
     * of looper time for the pager to settle.
     */
    static void swipe(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40 * i, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 4, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, toX, y, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void eachLeagueShowsItsGroupsOnTwoColumnPagesOfTheSamePlayers() throws Exception {
        // Each entry is league, feed path and expected number of groups on a page.
        String[][] leagues = {{"NBA", "/feeds/statistics.json", "1"}, {"NHL", "/nhl/statistics.json", "3"},
                {"MLS", "/mls/statistics.json", "2"}, {"CFL", "/cfl/statistics.json", "7"}};
        for (String[] league : leagues) {
            open(league[0], league[1]);
            ListView page1 = list(R.id.stats_listview_1), page2 = list(R.id.stats_listview_2);
            assertEquals(league[0], Integer.parseInt(league[2]), groups(page1).size());
            assertEquals(groups(page1), groups(page2));
            // Row 1 is the first player under the first header; both pages must name the same
            // player there.
            assertEquals(text(row(page1, 1), R.id.stats_player_stat_column_3), text(row(page2, 1), R.id.stats_player_stat_column_3));
            // The column-4 headings differ, so the two pages show different stats.
            assertNotEquals(text(row(page1, 0), R.id.stats_header_player_stat_column_4), text(row(page2, 0), R.id.stats_header_player_stat_column_4));
        }
        assertEquals(activity.getString(R.string.stats_header_cfl_group_passing), groups(list(R.id.stats_listview_1)).get(0));
    }

    @Test
    public void headerTapSortsByItsColumnHighlightsItAndASecondTapReverses() throws Exception {
        open("NBA", "/feeds/statistics.json");
        ListView page1 = list(R.id.stats_listview_1), page2 = list(R.id.stats_listview_2);
        // Tapping a header column on page 1 reorders page 2 as well, because its row 1 also
        // becomes Marcus Vale.
        row(page1, 0).findViewById(R.id.stats_header_player_stat_column_4).performClick();
        assertEquals("Marcus Vale", text(row(page1, 1), R.id.stats_player_stat_column_3));
        assertEquals("Noah Whitfield", text(row(page1, 6), R.id.stats_player_stat_column_3));
        assertEquals("Marcus Vale", text(row(page2, 1), R.id.stats_player_stat_column_3));
        int highlight = activity.getResources().getColor(R.color.primaryQuarterOpaque);
        // Child 3 of a player row takes the highlight colour on the page whose header was tapped;
        // the same cell on the other page keeps no background.
        assertEquals(highlight, ((ColorDrawable) ((ViewGroup) row(page1, 1)).getChildAt(3).getBackground()).getColor());
        assertEquals(null, ((ViewGroup) row(page2, 1)).getChildAt(3).getBackground());

        row(page1, 0).findViewById(R.id.stats_header_player_stat_column_4).performClick();
        // The second tap reverses the order, so the player who was at row 6 is now first.
        assertEquals("Noah Whitfield", text(row(page1, 1), R.id.stats_player_stat_column_3));
    }

    @Test
    public void swipingToTheOtherPageKeepsTheListPosition() throws Exception {
        open("CFL", "/cfl/statistics.json");
        ListView page1 = list(R.id.stats_listview_1), page2 = list(R.id.stats_listview_2);
        // Scrolls page 1 to row 6; the idle lets the list lay out before the swipe.
        page1.setSelection(6);
        shadowOf(getMainLooper()).idle();
        HorizontalPager pager = (HorizontalPager) activity.findViewById(R.id.statistics_horizontal_pager);
        swipe(pager, pager.getWidth() * 0.8f, pager.getWidth() * 0.1f);
        assertEquals(1, pager.getCurrentPage());
        // A scroll of exactly one width means the pager settled fully on page 1.
        assertEquals(pager.getWidth(), pager.getScrollX());
        assertTrue(page1.getFirstVisiblePosition() > 0);
        // Page 2 must follow page 1's scroll, so after the swipe both start at the same row.
        assertEquals(page1.getFirstVisiblePosition(), page2.getFirstVisiblePosition());
    }
}
