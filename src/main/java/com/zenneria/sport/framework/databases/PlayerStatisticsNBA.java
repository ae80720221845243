/*
 * Turns NBA player statistics JSON into PlayerStatisticsNBA records and serves them as paged stat
 * tables. parsePlayersNBA takes the statistics object and hands its playerStats array and
 * comma-separated categories header to parsePlayerStatisticsNBA. That method splits each player's
 * comma-separated data row and fills the record through initByArrayAndHeaders. Cached records are
 * read or cleared through getCache and deleteAll. For display, group names and headers come from
 * GroupNBA, getColumnStat picks a field by group, page and column, and getColumnStatString formats
 * that value.
 */
package com.zenneria.sport.framework.databases;

import android.content.Context;
import android.content.res.Resources;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * PlayerStatistics class for NBA sports.
 */
public class PlayerStatisticsNBA extends CachedJsonObject implements PlayerStatisticsInterface {

    /**
     * All stat fields are kept as strings, empty by default. getColumnStat parses one only when
     * its column is requested, and a value that is not a number shows as zero.
     */
    public String NAME = "";
    public String number = "";
    public String label = "";
	public String PPG ="";
	public String FG ="";
	public String RPG ="";
	public String APG="";
	public String MPG="";
	public String GP="";
	public String FT="";
	public String TP="";
	public String SPG="";
	public String BPG="";
	public String TPG="";
	public String FPG="";
	public String ATO="";
	public String PER="";

    public PlayerStatisticsNBA() {
        super("Name");
    }

    /**
     * Returns an empty list, never null, when result is null or has no statistics object. Every
     * parsed player is labelled "Player".
     */
    public static ArrayList<PlayerStatisticsInterface> parsePlayersNBA(JSONObject result){
        ArrayList<PlayerStatisticsInterface> list = new ArrayList<PlayerStatisticsInterface>();
        if (result != null) {
            JSONObject obj = result.optJSONObject("statistics");
            if (obj != null) {
                list.addAll(PlayerStatisticsNBA.parsePlayerStatisticsNBA(obj.optJSONArray("playerStats"), obj.optString("categories"), "Player"));
            }
        }
        return list;
    }

    public static ArrayList<PlayerStatisticsInterface> getCachedPlayerStatisticsNBA(Context context) throws Exception {
        // The cast through Object lets getCache's result be returned as a list of
        // PlayerStatisticsInterface. The cast is unchecked, so element types are not verified
        // here.
        return (ArrayList<PlayerStatisticsInterface>)(Object)getCache(context, PlayerStatisticsNBA.class, null, null, null, null);
    }

    public static void deleteAllPlayerStatisticsNBA(Context context) {
        deleteAll(context, PlayerStatisticsNBA.class);
    }
    /**
     * Same as the one-argument form, but passes selection and selectionArgs through to getCache to
     * narrow the rows.
     */
    public static ArrayList<PlayerStatisticsInterface> getCachedPlayerStatisticsNBA(Context context, String selection, String[] selectionArgs) throws Exception {
        return (ArrayList<PlayerStatisticsInterface>)(Object)getCache(context, PlayerStatisticsNBA.class, null, selection, selectionArgs, null);
    }

    /**
     * Returns an empty list if either input is null. The header row is rewritten once, and that
     * one header array is paired with every player's values.
     */
    public static ArrayList<PlayerStatisticsInterface> parsePlayerStatisticsNBA(JSONArray playerJsonArray, String preHeaders, String label){
        ArrayList<PlayerStatisticsInterface> players = new ArrayList<PlayerStatisticsInterface>();
        if (playerJsonArray != null && preHeaders != null){
            // Example: "#,PPG,FG%,FT%,3P%" becomes "number,PPG,FG,FT,TP", so the labels match the
            // field names number, FG, FT and TP.
            String headers = preHeaders.replace("#", "number").replace("FG%", "FG").replace("FT%", "FT").replace("3P%", "TP");
            String[] splitHeaders = headers.split(",");

            for (int i = 0; i < playerJsonArray.length(); i++) {
                PlayerStatisticsNBA player = new PlayerStatisticsNBA();
                JSONObject dataJsonObject = playerJsonArray.optJSONObject(i);
                if (dataJsonObject != null) {
                    // optString gives an empty string for a missing data key, so such an entry
                    // still yields a player built from one empty value.
                    String data = dataJsonObject.optString("data");
                    if (data != null) {
                        // String.split drops trailing empty strings, so a row such as "7,,12.5,,"
                        // yields three values and can be shorter than the header array.
                        String[] value = data.split(",");
                        player.initByArrayAndHeaders(value, splitHeaders);
                        // The label is assigned after the header mapping, so the record ends up
                        // with the label passed in.
                        player.label = label;
                        players.add(player);
                    }
                }
            }
        }
        return players;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public String getPosition() {
        // The class keeps no position field, so this is always empty. getColumnStat returns an
        // empty column 1 for the same reason.
        return "";
    }

    @Override
    public Integer getNumber() {
        // An empty or non-integer number, such as "" or "N/A", gives 0.
        Integer val = 0;
        try {
            val = Integer.valueOf(number);
        } catch (NumberFormatException e){
        }
        return val;
    }


    @Override
    public int getNumberOfGroups() {
        return GroupNBA.getNumberOfGroups();
    }

    @Override
    public String getGroupName(int selGroup, Resources res) {
        return GroupNBA.getGroupName(selGroup, res);
    }

    @Override
    public String getColumnHeader(int selGroup, int page, int column, Resources res) {
        return GroupNBA.getColumnHeader(selGroup, page, column, res);
    }

    @Override
    public Object getColumnStat(int selGroup, int page, int column) {
        // Columns 0 to 2 are shared by every group: number, an empty position slot and name.
        // Columns 3 to 7 depend on the group and the page.
        GroupNBA group = GroupNBA.getGroup(selGroup);
        if (group != null){
            // A null group, a page at or past getTotalPages, or a column at or past
            // getTotalColumns(page) skips straight to the "does not exist" return, even for
            // columns 0 to 2.
            if (page < group.getTotalPages() && column < group.getTotalColumns(page)){
                switch(column){
                    //universal stats
                    case 0:
                        try {
                            // An unparseable number gives Integer 0, so the column still holds a
                            // number.
                            return Integer.valueOf(number);
                        }catch (NumberFormatException e){
                            return 0;
                        }
                    case 1:
                        return "";
                    case 2:
                        return NAME;

                    default:
                        switch (group){
                            // Page 0 returns PPG, FG, RPG, APG and MPG as Float. Page 1 returns GP
                            // as Integer and FT, TP, SPG and BPG as Float. Unparseable text
                            // becomes 0 or 0f, keeping the type so getColumnStatString still
                            // formats it. Any group other than PLAYERS, or a page other than 0 or
                            // 1, returns "does not exist".
                            case PLAYERS:
                                if (page == 0){
                                    switch(column){
                                        case 3:
                                            try {
                                                return Float.valueOf(PPG);
                                            } catch (NumberFormatException e){
                                                return 0f;
                                            }
                                        case 4:
                                            try {
                                                return Float.valueOf(FG);
                                            } catch (NumberFormatException e){
                                                return 0f;
                                            }
                                        case 5:
                                            try {
                                                return Float.valueOf(RPG);
                                            } catch (NumberFormatException e){
                                                return 0f;
                                            }
                                        case 6:
                                            try {
                                                return Float.valueOf(APG);
                                            } catch (NumberFormatException e){
                                                return 0f;
                                            }
                                        case 7:
                                            try {
                                                return Float.valueOf(MPG);
                                            } catch (NumberFormatException e){
                                                return 0f;
                                            }
                                    }
                                }
                                else if (page == 1){
                                    switch(column){
                                        case 3:
                                            try {
                                                return Integer.valueOf(GP);
                                            } catch (NumberFormatException e){
                                                return 0;
                                            }
                                        case 4:
                                            try {
                                                return Float.valueOf(FT);
                                            } catch (NumberFormatException e){
                                                return 0f;
                                            }
                                        case 5:
                                            try {
                                                return Float.valueOf(TP);
                                            } catch (NumberFormatException e){
                                                return 0f;
                                            }
                                        case 6:
                                            try {
                                                return Float.valueOf(SPG);
                                            } catch (NumberFormatException e){
                                                return 0f;
                                            }
                                        case 7:
                                            try {
                                                return Float.valueOf(BPG);
                                            } catch (NumberFormatException e){
                                                return 0f;
                                            }
                                    }
                                }
                                // Reached when the page has no case for the column. It leaves the
                                // switch and ends at the "does not exist" return.
                                break;
                        }
                }
            }
        }
        return "does not exist";
    }

    @Override
    public String getColumnStatString(int selGroup, int page, int column){
        // Only Float results get decimal formatting. Integers and the "does not exist" string are
        // turned into text as they are.
        Object columnStat = getColumnStat(selGroup, page, column);
        if (columnStat instanceof Float){
            DecimalFormat dec = new DecimalFormat("#0.0");
            DecimalFormat decP = new DecimalFormat("#0.000");
            // FG on page 0, and FT and TP on page 1, are divided by 100 and shown with three
            // decimals, e.g. 45.6 becomes "0.456". Any other float gets one decimal, e.g. 12.34
            // becomes "12.3".
            if (page == 0 && column == 4){
                // percentage
                return decP.format((Float) columnStat / 100);
            }
            else if (page == 1 && (column == 4 || column == 5)){
                // percentage
                return decP.format((Float) columnStat / 100);
            }
            else {
                return dec.format((Float) columnStat);
            }
        }
        else {
            return String.valueOf(columnStat);
        }
    }
}
