/*
 * Tests the NBA and soccer statistics requests. Each fills CachedRequestManager.getStats() as a
 * list of groups, each group a list of players, and announces it with one broadcast. NBA players
 * form a single group sorted by name. MLS outfield players and goalkeepers form two groups that
 * are also written to a table labelled by group. The MLS test then fetches with the feed pointed
 * at a missing file and checks both groups are rebuilt from that table.
 */
package com.zenneria.sport.framework.networkservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.CachedRequestManager;
import com.zenneria.sport.framework.databases.PlayerStatisticsInterface;
import com.zenneria.sport.framework.databases.PlayerStatisticsMLS;
import com.zenneria.sport.framework.databases.PlayerStatisticsNBA;
import com.zenneria.testing.Host;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatisticsRequestsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        Host.serve();
        app = Host.app();
    }

    /**
     * Waits for a statistics broadcast, clears the log so a later call needs a new one, then
     * returns the current cached groups.
     */
    private ArrayList<ArrayList<PlayerStatisticsInterface>> awaitStats() throws Exception {
        assertTrue(Host.until(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(
                i -> i.getAction().equals(app.getString(R.string.ACTION_STATISTICS_UPDATED))), 10000));
        shadowOf(app).clearBroadcastIntents();
        return CachedRequestManager.getStats();
    }

    @Test
    public void nbaPlayersFormOneGroupSortedByName() throws Exception {
        RequestPlayerStatisticsNBA.start(app);
        ArrayList<ArrayList<PlayerStatisticsInterface>> stats = awaitStats();
        assertEquals(1, stats.size());
        assertEquals("Caleb Okafor", stats.get(0).get(0).getName());
        // An NBA player's only group has an empty name.
        assertEquals("", stats.get(0).get(0).getGroupName(0, app.getResources()));
        assertEquals("SPG", stats.get(0).get(0).getColumnHeader(0, 1, 6, app.getResources()));
        // Arguments are group, row and column, so this reads group 0, row 0, column 4 as a
        // three-decimal string.
        assertEquals("0.510", stats.get(0).get(0).getColumnStatString(0, 0, 4));
        assertTrue(Host.until(() -> PlayerStatisticsNBA.getCachedPlayerStatisticsNBA(app).size() == 6, 10000));
    }

    @Test
    public void mlsPlayersAndKeepersAreSplitSortedAndStored() throws Exception {
        Host.feed("statistics_feed_url", "/mls/statistics.json");
        RequestSoccerPlayerStatistics.start(app);
        ArrayList<ArrayList<PlayerStatisticsInterface>> stats = awaitStats();
        assertEquals(2, stats.size());
        assertEquals("Aaron Fields", stats.get(0).get(0).getName());
        assertEquals(3, stats.get(0).size());
        PlayerStatisticsInterface keeper = stats.get(1).get(0);
        assertEquals("Ben Carter", keeper.getName());
        // Group 1 holds goalkeepers, so these columns are the keeper stat layout.
        assertEquals("1.19", keeper.getColumnStatString(1, 0, 5));
        assertEquals("0.739", keeper.getColumnStatString(1, 0, 7));
        // Pins the exact string returned for row 1, column 7 of the keeper group.
        assertEquals("does not exist", keeper.getColumnStatString(1, 1, 7));
        // Reads stored rows with an SQLite selection, label=?, bound to the goalkeeper label, and
        // expects both keepers.
        assertTrue(Host.until(() -> PlayerStatisticsMLS.getCachedSoccerPlayerStatistics(app,
                "label=?", new String[] {"GoalKeeper"}).size() == 2, 10000));

        // Offline: both groups come back from the table by their labels.
        Host.feed("statistics_feed_url", "/mls/missing.json");
        RequestSoccerPlayerStatistics.start(app);
        // The old list is evaluated before the assignment, so this compares the online result with
        // the one rebuilt from storage.
        assertNotSame(stats, stats = awaitStats());
        assertEquals(3, stats.get(0).size());
        assertEquals("Sam Ortiz", stats.get(1).get(1).getName());
    }
}
