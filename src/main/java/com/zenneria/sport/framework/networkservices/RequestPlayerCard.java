/*
 * Fetches one player's card on a background thread, puts it in the in-memory cache, broadcasts the
 * player id and writes the card to the database when the feed supplied it. Framework.mSport (CFL,
 * NHL, NBA or MLS) selects the card class used to parse the JSON feed, to read the stored card
 * after a failed download, and to insert it into the database. runningTasks holds the ids
 * currently being fetched, so requests for different players can run together while a repeat
 * request for the same player is refused.
 */
package com.zenneria.sport.framework.networkservices;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.zenneria.bower.config.ConfigManager;
import com.zenneria.bower.debug.DebugUtils;
import com.zenneria.bower.networking.utils.NetworkTools;
import com.zenneria.sport.framework.Framework;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.CachedRequestManager;
import com.zenneria.sport.framework.databases.PlayerCardCFL;
import com.zenneria.sport.framework.databases.PlayerCardInterface;
import com.zenneria.sport.framework.databases.PlayerCardMLS;
import com.zenneria.sport.framework.databases.PlayerCardNBA;
import com.zenneria.sport.framework.databases.PlayerCardNHL;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class RequestPlayerCard {
  /**
   * Ids are added in start and removed at the end of doInBackground, before onPostExecute runs.
   */
  private volatile static Set<String> runningTasks =
      Collections.synchronizedSet(new HashSet<String>());

  /**
   * Runs a GetPlayerCardAsyncTask for the specified player if no task w/ that id is already
   * running.
   * 
   * @return a GetPlayerCardAsyncTask, otherwise null if the task is already running
   */
  public static GetPlayerCardAsyncTask start(Context context, String playerId) {
    GetPlayerCardAsyncTask task = null;
    if (!runningTasks.contains(playerId)) {
      runningTasks.add(playerId);
      task = new GetPlayerCardAsyncTask(context);

      task.execute(playerId);
    }
    return task;
  }

  public static class GetPlayerCardAsyncTask
      extends AsyncTask<String, Void, PlayerCardInterface> {
    Context context;

    boolean updateDatabase = false;
    int lifespan;

    public GetPlayerCardAsyncTask(Context context) {
      this.context = context;

    }

    @Override
    protected PlayerCardInterface doInBackground(String... urls) {
      PlayerCardInterface playerCard = null;
      // The player id is both the key in runningTasks and the suffix appended to the feed URL.
      String playerId = urls[0];
      String url = ConfigManager.getInstance()
          .GetValue("team_card_bio_and_stats_feed_url", R.string.team_card_bio_and_stats_feed_url)
          + playerId;
      JSONObject result = null;
      try {
        result = NetworkTools.grabHttpJsonObject(url);
      } catch (Exception e) {
        // Log message and move along
        DebugUtils.Log.e("RequestTeamRoster",
            "JSON download failed for URL " + url + ". Failed with '" + e.toString() + "'");
        runningTasks.remove(playerId);
      }
      // When mSport is null or none of the four handled values, nothing is parsed and the fallback
      // below reads nothing either, so the task returns null and onPostExecute does nothing.
      if (result != null) {
        if (Framework.mSport != null && Framework.mSport.equalsIgnoreCase("CFL")) {
          playerCard = PlayerCardCFL.parse(result);
        } else if (Framework.mSport != null && Framework.mSport.equalsIgnoreCase("NHL")) {
          // The NHL parser also takes the player id; the other three parse the JSON alone.
          playerCard = PlayerCardNHL.parse(playerId, result);
        } else if (Framework.mSport != null && Framework.mSport.equalsIgnoreCase("NBA")) {
          playerCard = PlayerCardNBA.parse(result);
        }else if (Framework.mSport != null && Framework.mSport.equalsIgnoreCase("MLS")) {
          playerCard = PlayerCardMLS.parse(result);
        }
      }
      // Only a card parsed from the feed is marked for the database write; a card read from the
      // database is not written back.
      if (playerCard != null) {
        updateDatabase = true;
      } else {
        try {
          // if network connection fails then retrieve player info from cache.
          if (Framework.mSport != null && Framework.mSport.equalsIgnoreCase("CFL")) {
            playerCard = PlayerCardCFL.getCachedCFLPlayerCard(context, urls[0]);
          } else if (Framework.mSport != null && Framework.mSport.equalsIgnoreCase("NHL")) {
            playerCard = PlayerCardNHL.getCachedNHLPlayerCard(context, urls[0]);
          } else if (Framework.mSport != null && Framework.mSport.equalsIgnoreCase("NBA")) {
            playerCard = PlayerCardNBA.getCachedNBAPlayerCard(context, urls[0]);
          } else if (Framework.mSport != null && Framework.mSport.equalsIgnoreCase("MLS")) {
            playerCard = PlayerCardMLS.getCachedMLSPlayerCard(context, urls[0]);
          }
        } catch (Exception e) {
          runningTasks.remove(playerId);
          e.printStackTrace();
        }
      }
      // Reached on every path; the removals in the catch blocks come earlier, and removing an id
      // that is already gone leaves the set unchanged.
      runningTasks.remove(playerId);
      return playerCard;
    }

    @Override
    protected void onPostExecute(PlayerCardInterface playerCard) {
      if (playerCard != null) {
        // lifespan is not assigned anywhere in this class, so 0 is passed here.
        CachedRequestManager.addPlayerCard(playerCard, lifespan);
        Intent newIntent = new Intent(context.getString(R.string.ACTION_PLAYER_CARD_UPDATED));
        // The player id travels with the broadcast so receivers can tell which card changed.
        newIntent.putExtra("playerId", playerCard.getPlayerId());
        context.sendBroadcast(newIntent);

        if (updateDatabase == true) {
          UpdatePlayerCardInDatabaseTask updatePlayerCardTask =
              new UpdatePlayerCardInDatabaseTask(context);
          updatePlayerCardTask.execute(playerCard);
        }
      }
    }
  }

  private static class UpdatePlayerCardInDatabaseTask
      extends AsyncTask<PlayerCardInterface, Void, Void> {
    Context context;

    public UpdatePlayerCardInDatabaseTask(Context context) {
      this.context = context;
    }

    @Override
    protected Void doInBackground(PlayerCardInterface... playerCard) {
      try {
        // mSport is read again here; the cast succeeds only if it still names the sport whose
        // class doInBackground created, and a ClassCastException is caught and printed below.
        if (Framework.mSport != null && Framework.mSport.equalsIgnoreCase("CFL")) {
          ((PlayerCardCFL) playerCard[0]).insert(context);
        } else if (Framework.mSport != null && Framework.mSport.equalsIgnoreCase("NHL")) {
          ((PlayerCardNHL) playerCard[0]).insert(context);
        } else if (Framework.mSport != null && Framework.mSport.equalsIgnoreCase("NBA")) {
          ((PlayerCardNBA) playerCard[0]).insert(context);
        } else if (Framework.mSport != null && Framework.mSport.equalsIgnoreCase("MLS")) {
          ((PlayerCardMLS) playerCard[0]).insert(context);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      return null;
    }

  }
}
