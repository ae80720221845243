/*
 * Robolectric test of RequestBoxScore for one MLS game: it loads the box score from Host's feed
 * and checks the score counted from goals, the summary groups and the game stats. It then points
 * the feed at a missing folder, and a second load must come from the stored copy, as a new object
 * with the same values. `load` waits for the update broadcast and clears broadcasts, so each load
 * waits for its own. `Framework.mSport` is static; its value is captured per instance and put back
 * after the test.
 */
package com.zenneria.sport.framework.networkservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.res.Resources;

import com.zenneria.sport.framework.Framework;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.BoxScoreInterface;
import com.zenneria.sport.framework.databases.BoxScoreMLS;
import com.zenneria.sport.framework.databases.CachedRequestManager;
import com.zenneria.sport.framework.databases.Schedule;
import com.zenneria.sport.framework.databases.ScheduleInterface;
import com.zenneria.testing.Host;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoxScoreMLSRequestTest {

    /**
     * Captured when the test instance is built, before the test sets MLS.
     */
    private final String sport = Framework.mSport;

    @After
    public void tearDown() {
        Framework.mSport = sport;
    }

    /**
     * Starts the request, waits up to 10 s for ACTION_BOX_SCORE_UPDATED, and then reads game 4001
     * from the cache.
     */
    private BoxScoreInterface load(Application app, ScheduleInterface game) throws Exception {
        RequestBoxScore.start(app, game);
        assertTrue(Host.until(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(
                i -> i.getAction().equals(app.getString(R.string.ACTION_BOX_SCORE_UPDATED))), 10000));
        // Clearing the broadcasts makes the next load wait for a new one rather than pass on this
        // one.
        shadowOf(app).clearBroadcastIntents();
        return CachedRequestManager.getBoxScore("4001");
    }

    @Test
    public void mlsBoxScoreGivesSummariesAndGameStats() throws Exception {
        Host.serve();
        Application app = Host.app();
        Resources res = app.getResources();
        Framework.mSport = "MLS";
        Host.feed("box_score_feed_url", "/mls/boxscore/");
        // The schedule entry marks the game as home, so goals are split using that side.
        ScheduleInterface game = Schedule.parseSchedule(new JSONArray("[{\"gameId\":\"4001\",\"location\":\"home\","
                + "\"abbreviation\":\"TOR\",\"opponentCity\":\"Toronto\",\"opponentTeamName\":\"FC\"}]")).get(0);
        BoxScoreInterface box = load(app, game);
        // The score is counted from the goals; the team is at home.
        assertEquals("2", box.getHomeScoreTotal());
        assertEquals("1", box.getAwayScoreTotal());
        assertEquals("1", box.getHomePeriodScoreTotal(1));
        // Three scoring items, matching home 2 and away 1.
        assertEquals(3, box.getSummaryGroupItemCount(BoxScoreMLS.MLS_SUMMARY_GROUPS.SCORING_SUMMARY.ordinal(), 0));
        assertEquals("Diego Alvarez (Assist: Kofi Mensah)", box.getSummaryGroupItem(0, 0, 0).getTextLine1(res));
        assertEquals("Yellow card: Aaron Fields - Dissent", box.getSummaryGroupItem(1, 0, 1).getTextLine1(res));
        // The right banner of a summary item carries the team abbreviation.
        assertEquals("TOR", box.getSummaryGroupItem(1, 0, 0).getBannerRightText());
        // An empty group has no items, so its placeholder row gets null.
        assertEquals(0, box.getSummaryGroupItemCount(2, 0));
        assertNull(box.getSummaryGroupItem(2, 0, 0));
        // Ten stat rows; row 0 is possession, with home 54% and away 46%.
        assertEquals(10, box.getGameStatsCount());
        assertEquals("Possession", box.getGameStatsTitle(0, res));
        assertEquals("54%", box.getGameStatsHome(0));
        assertEquals("46%", box.getGameStatsAway(0));
        // The stored copy must exist before the feed is broken, or the offline load would find
        // nothing.
        assertTrue(Host.until(() -> BoxScoreMLS.getCachedBoxScore(app, "4001") != null, 10000));

        // Offline: the stored box score, its lists rebuilt with the same home team.
        Host.feed("box_score_feed_url", "/mls/missing/");
        // box is read before the assignment, so the old object is compared with the newly loaded
        // one.
        assertNotSame(box, box = load(app, game));
        assertEquals("2", box.getHomeScoreTotal());
        assertEquals("54%", box.getGameStatsHome(0));
    }
}
