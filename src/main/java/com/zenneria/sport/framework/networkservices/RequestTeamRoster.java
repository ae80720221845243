/*
 * Fetches the team roster from a configured JSON feed on a background thread, or reads the cached
 * roster from the database when the download fails. The roster is sorted by last name, stored in
 * CachedRequestManager with the feed's refresh interval, and announced by broadcast. Freshly
 * downloaded rosters are then written to the database by a task that first deletes all stored
 * rows. A static flag keeps start from running two fetches at once.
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
import com.zenneria.sport.framework.databases.RosterInterface;
import com.zenneria.sport.framework.databases.TeamRoster;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestTeamRoster {

	/**
	 * Replaces every stored roster row with the given entries. Each entry must be a TeamRoster; an
	 * exception stops the loop and is only printed.
	 */
	private static class UpdateRosterInDatabaseTask extends
			AsyncTask<ArrayList<RosterInterface>, Void, Void> {
		Context context = null;

		public UpdateRosterInDatabaseTask(Context context) {
			this.context = context;
		}

		@Override
		protected Void doInBackground(ArrayList<RosterInterface>... roster) {
			try {
				TeamRoster.deleteAllTeamRosterData(context);
				for (RosterInterface rosterEntry : roster[0]) {
					((TeamRoster) rosterEntry).insert(context);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	public static class GetTeamRosterAsyncTask
			extends
				AsyncTask<Void, Void, ArrayList<RosterInterface>> {
		/**
		 * Stays 0 unless the feed contained a players array; optInt also yields 0 when
		 * refreshInterval is missing.
		 */
		int lifespan = 0;
		/**
		 * True only for freshly parsed data, so a roster loaded from the cache is not rewritten.
		 */
		boolean updateDatabase = false;
		Context context = null;

		public GetTeamRosterAsyncTask(Context context) {
			this.context = context;
		}

		@Override
		protected ArrayList<RosterInterface> doInBackground(Void... params) {
			// Empty default returned when the feed has no players array or the cache read throws.
			ArrayList<RosterInterface> roster = new ArrayList<RosterInterface>();
			String teamRosterUrl = ConfigManager.getInstance().GetValue("team_roster_feed_url",
					R.string.team_roster_feed_url);
			JSONObject result = null;
			try {
				result = NetworkTools.grabHttpJsonObject(teamRosterUrl);
			} catch (Exception e) {
				DebugUtils.Log.e("RequestTeamRoster",
						"JSON download failed for URL " + teamRosterUrl + ". Failed with '"
								+ e.toString() + "'");
			}
			if (result != null) {
				JSONArray jsonRoster = result.optJSONArray("players");
				if (jsonRoster != null) {
					roster = TeamRoster.parseTeamRoster(jsonRoster);
					lifespan = result.optInt("refreshInterval");
					updateDatabase = true;
				}
			} else {
				// Download failed, fall back to the cached roster.
				try {
					roster = TeamRoster.getCachedTeamRoster(context);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Compares last names only, with String.compareTo, so case matters: uppercase sorts
			// before lowercase. Collections.sort is stable, so players who share a last name keep
			// their parsed order.
			Collections.sort(roster, new Comparator<RosterInterface>() {
				@Override
				public int compare(RosterInterface object1, RosterInterface object2) {
					return object1.getLastName().compareTo(object2.getLastName());
				}
			});

			return roster;
		}

		@Override
		protected void onPostExecute(ArrayList<RosterInterface> roster) {
			// The cache is filled before the broadcast so receivers read the new roster.
			CachedRequestManager.setTeamRoster(roster, lifespan);
			Intent intent = new Intent(context.getString(R.string.ACTION_TEAM_ROSTER_UPDATED));
			context.sendBroadcast(intent);
			if (updateDatabase) {
				UpdateRosterInDatabaseTask updateRosterTask = new UpdateRosterInDatabaseTask(
						context);
				// The sorted list is saved, so rows are inserted in last-name order.
				updateRosterTask.execute(roster);
			}
			isRunning.set(false);
		}
	}

	static AtomicBoolean isRunning = new AtomicBoolean(false);

	/**
	 * Starts a fetch unless one is running, in which case it returns null.
	 */
	public static GetTeamRosterAsyncTask start(Context context) {
		GetTeamRosterAsyncTask getTeamRosterAsyncTask = null;
		if (isRunning.compareAndSet(false, true)) {
			getTeamRosterAsyncTask = new GetTeamRosterAsyncTask(context);
			getTeamRosterAsyncTask.execute((Void) null);
		}
		return getTeamRosterAsyncTask;
	}
}
