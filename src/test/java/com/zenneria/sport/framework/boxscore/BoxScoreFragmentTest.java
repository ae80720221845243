/*
 * Robolectric tests that drive the Framework activity from the Schedule tab to a game's box score
 * page, then check the board and rows it shows for each league. Each test starts the same way: the
 * zone is forced to UTC, Host starts serving, the cached schedule is cleared, and the activity is
 * built and must load a schedule. `league` swaps the sport and feeds and reloads the schedule.
 * `open` walks calendar, day and game box, then waits for the page. `CachedRequestManager` is
 * static and outlives each test, so tests leave its box scores as later ones expect.
 */
package com.zenneria.sport.framework.boxscore;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zenneria.sport.framework.Framework;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.BoxScoreInterface;
import com.zenneria.sport.framework.databases.CachedRequestManager;
import com.zenneria.sport.framework.databases.ScheduleInterface;
import com.zenneria.sport.framework.networkservices.RequestBoxScore;
import com.zenneria.sport.framework.networkservices.RequestSchedule;
import com.zenneria.sport.framework.schedule.CalendarFragment;
import com.zenneria.testing.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class BoxScoreFragmentTest {

    private ActivityController<Framework> controller;
    private Framework activity;

    @Before
    public void start() throws Exception {
        // Calendar.getInstance in open uses the default zone, so fixing it to UTC makes a day
        // offset pick the same calendar cell on any machine.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Host.serve();
        // Clearing the cached schedule makes the wait below see the schedule this activity's
        // startup fetches, not one left by an earlier test.
        CachedRequestManager.setSchedule(null, 0);
        controller = Robolectric.buildActivity(Framework.class).setup();
        activity = controller.get();
        assertTrue(Host.until(() -> CachedRequestManager.getSchedules() != null, 10000));
        Host.configured();
    }

    @After
    public void close() {
        // The activity is torn down in lifecycle order so that the next test builds a fresh one.
        controller.pause().stop().destroy();
        // league() writes the static sport, so it is put back here for the next test, which
        // expects NBA.
        Framework.mSport = "NBA";
    }

    /** Serves the league's schedule and box scores, as a build for that league would. */
    private void league(String sport, String folder) throws Exception {
        // A fetch is parsed for the league of its end: let the start's live game land as NBA first.
        liveGamesFetched();
        // The sport is set before the feeds are repointed and the schedule refetched, so the new
        // schedule is parsed for this league.
        Framework.mSport = sport;
        Host.feed("schedule_feed", "/" + folder + "/schedule.json");
        Host.feed("box_score_feed_url", "/" + folder + "/boxscore/");
        // Without clearing, the wait below would pass at once on the NBA schedule still in the
        // cache.
        CachedRequestManager.setSchedule(null, 0);
        RequestSchedule.start(activity);
        assertTrue(Host.until(() -> CachedRequestManager.getSchedules() != null, 10000));
    }

    /** Opens the Schedule tab, taps the day of the game, then its game box; waits for the box score page. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void open(int days, boolean served) throws Exception {
        // Class<CalendarFragment> cannot be cast straight to Class<Fragment>, so it goes through
        // the raw Class, which is what the SuppressWarnings covers.
        activity.loadFragmentInMainView((Class<Fragment>) (Class) CalendarFragment.class, false, null);
        // Running the looper's pending work lets the fragment transaction finish, so the calendar
        // views exist before they are searched.
        shadowOf(getMainLooper()).idle();
        // The target day is today plus days: for example, days = -4 on the 10th of a month gives
        // the 6th.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        ViewGroup pager = (ViewGroup) activity.findViewById(R.id.calendar_pager);
        for (int page = 0; page < pager.getChildCount(); page++) {
            com.zenneria.orchard.views.Calendar month = (com.zenneria.orchard.views.Calendar) pager.getChildAt(page).findViewById(R.id.schedule_Calendar);
            // Only pages whose month equals the target's month are scanned. Rows start at 1, so
            // child 0 of the month view is never read as day cells.
            for (int row = 1; row < month.getChildCount() && month.mCalendar.get(Calendar.MONTH) == day.get(Calendar.MONTH); row++) {
                for (int cell = 0; cell < 7; cell++) {
                    TextView view = (TextView) ((ViewGroup) month.getChildAt(row)).getChildAt(cell);
                    // A cell is matched by its day-number text alone, and every matching cell in
                    // the scanned month is clicked.
                    if (view.getText().toString().equals(String.valueOf(day.get(Calendar.DAY_OF_MONTH)))) view.performClick();
                }
            }
        }
        // One box score fetch runs at a time, and a new game box first polls the live game: tap
        // while the live game's box score is fresh, so that the page's own fetch is not dropped.
        liveGamesFetched();
        ((ViewFlipper) activity.findViewById(R.id.GameDayFlipper)).getCurrentView().performClick();
        // The game box click queues the page change on the main looper, and idling runs it before
        // the page is checked.
        shadowOf(getMainLooper()).idle();
        // The box score page hides the tab bar; the NBA test checks that back restores it.
        assertFalse(activity.findViewById(R.id.tab_bar).isShown());
        ViewFlipper flipper = (ViewFlipper) activity.findViewById(R.id.boxscore_view_flipper);
        // When served is false, the wait is cut to 2 s and must time out, so the assert passes
        // only if child 1 never shows.
        assertEquals(served, Host.until(() -> flipper.getDisplayedChild() == 1, served ? 10000 : 2000));
    }

    /** Waits until each live game of the schedule has a fresh box score, fetching those that have none. */
    private void liveGamesFetched() throws Exception {
        // Host.until re-runs this lambda. Each pass starts at most one RequestBoxScore, for the
        // first game in state "3" with no cached box score, and returns false so that the next
        // pass looks again. It returns true only once none is missing.
        assertTrue(Host.until(() -> {
            for (ScheduleInterface game : CachedRequestManager.getSchedules()) {
                if (game.getGameState(activity.getResources()).equals("3") && CachedRequestManager.getBoxScore(game.getGameId()) == null) {
                    RequestBoxScore.start(activity, game);
                    return false;
                }
            }
            return true;
        }, 10000));
    }

    /**
     * Reads the current text of a TextView found by id anywhere in the activity.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The adapter builds the row at position afresh (no convertView), so rows scrolled off screen
     * can still be read.
     */
    private String row(int position, int id) {
        ListView list = (ListView) activity.findViewById(R.id.boxscore_list_view);
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void nbaBoxScoreShowsBoardAndPlayersAndBackRestoresTabBar() throws Exception {
        // A game four days back; its board must show final totals.
        open(-4, true);
        // The board fills after the fetch arrives, so the first value is waited for; the later
        // ones are then read at once.
        assertTrue(Host.until(() -> text(R.id.game_board_away_column_total).equals("103"), 5000));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.game_board_final_header).getVisibility());
        assertEquals("97", text(R.id.game_board_home_column_total));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.game_board_home_column_4).getVisibility());
        // Knicks header, 5 players, totals; then the same for the Raptors.
        assertEquals(14, ((ListView) activity.findViewById(R.id.boxscore_list_view)).getAdapter().getCount());
        assertEquals("Knicks", row(0, R.id.boxscore_player_stats_title_col_1));
        assertEquals("A. Walker", row(1, R.id.boxscore_player_stats_value_col_2));
        assertEquals("40", row(1, R.id.boxscore_player_stats_value_col_3));
        // Row 6 is the first team's totals row (header 0, players 1–5). Its total column matches
        // the away board total of 103.
        assertEquals("103", row(6, R.id.boxscore_player_stats_total_col_4));
        assertEquals("Raptors", row(7, R.id.boxscore_player_stats_title_col_1));

        // Back pops the box score page and must bring the tab bar back.
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.tab_bar).isShown());
    }

    @Test
    public void liveGameTurningFinalStopsAsking() throws Exception {
        // Today's game is live, so its final header stays INVISIBLE, in contrast to the finished
        // game above.
        open(0, true);
        assertTrue(Host.until(() -> text(R.id.game_board_home_column_total).equals("80"), 5000));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.game_board_final_header).getVisibility());
        // The live box score is kept so it can be put back in the cache at the end.
        BoxScoreInterface live = CachedRequestManager.getBoxScore("1007");

        // From here on, each poll of game 1007 gets the ended box score.
        Host.feed("box_score_feed_url", "/feeds/boxscore/ended/");
        int poll = activity.getResources().getInteger(R.integer.boxscore_update_frequency);
        // Real time moves by 3.1 s, then the looper clock by one poll interval, so that the
        // scheduled poll runs.
        Thread.sleep(3100);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(poll));
        assertTrue(Host.until(() -> text(R.id.game_board_home_column_total).equals("104"), 10000));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.game_board_final_header).getVisibility());

        // After the game turns final, three more poll intervals and a short wait must not refetch,
        // so the stored timestamp stays the same.
        Date fetched = CachedRequestManager.getBoxScoreTimestamp("1007");
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3 * poll));
        // The condition never holds, so this is a fixed 500 ms wait, and its result is ignored.
        Host.until(() -> false, 500);
        assertEquals(fetched, CachedRequestManager.getBoxScoreTimestamp("1007"));
        // The cache outlives the test: leave the game live, and due for a fetch, for the next.
        CachedRequestManager.addBoxScore(live, 0);
    }

    @Test
    public void boxScoreNotServedStaysOnLoadingPage() throws Exception {
        // The ended folder has no box score for the game 14 days back, so open expects the page to
        // stay on its first child.
        Host.feed("box_score_feed_url", "/feeds/boxscore/ended/");
        open(-14, false);
    }

    @Test
    public void nhlBoxScoreListsGoalsAndPenaltiesByPeriod() throws Exception {
        league("NHL", "nhl");
        open(-20, true);
        assertTrue(Host.until(() -> text(R.id.game_board_home_column_total).equals("3"), 5000));
        assertEquals("2", text(R.id.game_board_away_column_total));
        // 11 rows: period headers and the goals and penalties under them.
        assertEquals(11, ((ListView) activity.findViewById(R.id.boxscore_list_view)).getAdapter().getCount());
        // Row 0 is the 1st period header, rows 1–3 are its plays (a goal, then a penalty), and row
        // 4 starts the 2nd period.
        assertEquals("1st Period", row(0, R.id.boxscore_play_header_text));
        assertEquals("GOAL", row(1, R.id.boxscore_play_category_text));
        assertEquals("A. Walker: 7", row(1, R.id.boxscore_play_summary_line_one_text));
        assertEquals("Assists: B. Carter, C. Hughes", row(1, R.id.boxscore_play_summary_line_two_text));
        assertEquals("E. Price: Tripping - 2 min", row(2, R.id.boxscore_play_summary_line_one_text));
        assertEquals("2nd Period", row(4, R.id.boxscore_play_header_text));
    }

    @Test
    public void cflBoxScoreListsPlaysByQuarter() throws Exception {
        league("CFL", "cfl");
        open(-13, true);
        assertTrue(Host.until(() -> text(R.id.game_board_away_column_total).equals("27"), 5000));
        assertEquals("24", text(R.id.game_board_home_column_total));
        // 13 rows: quarter headers plus plays. Row 0 heads the 1st quarter, rows 1–2 are its
        // plays, and row 3 heads the 2nd.
        assertEquals(13, ((ListView) activity.findViewById(R.id.boxscore_list_view)).getAdapter().getCount());
        assertEquals("1st Quarter", row(0, R.id.boxscore_play_header_text));
        assertEquals("12 yard pass to the end zone", row(1, R.id.boxscore_play_summary_line_one_text));
        assertEquals("2nd Quarter", row(3, R.id.boxscore_play_header_text));
    }

    @Test
    public void mlsBoxScoreListsSummariesWithoutBoard() throws Exception {
        league("MLS", "mls");
        open(-9, true);
        // For MLS the score board layout is GONE; the list holds summary groups instead.
        assertTrue(Host.until(() -> activity.findViewById(R.id.game_board_layout).getVisibility() == View.GONE, 5000));
        assertEquals(activity.getString(R.string.boxscore_summary_mls_score_summary_header), row(0, R.id.boxscore_summary_header_text));
        // Row 8 shows the no-substitutions string from resources in its time column.
        assertEquals(activity.getString(R.string.boxscore_summary_mls_nosubs), row(8, R.id.boxscore_summary_row_time_text));
    }
}
