/*
 * Fetches the NBA player statistics feed on a background thread, sorts the players by name and
 * puts them in the in-memory cache as a list of groups, then broadcasts the update. Statistics
 * from the feed also replace every stored NBA statistics row in the database. When the download
 * fails, stored rows whose label is "Player" are read instead. isRunning allows one fetch at a
 * time and is cleared at the end of onPostExecute.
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
import com.zenneria.sport.framework.databases.GroupNBA;
import com.zenneria.sport.framework.databases.PlayerStatisticsInterface;
import com.zenneria.sport.framework.databases.PlayerStatisticsNBA;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class RequestPlayerStatisticsNBA {
  static AtomicBoolean isRunning = new AtomicBoolean(false);

  /**
   * Returns null when a fetch is already running.
   */
  public static GetPlayerStatisticsNBAAsyncTask start(Context context) {
    GetPlayerStatisticsNBAAsyncTask task = null;
    if (isRunning.compareAndSet(false, true)) {
      task = new GetPlayerStatisticsNBAAsyncTask(context);
      task.execute((Void) null);
    }
    return task;
  }

  public static class GetPlayerStatisticsNBAAsyncTask
      extends AsyncTask<Void, Void, ArrayList<ArrayList<PlayerStatisticsInterface>>> {
    Context context;
    boolean updateDatabase = false;
    int lifespan;

    // this is for updating db
    ArrayList<PlayerStatisticsInterface> playerResults = new ArrayList<PlayerStatisticsInterface>();


    public GetPlayerStatisticsNBAAsyncTask(Context context) {
      this.context = context;
    }

    /**
     * Grabs the JSON Object and divides it up into different array lists so it's more manageable
     */
    @Override
    protected ArrayList<ArrayList<PlayerStatisticsInterface>> doInBackground(Void... values) {
      String url = ConfigManager.getInstance().GetValue("statistics_feed_url",
          R.string.statistics_feed_url);
      JSONObject result = null;
      try {
        result = NetworkTools.grabHttpJsonObject(url);
      } catch (Exception e) {
        // Log message and move along
        DebugUtils.Log.e("UpdateStatistics",
            "JSON download failed for URL " + url + ". Failed with '" + e.toString() + "'");
      }
      if (result != null) {
        // optInt gives 0 when refreshInterval is absent, and lifespan stays 0 on the fallback
        // path.
        lifespan = result.optInt("refreshInterval");

        // Parse Players
        playerResults = PlayerStatisticsNBA.parsePlayersNBA(result);
        updateDatabase = true;
      } else {
        try {
          // if network connection fails then retrieve stats info from cache.
          playerResults =
              PlayerStatisticsNBA.getCachedPlayerStatisticsNBA(context, "label=?", new String[] {
                  "Player"
              });

        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      // Sort the players by name
      Comparator<PlayerStatisticsInterface> nameSort =
          new Comparator<PlayerStatisticsInterface>() {
            public int compare(PlayerStatisticsInterface object1, PlayerStatisticsInterface object2) {
              return object1.getName().compareTo(object2.getName());
            }
          };
      // Both sources are sorted, so fresh and stored results share one order; String.compareTo is
      // case-sensitive, so "adams" sorts after "Zeller".
      Collections.sort(playerResults, nameSort);

      // We save the data into an array list of an array list
      ArrayList<ArrayList<PlayerStatisticsInterface>> statResults =
          new ArrayList<ArrayList<PlayerStatisticsInterface>>();

      // Now depending on the grouping we divide them up into different array lists
      for (GroupNBA group : GroupNBA.values()) {
        if (group.equals(GroupNBA.PLAYERS)) {
          statResults.add(playerResults);
        }
      }
      return statResults;
    }

    @Override
    protected void onPostExecute(ArrayList<ArrayList<PlayerStatisticsInterface>> statResults) {
      // Runs even when both the feed and the fallback failed, in which case the cache receives one
      // empty player list with lifespan 0.
      CachedRequestManager.setStats(statResults, lifespan);
      Intent newIntent = new Intent(context.getString(R.string.ACTION_STATISTICS_UPDATED));
      context.sendBroadcast(newIntent);
      if (updateDatabase == true) {
        UpdateNBAStatsInDatabaseTask updateStatsTask =
            new UpdateNBAStatsInDatabaseTask(context);
        // The database task gets its own outer list holding just playerResults; its doInBackground
        // inserts every element of every inner list.
        ArrayList<ArrayList<PlayerStatisticsInterface>> originalArrayList =
            new ArrayList<ArrayList<PlayerStatisticsInterface>>(); // Original list
        originalArrayList.add(playerResults); // add the original list
        updateStatsTask.execute(originalArrayList);
      }
      isRunning.set(false);
    }
  }

  private static class UpdateNBAStatsInDatabaseTask
      extends AsyncTask<ArrayList<ArrayList<PlayerStatisticsInterface>>, Void, Void> {
    Context context;

    public UpdateNBAStatsInDatabaseTask(Context context) {
      this.context = context;
    }

    @Override
    protected Void doInBackground(
        ArrayList<ArrayList<PlayerStatisticsInterface>>... statList) {
      try {
        // Every stored NBA statistics row is removed first; an exception partway through the
        // inserts leaves only the rows inserted before it.
        PlayerStatisticsNBA.deleteAllPlayerStatisticsNBA(context);
        for (ArrayList<PlayerStatisticsInterface> list : statList[0]) {
          for (PlayerStatisticsInterface stat : list) {
            ((PlayerStatisticsNBA) stat).insert(context);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      return null;
    }

  }
}
