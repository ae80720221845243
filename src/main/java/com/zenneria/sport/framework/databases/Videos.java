/*
 * Represents one video entry parsed from JSON, handled through the CachedJsonObject helpers and
 * exposed both as a recent-updates item and through VideosInterface. Stored videos are partitioned
 * by an exclusive and a live flag. Each Context parse first deletes the entries matching its flag
 * pair, stamps the flags onto the incoming JSON, and then parses it. Behaviour depends on
 * Framework.mSport. For NHL, dates use a video-specific pattern, the caption comes from
 * description, and playback picks a stream by network type. For NBA and other sports, playback
 * uses externalUrl, and dates in other sports are read as GMT.
 */
package com.zenneria.sport.framework.databases;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.zenneria.bower.networking.utils.NetworkStatus;
import com.zenneria.sport.framework.Framework;
import com.zenneria.sport.framework.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class Videos extends CachedJsonObject implements RecentUpdatesInterface, VideosInterface {

    public String description = "";
    public String bb_3g_video = "";
    public String thumbnailUrl = "";
    public String name = "";
    public String bb_wifi_video = "";
    public String bb_edge_video = "";
    public String date = "";
    public String duration = "";
    public String videoId = "";
    public String author = "";
    public String caption = "";
    public String externalUrl = "";
    public String exclusive = "";
    /**
     * Unlike the other fields, this one has no empty-string default, so it stays null unless set.
     */
    public String iPhoneBase;
    public String live = "";

    /**
     * Passes videoId to the base class, the field that equals compares.
     */
    public Videos() {
        super("videoId");
    }

    public static ArrayList<Videos> parseVideos(JSONArray array) {
        ArrayList<Videos> list = new ArrayList<Videos>();
        for (int i = 0; i < array.length(); i++) {
            Videos entry = new Videos();
            JSONObject json = array.optJSONObject(i);
            if (json != null) {
                entry.init(json);
                list.add(entry);
            }
        }

        return list;
    }

    /**
     * Only the partition matching this exclusive/live pair is replaced. For example, true/false
     * deletes rows selected with args {"true", "false"} and leaves live or non-exclusive videos
     * alone. An array slot that is not an object makes getJSONObject throw after the deletion, and
     * the method then returns null.
     */
    public synchronized static ArrayList<Videos> parseVideos(Context context, JSONArray array, boolean exclusive, boolean live) {
        ArrayList<Videos> list = null;
        try {
            deleteVideos(context, "exclusive=? AND live=?", new String[]{String.valueOf(exclusive), String.valueOf(live)});

            for (int i = 0; i < array.length(); i++) {
                array.getJSONObject(i).put("exclusive", exclusive);
                array.getJSONObject(i).put("live", live);
            }

            list = CachedJsonObject.parseList(context, array, Videos.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return list;
    }

    /**
     * Single-object form of the overload above: it still clears the whole matching exclusive/live
     * partition before adding this one entry.
     */
    public synchronized static Videos parseVideos(Context context, JSONObject json, boolean exclusive, boolean live) {
        Videos videos = null;
        try {
            deleteVideos(context, "exclusive=? AND live=?", new String[]{String.valueOf(exclusive), String.valueOf(live)});

            json.put("exclusive", exclusive);
            json.put("live", live);

            videos = (Videos) CachedJsonObject.parseObject(context, json, Videos.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return videos;
    }

    public static void deleteAllVideos(Context context) {
        deleteAll(context, Videos.class);
    }

    public static void deleteVideos(Context context, String selection, String[] selectionArgs) throws Exception {
        delete(context, Videos.class, selection, selectionArgs);
    }

    public synchronized static ArrayList<Videos> getCachedVideos(Context context) throws Exception {
        return getCache(context, Videos.class, null, null, null, null);
    }

    public synchronized static ArrayList<Videos> getCachedVideos(Context context, String[] projection) throws Exception {
        return getCache(context, Videos.class, projection);
    }

    public synchronized static ArrayList<Videos> getCachedVideos(Context context, String selection, String[] selectionArgs) throws Exception {
        return getCache(context, Videos.class, null, selection, selectionArgs, null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        if (!(obj instanceof Videos)) return false;
        Videos videos = (Videos) obj;
        return (videoId.equals(videos.videoId));
    }

    @Override
    public Boolean isBreaking() {
        return false;
    }

    @Override
    public String getBody(Resources resources) {
        return name;
    }

    /**
     * For NHL, the pattern is parsed in the default time zone. Otherwise, and also when mSport is
     * null, the date text is read as GMT. Returns null if the text does not match the pattern.
     */
    @Override
    public Date getDate(Resources resources) {
        SimpleDateFormat ft;
        if (Framework.mSport != null && Framework.mSport.equalsIgnoreCase("NHL")) {
            ft = new SimpleDateFormat(resources.getString(R.string.video_date_time_format));
        } else {
            ft = new SimpleDateFormat(resources.getString(R.string.date_time_format));
            ft.setTimeZone(TimeZone.getTimeZone("GMT"));
        }

        Date date = null;
        try {
            date = ft.parse(this.date);
        } catch (ParseException ex) {
            Log.i("Videos", "Failed to parse date: " + this.date + "   with pattern: " + ft.toPattern());
        }
        return date;
    }

    /**
     * Returns "" rather than videoId.
     */
    @Override
    public String getId() {
        return "";
    }

    @Override
    public String getTitle(Resources resources) {
        return resources.getString(R.string.videos);
    }

    @Override
    public Class<Fragment> getClassFragment() {
        return null;
    }

    @Override
    public Bundle getBundle(){
        return null;
    }

    /**
     * Always returns an ACTION_VIEW intent, but outside NHL an empty or null externalUrl leaves it
     * with no data. For NHL, Wi-Fi is tried first, then 3G, with the edge URL as the final choice.
     */
    @Override
    public Intent getIntent(Activity activity) {
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);

        if (Framework.mSport != null && Framework.mSport.equalsIgnoreCase("NHL")) {
            if (NetworkStatus.isWIFIAvailable(activity)) {
                intent.setData(Uri.parse(bb_wifi_video));
            } else if (NetworkStatus.is3GAvailable(activity)) {
                intent.setData(Uri.parse(bb_3g_video));
            } else {
                intent.setData(Uri.parse(bb_edge_video));
            }
        } else if (Framework.mSport != null && Framework.mSport.equalsIgnoreCase("NBA")) {
            if (externalUrl != null && externalUrl.length() > 0) {
                intent.setData(Uri.parse(externalUrl));
            }
        } else if (externalUrl != null && externalUrl.length() > 0) {
            // rtsp URLs are set without a MIME type. Any other URL is typed as video/3gpp.
            if (externalUrl.startsWith("rtsp:")) {
                intent.setData(Uri.parse(externalUrl));
            } else {
                intent.setDataAndType(Uri.parse(externalUrl), "video/3gpp");
            }
        }

        return intent;
    }

    @Override
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getCaption() {
        if (Framework.mSport != null && Framework.mSport.equalsIgnoreCase("NHL")) {
            return description;
        } else {
            return caption;
        }
    }

    @Override
    public String getWifiVideo() {
        return bb_wifi_video;
    }

    @Override
    public String get3GVideo() {
        return bb_3g_video;
    }

    @Override
    public String getEdgeVideo() {
        return bb_edge_video;
    }

    @Override
    public String getExternalUrl() {
        return externalUrl;
    }

    /**
     * The display pattern is applied to the Date from getDate. When that is null, the result is
     * "", and any other result is upper-cased.
     */
    @Override
    public String getDisplayDate(Resources resources) {
        SimpleDateFormat formatter = new SimpleDateFormat(resources.getString(R.string.display_date_time_format));

        if (Framework.mSport != null && !Framework.mSport.equalsIgnoreCase("NHL")) {
            formatter.setTimeZone(TimeZone.getDefault());
        }

        Date displayDate = getDate(resources);
        if (displayDate == null) {
            return "";
        }
        return formatter.format(displayDate).toUpperCase();
    }
}
