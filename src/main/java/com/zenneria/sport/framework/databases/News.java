/*
 * Models one news item from a feed list and exposes it to the recent-updates feed as a breaking
 * item; it passes "id" to its CachedJsonObject parent as the key field. JSON arrays become News
 * objects in one of two ways. In memory, NHL payloads first have their headline and summary keys
 * renamed to title and caption. Through the inherited parseList, all cached news can be cleared
 * first. The feed methods give a fixed breaking-news title, the title field as the body, a parsed
 * date, and the NewsDetail class with a bundle of id and author.
 */
package com.zenneria.sport.framework.databases;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.zenneria.sport.framework.Framework;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.news.NewsDetail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class News extends CachedJsonObject implements RecentUpdatesInterface {


    public String id = "";
    public String featured = "";
    public String thumbnailUrl = "";
    public String date = "";
    public String caption = "";
    public String title = "";
    public String author = "";


    public News() {
        super("id");
    }


    /**
     * Entries that are not JSON objects are skipped. The rest are renamed when mSport is NHL and
     * then passed to init.
     */
    public static ArrayList<News> parseNews(JSONArray jsonArray) {
        ArrayList<News> newsList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            News news = new News();
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            if (jsonObject != null) {
                if (Framework.mSport != null && Framework.mSport.equals("NHL")){
                    try {
                        // optString yields an empty string when headline is absent, so an NHL item
                        // without one gets an empty title. The key is removed only after its value
                        // has been copied.
                        jsonObject.put("title", jsonObject.optString("headline"));
                        jsonObject.remove("headline");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        jsonObject.put("caption", jsonObject.optString("summary"));
                        jsonObject.remove("summary");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                news.init(jsonObject);
                newsList.add(news);
            }
        }
        return newsList;
    }

    /**
     * pastRequest true keeps the cached items; false clears every News row first. Unlike the
     * in-memory parser, no NHL key renaming happens here. Any exception, including one from the
     * delete, is printed and null is returned.
     */
    public synchronized static ArrayList<News> parseNews(Context context, JSONArray jsonArray, boolean pastRequest) {
        ArrayList<News> newsList = null;
        try {
            if (!pastRequest) {
                deleteAllNewsData(context);
            }
            newsList = (ArrayList<News>) parseList(context, jsonArray, News.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newsList;
    }

    public static void deleteAllNewsData(Context context) throws Exception {
        News.deleteAll(context, News.class);
    }

    public synchronized static ArrayList<News> getCachedNews(Context context) throws Exception {
        ArrayList<News> news = getCache(context, News.class, null, null, null, null);
        return news;
    }

    public synchronized static ArrayList<News> getCachedNews(Context context, String[] fields) throws Exception {
        ArrayList<News> news = getCache(context, News.class, fields);
        return news;
    }

    public synchronized static ArrayList<News> getCachedNews(Context context, String whereClause, String[] selectionArgs) throws Exception {
        ArrayList<News> news = getCache(context, News.class, null, whereClause, selectionArgs, null);
        return news;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        News that = (News) o;
        // Equality uses id only.
        return id.equals(that.id);
    }

    @Override
    public String getTitle(Resources res) {
        return res.getString(R.string.breaking_news);
    }

    @Override
    public String getBody(Resources resources) {
        return title;
    }

    @Override
    public Date getDate(Resources res) {
        // Same zone rule as galleries: NHL or a null mSport keeps the default zone, and other
        // sports parse as GMT. A parse failure leaves the result null.
        SimpleDateFormat sdf = new SimpleDateFormat(res.getString(R.string.date_time_format));
        if (Framework.mSport != null && !Framework.mSport.equalsIgnoreCase("NHL")) {
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        }
        Date d = null;
        try {
            d = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            Log.i("News", "Failed to parse date: " + date + "   with pattern: " + sdf.toPattern());
        }
        return d;
    }

    @Override
    public Boolean isBreaking() {
        // Every News item reports itself as breaking, unlike galleries.
        return true;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public Class<Fragment> getClassFragment() {
        Class<Fragment> classFragment = null;
        try {
            // Resolves to NewsDetail. The cast is unchecked, and null comes back if the lookup
            // throws.
            classFragment = (Class<Fragment>) Class.forName(NewsDetail.class.getName());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return classFragment;
    }

    @Override
    public Bundle getBundle() {
        Bundle b = new Bundle();
        b.putString("id", id);
        b.putString("author", author);
        return b;
    }

    @Override
    public Intent getIntent(Activity activity) {
        return null;
    }
}
