/*
 * Downloads the exclusive-video feed in the background, falls back to the videos cached in the
 * database when the download fails, and sorts the result newest first. start() lets only one fetch
 * run at a time through the shared isRunning flag, which onPostExecute clears. The list then goes
 * to CachedRequestManager with the feed's refresh interval, and a broadcast announces it. Only
 * freshly downloaded videos are written back, by a second task that replaces every stored row.
 */
package com.zenneria.sport.framework.networkservices;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.zenneria.bower.config.ConfigManager;
import com.zenneria.bower.debug.DebugUtils;
import com.zenneria.bower.networking.utils.NetworkTools;
import com.zenneria.sport.framework.Framework;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.CachedRequestManager;
import com.zenneria.sport.framework.databases.ExclusiveVideos;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestExclusiveVideos 
{
	static AtomicBoolean isRunning = new AtomicBoolean(false);
	
	public static GetExclusiveVideosAsyncTask start(Context context)
	{
		GetExclusiveVideosAsyncTask retval = null;
		// compareAndSet turns false into true in one atomic step, so of overlapping calls only one
		// launches a task; the others get null.
		if(isRunning.compareAndSet(false, true))
		{
			((retval = new GetExclusiveVideosAsyncTask(context))).execute((Void)null);
		}		
		return retval;
	}
	
	public static class GetExclusiveVideosAsyncTask extends AsyncTask<Void, Void, ArrayList<ExclusiveVideos>> {
		
		Context context = null;
		int lifespan;
		/**
		 * Set only when the feed supplied a video array, so videos read back from the cache are
		 * never rewritten to the database.
		 */
		boolean updateDatabase = false;
		
		public GetExclusiveVideosAsyncTask(Context context) {			
			this.context = context;
		}
		
		@Override
		protected ArrayList<ExclusiveVideos> doInBackground(Void... params) {
			ArrayList<ExclusiveVideos> exclusiveVideos = new ArrayList<ExclusiveVideos>();
			String url = ConfigManager.getInstance().GetValue("exclusive_video_feed_url", R.string.exclusive_video_feed_url);
			JSONObject downloadedExclusiveVideosData = null;
			try {
				downloadedExclusiveVideosData = NetworkTools.grabHttpJsonObject(url);				
			} catch (Exception e) {
				DebugUtils.Log.e("RequestExclusiveVideos", "JSON download failed for URL " + url + ". Failed with '" + e.toString() + "'");
			}
			
			if(downloadedExclusiveVideosData != null)
			{				
				JSONArray jsonExclusiveVideos = null;
				// NHL feeds put the array under videoList; a null mSport uses the generic key.
				if(Framework.mSport != null && Framework.mSport.equalsIgnoreCase("NHL"))
				{
					jsonExclusiveVideos = downloadedExclusiveVideosData.optJSONArray("videoList");
				}
				else
				{
					jsonExclusiveVideos = downloadedExclusiveVideosData.optJSONArray("list");
				}
				if(jsonExclusiveVideos != null)
				{
					exclusiveVideos = ExclusiveVideos.parseExclusiveVideos(jsonExclusiveVideos);
					// optInt yields 0 when refreshInterval is absent; lifespan also stays 0 on the
					// cached path or when the array is missing.
					lifespan = downloadedExclusiveVideosData.optInt("refreshInterval");
					updateDatabase = true;
				}
			}
			else
			{
				try {
					exclusiveVideos = ExclusiveVideos.getCachedExclusiveVideos(context);
				} catch (Exception e) {e.printStackTrace();}				
			}
			
			// Newest first: compare returns 1 when object1 is older, which moves it after object2.
			// Videos dated the 1st and the 5th therefore come out as the 5th, then the 1st. A date
			// that fails to parse becomes null and sorts after every dated video.
			Collections.sort(exclusiveVideos, new Comparator<ExclusiveVideos>() {
				@Override
				public int compare(ExclusiveVideos object1,
						ExclusiveVideos object2) {
					String dateTimeFormat = context.getString(R.string.date_time_format);
					SimpleDateFormat formatter = new SimpleDateFormat(dateTimeFormat);
					Date date1 = null;
					Date date2 = null;
					try {
						date1 = formatter.parse(object1.date);
					} catch (Exception e) {}
					try {
						date2 = formatter.parse(object2.date);
					} catch (Exception e) {}

					if ((date1 == null && date2 == null) || (date1 != null && date1.equals(date2)))
						return 0;

					if (date1 == null || (date2 != null && date1.before(date2)))
						return 1;
					else
						return -1;
				}
			});
			return exclusiveVideos;
		}
		
		@Override
		protected void onPostExecute(ArrayList<ExclusiveVideos> result) 
		{
			//Pass to CachedRequestManager
			CachedRequestManager.setExclusiveVideos(result, lifespan);
			//Update Database
			Intent intent = new Intent(context.getString(R.string.ACTION_EXCLUSIVE_VIDEOS_UPDATED));
			context.sendBroadcast(intent);
			if(updateDatabase)
			{
				UpdateExclusiveVideosInDatabaseTask updateExclusiveVideosTask = new UpdateExclusiveVideosInDatabaseTask(context);
				updateExclusiveVideosTask.execute(result.toArray((new ExclusiveVideos[result.size()])));
			}
			// Cleared last, after the database task is queued; until then start() returns null.
			isRunning.set(false);
		}		
	}
	
	private static class UpdateExclusiveVideosInDatabaseTask extends AsyncTask<ExclusiveVideos, Void, Void>
	{
		Context context = null;
		public UpdateExclusiveVideosInDatabaseTask(Context context)
		{
			this.context = context;
		}

		@Override
		protected Void doInBackground(ExclusiveVideos... params) {
			try
			{
				// Every stored video is deleted before the inserts. An exception from any step
				// ends the loop with a printed trace, and the rows inserted so far stay.
				ExclusiveVideos.deleteAllExclusiveVideos(context);
				for(int i = 0; i < params.length; i++)
				{
					params[i].insert(context);
				}
			}
			catch(Exception e)
			{e.printStackTrace();}
			
			return null;
		}
		
	}
}
