package com.zenneria.sport.nba.databases;

import android.content.Context;

import com.zenneria.sport.framework.databases.CachedJsonObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Contains methods for parsing JSON and storing the data in a database
 */
public class BasketballTeamCardStats extends CachedJsonObject {
    public String uniqueId;
    public String playerId;
    public String GP;
    public String SEASON;
    public String FG;
    public String PPG;
    public String RPG;
    public String APG;
    public String category;
    public String MPG;
    public String type;
    public String TEAM;

    public BasketballTeamCardStats() {
        // uniqueId is the key field. It is built in parseCardStatistics from the player, the
        // category and the row's leading values.
        super("uniqueId");
    }

    /**
     * Parse player card stat json
     *
     * @param context  The Context is an Android object that uses dependency injection to make switching device-specific functionality easier
     * @param result   The JSONObject where data is stored
     * @param playerId The system-generated playerId for player
     * @return ArrayList<BasketballTeamCardStats> The information that will now be stored in the table
     */
    public static ArrayList<BasketballTeamCardStats> parseCardStatistics(Context context, JSONObject result, String playerId, String category, String playoffTitle) {
        ArrayList<BasketballTeamCardStats> playerCardStats = null;
        try {
            // Unlike the other parsers in this package, existing rows are not deleted first.
            playerCardStats = new ArrayList<BasketballTeamCardStats>();

            JSONArray statsArray = result.getJSONArray("data");
            String headers = result.getString("categories");

            headers = headers.replace("FG%", "FG");

            String categoryHeaders;
            String[] dataArray = null;

            // These four headers pair by position with the four values appended to each row below,
            // in the same order.
            headers = headers + ", playerId, category, uniqueId, type";
            String[] headerArray = headers.split(",");

            String uniqueId;
            String dataString;

            for (int i = 0; i < statsArray.length(); i++) {
                String data = statsArray.getString(i);
                // used for detecting empty header field
                dataArray = data.split(",");
                // This needs at least two values per row. For example, playerId "7", category
                // "reg" and row "2019,BOS,..." give "7reg2019BOS".
                uniqueId = playerId + category + dataArray[0] + dataArray[1];
                // The first row produces three records: title, category, then data. The suffixes
                // keep their uniqueIds distinct from the data row's, and type tells them apart.
                if (i == 0) {
                    // adds generic headers
                    // set uniqueId
                    categoryHeaders = uniqueId + "title";
                    dataString = data + "," + playerId + "," + category + "," + categoryHeaders + "," + "title";
                    dataArray = dataString.split(",");
                    // In the title record, the row's second value is replaced by playoffTitle.
                    dataArray[1] = playoffTitle;
                    BasketballTeamCardStats stat = (BasketballTeamCardStats) parseArrayAndHeaders(context, dataArray, headerArray, BasketballTeamCardStats.class);
                    playerCardStats.add(stat);
                    categoryHeaders = uniqueId + "category";
                    dataString = data + "," + playerId + "," + category + "," + categoryHeaders + "," + "category";
                    dataArray = dataString.split(",");
                    stat = (BasketballTeamCardStats) parseArrayAndHeaders(context, dataArray, headerArray, BasketballTeamCardStats.class);
                    playerCardStats.add(stat);
                }
                // adds data rows
                // set uniqueId
                dataString = data + "," + playerId + "," + category + "," + uniqueId + "," + "data";
                dataArray = dataString.split(",");
                BasketballTeamCardStats stat = (BasketballTeamCardStats) parseArrayAndHeaders(context, dataArray, headerArray, BasketballTeamCardStats.class);
                playerCardStats.add(stat);
            }

        } catch (Exception e) {
            e.printStackTrace();
            playerCardStats = null;
        }

        return playerCardStats;
    }


    // gets all player card stats
    public static ArrayList<BasketballTeamCardStats> getCachedPlayerCardStatistics(Context context) throws Exception {
        return getCache(context, BasketballTeamCardStats.class, null, null, null, null);
    }

    // gets all player card stats with specified columns and order
    public static ArrayList<BasketballTeamCardStats> getCachedPlayerCardStatistics(Context context, String[] columns, String orderBy) throws Exception {
        return getCache(context, BasketballTeamCardStats.class, columns, null, null, orderBy);
    }

    // gets player card stats with specified columns
    public static ArrayList<BasketballTeamCardStats> getCachedPlayerCardStatistics(Context context, String[] columns) throws Exception {
        return getCache(context, BasketballTeamCardStats.class, columns);
    }

    // gets player card stats matching the given selection
    public static ArrayList<Object> getCachedPlayerCardStatistics(Context context, String selection, String[] selectionArgs) throws Exception {
        return getCache(context, BasketballTeamCardStats.class, null, selection, selectionArgs, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        BasketballTeamCardStats cmpobj = (BasketballTeamCardStats) other;
        // Every record for the same playerId counts as equal, including title and category
        // records.
        return this.playerId.equals(cmpobj.playerId);
    }

}
