/*
 * Models one news article, built either from explicit values or from a JSON message whose title,
 * imageUrl, story, url and timestamp keys fill the fields. The timestamp is tried against one
 * pattern and then a second. If both fail, the date stays at the construction time and
 * DebugUtils.Log.w is called with "Date Invalid".
 */
package com.zenneria.sport.framework.objects;

import com.zenneria.bower.debug.DebugUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsArticle {

    /**
     * These are instance fields, so each article has its own SimpleDateFormat objects. The English
     * locale fixes the day and month names the patterns expect, whatever the default locale is.
     */
    final SimpleDateFormat format = new SimpleDateFormat("E MMM dd kk:mm:ss zzz yyyy", Locale.ENGLISH);
    final SimpleDateFormat format2 = new SimpleDateFormat("E M.d.y/kk:mm:ss a", Locale.ENGLISH);

    public long mNewsArticleId;
    public String mHeadline;
    public String mStory;
    public String mImageUrl;
    public Date mDate;
    public String mStoryUrl;
    public String mAuthor;

    public NewsArticle(long newsArticleId, String author, String headline, String story, String imageUrl, Date date, String storyUrl) {
        this.mNewsArticleId = newsArticleId;
        this.mHeadline = headline;
        this.mStory = story;
        this.mImageUrl = imageUrl;
        this.mDate = date;
        this.mStoryUrl = storyUrl;
        this.mAuthor = author;
    }

    /**
     * If any of the five keys is missing, getString throws JSONException. The author comes from
     * the caller, not from the message.
     */
    public NewsArticle(long newsArticleId, String author, JSONObject message) throws JSONException {
        this.mNewsArticleId = newsArticleId;
        this.mHeadline = message.getString("title");
        this.mImageUrl = message.getString("imageUrl");
        this.mStory = message.getString("story");
        this.mStoryUrl = message.getString("url");

        String date = message.getString("timestamp");
        // Defaults to now, so mDate is set even when neither pattern parses the timestamp.
        mDate = new Date();
        try {
            mDate = format.parse(date);
        } catch (ParseException e) {
            try {
                mDate = format2.parse(date);
            } catch (ParseException e1) {
                DebugUtils.Log.w("NewsArticle", "Date Invalid");
            }
        }

        this.mAuthor = author;
    }

}
