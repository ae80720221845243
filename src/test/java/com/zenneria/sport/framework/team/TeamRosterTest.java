/*
 * Robolectric tests of the Team tab's player and cheerleader rosters, their card pager, and the
 * card's flip to bio and stats. start() clears both cached rosters and builds the activity; the
 * list helpers build row views from the adapter, and tapRow() clicks a row and finds the matching
 * card in the pager. For the card pager opened with no cached roster, a stub handler blocks the
 * roster response on a CountDownLatch. The test then decides whether the response arrives while
 * the fragment is resumed or while it is paused.
 */
package com.zenneria.sport.framework.team;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zenneria.sport.framework.Framework;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.CachedRequestManager;
import com.zenneria.stubs.StubServer;
import com.zenneria.testing.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TeamRosterTest {

    private Framework activity;
    private ActivityController<Framework> controller;
    /** Holds the roster feed's answer until counted down, so the pager is seen waiting for it. */
    private final CountDownLatch rosterHeld = new CountDownLatch(1);

    private void start() throws Exception {
        Host.serve();
        CachedRequestManager.setTeamRoster(null, 0);
        CachedRequestManager.setCheerleaderRoster(null, 0);
        controller = Robolectric.buildActivity(Framework.class).setup();
        activity = controller.get();
    }

    private ListView list() {
        return (ListView) activity.findViewById(R.id.team_roster_list_view);
    }

    private TextView rowView(int position, int id) {
        // Uses null as convertView, so a new row is built for any position whether or not it is
        // visible.
        return (TextView) list().getAdapter().getView(position, null, list()).findViewById(id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps the row and returns the card of the pager's current page. */
    private View tapRow(int position) {
        // The name is read before the click so the card can be matched to the row.
        String name = rowView(position, R.id.team_roster_player_name).getText().toString();
        // The null view is allowed here because the id is the position itself.
        list().performItemClick(null, position, position);
        shadowOf(getMainLooper()).idle();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.team_card_master_view_pager);
        // The pager opens at the tapped position, so card pages and roster rows share one order.
        assertEquals(position, pager.getCurrentItem());
        // The pager's attached children are searched by name instead of by index, because the
        // current page need not be child number position.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (text(pager.getChildAt(i), R.id.team_card_front_player_name).equals(name)) return pager.getChildAt(i);
        }
        throw new AssertionError("no card for " + name);
    }

    @Test
    public void teamTabListsTheRosterAndATapOpensThatPlayersCardWhichFlipsToBioAndStats() throws Exception {
        start();
        activity.findViewById(R.id.team).performClick();
        // Waits until the list exists and holds the six players of the feed.
        assertTrue(Host.until(() -> list() != null && list().getAdapter().getCount() == 6, 10000));
        assertEquals("11", rowView(0, R.id.team_roster_player_number).getText().toString());
        assertEquals("GUARD", rowView(0, R.id.team_roster_player_position).getText().toString());
        assertEquals("Dion Archer", rowView(0, R.id.team_roster_player_name).getText().toString());

        View card = tapRow(1);
        assertEquals("44", text(card, R.id.team_card_front_player_number));
        View back = card.findViewById(R.id.team_card_back_layout_ref);
        card.findViewById(R.id.team_card_front_flip_card_button).performClick();
        TableLayout bio = (TableLayout) card.findViewById(R.id.bio_info_table);
        // The bio table fills in only after the flip starts, so the test waits for its rows first.
        assertTrue(Host.until(() -> bio.getChildCount() > 0, 10000));
        // Moves the clock ahead two seconds so any timed steps of the flip have run before
        // visibility is checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, back.getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.team_card_front_layout_ref).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.team_card_bio_text).getVisibility());

        card.findViewById(R.id.team_card_stats_tab_button).performClick();
        assertEquals(1, ((ViewFlipper) card.findViewById(R.id.team_card_back_view_flipper)).getDisplayedChild());
        ListView stats = (ListView) card.findViewById(R.id.team_card_statistics_list);
        assertTrue(stats.getAdapter().getCount() > 2);
        View header = stats.getAdapter().getView(1, null, stats);
        // Adapter position 1 is a TeamCardStatsRow heading whose third child labels games played.
        assertEquals(activity.getString(R.string.stats_header_games_played), ((TextView) ((TeamCardStatsRow) header).getChildAt(2)).getText().toString());
    }

    @Test
    public void cheerleaderTabListsItsRosterWithoutNumbersAndOpensItsCardsWithTheirBios() throws Exception {
        start();
        // The cheerleader tab's button id is not one of R.java's.
        activity.findViewById(activity.getResources().getIdentifier("cheerleaders", "id", activity.getPackageName())).performClick();
        assertTrue(Host.until(() -> list() != null && list().getAdapter().getCount() == 3, 10000));
        // INVISIBLE, not GONE, so the number column stays blank but still takes up its space.
        assertEquals(View.INVISIBLE, rowView(0, R.id.team_roster_player_number).getVisibility());
        assertEquals("Jade Linwood", rowView(1, R.id.team_roster_player_name).getText().toString());
        View card = tapRow(1);
        card.findViewById(R.id.team_card_front_flip_card_button).performClick();
        TableLayout bio = (TableLayout) card.findViewById(R.id.bio_info_table);
        assertTrue(Host.until(() -> bio.getChildCount() > 0, 10000));
        // Trimmed because the shown text may carry extra whitespace around the feed's bio.
        assertEquals("Jade Linwood dances for the Knicks.", text(card, R.id.team_card_bio_text).trim());
    }

    /** The team's card pager opened at row 2 while no roster is cached, so it fetches one. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void openCardPagerWithoutRoster() throws Exception {
        start();
        // The featured screen fetches the roster at start; forget it once it is in.
        assertTrue(Host.until(() -> CachedRequestManager.getTeamRoster() != null, 10000));
        CachedRequestManager.setTeamRoster(null, 0);
        // The feed is pointed only after the start's config refresh, which replaces the stored
        // feed URLs.
        Host.configured();
        // The handler serves the usual roster file, so only the timing differs from the other
        // tests.
        byte[] feed = Files.readAllBytes(new File(StubServer.feeds(), "feeds/roster.json").toPath());
        StubServer.handle("/held/", ex -> {
            try {
                // Waits for the test's countDown, or at most 10 seconds; an interrupt is ignored,
                // and either way the roster is still sent.
                rosterHeld.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
            }
            StubServer.send(ex, 200, "application/json", feed);
        });
        Host.feed("team_roster_feed_url", "/held/roster.json");
        Bundle bundle = new Bundle();
        // Asks the pager to open at row 2 once the roster arrives.
        bundle.putInt(RosterBaseFragment.BUNDLE_KEY_CURSOR_POSITION, 2);
        bundle.putBoolean(RosterBaseFragment.BUNDLE_KEY_ROSTER_TYPE, true);
        activity.loadFragmentInMainView((Class<Fragment>) (Class) TeamCardPagerFragment.class, true, bundle);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void cardPagerOpenedBeforeTheRosterArrivesFillsInOnItsBroadcast() throws Exception {
        openCardPagerWithoutRoster();
        ViewFlipper flipper = (ViewFlipper) activity.findViewById(R.id.team_card_view_flipper);
        // Child 0 is shown while the held roster is still pending.
        assertEquals(0, flipper.getDisplayedChild());
        rosterHeld.countDown();
        assertTrue(Host.until(() -> flipper.getDisplayedChild() == 1, 10000));
        // After the roster's broadcast, the pager still honours the position 2 from the bundle.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.team_card_master_view_pager)).getCurrentItem());
    }

    @Test
    public void cardPagerPausedWhileTheRosterArrivesShowsItOnResume() throws Exception {
        openCardPagerWithoutRoster();
        // Pausing before releasing the latch means the roster arrives while the fragment is not
        // resumed.
        controller.pause();
        rosterHeld.countDown();
        // Waiting on the cache confirms the roster arrived during the pause, before the test
        // resumes.
        assertTrue(Host.until(() -> CachedRequestManager.getTeamRoster() != null, 10000));
        controller.resume();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, ((ViewFlipper) activity.findViewById(R.id.team_card_view_flipper)).getDisplayedChild());
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.team_card_master_view_pager)).getCurrentItem());
        // No @After method exists in this class, so this test destroys its own activity.
        controller.pause().stop().destroy();
    }
}
