/*
 * start runs only one background fetch at a time, guarded by the static isRunning flag that
 * onPostExecute clears. The fetch downloads the feed whose URL comes from ConfigManager and parses
 * its "cheerleaders" array. Only a fresh download records refreshInterval and later replaces the
 * stored rows on a second task. On the main thread the list and lifespan go to
 * CachedRequestManager before the broadcast is sent, so receivers find the new roster.
 */
package com.zenneria.sport.cfl.networkservices;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.zenneria.bower.config.ConfigManager;
import com.zenneria.bower.debug.DebugUtils;
import com.zenneria.bower.networking.utils.NetworkTools;
import com.zenneria.sport.cfl.databases.CheerleaderRoster;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.CachedRequestManager;
import com.zenneria.sport.framework.databases.RosterInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the cheerleader roster feed, caches it sorted by last name and broadcasts
 * ACTION_CHEERLEADER_ROSTER_UPDATED; on a download failure it falls back to the stored roster.
 */
public class RequestCheerleaderRoster {

	/**
	 * Replaces every stored row with the given list: it deletes first, then inserts each entry,
	 * and every entry must be a CheerleaderRoster.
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
				// Deleting before inserting keeps rows that have left the feed from lingering; a
				// failure partway leaves only the rows inserted so far.
				CheerleaderRoster.deleteAllCheerleaderRosterData(context);
				for (RosterInterface rosterEntry : roster[0]) {
					((CheerleaderRoster) rosterEntry).insert(context);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	public static class GetCheerleaderRosterAsyncTask
			extends
				AsyncTask<Void, Void, ArrayList<RosterInterface>> {
		/**
		 * Stays 0 unless a download succeeds, so a cached or empty roster is published with
		 * lifespan 0.
		 */
		int lifespan = 0;
		/**
		 * Set only when fresh data was parsed, so a roster read from the cache is never written
		 * back to the database.
		 */
		boolean updateDatabase = false;
		Context context = null;

		public GetCheerleaderRosterAsyncTask(Context context) {
			this.context = context;
		}

		@Override
		protected ArrayList<RosterInterface> doInBackground(Void... params) {
			ArrayList<RosterInterface> roster = new ArrayList<RosterInterface>();
			String rosterUrl = ConfigManager.getInstance().GetValue("cheerleader_roster_feed_url",
					R.string.cheerleader_roster_feed_url);
			JSONObject result = null;
			try {
				result = NetworkTools.grabHttpJsonObject(rosterUrl);
			} catch (Exception e) {
				DebugUtils.Log.e("RequestCheerleaderRoster",
						"JSON download failed for URL " + rosterUrl + ". Failed with '"
								+ e.toString() + "'");
			}
			// A downloaded object without a "cheerleaders" array leaves the roster empty and the
			// stored rows untouched; only a null result falls back to the cache.
			if (result != null) {
				JSONArray jsonRoster = result.optJSONArray("cheerleaders");
				if (jsonRoster != null) {
					roster = CheerleaderRoster.parseCheerleaderRoster(jsonRoster);
					lifespan = result.optInt("refreshInterval");
					updateDatabase = true;
				}
			} else {
				// Download failed, fall back to the cached roster.
				try {
					roster = CheerleaderRoster.getCachedCheerleaderRoster(context);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Sorts by last name with String.compareTo, which is case-sensitive, so a last name
			// starting with lower-case "d" sorts after one starting with upper-case "Z".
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
			// Publishes before broadcasting so receivers read the new roster; the broadcast is
			// sent even when the roster is empty.
			CachedRequestManager.setCheerleaderRoster(roster, lifespan);
			Intent intent = new Intent(context.getString(R.string.ACTION_CHEERLEADER_ROSTER_UPDATED));
			context.sendBroadcast(intent);
			if (updateDatabase) {
				// onPostExecute runs on the main thread, so the database write moves to a task of
				// its own.
				new UpdateRosterInDatabaseTask(context).execute(roster);
			}
			// Cleared last, so a new start can begin only after this result has been published.
			isRunning.set(false);
		}
	}

	/**
	 * Shared by every start call; compareAndSet lets exactly one caller switch it from false to
	 * true.
	 */
	static AtomicBoolean isRunning = new AtomicBoolean(false);

	/**
	 * Returns null when a cheerleader roster fetch is already in progress.
	 */
	public static GetCheerleaderRosterAsyncTask start(Context context) {
		GetCheerleaderRosterAsyncTask task = null;
		// Claims the flag atomically, so two concurrent calls cannot both start a task; the loser
		// gets null.
		if (isRunning.compareAndSet(false, true)) {
			task = new GetCheerleaderRosterAsyncTask(context);
			task.execute((Void) null);
		}
		return task;
	}
}
