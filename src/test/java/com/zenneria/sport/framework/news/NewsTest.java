/*
 * Drives the News screens of the Framework activity under Robolectric against a stub HTTP server.
 * The tests cover the news list, story ordering, a story's detail page with its link and picture,
 * sharing from the menu, opening a story from the home screen's updates list, and parsing of NHL
 * feed fields. Helpers build the activity, tap the News tab and wait for the list. They also force
 * the interstitial ad's turn before opening a story. Fragment changes are committed by idling the
 * main looper before checking what main_view shows.
 */
package com.zenneria.sport.framework.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenneria.orchard.ads.adActivity;
import com.zenneria.orchard.ads.adService;
import com.zenneria.sport.framework.Framework;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.CachedRequestManager;
import com.zenneria.sport.framework.databases.News;
import com.zenneria.sport.framework.networkservices.RequestNews;
import com.zenneria.stubs.StubServer;
import com.zenneria.testing.Host;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * Activity built afresh by each test that needs the UI.
     */
    private Framework framework;

    @BeforeClass
    public static void server() throws Exception {
        // Started once for the whole class; each test then calls Host.serve itself.
        StubServer.start();
    }

    private Fragment shown() {
        return framework.getSupportFragmentManager().findFragmentById(R.id.main_view);
    }

    private String text(int id) {
        return ((TextView) framework.findViewById(id)).getText().toString();
    }

    /**
     * True only once the image holds a downloaded bitmap of the given height, so polling on it
     * waits for the download.
     */
    private boolean hasPicture(View image, int height) {
        return ((ImageView) image).getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap().getHeight() == height;
    }

    /** Framework with the News tab tapped and its list filled. */
    private ListView newsTab() throws Exception {
        Host.serve();
        framework = Robolectric.buildActivity(Framework.class).setup().get();
        framework.findViewById(R.id.news).performClick();
        // Runs pending main-looper work so the tab's fragment transaction is committed before
        // shown() is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof NewsFragment);
        ListView list = (ListView) framework.findViewById(R.id.list_view);
        // Waits for both the adapter count and the laid-out child views, since getChildAt is used
        // on the rows afterwards.
        assertTrue(Host.live(() -> list.getCount() == 3 && list.getChildCount() == 3, 10000));
        return list;
    }

    /** Taps the first story, when the news_detail interstitial's turn comes, and waits for it. */
    private NewsDetail openFirstStory(ListView list) throws Exception {
        // Sets the hit counter one below the interstitial's count, so the next story tap is the
        // one that shows the ad.
        adActivity.Hits.put("news_detail", adService.getHandle("news_detail").count - 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The ad activity must be the next one started, which proves the interstitial ran before
        // the story.
        assertEquals(adActivity.class.getName(), shadowOf(framework).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Host.live(() -> shown() instanceof NewsDetail
                && text(R.id.title).equals("Knicks hold off Celtics in overtime"), 10000));
        return (NewsDetail) shown();
    }

    @Test
    public void newsTabListsTheFeedNewestFirstWithPictureCaptionAndDate() throws Exception {
        ListView list = newsTab();
        View row = list.getChildAt(0);
        assertEquals("Knicks hold off Celtics in overtime", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("Vale scores 31 as New York wins its fourth straight.", ((TextView) row.findViewById(R.id.body)).getText().toString());
        // Feed dates are parsed in GMT with date_time_format, then rendered with
        // display_date_time_format in the default zone and uppercased, matching how the row shows
        // them.
        SimpleDateFormat feed = new SimpleDateFormat(framework.getString(R.string.date_time_format));
        feed.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = new SimpleDateFormat(framework.getString(R.string.display_date_time_format))
                .format(feed.parse(StubServer.dated("{{-1@22:15|yyyy-MM-dd HH:mm:ss}}")));
        assertEquals(date.toUpperCase(), ((TextView) row.findViewById(R.id.date)).getText().toString());
        for (int i = 1; i < list.getCount(); i++) {
            // A strict comparison, so the stub feed has no two stories with the same date and the
            // list is newest first.
            assertTrue(((News) list.getItemAtPosition(i - 1)).date.compareTo(((News) list.getItemAtPosition(i)).date) > 0);
        }
        assertTrue(Host.live(() -> hasPicture(list.getChildAt(0).findViewById(R.id.image), 48), 10000));
    }

    @Test
    public void storiesOfTheSameTimeAllArriveNewestFirst() throws Exception {
        Host.serve();
        framework = Robolectric.buildActivity(Framework.class).setup().get();
        Host.configured();
        // Lets the activity's own news load finish first, so it cannot refill the cache after the
        // clear below.
        assertTrue(Host.until(() -> CachedRequestManager.getNews() != null, 10000));
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            // Dates cycle over three days via 1 + i % 3, all at the same time of day; of the 32
            // stories, eleven fall on each of the first two days and ten on the third, so many
            // ties must survive sorting.
            list.append(i == 0 ? "" : ",").append("{\"id\":\"t").append(i).append("\",\"title\":\"T").append(i)
                    .append("\",\"date\":\"2026-01-0").append(1 + i % 3).append(" 10:00:00\"}");
        }
        byte[] feed = ("{\"refreshInterval\":300,\"list\":[" + list + "]}").getBytes("UTF-8");
        // Serves the built feed for any path under /ties/ with status 200 and a JSON content type.
        StubServer.handle("/ties/", ex -> StubServer.send(ex, 200, "application/json", feed));
        Host.feed("news_feed_url", "/ties/news.json");
        // Clearing the cache makes the wait below see this fetch's result rather than the earlier
        // one.
        CachedRequestManager.setNews(null, 0);
        RequestNews.start(framework);
        assertTrue(Host.until(() -> CachedRequestManager.getNews() != null, 10000));
        ArrayList<News> news = CachedRequestManager.getNews();
        // All 32 arrive, so stories with equal dates are not dropped.
        assertEquals(32, news.size());
        for (int i = 1; i < news.size(); i++) {
            // Non-strict here, because tied stories may appear in any order among themselves.
            assertTrue(news.get(i - 1).date.compareTo(news.get(i).date) >= 0);
        }
        // Leaves the cache empty again so other tests don't start with these 32 stories.
        CachedRequestManager.setNews(null, 0);
    }

    @Test
    public void aStoryOpensAfterItsInterstitialWithAuthorDateLinksAndPictureAndBackReturns() throws Exception {
        ListView list = newsTab();
        openFirstStory(list);
        assertEquals(View.GONE, framework.findViewById(R.id.tab_bar).getVisibility());
        assertEquals("Dana Quill", text(R.id.author));
        assertTrue(text(R.id.date).length() > 0);
        TextView story = (TextView) framework.findViewById(R.id.news_story);
        URLSpan[] links = ((Spanned) story.getText()).getSpans(0, story.getText().length(), URLSpan.class);
        // Clicking the first link span in the story text must start a browser view of that link.
        links[0].onClick(story);
        Intent browse = shadowOf(framework).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertTrue(browse.getDataString().endsWith("/pages/boards.html"));
        assertTrue(Host.live(() -> hasPicture(framework.findViewById(R.id.image), 54), 10000));

        // Back from the detail returns to the list and brings the hidden tab bar back.
        framework.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof NewsFragment);
        assertEquals(View.VISIBLE, framework.findViewById(R.id.tab_bar).getVisibility());
    }

    @Test
    public void theMenuSharesTheStoryThroughAChooser() throws Exception {
        openFirstStory(newsTab());
        RoboMenu menu = new RoboMenu(framework);
        // A RoboMenu is filled through the activity's panel callback so the first item can be
        // selected as a user would.
        framework.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        framework.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(0));

        Intent chooser = shadowOf(framework).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(framework.getString(R.string.share_using_prompt), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Knicks: Knicks hold off Celtics in overtime", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text is the formatted share prompt, a blank line, then the story page URL on the
        // stub server's port.
        assertEquals(String.format(framework.getString(R.string.news_viewer_share), "Knicks")
                + "\n\nhttp://127.0.0.1:" + StubServer.port() + "/pages/news/n101.html", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aFeaturedNewsRowOpensTheSameStory() throws Exception {
        Host.serve();
        framework = Robolectric.buildActivity(Framework.class).setup().get();
        ListView updates = (ListView) framework.findViewById(R.id.updates_list_view);
        // The click happens inside the polled condition as soon as the n101 row is present;
        // returning true then ends polling, so it is clicked once.
        assertTrue(Host.live(() -> {
            for (int i = 0; i < updates.getCount(); i++) {
                if (updates.getItemAtPosition(i) instanceof News && ((News) updates.getItemAtPosition(i)).id.equals("n101")) {
                    updates.performItemClick(null, i, 0);
                    return true;
                }
            }
            return false;
        }, 10000));
        assertTrue(Host.live(() -> shown() instanceof NewsDetail
                && text(R.id.title).equals("Knicks hold off Celtics in overtime"), 10000));
        assertEquals("Dana Quill", text(R.id.author));
    }

    @Test
    public void nhlFeedsGiveTitleAndCaptionAsHeadlineAndSummary() throws Exception {
        String sport = Framework.mSport;
        Framework.mSport = "NHL";
        try {
            // Under NHL the parser takes headline and summary into title and caption; mSport is
            // restored in finally because it is global.
            News news = News.parseNews(new JSONArray("[{\"id\":\"h1\",\"headline\":\"Leafs win\",\"summary\":\"Late goal\"}]")).get(0);
            assertEquals("Leafs win", news.title);
            assertEquals("Late goal", news.caption);
        } finally {
            Framework.mSport = sport;
        }
    }
}
