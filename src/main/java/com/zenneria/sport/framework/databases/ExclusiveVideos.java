/*
 * Represents one exclusive video, parsed from a JSON array and stored through CachedJsonObject.
 * Its public String fields become the columns of its table under DBAdapter. As a recent-updates
 * item and a video, it picks the date format, caption field and playback URL from the sport set in
 * Framework.mSport.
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

public class ExclusiveVideos extends CachedJsonObject
	implements RecentUpdatesInterface, VideosInterface
{
	/**
	 * Each public String field here is a table column via DBAdapter. Any other public field type
	 * would make table creation throw. iPhoneBase has no default, so it stays null unless set.
	 */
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
	public String iPhoneBase;

	public ExclusiveVideos() {
		// The field name passed to CachedJsonObject is the same one equals compares on.
		super("videoId");
	}

	public static ArrayList<ExclusiveVideos> parseExclusiveVideos(JSONArray exclusiveVideos)
	{
		ArrayList<ExclusiveVideos> result = new ArrayList<ExclusiveVideos>();
		// Elements that are not JSON objects make optJSONObject return null and are skipped. For
		// example, [object, "x", object] yields two videos.
		for(int i = 0; i < exclusiveVideos.length(); i++)
		{
			ExclusiveVideos video = new ExclusiveVideos();
			JSONObject jsonVideo = exclusiveVideos.optJSONObject(i);
			if(jsonVideo != null)
			{
				video.init(jsonVideo);
				result.add(video);
			}
		}
		
		return result;
	}

	public static void deleteAllExclusiveVideos(Context cont) {
		CachedJsonObject.deleteAll(cont, ExclusiveVideos.class);
	}

	public static void deleteExclusiveVideos(Context cont, String where, String[] args) throws Exception {
		CachedJsonObject.delete(cont, ExclusiveVideos.class, where, args);
	}

	/**
	 * All three overloads delegate to CachedJsonObject.getCache and are synchronized on the class.
	 */
	public static synchronized ArrayList<ExclusiveVideos> getCachedExclusiveVideos(Context cont) throws Exception {
		ArrayList<ExclusiveVideos> result = CachedJsonObject.getCache(cont, ExclusiveVideos.class, null, null, null, null);
		return result;
	}

	public static synchronized ArrayList<ExclusiveVideos> getCachedExclusiveVideos(Context cont, String[] projection) throws Exception {
		ArrayList<ExclusiveVideos> result = CachedJsonObject.getCache(cont, ExclusiveVideos.class, projection);
		return result;
	}

	public static synchronized ArrayList<ExclusiveVideos> getCachedExclusiveVideos(Context cont, String selection, String[] selectionArgs) throws Exception {
		ArrayList<ExclusiveVideos> result = CachedJsonObject.getCache(cont, ExclusiveVideos.class, null, selection, selectionArgs, null);
		return result;
	}

	/**
	 * Two videos are equal when their videoId strings match; other fields are ignored.
	 */
	public boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof ExclusiveVideos)) return false;
		ExclusiveVideos o = (ExclusiveVideos)other;
		return videoId.equals(o.videoId);
	}

	public String getId() {
		return "";
	}
	
	public String getTitle(Resources res)
	{
		return res.getString(R.string.videos);
	}
	
	public String getBody(Resources res)
	{
		return name;
	}
	
	/**
	 * For NHL, the date is parsed with the video date pattern in the device's zone. Other sports,
	 * or an unset sport, use the general pattern read as GMT. An unparsable date is logged and
	 * yields null.
	 */
	public Date getDate(Resources res) {
		Date date = null;
		SimpleDateFormat sdf;
		if(Framework.mSport!=null && Framework.mSport.equalsIgnoreCase("NHL"))
			sdf = new SimpleDateFormat(res.getString(R.string.video_date_time_format));
		else
		{
			sdf = new SimpleDateFormat(res.getString(R.string.date_time_format));
			sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		}
		try
		{
			date = sdf.parse(this.date);
		}

		catch(ParseException ex)
		{
			Log.i("Videos", "Failed to parse date: " + this.date + "   with pattern: " + sdf.toPattern());
		}
		
		return date;
	}
	
    public Boolean isBreaking()
    {
    	return false;
    }
    
    public Class<Fragment> getClassFragment()
    {
    	return null;
    }
    
    public Bundle getBundle()
    {
    	return null;
    }
    
	@Override
	public Intent getIntent(Activity activity) {
		Intent playVideo = new Intent("android.intent.action.VIEW");
		// A set sport other than NBA plays externalUrl. For NBA, or when no sport is set, the URL
		// depends on the network: Wi-Fi first, then 3G, else the edge stream.
		if(Framework.mSport != null && !Framework.mSport.equalsIgnoreCase("NBA"))
		{
			playVideo.setData(Uri.parse(externalUrl));
		}
		else
		{
			if (NetworkStatus.isWIFIAvailable(activity)) {
				playVideo.setData(Uri.parse(bb_wifi_video));
			} else if (NetworkStatus.is3GAvailable(activity)) {
				playVideo.setData(Uri.parse(bb_3g_video));
			} else {
				playVideo.setData(Uri.parse(bb_edge_video));
			}
		}

		return playVideo;
	}
	
	public String getThumbnailUrl()
	{
		return thumbnailUrl;
	}
	
	public String getName()
	{
		return name;
	}
	
	public String getCaption()
	{
		// NHL data carries its caption in description, while other sports use caption.
		if(Framework.mSport != null && Framework.mSport.equalsIgnoreCase("NHL"))
			return description;
		else
			return caption;
	}
	
	public String getWifiVideo()
	{
		return bb_wifi_video;
	}
	
	public String get3GVideo()
	{
		return bb_3g_video;
	}
	
	public String getEdgeVideo()
	{
		return bb_edge_video;
	}
	
	public String getExternalUrl()
	{
		return externalUrl;
	}
	
	public String getDisplayDate(Resources res)
	{
		// Formats the parsed date with the display pattern and upper-cases it. If getDate returns
		// null, an empty string is returned.
		SimpleDateFormat sdf = new SimpleDateFormat(res.getString(R.string.display_date_time_format));
		if(Framework.mSport != null && !Framework.mSport.equalsIgnoreCase("NHL"))
			sdf.setTimeZone(TimeZone.getDefault());
		Date parsed = getDate(res);
		if (parsed == null)
			return "";
		return sdf.format(parsed).toUpperCase();
	}
}
