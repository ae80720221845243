/*
 * Tests three cached feed requests against the stub host: the team roster, team leaders per game,
 * and a news article by id. Each test starts a request, waits for its broadcast, and checks the
 * in-memory copy in CachedRequestManager. It then waits for the stored database copy to appear.
 * Finally it points the feed at a path with no data and checks that the request still broadcasts
 * and serves a fresh copy read back from storage. The broadcast log is shared state, so await
 * clears it after each match.
 */
package com.zenneria.sport.framework.networkservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.CachedRequestManager;
import com.zenneria.sport.framework.databases.NewsArticle;
import com.zenneria.sport.framework.databases.RosterInterface;
import com.zenneria.sport.framework.databases.TeamLeaders;
import com.zenneria.sport.framework.databases.TeamRoster;
import com.zenneria.testing.Host;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataRequestsTest {

    /**
     * Built by Host in setUp for each test; its shadow holds the broadcasts that await inspects.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        Host.serve();
        app = Host.app();
    }

    /**
     * Takes a string resource id, not an action string, and compares each recorded broadcast's
     * action with that resource's text.
     */
    private boolean broadcast(int action) {
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (intent.getAction().equals(app.getString(action))) return true;
        }
        return false;
    }

    private void await(int action) throws Exception {
        // Polls until a matching broadcast has been recorded, failing once the limit of 10000
        // passes. Clearing the log afterwards is what lets the next await in the same test wait
        // for a new broadcast instead of matching the previous one at once.
        assertTrue(Host.until(() -> broadcast(action), 10000));
        shadowOf(app).clearBroadcastIntents();
    }

    @Test
    public void teamRosterIsCachedSortedByLastNameAndStored() throws Exception {
        RequestTeamRoster.start(app);
        await(R.string.ACTION_TEAM_ROSTER_UPDATED);
        ArrayList<RosterInterface> roster = CachedRequestManager.getTeamRoster();
        assertEquals(6, roster.size());
        assertEquals("Archer", roster.get(0).getLastName());
        assertEquals("Whitfield", roster.get(5).getLastName());
        assertEquals("1002", roster.get(0).getId());
        // The database write can finish after the broadcast, so the stored copy is polled for
        // rather than read once.
        assertTrue(Host.until(() -> TeamRoster.getCachedTeamRoster(app).size() == 6, 10000));

        // Offline: the stored roster comes back, sorted again.
        Host.feed("team_roster_feed_url", "/feeds/missing.json");
        RequestTeamRoster.start(app);
        await(R.string.ACTION_TEAM_ROSTER_UPDATED);
        // The first argument is evaluated before the assignment, so the old list is compared with
        // the newly cached one, and roster then holds the new list.
        assertNotSame(roster, roster = CachedRequestManager.getTeamRoster());
        assertEquals(6, roster.size());
        assertEquals("Dion Archer", roster.get(0).getFullName());
        assertEquals("G", roster.get(0).getPositionAbv());
    }

    @Test
    public void teamLeadersAreKeptForTheirGame() throws Exception {
        RequestTeamLeaders.start(app, GAME);
        await(R.string.ACTION_TEAM_LEADERS_UPDATED);
        ArrayList<TeamLeaders> leaders = CachedRequestManager.getTeamLeaders(GAME);
        assertTrue(leaders.size() > 2);
        assertNull(CachedRequestManager.getTeamLeaders("other"));
        assertTrue(Host.until(() -> TeamLeaders.getCachedTeamLeaders(app, GAME).size() == leaders.size(), 10000));

        // Another game's leaders are stored beside them, not in their place.
        Host.feed("team_leaders_feed_url", "/feeds/teamleaders/" + GAME + "?game=");
        RequestTeamLeaders.start(app, "1009");
        await(R.string.ACTION_TEAM_LEADERS_UPDATED);
        assertTrue(Host.until(() -> TeamLeaders.getCachedTeamLeaders(app, "1009").size() == leaders.size(), 10000));

        // Offline: only the stored leaders of the game asked for are read back.
        Host.feed("team_leaders_feed_url", "/feeds/missing/");
        RequestTeamLeaders.start(app, GAME);
        await(R.string.ACTION_TEAM_LEADERS_UPDATED);
        assertNotSame(leaders, CachedRequestManager.getTeamLeaders(GAME));
        assertEquals(leaders.size(), CachedRequestManager.getTeamLeaders(GAME).size());
        RequestTeamLeaders.start(app, "other");
        await(R.string.ACTION_TEAM_LEADERS_UPDATED);
        // No leaders were ever stored for "other", so the offline request still broadcasts but
        // leaves nothing cached for it.
        assertNull(CachedRequestManager.getTeamLeaders("other"));
    }

    @Test
    public void newsArticleIsCachedByIdAndStored() throws Exception {
        RequestNewsArticle.start(app, "n101", "Dana Quill");
        await(R.string.ACTION_NEWS_ARTICLE_DETAIL_UPDATED);
        NewsArticle article = CachedRequestManager.getNewsArticle("n101");
        assertEquals("Knicks hold off Celtics in overtime", article.title);
        assertTrue(article.story.startsWith("<p>"));
        assertTrue(Host.until(() -> NewsArticle.getCachedNewsArticle(app, "n101") != null, 10000));
        assertEquals("Dana Quill", NewsArticle.getCachedNewsArticle(app, "n101").author);

        // Offline: the stored story; an id never stored gives no article and still a broadcast.
        Host.feed("news_story_feed_url", "/feeds/missing/");
        RequestNewsArticle.start(app, "n101", "Dana Quill");
        await(R.string.ACTION_NEWS_ARTICLE_DETAIL_UPDATED);
        assertNotSame(article, article = CachedRequestManager.getNewsArticle("n101"));
        assertEquals("Knicks hold off Celtics in overtime", article.title);
        RequestNewsArticle.start(app, "n999", "");
        await(R.string.ACTION_NEWS_ARTICLE_DETAIL_UPDATED);
        // An id that was never stored still ends in a broadcast, which is why await succeeds just
        // above even though no article exists.
        assertNull(CachedRequestManager.getNewsArticle("n999"));
    }

    /**
     * Game id shared by the leaders test for the fetch, the cache key and the stored rows.
     */
    private static final String GAME = "1008";
}
