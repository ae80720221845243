package com.zenneria.sport.nba.databases;

import android.content.Context;

import com.zenneria.sport.framework.databases.CachedJsonObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Contains methods for parsing JSON and storing the data in a database
 */
public class BoxscoreStatistics extends CachedJsonObject {
    public String uniqueId;
    public String gameId;
    public String TEAM;
    public String NAME;
    public String NUMBER;
    public String SECS;
    public String PTS;
    public String REB;
    public String AST;
    public String FG;
    public String FT;

    public BoxscoreStatistics() {
        // uniqueId is the key field, built from each row's first three values.
        super("uniqueId");
    }

    /**
     * Parse Boxscore Stat json
     *
     * @param context The Context is an Android object that uses dependency injection to make switching device-specific functionality easier
     * @param result  The JSONObject where data is stored
     * @param gameId  The system-generated gameId for a game
     * @return BoxscoreStatistics The information that will now be stored in the table
     */
    public static ArrayList<BoxscoreStatistics> parseStatsData(Context context, JSONObject result, String gameId) {
        ArrayList<BoxscoreStatistics> boxStats = null;
        try {
            // get rid of the old stuff
            BoxscoreStatistics.deleteAllStatsData(context);
            boxStats = new ArrayList<BoxscoreStatistics>();

            JSONArray statsArray = result.getJSONArray("data");

            String headers = result.getString("categories");
            String data = null;

            // "#" is renamed to NUMBER so that it matches the NUMBER field.
            headers = headers.replace("#", "NUMBER");

            String[] dataArray;
            // gameId and uniqueId pair with the two values appended to each row below, in this
            // order.
            headers = headers + ", gameId, uniqueId";
            String[] headerArray = headers.split(",");

            // goes through loop and checks each line
            for (int i = 0; i < statsArray.length(); i++) {
                // used to create uniqueId unique to each column
                dataArray = statsArray.optString(i).split(",");
                // The ID is the first three values joined, without gameId. For example,
                // "BOS,Smith,7" gives "BOSSmith7". Rows with fewer than three values throw, and
                // the whole result becomes null.
                data = statsArray.optString(i) + "," + gameId + "," + dataArray[0] + dataArray[1] + dataArray[2];
                dataArray = data.split(",");
                BoxscoreStatistics stat = (BoxscoreStatistics) parseArrayAndHeaders(context, dataArray, headerArray, BoxscoreStatistics.class);
                boxStats.add(stat);
            }

            // The later return is reached only after the catch has set the list to null.
            return boxStats;

        } catch (Exception e) {
            e.printStackTrace();
            boxStats = null;
        }

        return boxStats;
    }

    // deletes all boxscore statistics everywhere
    public static void deleteAllStatsData(Context context) throws Exception {
        deleteAll(context, BoxscoreStatistics.class);
    }

    // gets all boxscore statistics
    public static ArrayList<BoxscoreStatistics> getCachedStatsData(Context context) throws Exception {
        return getCache(context, BoxscoreStatistics.class, null, null, null, null);
    }

    // gets all boxscore statistics with specified columns and order
    public static ArrayList<BoxscoreStatistics> getCachedStatsData(Context context, String[] columns, String orderBy) throws Exception {
        return getCache(context, BoxscoreStatistics.class, columns, null, null, orderBy);
    }

    // gets boxscore statistics with specified columns
    public static ArrayList<BoxscoreStatistics> getCachedStatsData(Context context, String[] columns) throws Exception {
        return getCache(context, BoxscoreStatistics.class, columns);
    }

    // gets boxscore statistics matching the given selection
    public static ArrayList<BoxscoreStatistics> getCachedStatsData(Context context, String selection, String[] selectionArgs) throws Exception {
        return getCache(context, BoxscoreStatistics.class, null, selection, selectionArgs, null);
    }

    // gets boxscore statistics matching the given selection, in the given order
    public static ArrayList<BoxscoreStatistics> getCachedStatsData(Context context, String selection, String[] selectionArgs,
                                                                   String orderBy) throws Exception {
        return getCache(context, BoxscoreStatistics.class, null, selection, selectionArgs, orderBy);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        BoxscoreStatistics cmpobj = (BoxscoreStatistics) other;
        // Rows with the same NAME count as equal, even across teams or games.
        return this.NAME.equals(cmpobj.NAME);
    }

}
