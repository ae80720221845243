package com.zenneria.sport.nba.databases;

import android.content.Context;
import android.content.res.Resources;

import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.CachedJsonObject;
import com.zenneria.sport.framework.databases.StandingsInterface;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Represents a single instance of standings data for basketball
 * Provides methods for storage and retrieval of data
 */
public class BasketballStandings extends CachedJsonObject implements StandingsInterface {
    /**
     * The tab order here is division, conference, then league. It must stay in step with the rows
     * of groupNames.
     */
    private static int[] tabNames =
        {R.string.standings_by_division_button_label, R.string.standings_by_conference_button_label, R.string.standings_by_league_button_label};

    public String uniqueId;

    public String City = "";
    public String Team = "";
    public String CRank = "";
    public String DRank = "";
    public String Conference = "";
    public String Division = "";
    public String W = "";
    public String L = "";
    public String PCT = "";
    public String GB = "";
    public String L10 = "";

    /**
     * Column 0 is the group label, so column n (from 1 to 5) uses entry n - 1 here.
     */
    private int[] columnHeaders = {R.string.standings_header_won, R.string.standings_header_lost, R.string.standings_header_percentage,
        R.string.standings_header_games_behind, R.string.standings_header_last_ten};

    public BasketballStandings() {
        super("uniqueId");
    }

    /**
     * There is one row per tab, in the same order as tabNames: six divisions, two conferences, and
     * one league-wide group.
     */
    private int[][] groupNames = {
        {R.string.atlantic, R.string.central, R.string.southeast, R.string.northwest, R.string.southwest, R.string.pacific},
        {R.string.eastern, R.string.western}, {R.string.standings_header_nba}
    };


    /**
     * Parse standings json
     *
     * @param wrapperObject The JSONObject where data is stored
     * @return The information that will now be stored in the table
     */
    public static ArrayList<StandingsInterface> parseStandings(JSONObject wrapperObject) {
        // A null wrapper gives an empty list, never null.
        if (wrapperObject != null) {
            return parseBasketballStandings(wrapperObject);
        } else {
            return new ArrayList<StandingsInterface>();
        }
    }

    /**
     * Get all basketball standings from the cache
     *
     * @param context The Context is an Android object that uses dependency injection to make switching device-specific functionality easier
     * @return The information that has now been stored in the table
     */
    public static ArrayList<StandingsInterface> getCachedBasketballStandings(Context context) throws Exception {

        return getCache(context, BasketballStandings.class, null, null, null, null);
    }

    /**
     * Delete all basketball standings
     *
     * @param context The Context is an Android object that uses dependency injection to make switching device-specific
     *                functionality easier
     */
    public static void deleteAllBasketballStandings(Context context) {

        BasketballStandings.deleteAll(context, BasketballStandings.class);
    }

    /**
     * Get basketball standings based on filters provided
     *
     * @param context The Context is an Android object that uses dependency injection to make switching device-specific
     *                functionality easier
     * @return The information that has now been stored in the table
     */
    public static ArrayList<StandingsInterface> getCachedBasketballStandings(Context context, String filterString, String[] filterArgsArray) throws Exception {

        return getCache(context, BasketballStandings.class, null, filterString, filterArgsArray, null);
    }

    /**
     * Parse the categories and league JSON fields from wrapper object into Team arraylist
     *
     * @param result The object to input information into
     * @return The information that will now be stored in the table
     */
    public static ArrayList<StandingsInterface> parseBasketballStandings(JSONObject result) {
        ArrayList<StandingsInterface> teams = new ArrayList<StandingsInterface>();

        // Obtain all values from the result and convert them into a String array
        String preHeaders = result.optString("categories");
        JSONArray teamsJsonArray = result.optJSONArray("league");

        if (teamsJsonArray != null && preHeaders != null) {
            // "%" is renamed to PCT so that it matches the PCT field.
            preHeaders = preHeaders.replace("%", "PCT");

            // The extra uniqueId header pairs with the value appended to each row below. Both keep
            // the leading space that comes from ", ".
            String headers = preHeaders + ", uniqueId";

            String[] headerArray = headers.split(",");

            for (int index = 0; index < teamsJsonArray.length(); index++) {
                BasketballStandings team = new BasketballStandings();
                JSONObject dataJsonObject = teamsJsonArray.optJSONObject(index);

                if (dataJsonObject != null) {

                    String dataString = dataJsonObject.optString("data");

                    if (dataString != null) {
                        // Sets ID
                        String[] dataArray1 = dataString.split(",");
                        String dataString2;
                        // The ID is the first two values joined. For example, "Boston,Celtics,..."
                        // gets ", BostonCeltics" appended. A row with fewer than two values is
                        // skipped.
                        if (dataArray1.length < 2) {
                            continue;
                        }
                        dataString2 = dataString + ", " + dataArray1[0] + dataArray1[1];
                        dataArray1 = dataString2.split(",");
                        team.initByArrayAndHeaders(dataArray1, headerArray);
                        teams.add(team);
                    }
                }
            }
        }

        return teams;
    }

    /**
     * Get tab names
     */
    public static String getTabName(int position, Resources r) {
        // A position past the last tab gives an empty string.
        if (position < tabNames.length) {
            return r.getString(tabNames[position]);
        }
        return "";
    }

    @Override
    public String getTeamName() {
        return City + " " + Team;
    }

    @Override
    public Integer getPoints() {
        // Like getColumnStat, a blank or non-numeric W gives 0.
        try {
            return Integer.valueOf(W);
        } catch (NumberFormatException e) {
            return Integer.valueOf(0);
        }
    }

    @Override
    public String getDivision() {
        return Division;
    }

    @Override
    public String getConference() {
        return Conference;
    }

    @Override
    public Integer getDivisionRank() {
        try {
            return Integer.valueOf(DRank);
        } catch (NumberFormatException e) {
            return Integer.valueOf(0);
        }
    }

    @Override
    public Integer getConferenceRank() {
        try {
            return Integer.valueOf(CRank);
        } catch (NumberFormatException e) {
            return Integer.valueOf(0);
        }
    }

    @Override
    public Integer getLeagueRank() {
        // A league rank is never provided for basketball.
        return null;
    }

    @Override
    public int getNumberOfGroups(int tab) {
        // A tab outside groupNames reports zero groups.
        if (tab >= 0 && tab < groupNames.length) {
            return groupNames[tab].length;
        } else {
            return 0;
        }
    }

    @Override
    public String getColumnHeader(int tab, int group, int columnIndex, Resources r) {
        if (columnIndex == 0) {
            if (tab >= 0 && tab < groupNames.length) {
                // The group must be an index within groupNames[tab], or this throws.
                return r.getString(groupNames[tab][group]);
            } else {
                return "does not exist";
            }
        } else if (columnIndex <= columnHeaders.length) {
            return r.getString(columnHeaders[columnIndex - 1]);
        } else {
            return "does not exist";
        }
    }

    @Override
    public Object getColumnStat(int columnIndex) {
        // Column 0 is the team name, and columns 1 to 5 are W, L, PCT, GB and L10. Negative
        // indices fall to the default case.
        if (columnIndex <= columnHeaders.length) {
            switch (columnIndex) {
                default:
                    return "does not exist";
                case 0:
                    return getTeamName();
                case 1:
                    try {
                        return Integer.valueOf(W);
                    } catch (NumberFormatException e) {
                        return 0;
                    }
                case 2:
                    try {
                        return Integer.valueOf(L);
                    } catch (NumberFormatException e) {
                        return 0;
                    }
                case 3:
                    try {
                        // PCT is scaled down by 100. For example, "75" becomes 0.75, shown as
                        // "0.750" by getDecimalFormat.
                        return Float.valueOf(PCT) / 100;
                    } catch (NumberFormatException e) {
                        return 0.0f;
                    }
                case 4:
                    try {
                        return Float.valueOf(GB);
                    } catch (NumberFormatException e) {
                        return 0.0f;
                    }
                case 5:
                    return L10;
            }
        }
        return "does not exist";
    }

    @Override
    public DecimalFormat getDecimalFormat(int columnIndex) {
        // Only PCT (column 3) and GB (column 4) get a format. Every other column gives null.
        if (columnIndex <= columnHeaders.length) {
            switch (columnIndex) {
                default:
                    return null;
                case 0:
                    return null;
                case 1:
                    return null;
                case 2:
                    return null;
                case 3:
                    try {
                        // This always shows three decimals, so 0.6 becomes "0.600".
                        DecimalFormat d = new DecimalFormat("#0.000");
                        d.setMinimumFractionDigits(3);
                        return d;
                    } catch (NumberFormatException e) {
                        return null;
                    }
                case 4:
                    try {
                        // This always shows one decimal, so a GB of 3 becomes "3.0".
                        DecimalFormat d = new DecimalFormat("#0.0");
                        d.setMinimumFractionDigits(1);
                        return d;
                    } catch (NumberFormatException e) {
                        return null;
                    }
                case 5:
                    return null;
            }
        }
        return null;
    }
}
