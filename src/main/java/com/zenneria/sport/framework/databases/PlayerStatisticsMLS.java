/*
 * Turns the soccer "statistics" array into per-player rows for the statistics screen, split into
 * outfield players and goalkeepers. parseSoccerPlayers and parseSoccerKeepers run the same loop
 * with opposite goalkeeper tests, so one array yields two lists that do not overlap; the rows can
 * be stored and read back with getCachedSoccerPlayerStatistics. getColumnStat picks a field by
 * GroupMLS group, page and column, and getColumnStatString formats its Float results with decimals
 * chosen from the same three values. toInteger and toFloat turn empty or malformed text into 0.
 */
package com.zenneria.sport.framework.databases;

import android.content.Context;
import android.content.res.Resources;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * PlayerStatistics class for MLS. The feed's "statistics" array holds one object per player whose
 * keys are these field names; goalkeepers (POS "GK") are labelled "GoalKeeper", everyone else
 * "Player". Stats stay as raw feed text and an empty or non-numeric value reads as 0.
 */
public class PlayerStatisticsMLS extends CachedJsonObject implements PlayerStatisticsInterface {

    /**
     * Compared without regard to case, so "gk" also marks a goalkeeper.
     */
    private static final String KEEPER_POSITION = "GK";

    public String NAME = "";
    public String number = "";
    public String POS = "";
    public String label = "";

    // both
    public String GP = "";
    public String MIN = "";
    public String YC = "";
    public String RC = "";

    // players
    public String G = "";
    public String A = "";
    public String SH = "";
    public String PKG = "";
    public String FC = "";

    // goalkeepers
    public String GA = "";
    public String GAA = "";
    public String SV = "";
    public String SVP = "";
    public String SF = "";

    public PlayerStatisticsMLS() {
        super("NAME");
    }

    public static ArrayList<PlayerStatisticsInterface> parseSoccerPlayers(JSONArray statistics) {
        return parseSoccerPlayerStatistics(statistics, false, "Player");
    }

    public static ArrayList<PlayerStatisticsInterface> parseSoccerKeepers(JSONArray statistics) {
        return parseSoccerPlayerStatistics(statistics, true, "GoalKeeper");
    }

    /**
     * The double cast through Object is needed because Java does not cast between list types of
     * different elements directly.
     */
    public static ArrayList<PlayerStatisticsInterface> getCachedSoccerPlayerStatistics(Context context, String selection, String[] selectionArgs) throws Exception {
        return (ArrayList<PlayerStatisticsInterface>)(Object)getCache(context, PlayerStatisticsMLS.class, null, selection, selectionArgs, null);
    }

    public static void deleteAllSoccerPlayerStatistics(Context context) {
        deleteAll(context, PlayerStatisticsMLS.class);
    }

    /**
     * Keeps the entries that are JSON objects and are (keepers true) or are not goalkeepers.
     */
    private static ArrayList<PlayerStatisticsInterface> parseSoccerPlayerStatistics(JSONArray statistics, boolean keepers, String label) {
        ArrayList<PlayerStatisticsInterface> players = new ArrayList<PlayerStatisticsInterface>();
        // statistics must not be null, since the loop calls length() on it.
        for (int i = 0; i < statistics.length(); i++) {
            JSONObject playerJson = statistics.optJSONObject(i);
            if (playerJson != null) {
                PlayerStatisticsMLS player = new PlayerStatisticsMLS();
                player.init(playerJson);
                // A row is kept when its goalkeeper test equals keepers: with POS "" the test is
                // false, so the row goes to the "Player" list and is dropped from the keeper list.
                if (player.POS.equalsIgnoreCase(KEEPER_POSITION) == keepers) {
                    player.label = label;
                    players.add(player);
                }
            }
        }
        // Empty when no entry matches.
        return players;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public String getPosition() {
        return POS;
    }

    @Override
    public Integer getNumber() {
        return toInteger(number);
    }

    @Override
    public int getNumberOfGroups() {
        return GroupMLS.getNumberOfGroups();
    }

    @Override
    public String getGroupName(int selGroup, Resources res) {
        return GroupMLS.getGroupName(selGroup, res);
    }

    @Override
    public String getColumnHeader(int selGroup, int page, int column, Resources res) {
        return GroupMLS.getColumnHeader(selGroup, page, column, res);
    }

    /**
     * Columns 0 to 2 are number, position and name; 3 on follow GroupMLS's headers. Anything not
     * handled returns "does not exist".
     */
    @Override
    public Object getColumnStat(int selGroup, int page, int column) {
        GroupMLS group = GroupMLS.getGroup(selGroup);
        if (group != null && page < group.getTotalPages() && column < group.getTotalColumns(page)) {
            switch (column) {
                case 0:
                    return toInteger(number);
                case 1:
                    return POS;
                case 2:
                    return NAME;
            }
            // Any group other than PLAYERS is read with the goalkeeper fields. Columns not listed
            // in a switch fall through to "does not exist".
            if (group == GroupMLS.PLAYERS && page == 0) {
                switch (column) {
                    case 3: return toInteger(GP);
                    case 4: return toInteger(G);
                    case 5: return toInteger(A);
                    case 6: return toInteger(SH);
                    case 7: return PKG;
                }
            } else if (group == GroupMLS.PLAYERS) {
                switch (column) {
                    case 3: return toFloat(MIN);
                    case 4: return toInteger(FC);
                    case 5: return toInteger(YC);
                    case 6: return toInteger(RC);
                }
            } else if (page == 0) {
                switch (column) {
                    case 3: return toInteger(GP);
                    case 4: return toInteger(GA);
                    case 5: return toFloat(GAA);
                    case 6: return toInteger(SV);
                    case 7: return toFloat(SVP);
                }
            } else {
                switch (column) {
                    case 3: return toInteger(SF);
                    case 4: return toFloat(MIN);
                    case 5: return toInteger(YC);
                    case 6: return toInteger(RC);
                }
            }
        }
        return "does not exist";
    }

    /**
     * Goals-against average shows two decimals, save percentage three ("0.750"), minutes one.
     */
    @Override
    public String getColumnStatString(int selGroup, int page, int column) {
        Object columnStat = getColumnStat(selGroup, page, column);
        if (columnStat instanceof Float) {
            String pattern = "#0.0";
            // Only the goalkeeper first page needs more decimals: column 5 (GAA) gives "#0.00", so
            // 1.5 shows "1.50", and column 7 (SVP) gives "#0.000", so 0.75 shows "0.750". Minutes
            // elsewhere keep "#0.0", so 90 shows "90.0".
            if (GroupMLS.getGroup(selGroup) == GroupMLS.KEEPERS && page == 0) {
                pattern = column == 5 ? "#0.00" : "#0.000";
            }
            return new DecimalFormat(pattern).format((Float) columnStat);
        }
        // Integers, names and "does not exist" are printed as they are.
        return String.valueOf(columnStat);
    }

    /**
     * "12" gives 12, while "", "1.5" or "-" give 0, so a missing stat reads as zero, not as an
     * error.
     */
    private static Integer toInteger(String value) {
        try {
            return Integer.valueOf(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * "0.75" gives 0.75 and "" gives 0, because the fields default to "".
     */
    private static Float toFloat(String value) {
        try {
            return Float.valueOf(value);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
