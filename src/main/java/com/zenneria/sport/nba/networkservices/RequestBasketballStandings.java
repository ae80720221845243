/*
 * Loads standings from a configured JSON feed, or from the database cache when the download fails.
 * It splits the teams into two conference lists and six division lists and sorts every list. It
 * then stores three pages in CachedRequestManager and broadcasts an update. start() lets only one
 * load run at a time through a shared AtomicBoolean, which onPostExecute clears. When the data
 * came from the network, onPostExecute also starts a second background task that replaces the
 * database rows with the new list.
 */
package com.zenneria.sport.nba.networkservices;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.zenneria.bower.config.ConfigManager;
import com.zenneria.bower.debug.DebugUtils;
import com.zenneria.bower.networking.utils.NetworkTools;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.CachedRequestManager;
import com.zenneria.sport.framework.databases.StandingsInterface;
import com.zenneria.sport.nba.databases.BasketballStandings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class RequestBasketballStandings {
  /**
   * Shared by all callers: start() sets it with compareAndSet and the end of onPostExecute clears
   * it.
   */
  static AtomicBoolean isRunning = new AtomicBoolean(false);

  /**
   * Starts loading the standings in the background, unless a load is already running.
   *
   * @param context context used for the cache and the update broadcast
   * @return the started task, or null if a load is already running
   */
  public static GetBasketballStandingsAsyncTask start(Context context) {
    GetBasketballStandingsAsyncTask task = null;
    // The atomic check-and-set keeps two concurrent calls from both starting a task; the call that
    // loses gets null back.
    if (isRunning.compareAndSet(false, true)) {
      task = new GetBasketballStandingsAsyncTask(context);
      // doInBackground runs off the UI thread, while onPostExecute runs on the UI thread and uses
      // the result.
      task.execute((Void) null);
    }
    return task;
  }

  // ** ASYNC TASKS  ***********************************************************

  // -- Helpers -------------------------------------------------------

  private static class UpdateBasketballStandingsInDatabaseTask extends AsyncTask<ArrayList<StandingsInterface>, Void, Void> {
    /**
     * Used for both the delete and the inserts.
     */
    Context context;

    public UpdateBasketballStandingsInDatabaseTask(Context context) {
      this.context = context;
    }

    @Override
    protected Void doInBackground(ArrayList<StandingsInterface>... params) {
      try {
        // All rows are deleted first, so the table holds only the new list; a null list leaves the
        // table empty.
        BasketballStandings.deleteAllBasketballStandings(context);
        // The single list passed from onPostExecute, already sorted by points.
        ArrayList<StandingsInterface> teams = params[0];
        if (teams != null) {
          for (StandingsInterface team : teams) {
            ((BasketballStandings) team).insert(context);
          }
        }

      } catch (Exception e) {
        // An exception in the delete or partway through the inserts is only printed, so the table
        // can be left empty or partly filled.
        e.printStackTrace();
      }
      return null;
    }
  }

  // -- Main Task -----------------------------------------------------
  public static class GetBasketballStandingsAsyncTask extends AsyncTask<Void, Void, HashMap<Object, ArrayList<ArrayList<StandingsInterface>>>> {
    /**
     * Cache lifetime passed to CachedRequestManager; optInt gives 0 if the feed has no
     * refreshInterval, and it stays 0 when cached data is used.
     */
    int lifespan;
    Context context;
    /**
     * Set only on the network path, so data read from the cache is never written back over itself.
     */
    boolean updateDatabase = false;
    /**
     * Starts empty, so if both the download and the cache read fail, every page holds empty lists.
     */
    ArrayList<StandingsInterface> standingsResults = new ArrayList<StandingsInterface>();

    public GetBasketballStandingsAsyncTask(Context context) {
      this.context = context;
    }

    @Override
    protected HashMap<Object, ArrayList<ArrayList<StandingsInterface>>> doInBackground(Void... params) {
      // Call the web service and get a JSON object.
      String url = ConfigManager.getInstance().GetValue("standings_feed_url", R.string.standings_feed_url);
      JSONObject result = null;
      try {
        // Any exception is logged and leaves result null, which sends control to the cache path
        // below.
        result = NetworkTools.grabHttpJsonObject(url);
      } catch (Exception e) {
        DebugUtils.Log.e("RequestBasketballStandings",
            "JSON download failed for URL " + url + ". Failed with '" + e.toString() + "'");
      }

      // parse the downloaded data if the download succeeded
      if (result != null) {
        lifespan = result.optInt("refreshInterval");

        standingsResults = BasketballStandings.parseStandings(result);
        // Tells onPostExecute to refresh the database from this downloaded list.
        updateDatabase = true;
      } else {
        // Fetch cached data
        try {
          // If this throws, standingsResults keeps its empty initial list.
          standingsResults = BasketballStandings.getCachedBasketballStandings(context);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      ArrayList<StandingsInterface> west = new ArrayList<StandingsInterface>();
      ArrayList<StandingsInterface> east = new ArrayList<StandingsInterface>();
      ArrayList<StandingsInterface> atlantic = new ArrayList<StandingsInterface>();
      ArrayList<StandingsInterface> central = new ArrayList<StandingsInterface>();
      ArrayList<StandingsInterface> southeast = new ArrayList<StandingsInterface>();
      ArrayList<StandingsInterface> northwest = new ArrayList<StandingsInterface>();
      ArrayList<StandingsInterface> southwest = new ArrayList<StandingsInterface>();
      ArrayList<StandingsInterface> pacific = new ArrayList<StandingsInterface>();

      // Each team can land in one conference list and one division list, matched without regard to
      // case. A team whose names match none still appears on the league page.
      for (StandingsInterface team : standingsResults) {
        String conference = team.getConference();
        if (conference.equalsIgnoreCase("Eastern")) {
          east.add(team);
        } else if (conference.equalsIgnoreCase("Western")) {
          west.add(team);
        }

        String division = team.getDivision();
        if (division.equalsIgnoreCase("Atlantic")) {
          atlantic.add(team);
        } else if (division.equalsIgnoreCase("Central")) {
          central.add(team);
        } else if (division.equalsIgnoreCase("Southeast")) {
          southeast.add(team);
        } else if (division.equalsIgnoreCase("Northwest")) {
          northwest.add(team);
        } else if (division.equalsIgnoreCase("Southwest")) {
          southwest.add(team);
        } else if (division.equalsIgnoreCase("Pacific")) {
          pacific.add(team);
        }
      }

      Comparator<StandingsInterface> pointsSort = new Comparator<StandingsInterface>() {
        @Override
        public int compare(StandingsInterface object1, StandingsInterface object2) {
          // Negating the comparison sorts by points in descending order. For 50 against 42,
          // compareTo gives 1 and negating gives -1, so the 50-point team comes first.
          return object1.getPoints().compareTo(object2.getPoints()) * -1;
        }
      };

      Comparator<StandingsInterface> conferenceRankSort = new Comparator<StandingsInterface>() {
        @Override
        public int compare(StandingsInterface object1, StandingsInterface object2) {
          // Ascending order, so rank 1 comes first; getConferenceRank must not return null or
          // compareTo throws.
          return object1.getConferenceRank().compareTo(object2.getConferenceRank());
        }
      };

      Comparator<StandingsInterface> divisionRankSort = new Comparator<StandingsInterface>() {
        @Override
        public int compare(StandingsInterface object1, StandingsInterface object2) {
          return object1.getDivisionRank().compareTo(object2.getDivisionRank());
        }
      };

      // This runs after bucketing, so it only reorders the league list, which is also the list
      // later written to the database.
      Collections.sort(standingsResults, pointsSort);
      Collections.sort(west, conferenceRankSort);
      Collections.sort(east, conferenceRankSort);
      Collections.sort(atlantic, divisionRankSort);
      Collections.sort(central, divisionRankSort);
      Collections.sort(southeast, divisionRankSort);
      Collections.sort(northwest, divisionRankSort);
      Collections.sort(southwest, divisionRankSort);
      Collections.sort(pacific, divisionRankSort);


      /**
       * There are 3 pages of info, one per tab: by division, by conference and by league. The sorted
       * lists are grouped into one page array each, and the page arrays are returned keyed by page index.
       */

      ArrayList<ArrayList<StandingsInterface>> page1Arrays = new ArrayList<ArrayList<StandingsInterface>>();
      ArrayList<ArrayList<StandingsInterface>> page2Arrays = new ArrayList<ArrayList<StandingsInterface>>();
      ArrayList<ArrayList<StandingsInterface>> page3Arrays = new ArrayList<ArrayList<StandingsInterface>>();

      // Groups are consumed by position, so this division order (Atlantic, Central, Southeast,
      // Northwest, Southwest, Pacific) must match the group labels of the page that shows them.
      page1Arrays.add(atlantic);
      page1Arrays.add(central);
      page1Arrays.add(southeast);
      page1Arrays.add(northwest);
      page1Arrays.add(southwest);
      page1Arrays.add(pacific);

      page2Arrays.add(east);
      page2Arrays.add(west);

      page3Arrays.add(standingsResults);

      HashMap<Object, ArrayList<ArrayList<StandingsInterface>>> pageArrays = new HashMap<Object, ArrayList<ArrayList<StandingsInterface>>>();
      // The keys are autoboxed Integer values 0, 1 and 2, so lookups must use Integer keys.
      pageArrays.put(0, page1Arrays);
      pageArrays.put(1, page2Arrays);
      pageArrays.put(2, page3Arrays);

      return pageArrays;
    }

    @Override
    protected void onPostExecute(HashMap<Object, ArrayList<ArrayList<StandingsInterface>>> pageArrays) {
      // The cache is filled before the broadcast, so receivers that react to it read the new
      // pages.
      CachedRequestManager.setStandings(pageArrays, lifespan);
      Intent intent = new Intent(context.getString(R.string.ACTION_STANDINGS_UPDATED));
      context.sendBroadcast(intent);
      if (updateDatabase) {
        UpdateBasketballStandingsInDatabaseTask updateStandingsTask = new UpdateBasketballStandingsInDatabaseTask(context);
        // Passed as a one-element array because doInBackground takes varargs and reads params[0].
        updateStandingsTask.execute(new ArrayList[]{standingsResults});
      }

      // Cleared last; a new start() may then run while the database task is still rewriting rows.
      isRunning.set(false);
    }
  }
}
