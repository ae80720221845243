/*
 * Downloads the standings feed, or reads the stored standings when the download fails, then splits
 * the teams into three pages keyed 0, 1 and 2. These are six division lists sorted by division
 * rank, two conference lists sorted by conference rank, and one league list sorted by points.
 * onPostExecute publishes the map to CachedRequestManager with the feed's refresh interval,
 * broadcasts, and stores a fresh download through UpdateHockeyStandingsInDatabaseTask. It finally
 * clears isRunning, which start sets so that a second call returns null while a load runs.
 */
package com.zenneria.sport.nhl.networkservices;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.zenneria.bower.config.ConfigManager;
import com.zenneria.bower.debug.DebugUtils;
import com.zenneria.bower.networking.utils.NetworkTools;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.CachedRequestManager;
import com.zenneria.sport.framework.databases.StandingsInterface;
import com.zenneria.sport.nhl.databases.HockeyStandings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Loads the NHL standings into three pages (division, conference, league), from the feed or, when
 * the download fails, from the cache; publishes them and broadcasts ACTION_STANDINGS_UPDATED.
 */
public class RequestHockeyStandings {
  /**
   * Set in start() and cleared at the end of onPostExecute, so only one load runs at a time.
   */
  static AtomicBoolean isRunning = new AtomicBoolean(false);

  /**
   * @return the started task, or null if a load is already running
   */
  public static GetHockeyStandingsAsyncTask start(Context context) {
    GetHockeyStandingsAsyncTask task = null;
    if (isRunning.compareAndSet(false, true)) {
      task = new GetHockeyStandingsAsyncTask(context);
      // The cast selects the Void varargs call with a single null element; doInBackground ignores
      // its parameters.
      task.execute((Void) null);
    }
    return task;
  }

  private static class UpdateHockeyStandingsInDatabaseTask extends AsyncTask<ArrayList<StandingsInterface>, Void, Void> {
    Context context;

    public UpdateHockeyStandingsInDatabaseTask(Context context) {
      this.context = context;
    }

    @Override
    protected Void doInBackground(ArrayList<StandingsInterface>... params) {
      try {
        // Every stored team is deleted before the new list is inserted, so the table holds only
        // the latest download. Each entry must be a HockeyStandings; otherwise the cast throws and
        // the remaining inserts are skipped.
        HockeyStandings.deleteAllHockeyStandings(context);
        ArrayList<StandingsInterface> teams = params[0];
        if (teams != null) {
          for (StandingsInterface team : teams) {
            ((HockeyStandings) team).insert(context);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      return null;
    }
  }

  public static class GetHockeyStandingsAsyncTask extends AsyncTask<Void, Void, HashMap<Object, ArrayList<ArrayList<StandingsInterface>>>> {
    int lifespan;
    Context context;
    boolean updateDatabase = false;
    ArrayList<StandingsInterface> standingsResults = new ArrayList<StandingsInterface>();

    public GetHockeyStandingsAsyncTask(Context context) {
      this.context = context;
    }

    @Override
    protected HashMap<Object, ArrayList<ArrayList<StandingsInterface>>> doInBackground(Void... params) {
      String url = ConfigManager.getInstance().GetValue("standings_feed_url", R.string.standings_feed_url);
      JSONObject result = null;
      try {
        result = NetworkTools.grabHttpJsonObject(url);
      } catch (Exception e) {
        DebugUtils.Log.e("RequestHockeyStandings",
            "JSON download failed for URL " + url + ". Failed with '" + e.toString() + "'");
      }

      if (result != null) {
        // optInt gives 0 when refreshInterval is absent; on the cache path lifespan keeps its
        // default of 0.
        lifespan = result.optInt("refreshInterval");
        standingsResults = HockeyStandings.parseStandings(result);
        updateDatabase = true;
      } else {
        try {
          // If the cache read throws, standingsResults stays the empty list set at construction,
          // so three pages of empty lists are published.
          standingsResults = HockeyStandings.getCachedHockeyStandings(context);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      // One list per division and conference, in the order of HockeyStandings' group names. A
      // team whose names match none of them appears on the league page only.
      String[] divisions = {"Northwest", "Central", "Pacific", "Atlantic", "Northeast", "Southeast"};
      String[] conferences = {"Western", "Eastern"};
      ArrayList<ArrayList<StandingsInterface>> page1Arrays = new ArrayList<ArrayList<StandingsInterface>>();
      ArrayList<ArrayList<StandingsInterface>> page2Arrays = new ArrayList<ArrayList<StandingsInterface>>();
      ArrayList<ArrayList<StandingsInterface>> page3Arrays = new ArrayList<ArrayList<StandingsInterface>>();
      for (int i = 0; i < divisions.length; i++) {
        page1Arrays.add(new ArrayList<StandingsInterface>());
      }
      for (int i = 0; i < conferences.length; i++) {
        page2Arrays.add(new ArrayList<StandingsInterface>());
      }

      // A team can land in one division list and one conference list. With "central" and "Western"
      // it goes to page1Arrays index 1 and page2Arrays index 0, since matching ignores case.
      for (StandingsInterface team : standingsResults) {
        for (int i = 0; i < divisions.length; i++) {
          if (team.getDivision().equalsIgnoreCase(divisions[i])) {
            page1Arrays.get(i).add(team);
          }
        }
        for (int i = 0; i < conferences.length; i++) {
          if (team.getConference().equalsIgnoreCase(conferences[i])) {
            page2Arrays.get(i).add(team);
          }
        }
      }

      Comparator<StandingsInterface> pointsSort = new Comparator<StandingsInterface>() {
        @Override
        public int compare(StandingsInterface object1, StandingsInterface object2) {
          // Negated so that higher points come first. For 90 against 85, compareTo gives a
          // positive value, which is negated to a negative one, putting 90 ahead.
          return object1.getPoints().compareTo(object2.getPoints()) * -1;
        }
      };

      Comparator<StandingsInterface> conferenceRankSort = new Comparator<StandingsInterface>() {
        @Override
        public int compare(StandingsInterface object1, StandingsInterface object2) {
          // Ascending, so conference rank 1 heads each conference list.
          return object1.getConferenceRank().compareTo(object2.getConferenceRank());
        }
      };

      Comparator<StandingsInterface> divisionRankSort = new Comparator<StandingsInterface>() {
        @Override
        public int compare(StandingsInterface object1, StandingsInterface object2) {
          // Ascending as well, so division rank 1 comes first.
          return object1.getDivisionRank().compareTo(object2.getDivisionRank());
        }
      };

      // Sorted in place, so the database task gets the league list in points order too.
      Collections.sort(standingsResults, pointsSort);
      for (ArrayList<StandingsInterface> division : page1Arrays) {
        Collections.sort(division, divisionRankSort);
      }
      for (ArrayList<StandingsInterface> conference : page2Arrays) {
        Collections.sort(conference, conferenceRankSort);
      }
      // The league page holds the single full list, the same object the database task later
      // stores.
      page3Arrays.add(standingsResults);

      HashMap<Object, ArrayList<ArrayList<StandingsInterface>>> pageArrays = new HashMap<Object, ArrayList<ArrayList<StandingsInterface>>>();
      // Keys are autoboxed Integers 0, 1 and 2, so pages must be looked up with Integer keys.
      pageArrays.put(0, page1Arrays);
      pageArrays.put(1, page2Arrays);
      pageArrays.put(2, page3Arrays);

      return pageArrays;
    }

    @Override
    protected void onPostExecute(HashMap<Object, ArrayList<ArrayList<StandingsInterface>>> pageArrays) {
      // Published before the broadcast so that receivers read the new pages from
      // CachedRequestManager.
      CachedRequestManager.setStandings(pageArrays, lifespan);
      Intent intent = new Intent(context.getString(R.string.ACTION_STANDINGS_UPDATED));
      context.sendBroadcast(intent);
      if (updateDatabase) {
        UpdateHockeyStandingsInDatabaseTask updateStandingsTask = new UpdateHockeyStandingsInDatabaseTask(context);
        // Only a successful download is written back; a load from the cache leaves the table as it
        // was.
        updateStandingsTask.execute(new ArrayList[]{standingsResults});
      }
      // Cleared last, so start refuses new loads until this result is published and the database
      // task is queued.
      isRunning.set(false);
    }
  }
}
