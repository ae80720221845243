/*
 * Runs one team-leaders download at a time through a static flag shared by all games. start claims
 * the flag, and GetTeamLeadersAsyncTask fetches and parses the feed for the game id, or reads the
 * stored rows when the download fails. onPostExecute then publishes the list to
 * CachedRequestManager, broadcasts, hands a fresh download to UpdateTeamLeadersInDatabaseTask and
 * only then releases the flag. A second start for any game while one runs, even a different game,
 * returns null and starts nothing.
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
import com.zenneria.sport.framework.databases.TeamLeaders;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the team leaders of one game, caches them for that game and broadcasts
 * ACTION_TEAM_LEADERS_UPDATED; on a download failure it falls back to the stored leaders of the
 * game.
 */
public class RequestTeamLeaders {

	private static class UpdateTeamLeadersInDatabaseTask extends
			AsyncTask<ArrayList<TeamLeaders>, Void, Void> {
		Context context = null;
		String gameId = null;

		public UpdateTeamLeadersInDatabaseTask(Context context, String gameId) {
			this.context = context;
			this.gameId = gameId;
		}

		@Override
		protected Void doInBackground(ArrayList<TeamLeaders>... leaders) {
			try {
				// Replaces the game's stored rows: its old rows are deleted first, then every
				// parsed leader is inserted. An exception stops the loop, so rows inserted before
				// it stay.
				TeamLeaders.deleteTeamLeadersData(context, gameId);
				for (TeamLeaders leader : leaders[0]) {
					leader.insert(context);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	public static class GetTeamLeadersAsyncTask extends
			AsyncTask<String, Void, ArrayList<TeamLeaders>> {
		boolean updateDatabase = false;
		Context context = null;
		String gameId = null;

		public GetTeamLeadersAsyncTask(Context context) {
			this.context = context;
		}

		@Override
		protected ArrayList<TeamLeaders> doInBackground(String... params) {
			gameId = params[0];
			// Starts empty, so a feed without a "leaders" array, or a failed cache read, still
			// yields an empty list rather than null. The database is left untouched in both cases.
			ArrayList<TeamLeaders> leaders = new ArrayList<TeamLeaders>();
			String teamLeadersUrl = ConfigManager.getInstance().GetValue("team_leaders_feed_url",
					R.string.team_leaders_feed_url) + gameId;
			JSONObject result = null;
			try {
				result = NetworkTools.grabHttpJsonObject(teamLeadersUrl);
			} catch (Exception e) {
				DebugUtils.Log.e("RequestTeamLeaders",
						"JSON download failed for URL " + teamLeadersUrl + ". Failed with '"
								+ e.toString() + "'");
			}
			if (result != null) {
				JSONArray jsonLeaders = result.optJSONArray("leaders");
				if (jsonLeaders != null) {
					leaders = TeamLeaders.parseTeamLeaders(jsonLeaders, gameId);
					updateDatabase = true;
				}
			} else {
				// Download failed, fall back to the stored leaders of this game.
				try {
					leaders = TeamLeaders.getCachedTeamLeaders(context, gameId);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return leaders;
		}

		@Override
		protected void onPostExecute(ArrayList<TeamLeaders> leaders) {
			// The cache is set before the broadcast so that receivers reading CachedRequestManager
			// see this game's list.
			CachedRequestManager.setTeamLeaders(leaders, gameId);
			Intent intent = new Intent(context.getString(R.string.ACTION_TEAM_LEADERS_UPDATED));
			context.sendBroadcast(intent);
			if (updateDatabase) {
				new UpdateTeamLeadersInDatabaseTask(context, gameId).execute(leaders);
			}
			// Cleared last, after the database task is queued; until then start returns null for
			// every game.
			isRunning.set(false);
		}
	}

	static AtomicBoolean isRunning = new AtomicBoolean(false);

	/**
	 * Returns null when a team leaders fetch is already in progress.
	 */
	public static GetTeamLeadersAsyncTask start(Context context, String gameId) {
		GetTeamLeadersAsyncTask task = null;
		if (isRunning.compareAndSet(false, true)) {
			task = new GetTeamLeadersAsyncTask(context);
			task.execute(gameId);
		}
		return task;
	}
}
