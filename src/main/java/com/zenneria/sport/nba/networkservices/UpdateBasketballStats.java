package com.zenneria.sport.nba.networkservices;

import android.content.Context;

import com.zenneria.bower.config.ConfigManager;
import com.zenneria.bower.networking.utils.NetworkTools;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.nba.databases.BasketballPlayerStatistics;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateBasketballStats {

  /**
   * This will fetch the player statistics through the network and update our database.
   *
   * @param applicationContext The app global context
   * @throws JSONException
   * @throws IOException
   */
  public static void Update(Context applicationContext) throws JSONException, IOException {
    // The config must be initialised from the context before the feed URL can be looked up.
    ConfigManager.getInstance().singleInit(applicationContext);
    String url = ConfigManager.getInstance().GetValue("statistics_feed_url", R.string.statistics_feed_url);
    JSONObject object = NetworkTools.grabHttpJsonObject(url);
    JSONObject resultObject;
    try {
      // A response without a "statistics" object is logged and ignored rather than thrown. A null
      // response lands in this catch as well.
      resultObject = object.getJSONObject("statistics");
    } catch (Exception e) {
      e.printStackTrace();
      return;
    }
    JSONArray playerStats = resultObject.optJSONArray("playerStats");
    // A missing or empty "playerStats" array leaves the stored statistics untouched.
    if (playerStats != null && playerStats.length() > 0) {
      /**
       * Only if we have player stats will we parse them.
       */
      BasketballPlayerStatistics.parsePlayerStatistics(applicationContext, resultObject);
    }
  }
}
