/*
 * Runs the CFL statistics and standings requests against served feeds and checks both the
 * in-memory cache and the offline fallback. setUp points each feed key at a fixture path. Each
 * test starts a request, waits through await for its update broadcast, inspects
 * CachedRequestManager and waits for the rows to reach the database. It then points the feed at a
 * missing path and runs the request again, so the result has to come from the stored rows.
 */
package com.zenneria.sport.cfl.networkservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.zenneria.sport.cfl.databases.FootballStandings;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.CachedRequestManager;
import com.zenneria.sport.framework.databases.PlayerStatisticsCFL;
import com.zenneria.sport.framework.databases.PlayerStatisticsInterface;
import com.zenneria.sport.framework.databases.StandingsInterface;
import com.zenneria.testing.Host;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FootballRequestsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        Host.serve();
        app = Host.app();
        Host.feed("statistics_feed_url", "/cfl/statistics.json");
        Host.feed("standings_feed_url", "/cfl/standings.json");
    }

    /**
     * Waits up to 10 s for any broadcast whose action is the given string resource. It then clears
     * every recorded broadcast, so the second run's await cannot be satisfied by the first run's
     * broadcast.
     */
    private void await(int action) throws Exception {
        assertTrue(Host.until(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(
                i -> i.getAction().equals(app.getString(action))), 10000));
        shadowOf(app).clearBroadcastIntents();
    }

    @Test
    public void statisticsComeInOneListPerGroup() throws Exception {
        RequestFootballPlayerStatistics.start(app);
        await(R.string.ACTION_STATISTICS_UPDATED);
        ArrayList<ArrayList<PlayerStatisticsInterface>> stats = CachedRequestManager.getStats();
        assertEquals(7, stats.size());
        // A quarterback who also runs is in the passing and the rushing group.
        PlayerStatisticsInterface passer = stats.get(0).get(0);
        assertEquals("Passing", passer.getGroupName(0, app.getResources()));
        assertEquals(67.9f, passer.getColumnStat(0, 0, 6));
        assertEquals(3710, passer.getColumnStat(0, 1, 3));
        assertEquals("Andre Fontaine", stats.get(1).get(0).getName());
        assertEquals("Cole Harmon", stats.get(1).get(1).getName());
        assertEquals("5.3", stats.get(1).get(1).getColumnStatString(1, 0, 6));
        // The rows may be stored after the broadcast, so the table is polled until both rushing
        // rows are there. Otherwise the offline run below could read a partial table.
        assertTrue(Host.until(() -> PlayerStatisticsCFL.getCachedFootballPlayerStatistics(app,
                "label=?", new String[] {"RUSHING"}).size() == 2, 10000));

        // Offline: each group is read back from the table by its label.
        Host.feed("statistics_feed_url", "/cfl/missing.json");
        RequestFootballPlayerStatistics.start(app);
        await(R.string.ACTION_STATISTICS_UPDATED);
        // Java evaluates the arguments left to right, so the old list is read before stats is
        // reassigned. The check proves that the offline run put a new list in the cache rather
        // than leaving the online one.
        assertNotSame(stats, stats = CachedRequestManager.getStats());
        assertEquals(2, stats.get(1).size());
        assertEquals(3710, stats.get(0).get(0).getColumnStat(0, 1, 3));
    }

    @Test
    public void standingsByDivisionAndLeague() throws Exception {
        RequestFootballStandings.start(app);
        await(R.string.ACTION_STANDINGS_UPDATED);
        // Entry 0 of getStandings() holds the divisions, each a list of teams. Entry 1 holds the
        // league table as its single list.
        ArrayList<ArrayList<StandingsInterface>> divisions = CachedRequestManager.getStandings().get(0);
        assertEquals("West", divisions.get(0).get(0).getColumnHeader(0, 0, 0, app.getResources()));
        assertEquals("Calgary Stampeders", divisions.get(0).get(0).getTeamName());
        assertEquals("Montreal Alouettes", divisions.get(1).get(0).getTeamName());
        assertEquals("Ottawa Redblacks", divisions.get(1).get(2).getTeamName());
        ArrayList<StandingsInterface> league = CachedRequestManager.getStandings().get(1).get(0);
        assertEquals(22, league.get(0).getColumnStat(5));
        assertEquals("Edmonton Elks", league.get(3).getTeamName());
        assertTrue(Host.until(() -> FootballStandings.getCachedFootballStandings(app).size() == 5, 10000));

        // Offline: the stored teams, grouped and sorted again.
        Host.feed("standings_feed_url", "/cfl/missing.json");
        RequestFootballStandings.start(app);
        await(R.string.ACTION_STANDINGS_UPDATED);
        assertEquals("Toronto Argonauts", CachedRequestManager.getStandings().get(0).get(1).get(1).getTeamName());
    }
}
