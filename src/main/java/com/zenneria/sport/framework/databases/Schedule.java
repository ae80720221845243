/*
 * Holds one game of a team schedule and turns schedule JSON into these records, passing "gameId"
 * to the cached base class. parseSchedule either builds plain objects from an array or, given a
 * Context, clears the cached rows and stores new ones through parseList. Most getters return raw
 * fields. The derived ones parse date with a resource pattern in GMT, lazily split score into home
 * and away parts kept in private fields, and compute a win, loss or tie label from the side the
 * team played on.
 */
package com.zenneria.sport.framework.databases;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.zenneria.sport.framework.Framework;
import com.zenneria.sport.framework.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Schedule class for all sports.
 */
public class Schedule extends CachedJsonObject implements ScheduleInterface {

    public static final String LOCATION_HOME = "home";
    public static final String LOCATION_AWAY = "away";

    public String date;
    public String gameState;
    public String location;
    public String opponentTeamName;
    public String opponentCity;
    public String abbreviation;
    public String tvBroadcast;
    public String score;

    public String gameId;
    public String seasonType;
    public String season;
    public String localStartTime;

    /**
     * Empty until setScores splits score. The getters treat an empty value as not yet split and
     * call setScores again.
     */
    private String homeScore = "";
    private String awayScore = "";

    public Schedule() {
        super("gameId");
    }

    /**
     * Parses JSONArray for Schedule.
     */
    public static ArrayList<ScheduleInterface> parseSchedule(JSONArray scheduleArray) {
        ArrayList<ScheduleInterface> schedule = new ArrayList<ScheduleInterface>();
        // scheduleArray must not be null. Entries that are not JSON objects are skipped rather
        // than added as empty records.
        for (int i = 0; i < scheduleArray.length(); i++) {
            Schedule sched = new Schedule();
            JSONObject jsonSchedule = scheduleArray.optJSONObject(i);
            if (jsonSchedule != null) {
                sched.init(jsonSchedule);
                schedule.add(sched);
            }

        }
        return schedule;
    }
    
    /*************************************************************************************/
    /********** Database Methods *********************************************************/
    
    /**
     * Parses Schedule information into the database.
     * 
     * @return List of all Schedule, or null on failure
     */
	public synchronized static ArrayList<ScheduleInterface> parseSchedule(Context con, JSONArray jsonSchedule) {
		// Existing rows are deleted before parseList, so the result replaces the cache instead of
		// adding to it. Any exception is printed and null is returned; if the delete succeeded and
		// parsing then failed, the cache is left empty.
		ArrayList<ScheduleInterface> list = null;
        try {
        	deleteAllScheduleData(con);
            list = parseList(con, jsonSchedule, Schedule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
	}

	/**
     * Deletes all the Schedule data in the database.
     * 
     * @throws Exception
     */
	public static void deleteAllScheduleData(Context contex) throws Exception {
        deleteAll(contex, Schedule.class);
	}
	
	/**
     * Returns all the Schedule from the database.
     * 
     * @return List of all the Schedule.
     * @throws Exception
     */
	public synchronized static ArrayList<ScheduleInterface> getCachedSchedule(Context con) throws Exception {
		// These readers and parseSchedule synchronize on the class, so a read cannot overlap
		// parseSchedule's delete-and-insert.
		return (ArrayList<ScheduleInterface>)(Object)getCache(con, Schedule.class, null, null, null, null);
	}
	
	/**
     * Returns all the Schedule from the database, reading only the given columns.
     * 
     * @return List of all the Schedule.
     * @throws Exception
     */
	public synchronized static ArrayList<ScheduleInterface> getCachedSchedule(Context con, String[] projection) throws Exception {
		return (ArrayList<ScheduleInterface>)(Object)getCache(con, Schedule.class, projection);
	}

	/**
     * Returns all the Schedules that meet the criteria from the database.
     * 
     * @return List of all the Schedules.
     * @throws Exception
     */
	public synchronized static ArrayList<ScheduleInterface> getCachedSchedule(Context con, String selection, String[] selectionArgs) throws Exception {
		return (ArrayList<ScheduleInterface>)(Object)getCache(con, Schedule.class, null, selection, selectionArgs, null);
	}

	@Override
	public boolean equals(Object object) {
		boolean isEqual = false;

		if (this == object) {
			isEqual = true;
		} else {

			// object must be a Schedule: another type throws ClassCastException and null throws
			// NullPointerException. gameId must also be non-null. Two distinct objects are equal
			// exactly when their gameIds match.
			Schedule version = (Schedule) object;
			isEqual = this.gameId.equals(version.gameId);
		}
		return isEqual;
	}    

    @Override
	public String getGameId() {
        return gameId;
    }


    @Override
    public String getDate() {
        return date;
    }

    @Override
    public String getLocation() {
        return location;
    }

    @Override
    public String getAbbreviation() {
        return abbreviation;
    }

    @Override
    public String getOpponentCity() {
        return opponentCity;
    }

    @Override
    public String getOpponentTeamName() {
        return opponentTeamName;
    }

    @Override
    public String getTvBroadcast() {
        return tvBroadcast;
    }

    @Override
    public String getScore() {
        return score;
    }

	@Override
	public Date getLocalizedDate(Resources res) {
		Date gameDate;
        try {
            // The pattern comes from the date_time_format string resource and is read as GMT, so
            // the Date is the correct instant whatever the device zone is.
            SimpleDateFormat format = new SimpleDateFormat(res.getString(R.string.date_time_format));
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
			gameDate = format.parse(this.date);
		} catch (Exception e) {
			Log.i("Schedule", "Failed to parse date: " + this.date + "   with pattern: " + res.getString(R.string.date_time_format));
            // A missing or unparseable date gives the current time instead of null, so the
            // formatters below always get a value.
            gameDate = new Date();
		}
		return gameDate;
	}

	@Override
	public String getLocalGameTime(Resources res) {
        // SimpleDateFormat uses the device's default time zone here, so the GMT instant is shown
        // as local time.
        SimpleDateFormat format = new SimpleDateFormat(res.getString(R.string.time_format));
        return format.format(getLocalizedDate(res));
	}

	@Override
	public String getReminderDate(Resources res){
		String prettyReminderDate = "";
		try{
			SimpleDateFormat format = new SimpleDateFormat(res.getString(R.string.reminder_display_date_format));
			// Any formatting failure is printed, and an empty string is returned.
			prettyReminderDate = format.format(getLocalizedDate(res));
		} catch (Exception e){
			e.printStackTrace();
		}
		return prettyReminderDate;
	}

	@Override
	public String getNetwork(String[] channels) {

		String networkName = "";
		try{
			// Returns the first entry of channels, in array order, that occurs as a substring of
			// tvBroadcast. For example, tvBroadcast "CH1/CH2" with channels {"CH2","CH1"} gives
			// "CH2". A null tvBroadcast or channels array is caught and gives "".
			for (String channel : channels) {
				if (tvBroadcast.contains(channel)) {
					networkName = channel;
					break;
				}
			}
		}catch(Exception e){
			Log.w("Schedule", "Error finding network name");
		}

		return networkName;
	}

	@Override
	public String getHomeScore() {

		// score is split only when needed. If splitting failed, the field stays empty and the
		// split is tried again on the next call.
		if(homeScore.equalsIgnoreCase("")){
			setScores();
		}


		return homeScore;
	}

	@Override
	public String getAwayScore() {

		if(awayScore.equalsIgnoreCase("")){
			setScores();
		}

		return awayScore;
	}

	@Override
	public String getGameStatus(Resources res){

		// Both scores must be split before they can be compared.
		if(homeScore.equalsIgnoreCase("") || awayScore.equalsIgnoreCase("")){
			setScores();
		}

		// Stays empty if either score fails to parse as an integer.
		String status = "";

		try {
			// The result is from the team's side. location "home" (any case) reads homeScore as
			// the team's score, and any other value treats the team as away. Example: location
			// "away" with score "2 - 3" gives home 2 < away 3, so a win.
			if(location.equalsIgnoreCase("home")) {

				if (Integer.parseInt(homeScore) > Integer.parseInt(awayScore)) {
					// The full win or loss word is used unless the sport is MLS or mSport is null,
					// which picks the abbreviation. A tie always uses the abbreviation.
					status = Framework.mSport != null && !Framework.mSport.equalsIgnoreCase("MLS") ? res.getString(R.string.schedule_game_status_win) : res.getString(R.string.schedule_game_status_win_abbr);
				} else if (Integer.parseInt(homeScore) < Integer.parseInt(awayScore)) {
					status = Framework.mSport != null && !Framework.mSport.equalsIgnoreCase("MLS") ? res.getString(R.string.schedule_game_status_loss) : res.getString(R.string.schedule_game_status_loss_abbr);
				} else {
					status = res.getString(R.string.schedule_game_status_tie_abbr);
				}

			}else{
				if (Integer.parseInt(homeScore) > Integer.parseInt(awayScore)) {
					status = Framework.mSport != null && !Framework.mSport.equalsIgnoreCase("MLS") ? res.getString(R.string.schedule_game_status_loss) : res.getString(R.string.schedule_game_status_loss_abbr);
				} else if (Integer.parseInt(homeScore) < Integer.parseInt(awayScore)) {
					status = Framework.mSport != null && !Framework.mSport.equalsIgnoreCase("MLS") ? res.getString(R.string.schedule_game_status_win) : res.getString(R.string.schedule_game_status_win_abbr);
				} else {
					status = res.getString(R.string.schedule_game_status_tie_abbr);
				}
			}
		}catch(NumberFormatException e){
			e.printStackTrace();
		}
		return status;
	}

	@Override
	public String getGameState(Resources res) {
		return gameState;
	}

	private void setScores(){
		try {
			// score must look like "home - away" with spaces around the dash: "3 - 2" gives home
			// "3" and away "2". Without that separator, as in "3-2", homeScore becomes "3-2", the
			// index error is caught, and awayScore stays empty. A null score leaves both values
			// unchanged.
			String[] split_score = score.split(" - ");
			homeScore = split_score[0].trim();
			awayScore = split_score[1].trim();
		}catch(Exception e){
			e.printStackTrace();
		}

	}
}
