/*
 * Robolectric tests of the Standings tab for four leagues. open() rebuilds the activity, points
 * the standings feed at a served path, clears the cached standings and sets the static league
 * before tapping the tab, then waits until the loaded page shows. close() resets the static league
 * and the cache, so later opens and tests start from NBA with nothing cached. The helpers read
 * rows straight from each list's adapter and split them into groups at header rows, and swipe()
 * feeds a synthetic horizontal drag to the pager.
 */
package com.zenneria.sport.framework.standings;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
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
public class StandingsFragmentTest {

    private ActivityController<Framework> controller;
    private Framework activity;
    private HorizontalPager pager;
    private RadioGroup tabs;

    @After
    public void close() {
        controller.pause().stop().destroy();
        // mSport is static and outlives the activity, so it is put back to its default here.
        Framework.mSport = "NBA";
        CachedRequestManager.setStandings(null, 0);
    }

    /** Opens the Standings tab for the league, its feed served from path. */
    private void open(String league, String path) throws Exception {
        Host.serve();
        // open() can run more than once in a test; the earlier activity is destroyed first and the
        // static state is reset.
        if (controller != null) close();
        controller = Robolectric.buildActivity(Framework.class).setup();
        activity = controller.get();
        // The start's config refresh replaces the stored feeds: point ours once it is in.
        Host.configured();
        Host.feed("standings_feed_url", path);
        // Without clearing, the tab could show standings cached for the previous league instead of
        // fetching from path.
        CachedRequestManager.setStandings(null, 0);
        // The league is set after setup but before the tab is tapped, so the tab loads that
        // league.
        Framework.mSport = league;
        activity.findViewById(R.id.standings).performClick();
        // Child 1 of the flipper is the filled page; the flipper is null until the tab's view
        // exists.
        assertTrue(Host.until(() -> activity.findViewById(R.id.standings_flipper) != null
                && ((ViewFlipper) activity.findViewById(R.id.standings_flipper)).getDisplayedChild() == 1, 10000));
        pager = (HorizontalPager) activity.findViewById(R.id.standings_horizontal_pager);
        tabs = (RadioGroup) activity.findViewById(R.id.standings_screen_selector_radio_group);
    }

    private static View row(ListView list, int position) {
        // Asks the adapter for a new view (null convertView), so any position can be read whether
        // or not it is on screen.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The values of a column, one list per group of the page. */
    private static ArrayList<ArrayList<String>> column(ListView list, int id) {
        // A header row starts a new group and every other row is added to the last one. The first
        // row must be a header, or groups.get(-1) throws. For example, header, 5 rows, header, 5
        // rows gives two lists of five.
        ArrayList<ArrayList<String>> groups = new ArrayList<ArrayList<String>>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = row(list, i);
            if (row.getId() == R.id.standing_row_header_layout) groups.add(new ArrayList<String>());
            else groups.get(groups.size() - 1).add(text(row, id));
        }
        return groups;
    }

    /**
     * Sends a DOWN at fromX at mid-height, four MOVEs in 40 ms steps of a quarter of the distance
     * each, and an UP at 200 ms. For example, 384 to 48 moves through 300, 216, 132 and 48. Then
     * the looper clock moves ahead one second so the pager can settle.
     */
    private static void swipe(View view, float fromX, float toX) {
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
    public void eachLeagueShowsItsPagesUnderTheirTabs() throws Exception {
        // Each entry is league, feed path, expected page count, and the text of the first header
        // row's name field.
        String[][] leagues = {{"NBA", "/feeds/standings.json", "3", "Atlantic"}, {"NHL", "/nhl/standings.json", "3", "Northwest"},
                {"MLS", "/mls/standings.json", "2", "Eastern"}, {"CFL", "/cfl/standings.json", "2", "West"}};
        for (String[] league : leagues) {
            open(league[0], league[1]);
            int pages = Integer.parseInt(league[2]);
            assertEquals(league[0], pages, pager.getChildCount());
            // The middle tab only shows for a three-page league; it is gone for a two-page one.
            assertEquals(pages == 3 ? View.VISIBLE : View.GONE, tabs.findViewById(R.id.standings_tab_1).getVisibility());
            ListView first = (ListView) activity.findViewById(R.id.standings_listview_1);
            assertEquals(league[3], text(row(first, 0), R.id.standing_team_name));
            assertTrue(first.getAdapter().getCount() > 2);
        }
        // After the loop the last league opened is CFL, where tab 2 is labelled by league.
        assertEquals(activity.getString(R.string.standings_by_league_button_label),
                ((TextView) tabs.findViewById(R.id.standings_tab_2)).getText().toString());
    }

    @Test
    public void headerTapResortsEveryGroupByItsColumnAndASecondTapReverses() throws Exception {
        open("NBA", "/feeds/standings.json");
        ListView divisions = (ListView) activity.findViewById(R.id.standings_listview_1);
        // The first tap must sort each group by column 2 in descending order. The check runs
        // inside each group only, so order across groups is not compared.
        row(divisions, 0).findViewById(R.id.standing_col_2).performClick();
        for (ArrayList<String> losses : column(divisions, R.id.standing_col_2)) {
            for (int i = 1; i < losses.size(); i++) assertTrue(losses.toString(), Integer.parseInt(losses.get(i - 1)) >= Integer.parseInt(losses.get(i)));
        }
        row(divisions, 0).findViewById(R.id.standing_col_2).performClick();
        ArrayList<ArrayList<String>> groups = column(divisions, R.id.standing_col_2);
        for (ArrayList<String> losses : groups) {
            for (int i = 1; i < losses.size(); i++) assertTrue(losses.toString(), Integer.parseInt(losses.get(i - 1)) <= Integer.parseInt(losses.get(i)));
        }
        // Makes sure the first group has at least two rows, so the ascending check above actually
        // compared something.
        assertTrue(groups.get(0).size() > 1);
    }

    @Test
    public void theRadioTabFollowsThePagerAndThePagerTheTab() throws Exception {
        open("NBA", "/feeds/standings.json");
        // A right-to-left drag over most of the width moves from page 0 to page 1.
        swipe(pager, pager.getWidth() * 0.8f, pager.getWidth() * 0.1f);
        assertEquals(1, pager.getCurrentPage());
        assertEquals(R.id.standings_tab_1, tabs.getCheckedRadioButtonId());
        tabs.findViewById(R.id.standings_tab_2).performClick();
        assertEquals(2, pager.getCurrentPage());

        open("CFL", "/cfl/standings.json");
        // With only two pages, tab 2 leads to page 1, since the middle tab is gone.
        tabs.findViewById(R.id.standings_tab_2).performClick();
        assertEquals(1, pager.getCurrentPage());
        // A left-to-right drag goes back to page 0, and the radio group must follow it to tab 0.
        swipe(pager, pager.getWidth() * 0.1f, pager.getWidth() * 0.8f);
        assertEquals(0, pager.getCurrentPage());
        assertEquals(R.id.standings_tab_0, tabs.getCheckedRadioButtonId());
    }
}
