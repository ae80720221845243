package com.zenneria.sport.framework.databases;

import android.content.Context;
import android.content.res.Resources;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * PlayerStatistics class for CFL. A player has one row per GroupCFL group he has stats in, and
 * label holds that group's name. Fields shared by several groups (YDS, TD, LONG, ...) mean that
 * group's stat. Stats stay as raw feed text; an empty or non-numeric value reads as 0.
 */
public class PlayerStatisticsCFL extends CachedJsonObject implements PlayerStatisticsInterface {

    public String NAME = "";
    public String number = "";
    public String POS = "";
    public String label = "";

    public String GP = "";
    public String ATT = "";
    public String COMP = "";
    public String PCT = "";
    public String YDS = "";
    public String TD = "";
    public String INT = "";
    public String AVG = "";
    public String LONG = "";
    public String FUM = "";
    public String REC = "";
    public String TCK = "";
    public String TFL = "";
    public String SACK = "";
    public String FF = "";
    public String PD = "";
    public String FGA = "";
    public String FGM = "";
    public String XPM = "";
    public String PUNT = "";
    public String NET = "";
    public String SGL = "";
    public String KR = "";
    public String KRY = "";
    public String PR = "";
    public String PRY = "";
    public String STT = "";

    public PlayerStatisticsCFL() {
        super("NAME");
    }

    /**
     * Reads the group's object (its lower-case name) of the "statistics" object: the
     * "playerStats" rows, each a comma-separated "data" string, and the comma-separated
     * "categories" header list. A missing group gives an empty list, and entries that are not
     * JSON objects are skipped.
     */
    public static ArrayList<PlayerStatisticsInterface> parseFootballPlayers(JSONObject result, GroupCFL group) {
        ArrayList<PlayerStatisticsInterface> players = new ArrayList<PlayerStatisticsInterface>();
        JSONObject statistics = result.optJSONObject("statistics");
        JSONObject groupJson = statistics == null ? null : statistics.optJSONObject(group.getFeedKey());
        if (groupJson != null) {
            JSONArray playerJsonArray = groupJson.optJSONArray("playerStats");
            String[] splitHeaders = groupJson.optString("categories").replace("#", "number").split(",");
            for (int i = 0; playerJsonArray != null && i < playerJsonArray.length(); i++) {
                JSONObject dataJsonObject = playerJsonArray.optJSONObject(i);
                if (dataJsonObject != null) {
                    PlayerStatisticsCFL player = new PlayerStatisticsCFL();
                    player.initByArrayAndHeaders(dataJsonObject.optString("data").split(","), splitHeaders);
                    player.label = group.name();
                    players.add(player);
                }
            }
        }
        return players;
    }

    public static ArrayList<PlayerStatisticsInterface> getCachedFootballPlayerStatistics(Context context, String selection, String[] selectionArgs) throws Exception {
        return (ArrayList<PlayerStatisticsInterface>)(Object)getCache(context, PlayerStatisticsCFL.class, null, selection, selectionArgs, null);
    }

    public static void deleteAllFootballPlayerStatistics(Context context) {
        deleteAll(context, PlayerStatisticsCFL.class);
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
        try {
            return Integer.valueOf(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public int getNumberOfGroups() {
        return GroupCFL.getNumberOfGroups();
    }

    @Override
    public String getGroupName(int selGroup, Resources res) {
        return GroupCFL.getGroupName(selGroup, res);
    }

    @Override
    public String getColumnHeader(int selGroup, int page, int column, Resources res) {
        return GroupCFL.getColumnHeader(selGroup, page, column, res);
    }

    /**
     * Columns 0 to 2 are number, position and name; from 3 on, the field GroupCFL names for the
     * column: a Float for percentages and averages, an Integer otherwise.
     */
    @Override
    public Object getColumnStat(int selGroup, int page, int column) {
        GroupCFL group = GroupCFL.getGroup(selGroup);
        if (group != null && page < group.getTotalPages() && column < group.getTotalColumns(page)) {
            switch (column) {
                case 0:
                    return getNumber();
                case 1:
                    return POS;
                case 2:
                    return NAME;
                default:
                    return getStat(group.getField(page, column));
            }
        }
        return "does not exist";
    }

    /**
     * The value of a stat field by name, as getColumnStat types it.
     */
    private Object getStat(String field) {
        try {
            String value = (String) getClass().getField(field).get(this);
            if (field.equals("PCT") || field.equals("AVG")) {
                return Float.valueOf(value);
            }
            return Integer.valueOf(value);
        } catch (NumberFormatException e) {
            return field.equals("PCT") || field.equals("AVG") ? (Object) 0f : (Object) 0;
        } catch (Exception e) {
            return "does not exist";
        }
    }

    /**
     * Floats show one decimal, so a completion percentage of 64.25 shows as "64.3".
     */
    @Override
    public String getColumnStatString(int selGroup, int page, int column) {
        Object columnStat = getColumnStat(selGroup, page, column);
        if (columnStat instanceof Float) {
            return new DecimalFormat("#0.0").format((Float) columnStat);
        }
        return String.valueOf(columnStat);
    }
}
