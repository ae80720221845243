/*
 * Checks that a refresh of the shared configuration from the configuration URL resource keeps only
 * what that response carries. After UpdateFromNetwork, trivia_feed_url reads back with its served
 * value, while news_feed_url and webview3_url read back as their string resources. This holds for
 * webview3_url even though a stale value was stored under it in the private "Preferences" file
 * before the refresh.
 */
package com.zenneria.bower.config;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.zenneria.sport.framework.R;
import com.zenneria.testing.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    @Test
    public void refreshStoresServedValuesOnly() throws Exception {
        Host.serve();
        Host.app().getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit()
                .putString("webview3_url", "http://stale").commit();
        ConfigManager config = ConfigManager.getInstance();

        config.UpdateFromNetwork(Host.app().getString(R.string.configuration_url));

        assertEquals("http://127.0.0.1:18089/feeds/trivia.json?season=current",
                config.GetValue("trivia_feed_url", R.string.trivia_feed_url));
        assertEquals(Host.app().getString(R.string.news_feed_url),
                config.GetValue("news_feed_url", R.string.news_feed_url));
        assertEquals(Host.app().getString(R.string.webview3_url),
                config.GetValue("webview3_url", R.string.webview3_url));
    }
}
