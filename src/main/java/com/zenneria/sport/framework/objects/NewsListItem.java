/*
 * Builds one row of a detailed list view, either from explicit values or from a JSON message,
 * filling the inherited headline, summary, thumbnail and date fields plus its own id and author.
 * The id, headline and date keys are required and throw JSONException when absent. Summary,
 * thumbnail and author fall back to null instead.
 */
package com.zenneria.sport.framework.objects;

import com.zenneria.bower.debug.DebugUtils;
import com.zenneria.orchard.views.DetailedListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsListItem extends DetailedListView.DetailedListViewClientAdapter {
    public final int mNewsArticleId;
    public String mAuthor;

    public NewsListItem(int newsArticleId, String headline, String summary, String thumbnailUrl,
            Date date, String author) {
        this.mNewsArticleId = newsArticleId;
        this.mHeadline = headline;
        this.mSummary = summary;
        this.mThumbnailUrl = thumbnailUrl;
        this.mDate = date;
        this.mAuthor = author;
    }

    public NewsListItem(JSONObject message) throws JSONException {
        String newsArticleId = message.getString("id");
        // The id arrives as a string. A non-numeric value throws NumberFormatException, which this
        // constructor does not catch.
        mNewsArticleId = Integer.parseInt(newsArticleId);
        mHeadline = message.getString("headline");
        mSummary = null;

        try {
            mSummary = message.getString("summary");
            // Strip \r characters from the summary
            if (mSummary != null) {
                mSummary = mSummary.replace("\r", "");
            }
        } catch (Exception e) {
            // It's possible to not have a summary
        }

        try {
            mThumbnailUrl = message.getString("thumbnailUrl");
        } catch (Exception e) {
            // It's possible to not have a thumbnail url
            mThumbnailUrl = null;
        }

        // Unlike summary, thumbnail or author, a missing date key throws.
        String date = message.getString("date");
        // need to parse date
        SimpleDateFormat format = new SimpleDateFormat("E MMM dd kk:mm:ss zzz yyyy", Locale.ENGLISH);

        // Defaults to the current time, so a date that doesn't match the pattern still leaves
        // mDate set. The failure is passed to DebugUtils.Log.e with the article id.
        mDate = new Date();
        try {
            mDate = format.parse(date);
        } catch (ParseException e) {
            DebugUtils.Log.e("Zenneria", "Error parsing news list item date for article ID "
                    + newsArticleId + ". Failed with '" + e.toString());
        }

        try {
            mAuthor = message.getString("author");
        } catch (Exception e) {
            // It's possible to not have an author
            mAuthor = null;
        }
    }
}
