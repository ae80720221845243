/*
 * Supplies ads through static state. Initialize reads ad handles and built-in image files from the
 * app's ads XML resource, then begins fetching a network ad in the background. getAd returns that
 * fetched ad once if the network is available, or otherwise a random built-in one, and triggers
 * the next fetch. The fetched ad's image is also prefetched into ImageService's cache.
 */
package com.zenneria.orchard.ads;

import android.app.Service;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.IBinder;
import android.widget.ImageView;

import com.zenneria.ZenneriaApplication;
import com.zenneria.bower.imageservice.ImageService;
import com.zenneria.bower.networking.utils.NetworkTools;
import com.zenneria.orchard.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class adService extends Service {

    static ArrayList<String> Files = new ArrayList<String>();
    static HashMap<String, AdHandle> Handles = new HashMap<String, AdHandle>();
    static Ad NetworkAd = null;
    /**
     * Set while a fetch thread runs, so at most one network fetch runs at a time.
     */
    static volatile boolean lock = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void Initialize() {
        {
            XmlResourceParser xrp = ZenneriaApplication.getInstance().getResources().getXml(R.xml.ads);
            parseXmlDocument(xrp);
            xrp.close();
            fetchNextNetworkAd();
        }
    }

    public static void parseXmlDocument(XmlResourceParser xrp) {

        try {
            // Tag names match case-insensitively. A handle element gives a key and a skip count
            // defaulting to 0, and a bakedin element gives an asset file name.
            while (xrp.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (xrp.getEventType() == XmlPullParser.START_TAG) {

                    String name = xrp.getName();
                    if (name != null) {
                        if (name.toLowerCase().equals("handle")) {
                            Handles.put(xrp.getAttributeValue(null, "key"), new AdHandle(xrp.getAttributeValue(null, "key"),
                                    xrp.getAttributeIntValue(null, "skip", 0)));
                        }
                        else if (name.toLowerCase().equals("bakedin")) {
                            Files.add(xrp.getAttributeValue(null, "file"));
                        }
                    }
                }

                xrp.next();

            }
        }
        catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static Ad getAd(String identifier, boolean isNetworkAvailable) {
        Ad ad = new Ad();
        ad.type = AdTypes.BUILT_IN;
        // Needs at least one bakedin entry. Math.random() is below 1, so the index stays in range:
        // with 3 files, 0.7 gives index 2.
        ad.file = Files.get((int) (Math.random() * Files.size()));

        // A fetched network ad is handed out once and then cleared, so the next call gets a
        // built-in ad until another fetch completes.
        if (NetworkAd != null && isNetworkAvailable) {
            ad = NetworkAd;
            NetworkAd = null;
        }

        if (isNetworkAvailable) {
            fetchNextNetworkAd();
        }

        return ad;
    }

    private static synchronized void fetchNextNetworkAd() {
        // If a fetch is already running, the call returns without starting another.
        if (!lock) {
            lock = true;
            new Thread(new Runnable() {

                @Override
                public void run() {
                    lock = true;
                    try {
                        String adServerUrl = ZenneriaApplication.getInstance().getString(R.string.ad_server_url);

                        // An empty server URL resource disables network ads; NetworkAd stays as it
                        // was.
                        if (adServerUrl != null && adServerUrl.length() > 0) {
                            JSONObject networkAd = NetworkTools.grabHttpJsonObject(adServerUrl);

                            final Ad newAd = new Ad();
                            newAd.type = AdTypes.NETWORK;
                            newAd.file = networkAd.optString("image", "");
                            newAd.clickUrl = networkAd.optString("detailUrl", "");
                            newAd.id = networkAd.optString("id", "");

                            // Blocking and timeout come from app resources, not from the server
                            // response; the timeout string must parse as an integer.
                            if (ZenneriaApplication.getInstance().getString(R.string.network_ads_block).equals("true")) {
                                newAd.blocking = true;
                            }
                            else {
                                newAd.blocking = false;
                            }
                            newAd.hide_in = Integer.parseInt(ZenneriaApplication.getInstance().getString(R.string.network_ads_timeout));
                            NetworkAd = newAd;

                            // A null view makes ImageService only cache the image, so adActivity
                            // can draw it at once.
                            ImageService.DownloadImage(ZenneriaApplication.getInstance(), null, (ImageView) null, newAd.file);
                        }
                    }
                    catch (Exception e) {
                        // Any failure, such as a network, JSON or number error, leaves no network
                        // ad, so getAd falls back to built-in files.
                        NetworkAd = null;
                        e.printStackTrace();
                    }
                    // Released after success or failure, so a later getAd can start a new fetch.
                    lock = false;
                }
            }).start();
        }
    }

    /**
     * Returns null for an identifier with no handle element, which makes startInterstitial show
     * nothing.
     */
    public static AdHandle getHandle(String identifier) {
        AdHandle h = Handles.get(identifier);
        return h;
    }
}
