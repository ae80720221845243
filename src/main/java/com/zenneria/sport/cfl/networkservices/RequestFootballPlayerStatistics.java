/*
 * start claims the static isRunning flag and runs one fetch. The task downloads the statistics
 * feed once, then builds one name-sorted list for each GroupCFL group. Each list is parsed from
 * that single JSON result or, when the download failed, read from the cache rows whose label
 * equals the group's name. onPostExecute hands the lists and refresh interval to
 * CachedRequestManager and broadcasts the update. After a fresh download it also rewrites the
 * stored statistics on a separate task, and then it clears the flag.
 */
package com.zenneria.sport.cfl.networkservices;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.zenneria.bower.config.ConfigManager;
import com.zenneria.bower.debug.DebugUtils;
import com.zenneria.bower.networking.utils.NetworkTools;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.CachedRequestManager;
import com.zenneria.sport.framework.databases.GroupCFL;
import com.zenneria.sport.framework.databases.PlayerStatisticsCFL;
import com.zenneria.sport.framework.databases.PlayerStatisticsInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Loads CFL player statistics, one list per GroupCFL group sorted by name, publishes them to
 * CachedRequestManager and broadcasts ACTION_STATISTICS_UPDATED. Without a download each group is
 * read back from the cache by its label.
 */
public class RequestFootballPlayerStatistics {
  /**
   * Only one statistics fetch runs at a time. onPostExecute clears the flag.
   */
  static AtomicBoolean isRunning = new AtomicBoolean(false);

  /**
   * Returns null and starts nothing while a fetch is running.
   */
  public static GetFootballPlayerStatisticsAsyncTask start(Context context) {
    GetFootballPlayerStatisticsAsyncTask task = null;
    // compareAndSet makes claiming the flag atomic, so of two simultaneous calls only one starts a
    // task and the other gets null.
    if (isRunning.compareAndSet(false, true)) {
      task = new GetFootballPlayerStatisticsAsyncTask(context);
      task.execute((Void) null);
    }
    return task;
  }

  public static class GetFootballPlayerStatisticsAsyncTask
      extends AsyncTask<Void, Void, ArrayList<ArrayList<PlayerStatisticsInterface>>> {
    Context context;
    /**
     * True only after a successful download, so statistics read from the cache are never written
     * back to the database.
     */
    boolean updateDatabase = false;
    /**
     * Left at 0 when the download fails, so cached statistics are published with lifespan 0.
     */
    int lifespan;

    public GetFootballPlayerStatisticsAsyncTask(Context context) {
      this.context = context;
    }

    @Override
    protected ArrayList<ArrayList<PlayerStatisticsInterface>> doInBackground(Void... values) {
      String url = ConfigManager.getInstance().GetValue("statistics_feed_url",
          R.string.statistics_feed_url);
      JSONObject result = null;
      try {
        result = NetworkTools.grabHttpJsonObject(url);
      } catch (Exception e) {
        DebugUtils.Log.e("RequestFootballPlayerStatistics",
            "JSON download failed for URL " + url + ". Failed with '" + e.toString() + "'");
      }
      // Any downloaded object counts as success, even one holding no statistics; optInt gives 0
      // when refreshInterval is absent.
      if (result != null) {
        lifespan = result.optInt("refreshInterval");
        updateDatabase = true;
      }

      Comparator<PlayerStatisticsInterface> nameSort =
          new Comparator<PlayerStatisticsInterface>() {
            public int compare(PlayerStatisticsInterface object1, PlayerStatisticsInterface object2) {
              // Orders by name with case-sensitive String.compareTo, so upper-case initials sort
              // before lower-case ones.
              return object1.getName().compareTo(object2.getName());
            }
          };

      // One list per group, in GroupCFL order.
      ArrayList<ArrayList<PlayerStatisticsInterface>> statResults =
          new ArrayList<ArrayList<PlayerStatisticsInterface>>();
      // The group index i becomes the list's position in statResults, so readers index the result
      // in the same GroupCFL order.
      for (int i = 0; i < GroupCFL.getNumberOfGroups(); i++) {
        GroupCFL group = GroupCFL.getGroup(i);
        ArrayList<PlayerStatisticsInterface> groupResults = new ArrayList<PlayerStatisticsInterface>();
        if (result != null) {
          // The same downloaded result is parsed again for each group, with that group passed in.
          groupResults = PlayerStatisticsCFL.parseFootballPlayers(result, group);
        } else {
          try {
            // if network connection fails then retrieve stats info from cache.
            groupResults = PlayerStatisticsCFL.getCachedFootballPlayerStatistics(context, "label=?",
                new String[] {group.name()});
          } catch (Exception e) {
            // A failed cache read leaves only this group's list empty; the other groups still
            // load.
            e.printStackTrace();
          }
        }
        // Sorting runs on both paths, so cached and fresh lists come out in the same order.
        Collections.sort(groupResults, nameSort);
        statResults.add(groupResults);
      }
      return statResults;
    }

    @Override
    protected void onPostExecute(ArrayList<ArrayList<PlayerStatisticsInterface>> statResults) {
      // Stats are published before the broadcast so that listeners find them when they react.
      CachedRequestManager.setStats(statResults, lifespan);
      Intent newIntent = new Intent(context.getString(R.string.ACTION_STATISTICS_UPDATED));
      context.sendBroadcast(newIntent);
      if (updateDatabase == true) {
        // The database task gets the same lists the UI just received and iterates over them to
        // insert each entry.
        new UpdateCFLStatsInDatabaseTask(context).execute(statResults);
      }
      // Clearing the flag last lets a new fetch begin only after this one has published its
      // result.
      isRunning.set(false);
    }
  }

  /**
   * Replaces the stored statistics: it deletes all rows, then inserts every entry of every group
   * list, and each entry must be a PlayerStatisticsCFL.
   */
  private static class UpdateCFLStatsInDatabaseTask
      extends AsyncTask<ArrayList<ArrayList<PlayerStatisticsInterface>>, Void, Void> {
    Context context;

    public UpdateCFLStatsInDatabaseTask(Context context) {
      this.context = context;
    }

    @Override
    protected Void doInBackground(
        ArrayList<ArrayList<PlayerStatisticsInterface>>... statList) {
      try {
        // A failure after the delete stops the loop and leaves only the rows inserted so far until
        // the next successful refresh.
        PlayerStatisticsCFL.deleteAllFootballPlayerStatistics(context);
        for (ArrayList<PlayerStatisticsInterface> list : statList[0]) {
          for (PlayerStatisticsInterface stat : list) {
            ((PlayerStatisticsCFL) stat).insert(context);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      return null;
    }
  }
}
