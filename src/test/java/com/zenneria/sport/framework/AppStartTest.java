/*
 * Exercises the app's start path under Robolectric, with the stub feed server running for the
 * whole class. Most tests go through start, which builds Splash, waits for it to start an
 * activity, checks that it is Framework and builds Framework from that intent. The helpers shown,
 * pulse, text and kinds then read the fragment in main_view, the player pulse card, a view's text
 * and the row classes of the updates list. The tests cover the featured screen's content, tab
 * switching, leaving Splash early, recreation, the player pulse pages and a start with neither
 * server nor network.
 */
package com.zenneria.sport.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenneria.sport.framework.databases.News;
import com.zenneria.sport.framework.feature.FeatureFragment;
import com.zenneria.sport.framework.news.NewsFragment;
import com.zenneria.sport.framework.networkservices.RequestSchedule;
import com.zenneria.sport.framework.schedule.GameBox;
import com.zenneria.stubs.StubServer;
import com.zenneria.testing.Host;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.xmlpull.v1.XmlPullParser;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Set by start or by a test that builds its own Framework; every read helper goes through it.
     */
    private Framework framework;

    /** Up before the app's onCreate, as the feed server is for a device. */
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    /** The launcher activity, taken to the Framework that it opens. */
    private void start() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Splash starts its next activity some time after setup, so the test waits up to 10 s. It
        // peeks so the intent stays queued for the next line to take.
        assertTrue(Host.live(() -> shadowOf(splash).peekNextStartedActivity() != null, 10000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Framework.class.getName(), next.getComponent().getClassName());
        framework = Robolectric.buildActivity(Framework.class, next).setup().get();
    }

    private Fragment shown() {
        return framework.getSupportFragmentManager().findFragmentById(R.id.main_view);
    }

    /** A view of the player pulse card, which the spinner shows as its selected item. */
    private View pulse(int id) {
        // getSelectedView is null until the spinner has an item, so a poll of the card gets null
        // instead of an exception.
        View card = ((Spinner) framework.findViewById(R.id.playerpulse_spinner)).getSelectedView();
        return card == null ? null : card.findViewById(id);
    }

    private String text(View v) {
        // A missing view reads as the empty string, so a wait can test length() before the card
        // exists.
        return v == null ? "" : ((TextView) v).getText().toString();
    }

    /**
     * Collects the simple class name of each row, so a wait can ask whether rows of each feed kind
     * have arrived in any order.
     */
    private Set<String> kinds(ListView updates) {
        Set<String> kinds = new HashSet<String>();
        for (int i = 0; i < updates.getCount(); i++) {
            kinds.add(updates.getItemAtPosition(i).getClass().getSimpleName());
        }
        return kinds;
    }

    @Test
    public void startShowsTheGameBoxRecentUpdatesAndTheChosenPlayerFromTheFeeds() throws Exception {
        Host.serve();
        PreferenceManager.getDefaultSharedPreferences(Host.app()).edit().putString("first_run", "1002").commit();
        start();
        assertTrue(shown() instanceof FeatureFragment);
        GameBox box = (GameBox) framework.findViewById(R.id.game_day_box_featured);
        ListView updates = (ListView) framework.findViewById(R.id.updates_list_view);
        // One wait covers all three sources: the game box's game, rows of the news, videos and
        // gallery kinds, and a player name on the card. The assertions below run only once all of
        // them are in.
        assertTrue(Host.live(() -> box.getDisplayedGame() != null
                && kinds(updates).containsAll(Arrays.asList("News", "Videos", "Gallery"))
                && text(pulse(R.id.player_name)).length() > 0, 15000));

        // The live game, with its score.
        assertEquals("1007", box.getDisplayedGame().getGameId());
        assertEquals(View.VISIBLE, box.findViewById(R.id.home_score).getVisibility());
        assertEquals("Dion Archer", text(pulse(R.id.player_name)));
        // The player's picture comes through ImageService from the feed server.
        assertTrue(Host.live(() -> {
            ImageView image = (ImageView) pulse(R.id.player_image);
            return image.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight() == 64;
        }, 10000));
    }

    @Test
    public void eachTabLoadsItsFragmentHighlightedAloneAndTheShownTabDoesNothing() throws Exception {
        Host.serve();
        start();
        // Walks the tab elements of the tabs XML. Each gives the button's id in buttonId and, in
        // data, the class name of the fragment the tab should show.
        XmlResourceParser tabs = framework.getResources().getXml(R.xml.tabs);
        int count = 0;
        while (tabs.next() != XmlPullParser.END_DOCUMENT) {
            if (tabs.getEventType() != XmlPullParser.START_TAG || !tabs.getName().equals("tab")) {
                continue;
            }
            View button = framework.findViewById(tabs.getAttributeResourceValue(null, "buttonId", 0));
            String data = tabs.getAttributeValue(null, "data");
            // The first tab is the one shown at start, so it is not clicked. Every later tab is
            // clicked and must bring up the fragment named in its data.
            if (count++ > 0) {
                button.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(data, shown().getClass().getName());
                // As a user looks at it: its feeds arrive before the next tap.
                Host.live(() -> false, 500);
            }
            ViewGroup bar = (ViewGroup) button.getParent();
            for (int i = 0; i < bar.getChildCount(); i++) {
                View tab = bar.getChildAt(i);
                // Only the tab just clicked may have a background, which is how the bar marks the
                // shown tab.
                assertEquals(tab == button, tab.getBackground() != null);
            }
            Fragment before = shown();
            button.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // A click on the tab already shown must keep the same fragment instance instead of
            // loading a new one.
            assertSame(before, shown());
        }
        // Fifteen tab elements in all, so adding or removing a tab in the XML fails here.
        assertEquals(15, count);
    }

    @Test
    public void splashLeftBeforeTheNewsOpensNothingLater() throws Exception {
        Host.serve();
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();
        splash.pause().stop().destroy();
        // Splash is destroyed before it can start anything, and for 9 s afterwards no activity may
        // come from it. assertFalse expects the wait to run out.
        assertFalse(Host.live(() -> shadowOf(splash.get()).peekNextStartedActivity() != null, 9000));
    }

    @Test
    public void aRecreatedFrameworkKeepsTheShownTabMarked() throws Exception {
        Host.serve();
        ActivityController<Framework> controller = Robolectric.buildActivity(Framework.class).setup();
        controller.get().findViewById(R.id.news).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Recreation gives a new activity instance, so framework is reassigned before shown and
        // the tab backgrounds are read.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        framework = controller.get();
        assertTrue(shown() instanceof NewsFragment);
        assertTrue(framework.findViewById(R.id.news).getBackground() != null);
        assertEquals(null, framework.findViewById(R.id.featured).getBackground());
    }

    @Test
    public void pickingAPlayerShowsHisCardAndHeadToHeadPagesShowTheNextGamesLeaders() throws Exception {
        Host.serve();
        start();
        Spinner spinner = (Spinner) framework.findViewById(R.id.playerpulse_spinner);
        ViewPager pager = (ViewPager) framework.findViewById(R.id.playerpulse_pager);
        // The game box's schedule refresh, as when the schedule cached by earlier starts expires.
        RequestSchedule.start(framework);
        // Waits for more than two spinner entries and five pages, the page count that
        // assertNextGamesLeaders expects.
        assertTrue(Host.live(() -> spinner.getCount() > 2 && pager.getAdapter().getCount() == 5, 15000));
        assertEquals(View.VISIBLE, pulse(R.id.player_selection).getVisibility());

        // Selecting position 2 must put that entry's text on the card as the player name.
        spinner.setSelection(2);
        assertTrue(Host.live(() -> text(pulse(R.id.player_name)).equals(spinner.getItemAtPosition(2)), 10000));
        // Picking a player must leave a first_run entry in the default preferences.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(Host.app()).contains("first_run"));

        assertNextGamesLeaders(pager);

        // Featured shown again, from another tab and back from a recent-updates row: the same pages.
        framework.findViewById(R.id.news).performClick();
        framework.findViewById(R.id.featured).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNextGamesLeaders((ViewPager) framework.findViewById(R.id.playerpulse_pager));
        ListView updates = (ListView) framework.findViewById(R.id.updates_list_view);
        assertTrue(Host.live(() -> kinds(updates).contains("News"), 10000));
        int row = 0;
        // Finds the first News row. The wait above ensures one exists, so this scan ends.
        while (!(updates.getItemAtPosition(row) instanceof News)) {
            row++;
        }
        // A null view is enough to reach the list's item click handling, which opens the story.
        updates.performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
        // Back once the story is read, so that its fetch does not end in the next test.
        assertTrue(Host.live(() -> text(framework.findViewById(R.id.news_story)).length() > 0, 10000));
        // Back must return to the featured fragment, whose pager is then checked a third time.
        framework.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof FeatureFragment);
        assertNextGamesLeaders((ViewPager) framework.findViewById(R.id.playerpulse_pager));
    }

    /** The spinner and one page per head-to-head category; next game 1008 at the Hawks, the home side of the feed on top. */
    private void assertNextGamesLeaders(ViewPager pager) {
        assertEquals(5, pager.getAdapter().getCount());
        // The pager keeps only pages near the current one as children, in no fixed order, so the
        // loop finds the page by its title instead of by child index.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        View page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView title = (TextView) pager.getChildAt(i).findViewById(R.id.head2head_title);
            if (title != null && title.getText().toString().equals("Points per game")) {
                page = pager.getChildAt(i);
            }
        }
        assertEquals("T Banks", ((TextView) page.findViewById(R.id.head2head_home_name)).getText().toString());
        assertEquals("22.3", ((TextView) page.findViewById(R.id.head2head_home_value)).getText().toString());
        assertEquals("M Vale", ((TextView) page.findViewById(R.id.head2head_away_name)).getText().toString());
        assertEquals("24.8", ((TextView) page.findViewById(R.id.head2head_away_value)).getText().toString());
    }

    @Test
    public void withoutServerOrNetworkTheStartStillReachesFrameworkAndSaysSo() throws Exception {
        // Stops the class-wide server for this test; the finally block restarts it, so later tests
        // still find it running.
        StubServer.stop();
        try {
            ConnectivityManager cm = (ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(cm).setActiveNetworkInfo(null);
            start();
            assertTrue(shown() instanceof FeatureFragment);
            // Even so, the start must end in Framework on the featured fragment and show the
            // no-connection toast.
            assertEquals(framework.getString(R.string.error_no_internet_connection), ShadowToast.getTextOfLatestToast());
        } finally {
            StubServer.start();
        }
    }
}
