/*
 * Fetches football standings from a configured JSON feed on a background task, falling back to the
 * rows cached in the database when the download yields nothing. The teams are split into West and
 * East division lists sorted by division rank, plus one league-wide list sorted by points
 * descending. The result is a map keyed 0 (the two division lists) and 1 (the full list), which is
 * handed to CachedRequestManager with the feed's refresh interval and followed by a
 * standings-updated broadcast. Only freshly downloaded results are written back, by a second task
 * that deletes the stored rows and inserts the new ones. A shared AtomicBoolean lets one fetch run
 * at a time.
 */
package com.zenneria.sport.cfl.networkservices;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.zenneria.bower.config.ConfigManager;
import com.zenneria.bower.debug.DebugUtils;
import com.zenneria.bower.networking.utils.NetworkTools;
import com.zenneria.sport.cfl.databases.FootballStandings;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.CachedRequestManager;
import com.zenneria.sport.framework.databases.StandingsInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class RequestFootballStandings {
    /**
     * Set by start and cleared only at the end of GetFootballStandingsAsyncTask.onPostExecute.
     */
    static AtomicBoolean isRunning = new AtomicBoolean(false);

    /**
     * Returns the launched task, or null when a fetch is already in flight. compareAndSet makes
     * the check and the claim one atomic step, so two callers cannot both start a fetch.
     */
    public static GetFootballStandingsAsyncTask start(Context context) {
        final GetFootballStandingsAsyncTask mFootballStandingsTask;

        if (isRunning.compareAndSet(false, true)) {
            mFootballStandingsTask = new GetFootballStandingsAsyncTask(context);
            mFootballStandingsTask.execute((Void) null);
        } else {
            mFootballStandingsTask = null;
        }
        return mFootballStandingsTask;
    }

    /**
     * Replaces the stored standings with the list passed as the first parameter, casting each team
     * to FootballStandings before inserting it. Any exception is printed and swallowed, so a
     * failure partway can leave only the rows inserted so far.
     */
    private static class UpdateFootballStandingsInDatabaseTask extends AsyncTask<ArrayList<StandingsInterface>, Void, Void> {

        Context context;

        public UpdateFootballStandingsInDatabaseTask(Context context) {
            super();
            this.context = context;
        }

        @Override
        protected Void doInBackground(ArrayList<StandingsInterface>... teamArrays) {
            try {
                // Deletion runs even when the list is null, which leaves the table empty.
                FootballStandings.deleteAllFootballStandings(context);

                ArrayList<StandingsInterface> arrays = teamArrays[0];
                if (arrays != null) {
                    for (StandingsInterface team : arrays) {
                        ((FootballStandings) team).insert(context);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

    }

    public static class GetFootballStandingsAsyncTask
            extends AsyncTask<Void, Void, HashMap< Object, ArrayList< ArrayList<StandingsInterface> > > > {

        /**
         * Refresh interval taken from the feed; it stays 0 when the cache fallback is used.
         */
        int lifespan;
        Context context;
        /**
         * True only when the data came from the network, so that onPostExecute writes it back to
         * the database.
         */
        boolean updateDatabase = false;
        /**
         * Starts empty, so the division loop still has a list to iterate if the cache lookup
         * throws.
         */
        ArrayList<StandingsInterface> standingsResults = new ArrayList<StandingsInterface>();


        public GetFootballStandingsAsyncTask(Context context) {
            super();
            this.context = context;
        }

        @Override
        protected HashMap< Object, ArrayList< ArrayList<StandingsInterface> > > doInBackground(Void... params) {

            // Config value under standings_feed_url, with the string resource as the default.
            String url = ConfigManager.getInstance().GetValue("standings_feed_url", R.string.standings_feed_url);

            JSONObject result = null;
            try {
                // A thrown download error is logged and leaves result null, which sends control to
                // the cache branch.
                result = NetworkTools.grabHttpJsonObject(url);
            } catch (Exception e) {
                DebugUtils.Log.e("RequestFootballStandings", "JSON download failed for URL " + url + ". Failed with '" + e.toString() + "'");
            }
            if (result != null) {
                // optInt yields 0 when refreshInterval is absent.
                lifespan = result.optInt("refreshInterval"); // Time before the response expires
                standingsResults = FootballStandings.parseStandings(result);
                updateDatabase = true;
            } else {
                try {
                    // Cached rows are not rewritten, because updateDatabase stays false.
                    standingsResults = FootballStandings.getCachedFootballStandings(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Generate sub-categories...
            ArrayList<StandingsInterface> west = new ArrayList<StandingsInterface>();
            ArrayList<StandingsInterface> east = new ArrayList<StandingsInterface>();
            // Teams whose division matches neither name, compared case-insensitively, appear only
            // in the full list.
            for (StandingsInterface team : standingsResults) {
                String division = team.getDivision();
                if (division.equalsIgnoreCase("East Division")) {
                    east.add(team);
                } else if (division.equalsIgnoreCase("West Division")) {
                    west.add(team);
                }
            }

            // Now sort 'em...
            Comparator<StandingsInterface> pointsSort = new Comparator<StandingsInterface>() {
                @Override
                public int compare(StandingsInterface object1, StandingsInterface object2) {
                    // Negating compareTo gives descending points. For 12 against 8, compareTo is
                    // positive and times -1 is negative, so the 12-point team sorts first.
                    return (object1.getPoints().compareTo(object2.getPoints()) * (-1));
                }
            };

            Comparator<StandingsInterface> divisionRankSort = new Comparator<StandingsInterface>() {
                @Override
                public int compare(StandingsInterface object1, StandingsInterface object2) {
                    // Ascending division rank, so rank 1 comes first.
                    return object1.getDivisionRank().compareTo(object2.getDivisionRank());
                }
            };

            // The points sort runs after the split, so the division lists keep their own rank
            // order. This same list object is later passed to the database task, so rows are
            // inserted in points order.
            Collections.sort(standingsResults, pointsSort);
            Collections.sort(west, divisionRankSort);
            Collections.sort(east, divisionRankSort);

            // Page 0 holds [west, east] in that order; page 1 holds the single league-wide list.
            ArrayList<ArrayList<StandingsInterface>> page1Arrays = new ArrayList<ArrayList<StandingsInterface>>();
            ArrayList<ArrayList<StandingsInterface>> page2Arrays = new ArrayList<ArrayList<StandingsInterface>>();

            page1Arrays.add(west);
            page1Arrays.add(east);
            page2Arrays.add(standingsResults);

            HashMap< Object, ArrayList< ArrayList<StandingsInterface> > > pageArrays = new HashMap< Object, ArrayList< ArrayList<StandingsInterface> > >();
            pageArrays.put(0, page1Arrays);
            pageArrays.put(1, page2Arrays);

            return pageArrays;
        }

        @Override
        protected void onPostExecute(HashMap< Object, ArrayList< ArrayList<StandingsInterface> > > pageArrays) {

            // Runs on the main thread after doInBackground. The cache is updated before the
            // broadcast, so receivers read the new standings.
            CachedRequestManager.setStandings(pageArrays, lifespan);

            Intent intent = new Intent(context.getString(R.string.ACTION_STANDINGS_UPDATED));
            context.sendBroadcast(intent);

            // Results that came from the cache skip the write.
            if( updateDatabase ){
                UpdateFootballStandingsInDatabaseTask updateStandingsTask = new UpdateFootballStandingsInDatabaseTask(context);
                updateStandingsTask.execute(standingsResults);
            }

            // Cleared last, so a start called during the steps above still returns null.
            RequestFootballStandings.isRunning.set(false);
        }
    }
}
