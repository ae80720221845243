/*
 * Turns NHL skater and goalie statistics JSON into PlayerStatisticsNHL records and serves them as
 * paged stat tables. parseHockeySkaters and parseHockeyGoalies read different data and category
 * keys from the same result object. Both go through parseHockeyPlayerStatistics, which rewrites
 * the header row, fills each record with initByArrayAndHeaders and tags it "Skater" or "Goalie".
 * One class carries both skater and goalie fields, and getColumnStat picks the set by GroupNHL
 * group: forwards and defencemen share the skater columns, and goalies have their own. Cached
 * records are read or cleared through getCache and deleteAll, and getColumnStatString formats the
 * chosen value.
 */
package com.zenneria.sport.framework.databases;

import android.content.Context;
import android.content.res.Resources;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * PlayerStatistics class for NHL sports.
 */
public class PlayerStatisticsNHL extends CachedJsonObject implements PlayerStatisticsInterface {

    /**
     * Identity and stat fields are strings, empty by default, and are parsed only when
     * getColumnStat asks for a column. Skater and goalie records share this one class, so
     * getColumnStat must read the field set that matches the group.
     */
    public String Name ="";
    public String number ="";
    public String POS="";
    public String label = "";

    //skater stats
    public String GP ="";
    public String G ="";
    public String A ="";
    public String P ="";
    public String PIM="";
    public String PP = "";
    public String SH = "";
    public String S = "";
    public String GW = "";
    public String plusMinus = "";
    public String SP = "";



    //goalie stats

    public String letter = "";
    /**
     * getColumnStat reads GAA and SVP as Float and every other goalie field as Integer.
     */
    public String GPI = "";
    public String GS = "";
    public String GAA = "";
    /**
     * Shown with three decimals and no division by 100, unlike the NBA percentages.
     */
    public String SVP = "";
    public String SO = "";
    public String W = "";
    public String L = "";
    public String OTL = "";
    public String Min = "";
    public String SA = "";
    public String GA = "";


    public PlayerStatisticsNHL() {
        super("Name");
    }

    /**
     * Parses JSONObject for Hockey Skaters Statistics
     */
    public static ArrayList<PlayerStatisticsInterface> parseHockeySkaters(JSONObject result){
        // Returns an empty list, never null, when result is null. Otherwise it parses the
        // skaterData rows against the skaterCategories header.
        ArrayList<PlayerStatisticsInterface> list = new ArrayList<PlayerStatisticsInterface>();
        if (result != null) {
            list.addAll(PlayerStatisticsNHL.parseHockeyPlayerStatistics(result.optJSONArray("skaterData"), result.optString("skaterCategories"), "Skater"));
        }
        return list;
    }
    /**
     * Parses JSONObject for Hockey Goalies Statistics
     */
    public static ArrayList<PlayerStatisticsInterface> parseHockeyGoalies(JSONObject result){
        // Same flow as parseHockeySkaters, but reads goalieData and goalieCategories and labels
        // each record "Goalie".
        ArrayList<PlayerStatisticsInterface> list = new ArrayList<PlayerStatisticsInterface>();
        if (result != null) {
            list.addAll(PlayerStatisticsNHL.parseHockeyPlayerStatistics(result.optJSONArray("goalieData"), result.optString("goalieCategories"), "Goalie"));
        }
        return list;
    }

    public static ArrayList<PlayerStatisticsInterface> getCachedHockeyPlayerStatistics(Context context) throws Exception {
        // Unchecked cast through Object, as in the other cached reader below, so element types are
        // not verified here.
        return (ArrayList<PlayerStatisticsInterface>)(Object)getCache(context, PlayerStatisticsNHL.class, null, null, null, null);
    }

    public static void deleteAllHockeyPlayerStatistics(Context context) {
        deleteAll(context, PlayerStatisticsNHL.class);
    }
    public static ArrayList<PlayerStatisticsInterface> getCachedHockeyPlayerStatistics(Context context, String selection, String[] selectionArgs) throws Exception {
        return (ArrayList<PlayerStatisticsInterface>)(Object)getCache(context, PlayerStatisticsNHL.class, null, selection, selectionArgs, null);
    }

    /**
     * Returns an empty list when either input is null. The rewritten header array is built once
     * and reused for every player row.
     */
    public static ArrayList<PlayerStatisticsInterface> parseHockeyPlayerStatistics(JSONArray playerJsonArray, String preHeaders, String label){
        ArrayList<PlayerStatisticsInterface> players = new ArrayList<PlayerStatisticsInterface>();
        if (playerJsonArray != null && preHeaders != null){
            // Example: "#,POS,+/-,Sv%,S%" becomes "number,POS,plusMinus,SVP,SP", which matches the
            // field names of this class.
            String headers = preHeaders.replace("#", "number").replace("+/-", "plusMinus").replace("Sv%", "SVP").replace("S%","SP");
            String[] splitHeaders = headers.split(",");

            for (int i = 0; i < playerJsonArray.length(); i++) {
                PlayerStatisticsNHL player = new PlayerStatisticsNHL();
                JSONObject dataJsonObject = playerJsonArray.optJSONObject(i);
                if (dataJsonObject != null) {
                    // optString gives an empty string for a missing data key, so such an entry
                    // still yields a record built from one empty value.
                    String data = dataJsonObject.optString("data");
                    if (data != null) {
                        // split drops trailing empty fields, so a row can hold fewer values than
                        // there are headers.
                        String[] value = data.split(",");
                        player.initByArrayAndHeaders(value, splitHeaders);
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
        return Name;
    }

    @Override
    public String getPosition() {
        // getColumnStat returns the same POS value for column 1.
        return POS;
    }

    @Override
    public Integer getNumber() {
        // An empty or non-integer number gives 0.
        Integer val = 0;
        try {
            val = Integer.valueOf(number);
        } catch (NumberFormatException e){
        }
        return val;
    }


    @Override
    public int getNumberOfGroups() {
        return GroupNHL.getNumberOfGroups();
    }

    @Override
    public String getGroupName(int selGroup, Resources res) {
        return GroupNHL.getGroupName(selGroup, res);
    }

    @Override
    public String getColumnHeader(int selGroup, int page, int column, Resources res) {
        return GroupNHL.getColumnHeader(selGroup, page, column, res);
    }

    @Override
    public Object getColumnStat(int selGroup, int page, int column) {
        // Columns 0 to 2 are the same for every group: number (0 if it is not an integer), POS and
        // Name. Columns 3 to 7 come from the skater fields for FORWARDS and DEFENCEMEN and from
        // the goalie fields for GOALIES, over two pages each.
        GroupNHL group = GroupNHL.getGroup(selGroup);
        if (group != null){
            // A null group, a page at or past getTotalPages, or a column at or past
            // getTotalColumns(page) skips straight to "does not exist". So does any page and
            // column pair that no case below covers.
            if (page < group.getTotalPages() && column < group.getTotalColumns(page)){
                switch(column){
                    //universal stats
                    case 0:
                        try {
                            return Integer.valueOf(number);
                        }catch (NumberFormatException e){
                            return 0;
                        }
                    case 1:
                        return POS;
                    case 2:
                        return Name;

                    default:
                        switch (group){
                            // Forwards and defencemen share these columns. Page 0 gives GP, G, A,
                            // P and PIM, and page 1 gives PP, SH, S, GW and plusMinus, all as
                            // Integer with 0 for unparseable text.
                            case FORWARDS:
                            case DEFENCEMEN:
                                if (page == 0){
                                    switch(column){
                                        case 3:
                                            try {
                                                return Integer.valueOf(GP);
                                            } catch (NumberFormatException e){
                                                return 0;
                                            }
                                        case 4:
                                            try {
                                                return Integer.valueOf(G);
                                            } catch (NumberFormatException e){
                                                return 0;
                                            }
                                        case 5:
                                            try {
                                                return Integer.valueOf(A);
                                            } catch (NumberFormatException e){
                                                return 0;
                                            }
                                        case 6:
                                            try {
                                                return Integer.valueOf(P);
                                            } catch (NumberFormatException e){
                                                return 0;
                                            }
                                        case 7:
                                            try {
                                                return Integer.valueOf(PIM);
                                            } catch (NumberFormatException e){
                                                return 0;
                                            }
                                    }
                                }
                                else if (page == 1){
                                    switch(column){
                                        case 3:
                                            try {
                                                return Integer.valueOf(PP);
                                            } catch (NumberFormatException e){
                                                return 0;
                                            }
                                        case 4:
                                            try {
                                                return Integer.valueOf(SH);
                                            } catch (NumberFormatException e){
                                                return 0;
                                            }
                                        case 5:
                                            try {
                                                return Integer.valueOf(S);
                                            } catch (NumberFormatException e){
                                                return 0;
                                            }
                                        case 6:
                                            try {
                                                return Integer.valueOf(GW);
                                            } catch (NumberFormatException e){
                                                return 0;
                                            }
                                        case 7:
                                            try {
                                                // Integer.valueOf accepts a leading minus, so "-4"
                                                // gives -4. An empty or non-numeric value gives 0.
                                                return Integer.valueOf(plusMinus);
                                            } catch (NumberFormatException e){
                                                return 0;
                                            }
                                    }
                                }
                                // Without this break, an unmatched skater page or column would
                                // fall through into the GOALIES case and return a goalie field.
                                break;
                            // Page 0 gives GPI, GS, GAA, SVP and SO, and page 1 gives W, L, OTL,
                            // Min and SA. GAA and SVP come back as Float so getColumnStatString
                            // can give them their own decimal places; the rest are Integer.
                            case GOALIES:
                                if (page == 0){
                                    switch(column){
                                        case 3:
                                            try {
                                                return Integer.valueOf(GPI);
                                            } catch (NumberFormatException e){
                                                return 0;
                                            }
                                        case 4:
                                            try {
                                                return Integer.valueOf(GS);
                                            } catch (NumberFormatException e){
                                                return 0;
                                            }
                                        case 5:
                                            try {
                                                return Float.valueOf(GAA);
                                            } catch (NumberFormatException e){
                                                return 0f;
                                            }
                                        case 6:
                                            try {
                                                return Float.valueOf(SVP);
                                            } catch (NumberFormatException e){
                                                return 0f;
                                            }
                                        case 7:
                                            try {
                                                return Integer.valueOf(SO);
                                            } catch (NumberFormatException e){
                                                return 0;
                                            }
                                    }
                                }
                                else if (page == 1){
                                    switch(column){
                                        case 3:
                                            try {
                                                return Integer.valueOf(W);
                                            } catch (NumberFormatException e){
                                                return 0;
                                            }
                                        case 4:
                                            try {
                                                return Integer.valueOf(L);
                                            } catch (NumberFormatException e){
                                                return 0;
                                            }
                                        case 5:
                                            try {
                                                return Integer.valueOf(OTL);
                                            } catch (NumberFormatException e){
                                                return 0;
                                            }
                                        case 6:
                                            try {
                                                return Integer.valueOf(Min);
                                            } catch (NumberFormatException e){
                                                return 0;
                                            }
                                        case 7:
                                            try {
                                                return Integer.valueOf(SA);
                                            } catch (NumberFormatException e){
                                                return 0;
                                            }
                                    }
                                }
                                // Ends at the "does not exist" return, like any other unmatched
                                // combination.
                                break;
                        }
                }
            }
        }
        return "does not exist";
    }

    @Override
    public String getColumnStatString(int selGroup, int page, int column){
        // Only Float results get decimal formatting. Integers and the "does not exist" string go
        // through String.valueOf.
        Object columnStat = getColumnStat(selGroup, page, column);
        if (columnStat instanceof Float){
            GroupNHL group = GroupNHL.getGroup(selGroup);
            DecimalFormat dec = new DecimalFormat("#0.0");
            DecimalFormat decAve = new DecimalFormat("#0.00");
            DecimalFormat decP = new DecimalFormat("#0.000");
            // Goalie GAA (page 0, column 5) gets two decimals, e.g. 2.5 becomes "2.50". SVP
            // (column 6) gets three decimals with no division, e.g. 0.915 stays "0.915". Any other
            // float gets one decimal.
            if (group == GroupNHL.GOALIES && page == 0 && column == 5){
                //2 decimals
                return decAve.format((Float) columnStat);
            }
            else if (group == GroupNHL.GOALIES && page == 0 && column == 6){
                // percentage
                return decP.format((Float) columnStat);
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
