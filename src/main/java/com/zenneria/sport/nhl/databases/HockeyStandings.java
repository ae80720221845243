/*
 * Represents one team's row in the hockey standings, stored as a cached JSON object identified by
 * "teamName". parseHockeyStandings builds one instance per entry of the "league" array from that
 * entry's comma-separated "data" string. The instance then describes a three-page table: six
 * division groups, two conference groups and one league group. Column 0 holds the group label or
 * team name, and columns 1 to 7 hold the stats. Stats are kept as strings and turned into integers
 * on read, where a non-numeric value gives 0.
 */
package com.zenneria.sport.nhl.databases;

import android.content.Context;
import android.content.res.Resources;

import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.CachedJsonObject;
import com.zenneria.sport.framework.databases.StandingsInterface;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HockeyStandings extends CachedJsonObject implements StandingsInterface {

    /**
     * Tab names that we will use by the tabhost, accessed through the string file
     */
    private static int[] tabNames = {R.string.standings_by_division_button_label, R.string.standings_by_conference_button_label, R.string.standings_by_league_button_label};

    /**
     * Every field starts as an empty string, so an unfilled team reads as 0 for points and the
     * ranks that catch parse errors.
     */
    public String location = "";
    public String teamName = "";
    public String conference = "";
    public String division = "";
    public String gp = "";
    public String w = "";
    public String l = "";
    public String otl = "";
    public String p = "";
    public String gf = "";
    public String ga = "";

    /**
     * Kept as text and parsed on demand by the rank getters.
     */
    public String leagueRanking = "";
    public String conferenceRanking = "";
    public String divisionRanking = "";

    /**
     * Seven headers for stat columns 1 to 7, read at index columnIndex - 1 because column 0 is the
     * group label.
     */
    private int[] columnHeaders = {R.string.standings_header_games_played, R.string.standings_header_won,
            R.string.standings_header_lost, R.string.standings_header_over_time, R.string.standings_header_points,
            R.string.standings_header_goals_for, R.string.standings_header_goals_against};

    /**
     * One row per page, with 6, 2 and 1 labels, which getNumberOfGroups returns as the group
     * counts for pages 0, 1 and 2.
     */
    private int[][] groupNames = {{R.string.northwest, R.string.central, R.string.pacific, R.string.atlantic, R.string.northeast, R.string.southeast}, {R.string.western, R.string.eastern}, {R.string.standings_header_nhl}
    };

    /**
     * The parent is given "teamName" as the key that identifies a cached row.
     */
    public HockeyStandings() {
        /**
         * Initialize parent identifier
         */
        super("teamName");
    }

    /**
     * Parse the standings.
     * Returns an empty arraylist when the result is null.
     *
     * @return ArrayList of teams
     */
    public static ArrayList<StandingsInterface> parseStandings(JSONObject result) {
        // A null result gives an empty list rather than null, so callers can loop over it
        // directly.
        if (result != null) {
            return parseHockeyStandings(result);
        }
        return new ArrayList<StandingsInterface>();
    }

    /**
     * Get the cached standings
     */
    public static ArrayList<StandingsInterface> getCachedHockeyStandings(Context context) throws Exception {
        // With every selection argument null, all cached hockey rows are returned.
        return getCache(context, HockeyStandings.class, null, null, null, null);
    }

    /**
     * Delete all hockey standings in the cache
     */
    public static void deleteAllHockeyStandings(Context context) {
        deleteAll(context, HockeyStandings.class);
    }

    public static ArrayList<StandingsInterface> getCachedHockeyStandings(Context context, String selection, String[] selectionArgs) throws Exception {
        return getCache(context, HockeyStandings.class, null, selection, selectionArgs, null);
    }

    /**
     * Returns the name of the tab at the given index (loaded from the string file), or an empty string
     */
    public static String getTabName(int index, Resources res) {
        // Indexes 0 to 2 give a label and larger ones give an empty string.
        return index < tabNames.length ? res.getString(tabNames[index]) : "";
    }

    /**
     * Parse the teams from the "league" array of the JSONObject
     */
    public static ArrayList<StandingsInterface> parseHockeyStandings(JSONObject result) {
        ArrayList<StandingsInterface> teams = new ArrayList<StandingsInterface>();

        // optJSONArray gives null when "league" is missing or is not an array, and then the list
        // comes back empty.
        JSONArray teamsJsonArray = result.optJSONArray("league");
        if (teamsJsonArray != null) {
            for (int index = 0; index < teamsJsonArray.length(); index++) {
                HockeyStandings team = new HockeyStandings();

                // Entries that are not JSON objects are skipped.
                JSONObject dataJsonObject = teamsJsonArray.optJSONObject(index);
                if (dataJsonObject != null) {
                    // optString returns an empty string rather than null when "data" is missing,
                    // so such an entry is still added, with split giving a single empty element.
                    String dataString = dataJsonObject.optString("data");
                    if (dataString != null) {
                        String[] data = dataString.split(",");
                        // Field assignment from the split values is done by the inherited
                        // initStandingsArray.
                        team.initStandingsArray(data);
                        teams.add(team);
                    }
                }
            }
        }
        return teams;
    }


    @Override
    public String getTeamName() {
        // For example, location "Boston" and teamName "Bruins" give "Boston Bruins".
        return location + " " + teamName;
    }

    @Override
    public Integer getPoints() {
        // An empty or non-numeric value gives 0, as getColumnStat shows it.
        try {
            return Integer.valueOf(p);
        } catch (NumberFormatException e) {
            return Integer.valueOf(0);
        }
    }

    @Override
    public String getDivision() {
        return division;
    }

    @Override
    public String getConference() {
        return conference;
    }

    @Override
    public Integer getDivisionRank() {
        // An empty or non-numeric ranking gives 0, just as in getPoints.
        try {
            return Integer.valueOf(divisionRanking);
        } catch (NumberFormatException e) {
            return Integer.valueOf(0);
        }
    }

    @Override
    public Integer getConferenceRank() {
        try {
            return Integer.valueOf(conferenceRanking);
        } catch (NumberFormatException e) {
            return Integer.valueOf(0);
        }
    }

    @Override
    public Integer getLeagueRank() {
        // This getter has no catch, so an empty or non-numeric leagueRanking throws
        // NumberFormatException to the caller.
        return Integer.valueOf(leagueRanking);
    }

    @Override
    public int getNumberOfGroups(int page) {
        //if a valid page is selected, we return its number of groups
        if (page >= 0 && page < groupNames.length) {
            // For example, page 0 gives 6 groups and page 1 gives 2.
            return groupNames[page].length;
        }
        return 0;
    }

    @Override
    public String getColumnHeader(int page, int group, int columnIndex, Resources res) {
        // For column 0, only the page is range-checked; the group index goes straight into
        // groupNames[page].
        if (columnIndex == 0) {
            if (page >= 0 && page < groupNames.length) {
                return res.getString(groupNames[page][group]);
            }
        } else if (columnIndex <= columnHeaders.length) {
            // For example, column 5 maps to columnHeaders[4], the points header.
            return res.getString(columnHeaders[columnIndex - 1]);
        }

        // Reached for a page out of range at column 0, a column above 7, or a negative column.
        return "does not exist";
    }

    @Override
    public Object getColumnStat(int columnIndex) {
        // unparsable numeric values are shown as 0
        if (columnIndex <= columnHeaders.length) {
            switch (columnIndex) {
                // column 0 is the name of the team
                case 0:
                    return getTeamName();
                case 1:
                    try {
                        return Integer.valueOf(gp);
                    } catch (NumberFormatException e) {
                        return 0;
                    }
                case 2:
                    try {
                        return Integer.valueOf(w);
                    } catch (NumberFormatException e) {
                        return 0;
                    }
                case 3:
                    try {
                        return Integer.valueOf(l);
                    } catch (NumberFormatException e) {
                        return 0;
                    }
                case 4:
                    try {
                        return Integer.valueOf(otl);
                    } catch (NumberFormatException e) {
                        return 0;
                    }
                case 5:
                    try {
                        return Integer.valueOf(p);
                    } catch (NumberFormatException e) {
                        return 0;
                    }
                case 6:
                    try {
                        return Integer.valueOf(gf);
                    } catch (NumberFormatException e) {
                        return 0;
                    }
                case 7:
                    try {
                        return Integer.valueOf(ga);
                    } catch (NumberFormatException e) {
                        return 0;
                    }
            }
        }
        return "does not exist";
    }

    @Override
    public DecimalFormat getDecimalFormat(int columnIndex) {
        // Returns null for every column.
        return null;
    }
}
