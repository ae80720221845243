/*
 * Holds the full body of one news story, cached through the CachedJsonObject parent with id as its
 * key. A story is built either in memory with the given id and author, or through parseObject. On
 * the parseObject path, any cached row with the same id is deleted first and the JSON is stamped
 * with that id, so the parsed record carries it. Lookup helpers read cached articles by id, by
 * selection or all at once.
 */
package com.zenneria.sport.framework.databases;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONObject;

public class NewsArticle extends CachedJsonObject {


    public String date = "";
    public String story = "";
    public String title = "";
    public String imageUrl = "";
    public String featured = "";
    public String url = "";
    public String caption = "";
    public String refreshInterval = "";
    public String timestamp = "";
    public String feedType = "";
    public String id = "";
    public String author = "";

    public NewsArticle() {
        super("id");
    }


    /**
     * id and author are set before init, so any value init assigns to those fields from the JSON
     * takes their place. A null object gives an article holding only id and author.
     */
    public static NewsArticle parseNewsArticle(JSONObject jsonObject, String id, String author) {
        NewsArticle news = new NewsArticle();
        news.id = id;
        news.author = author;
        if (jsonObject != null) {
            news.init(jsonObject);
        }
        return news;
    }

    /**
     * Returns null if any step throws, including when jsonObject is null. By then the delete has
     * already run, so the old cached copy is gone. The stored id is forced to newsId through the
     * JSON.
     */
    public static NewsArticle parseNewsArticle(Context context, JSONObject jsonObject, String newsId) {
        NewsArticle newsData = null;
        try {
            // Delete existing News Article data
            NewsArticle.deleteNewsArticle(context, "id=?", new String[]{newsId});
            // Write News Article data to database
            jsonObject.put("id", newsId);
            newsData = (NewsArticle) parseObject(context, jsonObject, NewsArticle.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newsData;
    }

    public static void deleteNewsArticle(Context context, String newsId) throws Exception {
        delete(context, NewsArticle.class, "id=?", new String[]{newsId});
    }

    /**
     * The query already filters on id, and the loop then takes the first row whose id matches
     * exactly; no match gives null.
     */
    public static NewsArticle getCachedNewsArticle(Context context, String newsId) throws Exception {
        ArrayList<NewsArticle> newsDataList = getCache(context, NewsArticle.class, null, "id=?", new String[]{newsId}, null);
        NewsArticle newsData = null;
        for (NewsArticle n : newsDataList) {
            if (n.id.equals(newsId)) {
                newsData = n;
                break;
            }
        }

        return newsData;
    }

    public static void deleteNewsArticle(Context context, String whereClause, String[] whereArgs) throws Exception {
        delete(context, NewsArticle.class, whereClause, whereArgs);
    }

    public static ArrayList<NewsArticle> getCachedNewsArticle(Context context) throws Exception {
        ArrayList<NewsArticle> newsDatas = getCache(context, NewsArticle.class, null, null, null, null);
        return newsDatas;
    }

    public static ArrayList<NewsArticle> getCachedNewsArticle(Context context, String[] fields) throws Exception {
        ArrayList<NewsArticle> newsDatas = getCache(context, NewsArticle.class, fields);
        return newsDatas;
    }

    public static ArrayList<NewsArticle> getCachedNewsArticle(Context context, String whereClause, String[] whereArgs) throws Exception {
        ArrayList<NewsArticle> newsDatas = getCache(context, NewsArticle.class, null, whereClause, whereArgs, null);
        return newsDatas;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        NewsArticle that = (NewsArticle) o;
        // Articles compare equal when their ids match.
        return id.equals(that.id);
    }

}
