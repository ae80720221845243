/*
 * Builds one social-feed list row from either a JSON posting or explicit values. It fills the
 * inherited headline, thumbnail, summary and date fields, tags the post as Twitter or Facebook,
 * and extracts the first link from the post text. getDateAsString then renders the post's age
 * relative to the current time.
 */
package com.zenneria.sport.framework.objects;

import android.content.Context;

import com.zenneria.bower.debug.DebugUtils;
import com.zenneria.orchard.views.DetailedListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DeqqItem extends DetailedListView.DetailedListViewClientAdapter {

	public enum PostingType {
		Facebook,
		Twitter
	}

	public PostingType mPostingType;
	public String mPostingUrl;

	/**
	 * Returns the text from the first "http" up to, but not including, the next space, or to the
	 * end if no space follows; returns null when "http" is absent. Example: "see httpX now" gives
	 * "httpX".
	 */
	static String findUrl(String text)
	{
		String ret = null;
		if (text.indexOf("http") != -1) 
		{
			if (text.indexOf(" ", text.indexOf("http")) != -1)
				ret = text.substring(
									text.indexOf("http"), 
									text.indexOf(" ", text.indexOf("http")));
			else
				ret = text.substring(text.indexOf("http"), text.length());
		}
		return ret;
	}


	/**
	 * A case-sensitive match against the enum names "Twitter" and "Facebook"; any other value
	 * gives null.
	 */
	private static PostingType parseType(String type) {
		PostingType ret = null;
		if (type.compareTo(PostingType.Twitter.toString()) == 0)
			ret = PostingType.Twitter;
		else if (type.compareTo(PostingType.Facebook.toString()) == 0)
			ret = PostingType.Facebook;
		return ret;
	}

	public DeqqItem(JSONObject message) throws JSONException
	{
		// Only a type of "twitter", in any case, takes the Twitter branch; every other type is
		// read as Facebook. A missing key makes getString or getJSONObject throw JSONException.
		if (message.getString("type").compareToIgnoreCase("twitter") == 0) {
			mPostingType = PostingType.Twitter;

			JSONObject twitterObject = message.getJSONObject("twitter_user");
			mHeadline = twitterObject.getString("twitter_screenname");
			mThumbnailUrl = twitterObject.getString("twitter_profile_image_url");
		}
		else {
			mPostingType = PostingType.Facebook;

			mHeadline = message.getJSONObject("user").getString("name");
			mThumbnailUrl = message.getJSONObject("community").getString("avatar");
		}

		mSummary = message.getString("body");
	
		String date = message.getString("created_at");
		SimpleDateFormat format = new SimpleDateFormat("E, dd MMM yyyy kk:mm:ss Z", Locale.ENGLISH);
		// Starting from the current time means a created_at value that fails to parse leaves the
		// post dated now and logs the error instead of throwing.
		mDate = new Date();
		try {
			mDate = format.parse(date);
		} catch (ParseException e) {
			DebugUtils.Log.e("SportApp", "Error parsing date of video list item. Failed with '" + e.toString());
		}
		
		mPostingUrl = findUrl(mSummary);
	}

	public DeqqItem(String postingType, String author, String story, String thumbnailUrl, Date date)
	{
		mPostingType = parseType(postingType);
		mHeadline = author;
		mSummary = story;
		mThumbnailUrl = thumbnailUrl;
		mDate = date;
		mPostingUrl = findUrl(mSummary);
	}

	@Override
	public String getDateAsString(Context context)
	{
		String result;
		Date currentDate = new Date();
		long millisecondsSincePost = currentDate.getTime() - mDate.getTime();

		// A post dated in the future reports zero minutes. Otherwise each unit is truncated: 125
		// minutes gives 2 "hours ago", and 1500 minutes gives 25 hours, so "1 days ago".
		if (millisecondsSincePost < 0 )
			result = "0 minutes ago";
		else {
			long minutesSincePost = millisecondsSincePost / (1000l * 60);
			if (minutesSincePost < 60)
				result = Long.toString(minutesSincePost) + " minutes ago";
			else {
				long hoursSincePost = minutesSincePost / 60;
				if (hoursSincePost < 24)
					result = Long.toString(hoursSincePost) + " hours ago";
				else {
					long daysSincePost = hoursSincePost / 24;
					result = Long.toString(daysSincePost) + " days ago"; 
				}
			}
		}

		return result;
	}

}
