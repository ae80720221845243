package com.zenneria.sport.nba.databases;

import android.content.Context;

import com.zenneria.sport.framework.databases.CachedJsonObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Contains methods for parsing JSON and storing the data in a database
 */
public class BoxscoreGrid extends CachedJsonObject {
    public String uniqueId;
    public String gameId;
    public String TEAM;
    public String PERIOD;
    public String PTS;

    public BoxscoreGrid() {
        // uniqueId is the key field. It is built from gameId and the row's first and last values.
        super("uniqueId");
    }

    /**
     * Parse Boxscore Grid json
     *
     * @param context The Context is an Android object that uses dependency injection to make switching device-specific functionality easier
     * @param result  The JSONObject where data is stored
     * @param gameId  The system-generated gameId for a game
     * @return BoxscoreGrid The information that will now be stored in the table
     */
    public static ArrayList<BoxscoreGrid> parseGridData(Context context, JSONObject result, String gameId) {
        ArrayList<BoxscoreGrid> gridData = null;
        try {
            //deletes all grid data everywhere
            deleteAllGridData(context);
            gridData = new ArrayList<BoxscoreGrid>();

            JSONArray statsArray = result.getJSONArray("data");
            String headers = result.getString("categories");
            String data = null;

            String[] dataArray;
            // gameId and uniqueId pair with the two values appended to each row below, in this
            // order.
            headers = headers + ", gameId, uniqueId";
            String[] headerArray = headers.split(",");

            //goes through loop and checks each line
            for (int i = 0; i < statsArray.length(); i++) {
                dataArray = statsArray.optString(i).split(",");
                //used to create uniqueId unique to each column
                data = statsArray.optString(i) + "," + gameId + "," + gameId + dataArray[0] + dataArray[dataArray.length - 1];
                dataArray = data.split(",");
                BoxscoreGrid stat = (BoxscoreGrid) parseArrayAndHeaders(context, dataArray, headerArray, BoxscoreGrid.class);
                gridData.add(stat);
            }

            // The later return is reached only after the catch has set the list to null.
            return gridData;

        } catch (Exception e) {
            e.printStackTrace();
            gridData = null;
        }

        return gridData;
    }

    // deletes all boxscore grid data everywhere
    public static void deleteAllGridData(Context context) throws Exception {
        deleteAll(context, BoxscoreGrid.class);
    }

    // gets all boxscore grid data
    public static ArrayList<BoxscoreGrid> getCachedGridData(Context context) throws Exception {
        return getCache(context, BoxscoreGrid.class, null, null, null, null);
    }

    // gets all boxscore grid data with specified columns and order
    public static ArrayList<BoxscoreGrid> getCachedGridData(Context context, String[] columns, String orderBy) throws Exception {
        return getCache(context, BoxscoreGrid.class, columns, null, null, orderBy);
    }

    // gets boxscore grid data with specified columns
    public static ArrayList<BoxscoreGrid> getCachedGridData(Context context, String[] columns) throws Exception {
        return getCache(context, BoxscoreGrid.class, columns);
    }

    // gets boxscore grid data matching the given selection
    public static ArrayList<BoxscoreGrid> getCachedGridData(Context context, String selection, String[] selectionArgs) throws Exception {
        return getCache(context, BoxscoreGrid.class, null, selection, selectionArgs, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        BoxscoreGrid cmpobj = (BoxscoreGrid) other;
        // All rows of the same game count as equal.
        return this.gameId.equals(cmpobj.gameId);
    }
}
