/*
 * Downloads soccer player and goalkeeper statistics from a configured JSON feed on a background
 * thread. If the download fails, it falls back to the statistics cached in the database. The fetch
 * task sorts both lists by name, hands them and the feed's refresh interval to
 * CachedRequestManager, then broadcasts an update action. Only freshly downloaded data is passed
 * on to a second task, which replaces every stored row. A shared static flag lets start run one
 * fetch at a time and is cleared when that fetch delivers its result.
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
import com.zenneria.sport.framework.databases.GroupMLS;
import com.zenneria.sport.framework.databases.PlayerStatisticsInterface;
import com.zenneria.sport.framework.databases.PlayerStatisticsMLS;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestSoccerPlayerStatistics {


	/**
	 * Deletes all stored statistics, then inserts each entry of every inner list. Each entry must
	 * be a PlayerStatisticsMLS for the cast to succeed. Any exception ends the work and is only
	 * printed, so rows inserted before it stay and deleted rows are not restored.
	 */
	private static class UpdateMLSStatsInDatabaseTask extends
			AsyncTask<ArrayList<ArrayList<PlayerStatisticsInterface>>, Void, Void> {
		Context context = null;

		public UpdateMLSStatsInDatabaseTask(Context context) {
			this.context = context;
		}

		@Override
		protected Void doInBackground(
				ArrayList<ArrayList<PlayerStatisticsInterface>>... playerStats) {
			try {
				PlayerStatisticsMLS.deleteAllSoccerPlayerStatistics(context);
				for (ArrayList<PlayerStatisticsInterface> roster : playerStats[0]) {
					for (PlayerStatisticsInterface player : roster) {
						((PlayerStatisticsMLS) player).insert(context);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	public static class GetSoccerPlayerStatisticsAsyncTask
			extends
				AsyncTask<Void, Void, ArrayList<ArrayList<PlayerStatisticsInterface>>> {
		/**
		 * Refresh interval read from the feed; it stays 0 when the download fails and the cache is
		 * used instead.
		 */
		int lifespan = 0;
		/**
		 * Set only once a statistics array was parsed, so data read back from the cache is never
		 * written to the database again.
		 */
		boolean updateDatabase = false;
		Context context = null;
		/**
		 * Both lists start empty, so a failed cache read or a missing array still leaves lists
		 * that can be sorted and returned.
		 */
		ArrayList<PlayerStatisticsInterface> playerResults = new ArrayList<PlayerStatisticsInterface>();
		ArrayList<PlayerStatisticsInterface> keeperResults = new ArrayList<PlayerStatisticsInterface>();

		public GetSoccerPlayerStatisticsAsyncTask(Context context) {
			this.context = context;
		}

		@Override
		protected ArrayList<ArrayList<PlayerStatisticsInterface>> doInBackground(Void... params) {
			String statisticsFeedUrl = ConfigManager.getInstance().GetValue("statistics_feed_url",
					R.string.statistics_feed_url);
			JSONObject result = null;
			try {
				result = NetworkTools.grabHttpJsonObject(statisticsFeedUrl);
			} catch (Exception e) {
				DebugUtils.Log.e("RequestSoccerPlayerStatistics",
						"JSON download failed for URL " + statisticsFeedUrl + ". Failed with '"
								+ e.toString() + "'");
			}
			if (result != null) {
				JSONArray jsonStats = result.optJSONArray("statistics");
				// optInt gives 0 when refreshInterval is absent; the interval is read even when
				// the statistics array is missing.
				lifespan = result.optInt("refreshInterval");
				if (jsonStats != null) {
					playerResults = PlayerStatisticsMLS.parseSoccerPlayers(jsonStats);
					// Both lists are parsed from the same statistics array.
					keeperResults = PlayerStatisticsMLS.parseSoccerKeepers(jsonStats);
					updateDatabase = true;
				}

			} else {
				// Download failed, fall back to the cached statistics.
				try {
					// Cached rows are split by their label column into "Player" and "GoalKeeper"
					// lists.
					playerResults = PlayerStatisticsMLS.getCachedSoccerPlayerStatistics(context,
							"label=?", new String[]{"Player"});
					keeperResults = PlayerStatisticsMLS.getCachedSoccerPlayerStatistics(context,
							"label=?", new String[]{"GoalKeeper"});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			Comparator<PlayerStatisticsInterface> nameSort = new Comparator<PlayerStatisticsInterface>() {
				@Override
				public int compare(PlayerStatisticsInterface object1,
						PlayerStatisticsInterface object2) {
					return object1.getName().compareTo(object2.getName());
				}
			};

			Collections.sort(playerResults, nameSort);
			Collections.sort(keeperResults, nameSort);

			ArrayList<ArrayList<PlayerStatisticsInterface>> result2 = new ArrayList<ArrayList<PlayerStatisticsInterface>>();

			// The outer list follows GroupMLS declaration order; a group other than PLAYERS and
			// KEEPERS adds no entry.
			for (GroupMLS group : GroupMLS.values()) {
				if (group.equals(GroupMLS.PLAYERS)) {
					result2.add(playerResults);
				} else if (group.equals(GroupMLS.KEEPERS)) {
					result2.add(keeperResults);
				}
			}
			return result2;
		}

		@Override
		protected void onPostExecute(ArrayList<ArrayList<PlayerStatisticsInterface>> result) {
			// Runs on the main thread and fills CachedRequestManager before broadcasting, so
			// receivers that read it see the new lists.
			CachedRequestManager.setStats(result, lifespan);
			Intent intent = new Intent(context.getString(R.string.ACTION_STATISTICS_UPDATED));
			context.sendBroadcast(intent);
			if (updateDatabase) {
				UpdateMLSStatsInDatabaseTask updateStatsTask = new UpdateMLSStatsInDatabaseTask(
						context);
				// Built in players-then-keepers order rather than reusing result, whose order
				// depends on GroupMLS; the database task inserts every inner list either way.
				ArrayList<ArrayList<PlayerStatisticsInterface>> originalResult = new ArrayList<ArrayList<PlayerStatisticsInterface>>();
				originalResult.add(playerResults);
				originalResult.add(keeperResults);
				updateStatsTask.execute(originalResult);
			}
			// Cleared last, so start can launch a new fetch only after this one has handed off its
			// data.
			isRunning.set(false);
		}
	}

	/**
	 * Prevents overlapping fetches: start sets it atomically and onPostExecute clears it.
	 */
	static AtomicBoolean isRunning = new AtomicBoolean(false);

	/**
	 * Returns the launched task, or null when a fetch is already running and nothing new is
	 * started.
	 */
	public static GetSoccerPlayerStatisticsAsyncTask start(Context context) {
		GetSoccerPlayerStatisticsAsyncTask getSoccerPlayerStatisticsAsyncTask = null;
		if (isRunning.compareAndSet(false, true)) {
			getSoccerPlayerStatisticsAsyncTask = new GetSoccerPlayerStatisticsAsyncTask(context);
			getSoccerPlayerStatisticsAsyncTask.execute((Void) null);
		}
		return getSoccerPlayerStatisticsAsyncTask;
	}
}
