/*
 * Downloads the standings feed in the background and parses it into SoccerStandings rows. If the
 * download produces no JSON, it reads the rows cached in the database instead. The rows are split
 * by conference and sorted, then placed into a two-page map. That map goes to
 * CachedRequestManager, and a broadcast announces the update. When the data came from the network,
 * a second task then replaces the database contents with it. The static isRunning flag makes start
 * launch at most one fetch at a time, and onPostExecute clears it.
 */
package com.zenneria.sport.mls.networkservices;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.zenneria.bower.config.ConfigManager;
import com.zenneria.bower.debug.DebugUtils;
import com.zenneria.bower.networking.utils.NetworkTools;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.CachedRequestManager;
import com.zenneria.sport.framework.databases.StandingsInterface;
import com.zenneria.sport.mls.databases.SoccerStandings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class RequestSoccerStandings {

	/**
	 * start sets this with compareAndSet, and onPostExecute clears it at its end.
	 */
	static AtomicBoolean								isRunning	= new AtomicBoolean(false);

	private static class UpdateSoccerStandingsInDatabaseTask extends AsyncTask<ArrayList<StandingsInterface>, Void, Void> {

		Context	context;

		public UpdateSoccerStandingsInDatabaseTask(Context context) {
			this.context = context;
		}

		@Override
		protected Void doInBackground(ArrayList<StandingsInterface>... teamArrays) {
			// Deleting first leaves the table holding only the new list. Every element must be a
			// SoccerStandings because of the cast. Any exception ends the loop, so rows not yet
			// inserted are not written.
			try {
				SoccerStandings.deleteAllSoccerStandings(this.context);
				ArrayList<StandingsInterface> teams = teamArrays[0];
				if (teams != null) {
					for (StandingsInterface team : teams) {
						SoccerStandings standing = (SoccerStandings) team;
						standing.insert(this.context);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}
	}

	public static class GetSoccerStandingsAsyncTask extends AsyncTask<Void, Void, HashMap<Object, ArrayList<ArrayList<StandingsInterface>>>> {

		Context									context;
		int										lifespan;
		boolean									updateDatabase	= false;

		/**
		 * Starts empty, so the size check below still works if reading the cache throws.
		 */
		ArrayList<StandingsInterface>	standingsResults = new ArrayList<StandingsInterface>();

		public GetSoccerStandingsAsyncTask(Context context) {
			this.context = context;
		}

		@Override
		protected HashMap<Object, ArrayList<ArrayList<StandingsInterface>>> doInBackground(Void... params) {

			String standingsFeedUrl = ConfigManager.getInstance().GetValue("standings_feed_url", R.string.standings_feed_url);
			JSONObject result = null;

			HashMap<Object, ArrayList<ArrayList<StandingsInterface>>>	pageArrays = null;

			try {
				result = NetworkTools.grabHttpJsonObject(standingsFeedUrl);
			} catch (Exception e) {
				DebugUtils.Log.e("RequestSoccerStandings", "JSON download failed for URL " + standingsFeedUrl + ". Failed with '" + e.toString() + "'");
			}

			if (result != null) {
				// optInt returns 0 when "refreshInterval" is missing. This value is passed to
				// setStandings as the lifespan.
				this.lifespan = result.optInt("refreshInterval");
				this.standingsResults = SoccerStandings.parseStandings(result);
				// Only network data sets this flag, so rows read from the cache are never written
				// back.
				this.updateDatabase = true;

			} else {
				try {
					this.standingsResults = SoccerStandings.getCachedSoccerStandings(this.context);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// With no rows, pageArrays stays null, and onPostExecute only clears isRunning.
			if (this.standingsResults.size() > 0) {

				// The soccer standings by conference page is a bit tricky. We
				// split the results by
				// conference, then sort each subset using ConferenceRank comparator
				// but sort the whole array to put on the top standings page using
				// comparator defined by points.
				ArrayList<StandingsInterface> westStandings = new ArrayList<StandingsInterface>();
				ArrayList<StandingsInterface> eastStandings = new ArrayList<StandingsInterface>();

				for (StandingsInterface standing : this.standingsResults) {
					String conference = standing.getConference();
					// Teams whose conference matches neither name appear only in the league page.
					if (conference.equalsIgnoreCase("Eastern Conference")) {
						eastStandings.add(standing);
					} else if (conference.equalsIgnoreCase("Western Conference")) {
						westStandings.add(standing);
					}
				}

				Comparator<StandingsInterface> pointsSort = new Comparator<StandingsInterface>() {

					@Override
					public int compare(StandingsInterface object1, StandingsInterface object2) {
						// Sorts by descending points. Example: 40 against 35 compares as positive,
						// and multiplying by -1 makes it negative, so 40 comes first.
						return (object1.getPoints().compareTo(object2.getPoints()) * -1);
					}
				};

				Comparator<StandingsInterface> conferenceRankSort = new Comparator<StandingsInterface>() {

					@Override
					public int compare(StandingsInterface object1, StandingsInterface object2) {
						// Sorts by ascending conference rank, so rank 1 comes before rank 2.
						return (object1.getConferenceRank().compareTo(object2.getConferenceRank()));
					}
				};

				// This in-place sort also sets the order of the list the database task later
				// inserts.
				Collections.sort(this.standingsResults, pointsSort);
				Collections.sort(westStandings, conferenceRankSort);
				Collections.sort(eastStandings, conferenceRankSort);

				ArrayList<ArrayList<StandingsInterface>>	page1Arrays	= new ArrayList<ArrayList<StandingsInterface>>();
				ArrayList<ArrayList<StandingsInterface>>	page2Arrays	= new ArrayList<ArrayList<StandingsInterface>>();
				page1Arrays.add(eastStandings);
				page1Arrays.add(westStandings);
				page2Arrays.add(this.standingsResults);

				pageArrays = new HashMap<Object, ArrayList<ArrayList<StandingsInterface>>>();
				// On page 0, east comes before west, which matches the group order SoccerStandings
				// uses for that page's headers. Page 1 has a single group with every team.
				pageArrays.put(0, page1Arrays);
				pageArrays.put(1, page2Arrays);
			}

			return pageArrays;
		}

		@Override
		protected void onPostExecute(HashMap<Object, ArrayList<ArrayList<StandingsInterface>>> pageArrays) {

			if (pageArrays != null) {
				CachedRequestManager.setStandings(pageArrays, this.lifespan);

				Intent intent = new Intent(this.context.getString(R.string.ACTION_STANDINGS_UPDATED));
				this.context.sendBroadcast(intent);

				if (this.updateDatabase) {
					UpdateSoccerStandingsInDatabaseTask updateStandingsTask = new UpdateSoccerStandingsInDatabaseTask(this.context);
					// The database write starts only after the broadcast, using the same list that
					// was just sorted by points.
					updateStandingsTask.execute(this.standingsResults);
				}
			}
			// Cleared whether or not any data came back, so the next start can run.
			RequestSoccerStandings.isRunning.set(false);
		}
	}

	/**
	 * Returns null when a fetch is already running, so callers must handle a null task.
	 */
	public static GetSoccerStandingsAsyncTask start(Context context) {
		GetSoccerStandingsAsyncTask task = null;
		if (RequestSoccerStandings.isRunning.compareAndSet(false, true)) {
			task = new GetSoccerStandingsAsyncTask(context);
			task.execute((Void) null);
		}
		return task;
	}

}
