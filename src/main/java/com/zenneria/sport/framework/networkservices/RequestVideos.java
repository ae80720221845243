/*
 * Fetches the standard video list from a configured JSON feed on a background thread, using cached
 * videos when the download fails. The list is sorted newest first by its date string, published to
 * CachedRequestManager with the feed's refresh interval, and announced by broadcast. Freshly
 * downloaded videos are then saved by a task that deletes all stored videos before inserting. A
 * static flag allows only one fetch from start at a time.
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
import com.zenneria.sport.framework.databases.Videos;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestVideos {

	/**
	 * Deletes every stored video, then inserts the given ones in their sorted order. An exception
	 * stops the loop and is only printed.
	 */
	private static class UpdateVideosInDatabaseTask extends AsyncTask<Videos, Void, Void> {
		Context context = null;

		public UpdateVideosInDatabaseTask(Context context) {
			this.context = context;
		}

		@Override
		protected Void doInBackground(Videos... videos) {
			try {
				Videos.deleteAllVideos(context);
				for (int index = 0; index < videos.length; index++) {
					videos[index].insert(context);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	public static class GetVideosAsyncTask extends AsyncTask<Void, Void, ArrayList<Videos>> {
		/**
		 * Stays 0 unless the feed's video array was found.
		 */
		int lifespan = 0;
		boolean updateDatabase = false;
		Context context = null;

		public GetVideosAsyncTask(Context context) {
			this.context = context;
		}

		@Override
		protected ArrayList<Videos> doInBackground(Void... params) {
			ArrayList<Videos> videos = new ArrayList<Videos>();
			String standardVideoFeedUrl = ConfigManager.getInstance().GetValue(
					"standard_video_feed_url", R.string.standard_video_feed_url);
			JSONObject result = null;
			try {
				result = NetworkTools.grabHttpJsonObject(standardVideoFeedUrl);
			} catch (Exception e) {
				DebugUtils.Log.e("RequestVideos", "JSON download failed for URL "
						+ standardVideoFeedUrl + ". Failed with '" + e.toString() + "'");
			}
			if (result != null) {
				// The array key depends on Framework.mSport, compared without case. A null sport
				// is treated like any non-NHL sport and reads "list".
				JSONArray jsonVideos;
				// The NHL feed keeps its videos under a different key.
				if (Framework.mSport == null || !Framework.mSport.equalsIgnoreCase("NHL")) {
					jsonVideos = result.optJSONArray("list");
				} else {
					jsonVideos = result.optJSONArray("videoList");
				}
				if (jsonVideos != null) {
					videos = Videos.parseVideos(jsonVideos);
					lifespan = result.optInt("refreshInterval");
					updateDatabase = true;
				}
			} else {
				// Download failed, fall back to the cached videos.
				try {
					videos = Videos.getCachedVideos(context);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Sorts newest first: a later date compares as smaller. For example, if object1 parses
			// to day 2 and object2 to day 1, object1Date is not before object2Date, so the
			// comparator returns -1 and day 2 comes first. A date that fails to parse becomes null
			// and sorts after every valid date.
			Collections.sort(videos, new Comparator<Videos>() {
				@Override
				public int compare(Videos object1, Videos object2) {
					Date object1Date = null;
					Date object2Date = null;
					// The pattern is read from the date_time_format resource, and a new formatter
					// is built for every comparison.
					String dateTimeFormat = context.getString(R.string.date_time_format);
					SimpleDateFormat dateFormat = new SimpleDateFormat(dateTimeFormat);
					try {
						object1Date = dateFormat.parse(object1.date);
					} catch (Exception e) {
						// Do nothing, just compare null dates.
					}
					try {
						object2Date = dateFormat.parse(object2.date);
					} catch (Exception e) {
						// Do nothing, just compare null dates.
					}

					// Two null dates, or two equal dates, compare as 0 and keep their relative
					// order.
					if ((object1Date == null && object2Date == null)
							|| (object1Date != null && object1Date.equals(object2Date))) {
						return 0;
					} else if (object1Date == null
							|| (object2Date != null && object1Date.before(object2Date))) {
						return 1;
					} else {
						return -1;
					}
				}
			});
			return videos;
		}

		@Override
		protected void onPostExecute(ArrayList<Videos> result) {
			// The cache is filled before the broadcast so receivers read the sorted videos.
			CachedRequestManager.setVideos(result, lifespan);
			Intent intent = new Intent(context.getString(R.string.ACTION_STANDARD_VIDEOS_UPDATED));
			context.sendBroadcast(intent);
			if (updateDatabase) {
				UpdateVideosInDatabaseTask updateTask = new UpdateVideosInDatabaseTask(context);
				// The sorted list becomes the varargs array. An empty feed array still clears all
				// stored videos.
				updateTask.execute(result.toArray(new Videos[result.size()]));
			}
			isRunning.set(false);
		}
	}

	static AtomicBoolean isRunning = new AtomicBoolean(false);

	/**
	 * Starts a fetch unless one is running; in that case it returns null.
	 */
	public static GetVideosAsyncTask start(Context context) {
		GetVideosAsyncTask getVideosAsyncTask = null;
		if (isRunning.compareAndSet(false, true)) {
			getVideosAsyncTask = new GetVideosAsyncTask(context);
			getVideosAsyncTask.execute((Void) null);
		}
		return getVideosAsyncTask;
	}
}
