/*
 * Tests RequestPlayerCard for NBA, MLS and CFL players against the stub host, driving the sport
 * through the static Framework.mSport. Each check starts a card request, waits for the
 * card-updated broadcast carrying the same playerId, and reads the card from CachedRequestManager.
 * The checks cover group, row and column stats, pulse values and bio fields through the card
 * interface. The NBA test also checks the stored card and reloads it offline from storage. Because
 * mSport is global, setUp saves it and tearDown puts it back.
 */
package com.zenneria.sport.framework.networkservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;

import com.zenneria.sport.framework.Framework;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.CachedRequestManager;
import com.zenneria.sport.framework.databases.PlayerCardInterface;
import com.zenneria.sport.framework.databases.PlayerCardMLS;
import com.zenneria.sport.framework.databases.PlayerCardNBA;
import com.zenneria.testing.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerCardRequestTest {

    private Application app;
    private Resources res;
    /**
     * Value of the global sport before the test, kept so tearDown can restore it for later tests.
     */
    private String sport;

    @Before
    public void setUp() throws Exception {
        Host.serve();
        app = Host.app();
        res = app.getResources();
        sport = Framework.mSport;
    }

    @After
    public void tearDown() {
        // Restores the sport even when an assertion failed, since each test overwrites
        // Framework.mSport.
        Framework.mSport = sport;
    }

    /** Starts the card request as the team card does and waits for its broadcast. */
    private PlayerCardInterface load(String playerId) throws Exception {
        RequestPlayerCard.start(app, playerId);
        // Matches on the playerId extra as well as the action, so a broadcast for another player's
        // card cannot end the wait.
        assertTrue(Host.until(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i ->
                i.getAction().equals(app.getString(R.string.ACTION_PLAYER_CARD_UPDATED))
                        && playerId.equals(i.getStringExtra("playerId"))), 10000));
        // Cleared so the next load for the same player waits for a new broadcast.
        shadowOf(app).clearBroadcastIntents();
        return CachedRequestManager.getPlayerCard(playerId);
    }

    @Test
    public void nbaCardIsCachedBroadcastAndStored() throws Exception {
        Framework.mSport = "NBA";
        PlayerCardInterface card = load("1001");
        assertEquals("Marcus Vale", card.getName());
        assertEquals(4, card.getPlayerCardGroupCount());
        // The total counts rows over all groups, while the per-group count further down is for
        // group 0 alone.
        assertEquals(5, card.getPlayerCardGroupRowCountTotal());
        assertEquals("24.6", card.getPlayerCardGroupRowColumnStat(0, 0, 6, res));
        assertEquals("League Rank", card.getPlayerCardGroupRowColumnStat(0, 1, 0, res));
        assertEquals("Knicks", card.getPlayerCardGroupRowTeamName(2, 0));
        // The pulse shows the latest game while there is one.
        assertEquals("PTS", card.getPlayerPulseColumnHeader(0, res));
        assertEquals("28", card.getPlayerPulseColumnStat(0));
        assertTrue(card.getPlayerPulseStatSource().startsWith("VS BOS"));
        assertTrue(Host.until(() -> PlayerCardNBA.getCachedNBAPlayerCard(app, "1001") != null, 10000));

        // Offline: the stored card, its stats rebuilt from the cached row.
        Host.feed("team_card_bio_and_stats_feed_url", "/feeds/missing/");
        // The old card is evaluated before the reload, so this checks that loading offline yields
        // a different object, which then replaces card.
        assertNotSame(card, card = load("1001"));
        assertEquals(2, card.getPlayerCardGroupRowCount(0));
        assertEquals("6-7", card.getPlayerPulseColumnStat(4));
    }

    @Test
    public void mlsAndCflCardsShowTheirLeaguesColumns() throws Exception {
        // A goalkeeper's card and pulse show goalkeeping stats.
        Framework.mSport = "MLS";
        // Each sport's card request reads the bio-and-stats feed, so it is pointed at that
        // league's sample data before loading.
        Host.feed("team_card_bio_and_stats_feed_url", "/mls/playercard/");
        PlayerCardInterface keeper = load("5001");
        assertEquals("GA", keeper.getPlayerCardGroupColumnHeader(0, 3, res));
        assertEquals("31", keeper.getPlayerPulseColumnStat(1));
        assertEquals("2024", keeper.getPlayerPulseStatSource());
        assertEquals("Toronto", keeper.getPlayerCardGroupRowTeamName(1, 0));
        assertTrue(Host.until(() -> PlayerCardMLS.getCachedMLSPlayerCard(app, "5001") != null, 10000));

        // A quarterback's columns are the passing group's, over both statistics pages.
        Framework.mSport = "CFL";
        Host.feed("team_card_bio_and_stats_feed_url", "/cfl/playercard/");
        PlayerCardInterface quarterback = load("6001");
        assertEquals(9, quarterback.getPlayerCardGroupColumnCount(0));
        assertEquals("COMP", quarterback.getPlayerCardGroupColumnHeader(0, 4, res));
        assertEquals("3710", quarterback.getPlayerCardGroupRowColumnStat(0, 0, 6, res));
        assertEquals("INT", quarterback.getPlayerPulseColumnHeader(5, res));
        assertEquals("9", quarterback.getPlayerPulseColumnStat(5));
        assertEquals("Regina, SK", quarterback.getBioValue(3, res));
    }
}
