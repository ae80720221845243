/*
 * Runs RequestHockeyStandings against the stub server, first with a standings feed and then with a
 * missing one, and checks the pages left in CachedRequestManager. Key 0 holds the division lists,
 * key 1 the conference lists and key 2 the league list. The offline pass relies on the teams that
 * the first pass stored, so the test waits for that store before it switches feeds.
 */
package com.zenneria.sport.nhl.networkservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.CachedRequestManager;
import com.zenneria.sport.framework.databases.StandingsInterface;
import com.zenneria.sport.nhl.databases.HockeyStandings;
import com.zenneria.testing.Host;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestHockeyStandingsTest {

    /**
     * Starts the request and waits for the standings-updated broadcast. It then clears broadcasts,
     * so a later load waits for a new broadcast instead of finding this one at once.
     */
    private HashMap<Object, ArrayList<ArrayList<StandingsInterface>>> load(Application app) throws Exception {
        RequestHockeyStandings.start(app);
        assertTrue(Host.until(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(
                i -> i.getAction().equals(app.getString(R.string.ACTION_STANDINGS_UPDATED))), 10000));
        shadowOf(app).clearBroadcastIntents();
        return CachedRequestManager.getStandings();
    }

    @Test
    public void standingsFillDivisionConferenceAndLeaguePages() throws Exception {
        Host.serve();
        Application app = Host.app();
        Host.feed("standings_feed_url", "/nhl/standings.json");
        HashMap<Object, ArrayList<ArrayList<StandingsInterface>>> pages = load(app);
        // Divisions in the order of HockeyStandings' group names, each by division rank.
        assertEquals(6, pages.get(0).size());
        assertEquals("Northeast", pages.get(0).get(4).get(0).getColumnHeader(0, 4, 0, app.getResources()));
        assertEquals("Boston Bruins", pages.get(0).get(4).get(0).getTeamName());
        assertEquals("Montreal Canadiens", pages.get(0).get(4).get(2).getTeamName());
        assertEquals("Calgary Flames", pages.get(0).get(0).get(1).getTeamName());
        // Conferences by conference rank, the league by points.
        assertEquals("Detroit Red Wings", pages.get(1).get(0).get(0).getTeamName());
        assertEquals("Calgary Flames", pages.get(1).get(0).get(3).getTeamName());
        assertEquals(84, pages.get(2).get(0).get(0).getColumnStat(5));
        // Calgary is ninth of the nine league rows.
        assertEquals("Calgary Flames", pages.get(2).get(0).get(8).getTeamName());
        // The stored copy must hold all nine teams before the feed is switched, because the
        // offline load reads from it.
        assertTrue(Host.until(() -> HockeyStandings.getCachedHockeyStandings(app).size() == 9, 10000));

        // Offline: the stored teams fill the same pages.
        Host.feed("standings_feed_url", "/nhl/missing.json");
        pages = load(app);
        // Offline, Boston leads the second conference page.
        assertEquals("Boston Bruins", pages.get(1).get(1).get(0).getTeamName());
        assertEquals(9, pages.get(2).get(0).size());
    }
}
