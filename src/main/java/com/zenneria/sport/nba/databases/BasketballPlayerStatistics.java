package com.zenneria.sport.nba.databases;

import android.content.Context;

import com.zenneria.sport.framework.databases.CachedJsonObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Represents a single instance of team/player stats for basketball
 */
public class BasketballPlayerStatistics extends CachedJsonObject{
    /**
     * Field names have to match the renamed headers built in parsePlayerStatistics, such as
     * number, FG, FT and TP.
     */
    public String NAME;
    public String number;
    public String GP;

    public String APG;
    public String BPG;
    public String FG;
    public String FT;
    public String MPG;
    public String PPG;
    public String RPG;
    public String SPG;
    public String TP;

    public BasketballPlayerStatistics() {
        // NAME is passed to the base class as the key field, and equals below also compares only
        // NAME.
        super("NAME");
    }

    /**
     * Parse player stat json
     *
     * @param context The Context is an Android object that uses dependency injection to make switching device-specific functionality easier
     * @param result  The JSONObject where data is stored
     * @return ArrayList<BasketballPlayerStatistics> The information that will now be stored in the table
     */
    public static ArrayList<BasketballPlayerStatistics> parsePlayerStatistics(Context context,
                                                                              JSONObject result) {
        ArrayList<BasketballPlayerStatistics> playerStats = null;
        try {
            JSONArray statsArray = result.getJSONArray("playerStats");
            String headers = result.getString("categories");
            for (int i = 0; i < statsArray.length(); i++) {
                ((JSONObject) statsArray.get(i)).getString("data");
            }

            // get rid of the old stuff
            BasketballPlayerStatistics.deleteAllPlayerStatistics(context);
            playerStats = new ArrayList<BasketballPlayerStatistics>();

            // These replacements turn the feed's header names into this class's field names. For
            // example, "#,NAME,FG%,3P%" becomes "number,NAME,FG,TP".
            headers = headers.replace("#", "number");
            headers = headers.replace("FG%", "FG");
            headers = headers.replace("FT%", "FT");
            headers = headers.replace("3P%", "TP");

            // Headers and values are paired by position. A value that itself contains a comma
            // would shift every later column.
            String[] headerArray = headers.split(",");

            for (int i = 0; i < statsArray.length(); i++) {
                // If an element is not an object, the cast throws. The catch below then discards
                // the whole list.
                JSONObject dataObject = (JSONObject) statsArray.get(i);
                String data = dataObject.getString("data");
                String[] dataArray = data.split(",");

                BasketballPlayerStatistics stat = (BasketballPlayerStatistics) parseArrayAndHeaders(context, dataArray, headerArray, BasketballPlayerStatistics.class);
                playerStats.add(stat);
            }
        } catch (Exception e) {
            e.printStackTrace();
            playerStats = null;
        }

        return playerStats;
    }

    // deletes all player stats everywhere
    public static void deleteAllPlayerStatistics(Context context) throws Exception {
        deleteAll(context, BasketballPlayerStatistics.class);
    }

    // gets all player stats
    public static ArrayList<BasketballPlayerStatistics> getCachedPlayerStatistics(Context context) throws Exception {
        return getCache(context, BasketballPlayerStatistics.class, null, null, null, null);
    }

    // gets all player stats with specified columns and order
    public static ArrayList<BasketballPlayerStatistics> getCachedPlayerStatistics(Context context, String[] columns, String orderBy) throws Exception {
        return getCache(context, BasketballPlayerStatistics.class, columns, null, null, orderBy);
    }

    // gets player stats with specified columns
    public static ArrayList<BasketballPlayerStatistics> getCachedPlayerStatistics(Context context, String[] columns) throws Exception {
        return getCache(context, BasketballPlayerStatistics.class, columns);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        BasketballPlayerStatistics cmpobj = (BasketballPlayerStatistics) other;
        // Two rows with the same NAME count as equal, whatever their other stats.
        return this.NAME.equals(cmpobj.NAME);
    }

}
