/*
 * Stand-in for the ad service behind ad_server_url, which can't be had here. GET /ads/...
 * answers the next ad of the asked type ("&type=banner", else interstitial) in turn, as the JSON
 * that adService and BannerAdManager read: {"id", "image", "detailUrl"}. The ads are the files of
 * stubs/feeds/ads/<type>/.
 */
package com.zenneria.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class AdServer implements HttpHandler {

    private final Map<String, Integer> mServed = new HashMap<String, Integer>();

    public static void install() {
        StubServer.handle("/ads/", new AdServer());
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getQuery();
        String type = query != null && Arrays.asList(query.split("&")).contains("type=banner") ? "banner" : "interstitial";
        File[] ads = new File(StubServer.feeds(), "ads/" + type).listFiles();
        Arrays.sort(ads);
        int served = mServed.containsKey(type) ? mServed.get(type) : 0;
        mServed.put(type, served + 1);
        StubServer.send(ex, 200, "application/json", Files.readAllBytes(ads[served % ads.length].toPath()));
    }
}
