/*
 * Models one NHL schedule entry built from a JSON object and handled through the CachedJsonObject
 * helpers, then derives display values from its raw strings. The static parseSchedule overloads
 * turn a JSONArray into entries, either only in memory or, given a Context, after first deleting
 * every stored schedule entry. The getCachedSchedule overloads read entries back with an optional
 * projection or selection. The date text is parsed with a resource pattern and reformatted for
 * game times and reminders. The score string is split on demand into away and home parts, which
 * feed the win, loss or overtime abbreviation and the game-state code.
 */
package com.zenneria.sport.framework.databases;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.zenneria.sport.framework.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScheduleNHL extends CachedJsonObject implements ScheduleInterface {
    /**
     * An empty string means "not yet split from score", so the getters and getGameStatus call
     * setScores on first use. If score never splits into two parts, both stay empty and are split
     * again on every call.
     */
    private String homeScore = "";
    private String awayScore = "";

    public static final String LOCATION_HOME = "home";
    public static final String LOCATION_AWAY = "away";

    public String gameId;
    public String date;
    public String location;
    public String abbreviation;
    public String opponentCity;
    public String opponentTeamName;
    public String tvBroadcast;
    public String score;

    public String localStartTime;

    /**
     * Passes gameId to the base class, the same field that equals compares.
     */
    public ScheduleNHL() {
        super("gameId");
    }

    /**
     * Builds entries in memory only. Array slots that are not JSON objects are skipped, so the
     * list can be shorter than the array.
     */
    public static ArrayList<ScheduleInterface> parseSchedule(JSONArray array) {
        ArrayList<ScheduleInterface> list = new ArrayList<ScheduleInterface>();
        for (int i = 0; i < array.length(); i++) {
            ScheduleNHL entry = new ScheduleNHL();
            JSONObject json = array.optJSONObject(i);
            if (json != null) {
                entry.init(json);
                list.add(entry);
            }
        }

        return list;
    }

    /**
     * Synchronized on the class, so the delete and the parse cannot interleave with another static
     * synchronized call. The old entries are deleted before parsing, so if parseList throws, the
     * method returns null after the deletion has already happened.
     */
    public synchronized static ArrayList<ScheduleInterface> parseSchedule(Context context,
                                                                          JSONArray array) {
        ArrayList<ScheduleInterface> list = null;
        try {
            deleteAllScheduleData(context);
            list = CachedJsonObject.parseList(context, array, ScheduleNHL.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return list;
    }

    public static void deleteAllScheduleData(Context context) throws Exception {
        deleteAll(context, ScheduleNHL.class);
    }

    public synchronized static ArrayList<ScheduleInterface> getCachedSchedule(Context context) throws Exception {
        return getCache(context, ScheduleNHL.class, null, null, null, null);
    }

    public synchronized static ArrayList<ScheduleInterface> getCachedSchedule(Context context, String[] projection) throws Exception {
        return getCache(context, ScheduleNHL.class, projection);
    }

    public synchronized static ArrayList<ScheduleInterface> getCachedSchedule(Context context, String selection, String[] selectionArgs) throws Exception {
        return getCache(context, ScheduleNHL.class, null, selection, selectionArgs, null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        ScheduleNHL schedule = (ScheduleNHL) obj;
        return (gameId.equals(schedule.gameId));
    }

    public String getGameId() {
        return gameId;
    }

    public String getDate() {
        return date;
    }

    public String getLocation() {
        return location;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public String getOpponentCity() {
        return opponentCity;
    }

    public String getOpponentTeamName() {
        return opponentTeamName;
    }

    public String getTvBroadcast() {
        return tvBroadcast;
    }

    public String getScore() {
        return score;
    }

    public Date getLocalizedDate(Resources res)
    {
        // If parsing fails for any reason, the result falls back to the current moment rather than
        // null, so callers always get a Date.
        Date date;

        try {
            SimpleDateFormat formatter = new SimpleDateFormat(res.getString(R.string.date_time_format));

            formatter.setTimeZone(TimeZone.getDefault());

            date = formatter.parse(this.date);
        } catch (Exception ex) {
            ex.printStackTrace();
            date = new Date();
        }
        return date;
    }

    public String getLocalGameTime(Resources res) {

        // The formatter keeps SimpleDateFormat's default time zone, matching the default zone that
        // getLocalizedDate parses in.
        SimpleDateFormat formatter = new SimpleDateFormat(res.getString(R.string.time_format));

        return formatter.format(getLocalizedDate(res));
    }

    /**
     * Returns an empty string if the reminder pattern cannot be loaded or applied.
     */
    public String getReminderDate(Resources res) {

        String date = "";

        try {
            SimpleDateFormat formatter = new SimpleDateFormat(res.getString(R.string.reminder_display_date_format));

            date = formatter.format(getLocalizedDate(res));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return date;
    }

    /**
     * Returns the first element of tvNetworks that occurs anywhere in tvBroadcast, so array order
     * decides ties. For example, with "XYZ, ABC" and {"ABC", "XYZ"}, the result is "ABC". A null
     * tvBroadcast or array throws inside the try, is logged, and yields "".
     */
    public String getNetwork(String[] tvNetworks) {
        try {
            for (String network : tvNetworks) {
                if (tvBroadcast.contains(network)) return network;
            }
        } catch (Exception ex) {
            Log.w("Schedule", "Error finding network name");
        }

        return "";
    }

    public String getHomeScore(){
        if(homeScore.equalsIgnoreCase("")){
            setScores();
            return homeScore;
        }else{
            return homeScore;
        }

    }

    public String getAwayScore(){
        if(awayScore.equalsIgnoreCase("")){
            setScores();
            return awayScore;
        }else{
            return awayScore;
        }
    }

    /**
     * A score whose last character is "o" or "O" gives the overtime abbreviation without comparing
     * numbers. Otherwise the side given by location is a win only when its own score is strictly
     * greater. For example, "2 - 4x" splits to away "2" and home "4", which is a win when location
     * is "home" and a loss otherwise.
     */
    public String getGameStatus(Resources res){
        String gameStatus = "";
        if(homeScore.equalsIgnoreCase("") || awayScore.equalsIgnoreCase("")){
            setScores();
        }
        if(score.length() > 0 && score.substring(score.length() - 1).equalsIgnoreCase("o")){
            gameStatus = res.getString(R.string.schedule_game_status_ot_abbr);
        }else {
            try {
                if (location.equalsIgnoreCase("home")) {
                    if (Integer.parseInt(homeScore) > Integer.parseInt(awayScore)) {
                        gameStatus = res.getString(R.string.schedule_game_status_win_abbr);
                    }else{
                        gameStatus = res.getString(R.string.schedule_game_status_loss_abbr);
                    }
                }else {
                    if (Integer.parseInt(homeScore) > Integer.parseInt(awayScore)) {
                        gameStatus = res.getString(R.string.schedule_game_status_loss_abbr);
                    }else{
                        gameStatus = res.getString(R.string.schedule_game_status_win_abbr);
                    }
                }
            }catch(NumberFormatException ex){
                ex.printStackTrace();
            }
        }

        return gameStatus;
    }

    @Override
    public String getGameState(Resources r) {

        // A date that fails to parse becomes a moment already past, so it never takes the first
        // branch.
        if (getLocalizedDate(r).after(new Date())) {
            return "1";
        } else if (!getScore().trim().equals("") && !getScore().trim().equals("0 - 0")) {
            return "7";
        } else {
            return "3";
        }

    }

    // Score reads "away - home" with a one-character suffix after the home score
    private void setScores(){
        try {
            // For "3 - 2x" this yields away "3" and home "2", because the last character of the
            // second part is dropped. A second part that is empty makes substring throw, which the
            // catch absorbs, leaving awayScore already set.
            String[] score_array = score.split(" - ");
            if (score_array.length == 2) {
                awayScore = score_array[0];
                homeScore = score_array[1].substring(0, score_array[1].length() - 1);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

}
