/*
 * Loads trivia entries from a configured JSON feed in the background, using the database copy when
 * the download fails. The result goes to CachedRequestManager with the feed's refresh interval,
 * and an update action is broadcast. Only downloaded trivia is saved, by a task that clears the
 * table before inserting. A static flag lets start run a single fetch at a time.
 */
package com.zenneria.sport.framework.networkservices;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.zenneria.bower.config.ConfigManager;
import com.zenneria.bower.debug.DebugUtils;
import com.zenneria.bower.networking.utils.NetworkTools;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.CachedRequestManager;
import com.zenneria.sport.framework.databases.Trivia;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestTrivia {

	/**
	 * Takes trivia as varargs, deletes all stored trivia, then inserts each entry in order. Any
	 * exception ends the loop and is only printed.
	 */
	private static class UpdateTriviaInDatabaseTask extends AsyncTask<Trivia, Void, Void> {
		Context context = null;

		public UpdateTriviaInDatabaseTask(Context context) {
			this.context = context;
		}

		@Override
		protected Void doInBackground(Trivia... trivia) {
			try {
				Trivia.deleteAllTriviaData(context);
				for (int index = 0; index < trivia.length; index++) {
					trivia[index].insert(context);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	public static class GetTriviaAsyncTask extends AsyncTask<Void, Void, ArrayList<Trivia>> {
		/**
		 * Set only when the nested trivia array is found; otherwise it stays 0.
		 */
		int lifespan = 0;
		boolean updateDatabase = false;
		Context context = null;

		public GetTriviaAsyncTask(Context context) {
			this.context = context;
		}

		@Override
		protected ArrayList<Trivia> doInBackground(Void... params) {
			ArrayList<Trivia> trivia = new ArrayList<Trivia>();
			String triviaFeedUrl = ConfigManager.getInstance().GetValue("trivia_feed_url",
					R.string.trivia_feed_url);
			JSONObject result = null;
			try {
				result = NetworkTools.grabHttpJsonObject(triviaFeedUrl);
			} catch (Exception e) {
				DebugUtils.Log.e("RequestTrivia", "JSON download failed for URL " + triviaFeedUrl
						+ ". Failed with '" + e.toString() + "'");
			}
			if (result != null) {
				// The array sits two levels deep, under hockeyTrivia and then trivia. If either
				// level is missing, the empty list is returned and nothing is saved.
				JSONObject jsonTriviaObject = result.optJSONObject("hockeyTrivia");
				if (jsonTriviaObject != null) {
					JSONArray jsonTriviaArray = jsonTriviaObject.optJSONArray("trivia");
					if (jsonTriviaArray != null) {
						ArrayList<Trivia> triviaList = Trivia.parseTrivia(jsonTriviaArray);
						trivia.addAll(triviaList);
						lifespan = result.optInt("refreshInterval");
						updateDatabase = true;
					}
				}
			} else {
				// Download failed, fall back to the cached trivia.
				try {
					trivia = Trivia.getCachedTrivia(context);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return trivia;

		}

		@Override
		protected void onPostExecute(ArrayList<Trivia> result) {
			CachedRequestManager.setTrivia(result, lifespan);
			Intent intent = new Intent(context.getString(R.string.ACTION_TRIVIA_UPDATED));
			context.sendBroadcast(intent);
			if (updateDatabase) {
				UpdateTriviaInDatabaseTask updateTriviaTask = new UpdateTriviaInDatabaseTask(
						context);
				// Converted to an array to match the task's varargs parameter. A present but empty
				// array still clears all stored trivia.
				updateTriviaTask.execute(result.toArray(new Trivia[result.size()]));
			}
			// Lets start launch the next fetch.
			isRunning.set(false);
		}
	}

	static AtomicBoolean isRunning = new AtomicBoolean(false);

	/**
	 * Returns the new task, or null when a fetch is already running.
	 */
	public static GetTriviaAsyncTask start(Context context) {
		GetTriviaAsyncTask getTriviaAsyncTask = null;
		if (isRunning.compareAndSet(false, true)) {
			getTriviaAsyncTask = new GetTriviaAsyncTask(context);
			getTriviaAsyncTask.execute((Void) null);
		}
		return getTriviaAsyncTask;
	}
}
