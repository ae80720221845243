/*
 * Downloads the standard, exclusive and live video feeds from URLs held in ConfigManager and hands
 * the parsed JSON to Videos.parseVideos. Which field holds the list depends on whether the feed is
 * live and on Framework.mSport.
 */
package com.zenneria.sport.framework.networkservices;

import com.zenneria.bower.config.ConfigManager;
import com.zenneria.bower.debug.DebugUtils;
import com.zenneria.bower.networking.utils.NetworkTools;
import com.zenneria.sport.framework.Framework;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.Videos;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateVideos  
{  
	/**
	 * Live feeds keep "videoList" as either a single object or an array, and both are passed on;
	 * any other type is ignored. Every exception is printed and swallowed, so a malformed feed
	 * adds nothing.
	 */
	public static void insertVideoResult(Service ctx, JSONObject result, boolean exclusive, boolean live) {
		try {
			if(live) {
				Object videoList = result.get("videoList");
				if ( videoList instanceof JSONObject )
				{
				    JSONObject videoObject = (JSONObject) videoList;
				    Videos.parseVideos(ctx, videoObject, exclusive, live );
				}
				else if( videoList instanceof JSONArray ) 
				{
					JSONArray videoArray = (JSONArray) videoList;
					Videos.parseVideos(ctx, videoArray, exclusive, live );
				}
			}
			else if( Framework.mSport == null || Framework.mSport.equalsIgnoreCase("NHL") ) {
					Videos.parseVideos(ctx, result.getJSONArray("videoList"), exclusive, live);
				}
			else {
				Videos.parseVideos(ctx, result.getJSONArray("list"), exclusive, live);
			}
		} catch(Exception e) { e.printStackTrace(); }
	}
	
	static public void Update(Service ctx, int count) throws JSONException, IOException
	{
		ConfigManager.getInstance().singleInit(ctx);
		String VideosUrl = ConfigManager.getInstance().GetValue(
             			"standard_video_feed_url", R.string.standard_video_feed_url);
		
		String ExclusiveUrl = ConfigManager.getInstance().GetValue(
             			"exclusive_video_feed_url", R.string.exclusive_video_feed_url);
		DebugUtils.Log.i("Updating Videos from Url", VideosUrl);
        UpdateVideosHelper(ctx, VideosUrl, false, false);
		// The exclusive feed is fetched only when its URL is not blank after trimming, so a value
		// of "  " skips it.
		if(ExclusiveUrl.trim().compareTo("") != 0 ) {
			UpdateVideosHelper(ctx, ExclusiveUrl, true, false); 
		}
	}
	
	static public void UpdateLiveVideo(Service ctx) throws JSONException, IOException
	{
		ConfigManager.getInstance().singleInit(ctx);
		String videoUrl = ConfigManager.getInstance().GetValue(
             			"live_video_feed_url", R.string.live_video_feed_url);
		DebugUtils.Log.i("Updating Videos from Url", videoUrl);
        UpdateVideosHelper(ctx, videoUrl, false, true);
	}
	
	/**
	 * Static synchronized, so standard, exclusive and live fetches never parse at the same time.
	 */
	static synchronized private void UpdateVideosHelper(Service ctx, String url, boolean exclusive, boolean live) 
			throws JSONException, IOException {
		JSONObject result;

		DebugUtils.Log.i("Zenneria", "Updating videos");
    	result = NetworkTools.grabHttpJsonObject(url);
        
		if (result != null) {
			insertVideoResult(ctx, result, exclusive, live);
		}
	}
}
