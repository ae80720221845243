/*
 * Fetches one game's box score off the UI thread, choosing the parser by the sport code in
 * Framework.mSport (MLS, CFL, NBA, NHL). A downloaded result is stored in CachedRequestManager,
 * announced with the ACTION_BOX_SCORE_UPDATED broadcast, and then written to the database by a
 * second task. When the download fails, the cached database copy is loaded and announced without
 * being written back. The isRunning flag lets only one fetch run at a time across all callers.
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
import com.zenneria.sport.framework.databases.BoxScoreCFL;
import com.zenneria.sport.framework.databases.BoxScoreInterface;
import com.zenneria.sport.framework.databases.BoxScoreMLS;
import com.zenneria.sport.framework.databases.BoxScoreNBA;
import com.zenneria.sport.framework.databases.BoxScoreNHL;
import com.zenneria.sport.framework.databases.CachedRequestManager;
import com.zenneria.sport.framework.databases.ScheduleInterface;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class RequestBoxScore {
	/**
	 * Set while a fetch is in flight and cleared at the end of onPostExecute or onCancelled.
	 */
	static AtomicBoolean isRunning = new AtomicBoolean(false);
	
	/**
	 * Returns null, without starting anything, when a fetch is already running, so callers must
	 * handle a null task.
	 */
	public static GetBoxScoreAsyncTask start(Context context, ScheduleInterface schedule) {
		GetBoxScoreAsyncTask task = null;
		
		// The atomic test-and-set closes the gap between checking the flag and setting it, so two
		// quick calls cannot both start tasks.
		if (isRunning.compareAndSet(false, true)) {
			task = new GetBoxScoreAsyncTask(context, schedule);
			task.execute((Void)null);
		}
		
		return task;
	}
	
	private static class UpdateBoxScoreInDatabaseTask extends AsyncTask<BoxScoreInterface, Void, Void> {
		Context context;
		
		public UpdateBoxScoreInDatabaseTask(Context context) {
			this.context = context;
		}

		@Override
		protected Void doInBackground(BoxScoreInterface... boxScores) {
			try {
				if (Framework.mSport != null && Framework.mSport.equalsIgnoreCase("MLS")) {
					if (boxScores != null && boxScores.length > 0) {
						BoxScoreMLS boxScore = (BoxScoreMLS)boxScores[0];
						boxScore.insert(context);
					}
				} else if (Framework.mSport != null && Framework.mSport.equalsIgnoreCase("CFL")) {
					if (boxScores != null && boxScores.length > 0) {
						BoxScoreCFL boxScore = (BoxScoreCFL)boxScores[0];
						boxScore.insert(context);
					}
				} else if (Framework.mSport != null && Framework.mSport.equalsIgnoreCase("NBA")) {
					if (boxScores != null && boxScores.length > 0) {
						BoxScoreNBA boxScore = (BoxScoreNBA)boxScores[0];
						boxScore.insert(context);
					}
				} else if (Framework.mSport != null && Framework.mSport.equalsIgnoreCase("NHL")) {
					if (boxScores != null && boxScores.length > 0) {
						BoxScoreNHL boxScore = (BoxScoreNHL)boxScores[0];
						boxScore.insert(context);
					}
				}	
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	
	public static class GetBoxScoreAsyncTask extends AsyncTask<Void, Void, BoxScoreInterface> {
		Context context;
		ScheduleInterface schedule;
		int lifespan;
		boolean updateDatabase = false;
		
		public GetBoxScoreAsyncTask(Context context, ScheduleInterface schedule) {
			this.context = context;
			this.schedule = schedule;
		}
		
		@Override
		protected BoxScoreInterface doInBackground(Void... params) {
			BoxScoreInterface boxScore = null;
			
			// The URL is the configured feed prefix with the game id appended directly, e.g.
			// prefix ".../box/" and id 123 give ".../box/123".
			String url = ConfigManager.getInstance()
					.GetValue("box_score_feed_url", R.string.box_score_feed_url) +
					schedule.getGameId();
			
			JSONObject result = null;
			try {
				result = NetworkTools.grabHttpJsonObject(url);
			} catch (Exception e) {
				// A failed download leaves result null, which sends control to the cached fallback
				// below.
				DebugUtils.Log.e("RequestSchedule", "JSON download failed for URL " + url + ". Failed with '" + e.toString() + "'");
			}
			
			if (result != null) {
				if (Framework.mSport != null && Framework.mSport.equalsIgnoreCase("MLS")) {
					boxScore = BoxScoreMLS.parse(result, schedule, context.getResources());
				} else if (Framework.mSport != null && Framework.mSport.equalsIgnoreCase("CFL")) {
					boxScore = BoxScoreCFL.parse(result, schedule, context.getResources());
				} else if (Framework.mSport != null && Framework.mSport.equalsIgnoreCase("NBA")) {
					boxScore = BoxScoreNBA.parse(result, schedule, context.getResources());
				} else if (Framework.mSport != null && Framework.mSport.equalsIgnoreCase("NHL")) {
					boxScore = BoxScoreNHL.parse(result, schedule, context.getResources());
				}	
				
				// The feed's refreshInterval, or 20 when absent, becomes the cache lifespan handed
				// to CachedRequestManager.
				lifespan = result.optInt("refreshInterval", 20);
				// Marks a fresh download, so only network data, never the cached fallback, is
				// written back to the database.
				updateDatabase = true;
			} else {
				// No download, fall back to the cached box score
				try {
					// On this path lifespan keeps its default 0. An unmatched sport or a lookup
					// exception leaves boxScore null.
					if (Framework.mSport != null && Framework.mSport.equalsIgnoreCase("MLS")) {
						boxScore = BoxScoreMLS.getCachedBoxScore(context, schedule.getGameId());
					} else if (Framework.mSport != null && Framework.mSport.equalsIgnoreCase("CFL")) {
						boxScore = BoxScoreCFL.getCachedBoxScore(context, schedule.getGameId());
					} else if (Framework.mSport != null && Framework.mSport.equalsIgnoreCase("NBA")) {
						boxScore = BoxScoreNBA.getCachedBoxScore(context, schedule.getGameId());
					} else if (Framework.mSport != null && Framework.mSport.equalsIgnoreCase("NHL")) {
						boxScore = BoxScoreNHL.getCachedBoxScore(context, schedule.getGameId());
					}	
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return boxScore;
		}
		
		@Override
		protected void onPostExecute(BoxScoreInterface boxScore) {
			if (boxScore != null) {
				// The score is cached before the broadcast, so receivers that react to it can
				// already find the new entry.
				CachedRequestManager.addBoxScore(boxScore, lifespan);
				
				// Send broadcast
				Intent intent = new Intent(context.getString(R.string.ACTION_BOX_SCORE_UPDATED));
				context.sendBroadcast(intent);
				
				if (updateDatabase) {
					UpdateBoxScoreInDatabaseTask updateTask = new UpdateBoxScoreInDatabaseTask(context);
					updateTask.execute(boxScore);
				}
			}
			
			// Cleared on every completed run, including a null result, so the next start call can
			// begin a new fetch.
			RequestBoxScore.isRunning.set(false);
		}
		
		@Override
		protected void onCancelled() {
			// A cancelled task never reaches onPostExecute, so the flag must also be cleared here
			// or no later fetch could start.
			RequestBoxScore.isRunning.set(false);
		}
	}
}
