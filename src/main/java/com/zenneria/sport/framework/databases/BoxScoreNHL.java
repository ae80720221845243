/*
 * Builds a game box score either from a JSON response plus the game's schedule entry (parse) or
 * from a stored row keyed by gameId (getCachedBoxScore), and answers BoxScoreInterface queries
 * from it. The public string fields are filled reflectively. homeTeam, awayTeam, goals and
 * penalties hold JSON text that is parsed afterwards into per-team PeriodStats lists and
 * per-period lists of Play objects. Both entry points set homeTeamAbv before returning, because
 * the city and name getters compare it with opponentAbv to decide which side is the app's team.
 */
package com.zenneria.sport.framework.databases;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.zenneria.sport.framework.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The key field is gameId. Each public String field below is written under its own name by insert
 * and read back by getCache.
 */
public class BoxScoreNHL extends CachedJsonObject implements BoxScoreInterface
{
	public String gameId = "";
	public String period = "";
	public String gameState = "";
	public String easternStartTime = "";
	public String timeRemaining = "";
	public String refreshInterval = "";
	public String timestamp = "";
	
	public String date = "";
	public String location = "";
	public String opponentAbv = "";
	public String opponentCity = "";
	public String opponentName = "";
	public String tvBroadcast = "";
	
	/**
	 * goals and penalties hold JSON array text, and homeTeam and awayTeam hold JSON object text;
	 * extractPlayData and extractPeriodStatsData parse them after the fields are filled.
	 */
	public String goals = "";
	public String penalties = "";
	
	public String homeTeam = "";
	public String awayTeam = "";
	
	/**
	 * This field is private, so the reflective insert and getCache skip it. Parse and getCachedBoxScore set it.
	 */
	private String homeTeamAbv = "";

	/**
	 * location describes the app's team. When it is "away" in any case, the opponent is home and
	 * its abbreviation is used; any other value, including the empty default, makes the app's team
	 * home.
	 */
	private void setHomeTeamAbv(Resources res) {
		if(location.equalsIgnoreCase("away"))
			homeTeamAbv = opponentAbv;
		else
			homeTeamAbv = res.getString(R.string.team_abbriviation);
	}
	
	/**
	 * These are instance constants and are not stored, since the reflective helpers only see
	 * public fields; Play tags and tests its type with them.
	 */
	private final String GOAL = "GOAL"; 
	private final String PENALTY = "PENALTY";
	
	/**
	 * Index i holds data for period i+1. The extract methods clear these lists before refilling
	 * them, so a repeated call does not duplicate entries.
	 */
	private ArrayList<PeriodStats> awayTeamPeriodStats = new ArrayList<PeriodStats>();
	private ArrayList<PeriodStats> homeTeamPeriodStats = new ArrayList<PeriodStats>();
	private ArrayList<ArrayList<Play>> playsArray = new ArrayList<ArrayList<Play>>();
	
	/**
	 * Keyed on gameId, so delete(Context) and update match rows by that field.
	 */
	protected BoxScoreNHL()
	{
		super("gameId");
	}
	
	//Particular functions
	public static void deleteAllBoxScores(Context context) throws Exception
	{
		deleteAll(context, BoxScoreNHL.class);
	}
	
	/**
	 * Only the first matching row is returned, after rebuilding the state that is not stored:
	 * homeTeamAbv and the parsed period and play lists. No row, or any exception from the query,
	 * gives null.
	 */
	@SuppressWarnings("unchecked")
	public static BoxScoreInterface getCachedBoxScore(Context context, String gameId)
	{
		String[] selectionArgs = {gameId};
		try{
			for(BoxScoreInterface boxScore:(ArrayList<BoxScoreInterface>)getCache(context, BoxScoreNHL.class, null, "gameId=?", selectionArgs, null))
			{
				((BoxScoreNHL)boxScore).setHomeTeamAbv(context.getResources());
				((BoxScoreNHL)boxScore).extractPeriodStatsData();
				((BoxScoreNHL)boxScore).extractPlayData();
				return boxScore;
			}
		}
		catch(Exception e)
		{
			Log.i("BoxScore", "Failed to find boxScore for gameId: " +gameId);
		}
		
		return null;
	}
	
	/**
	 * init(JSONObject) only copies matching JSON keys into public fields, so nothing is written to
	 * the database here. A null gameSchedule leaves date, location and the opponent fields empty,
	 * which makes the app's team home and makes getDate return null.
	 */
	public static BoxScoreInterface parse(JSONObject result, ScheduleInterface gameSchedule, Resources res)
	{
		BoxScoreNHL boxScore = new BoxScoreNHL();
		boxScore.init(result);
		
		if(gameSchedule != null)
		{
			boxScore.date = gameSchedule.getDate();
			boxScore.location = gameSchedule.getLocation();
			boxScore.opponentAbv = gameSchedule.getAbbreviation();
			boxScore.opponentCity = gameSchedule.getOpponentCity();
			boxScore.opponentName = gameSchedule.getOpponentTeamName();
			boxScore.tvBroadcast = gameSchedule.getTvBroadcast();
		}
		
		// Must run after the schedule copy, since it reads location and opponentAbv.
		boxScore.setHomeTeamAbv(res);
		
		boxScore.extractPeriodStatsData();
		boxScore.extractPlayData();
		
		return boxScore;
	}
	
	/**
	 * Each team string is a JSON object whose periodStats array gives one PeriodStats per period,
	 * in array order. An empty team string leaves that team's list untouched, and a missing array
	 * leaves it empty after clearing. A JSONException stops the whole parse, so failing home data
	 * also skips the away team, and false is returned.
	 */
	private boolean extractPeriodStatsData()
	{
		boolean success = true;
		
		try
		{
			if(homeTeam != null && homeTeam.length() > 0)
			{
				JSONObject jsonData = new JSONObject(homeTeam);
				PeriodStats periodStats;
				homeTeamPeriodStats.clear();
				
				JSONArray jsonStatsArray = jsonData.optJSONArray("periodStats");
				for(int i =0; jsonStatsArray != null && i < jsonStatsArray.length(); i++)
				{
					periodStats = new PeriodStats();
					periodStats.init(jsonStatsArray.getJSONObject(i));
					homeTeamPeriodStats.add(periodStats);
				}
			}
			
			if(awayTeam != null && awayTeam.length() > 0)
			{
				JSONObject jsonData = new JSONObject(awayTeam);
				PeriodStats periodStats;
				awayTeamPeriodStats.clear();
				
				JSONArray jsonStatsArray = jsonData.optJSONArray("periodStats");
				for(int i =0; jsonStatsArray != null && i < jsonStatsArray.length(); i++)
				{
					periodStats = new PeriodStats();
					periodStats.init(jsonStatsArray.getJSONObject(i));
					awayTeamPeriodStats.add(periodStats);
				}
			}
		}
		catch (JSONException e) 
		{
			Log.i("BoxScore", "Failed to parse game stat data");
			success = false;
		}
		
		return success;
	}
	
	/**
	 * Runs only when both goals and penalties are non-empty; otherwise the existing lists stay as
	 * they are and the result reflects them. Goals are inserted before penalties, and then each
	 * period's list is sorted.
	 */
	private boolean extractPlayData()
	{
		try{
			
			if(goals != null && goals.length() > 0 && penalties != null && penalties.length() > 0)
			{
				JSONArray goalsJsonArray = new JSONArray(goals);
				JSONArray penaltiesJsonArray = new JSONArray(penalties);
				
				playsArray.clear();
				Play play;
				for(int i = 0; i < goalsJsonArray.length(); i++)
				{
					play = new Play();
					play.init(goalsJsonArray.getJSONObject(i));
					play.type = GOAL;
					insertPlay(play);
				}
				
				for(int i = 0; i < penaltiesJsonArray.length(); i++)
				{
					play = new Play();
					play.init(penaltiesJsonArray.getJSONObject(i));
					play.type = PENALTY;
					insertPlay(play);
				}
				
				// The ordering is String.compareTo on et, character by character, so "05:30" sorts
				// before "12:10". Collections.sort is stable, so a goal and a penalty with equal
				// times keep the goal first.
				Comparator<Play> timeSort = new Comparator<Play>() {
					@Override
					public int compare(Play object1, Play object2) 
					{
						return object1.et.compareTo(object2.et);
					}
				};
				
				for(ArrayList<Play> periodPlayArray:playsArray)
					Collections.sort(periodPlayArray, timeSort);
			}
		}
		catch (JSONException e)
		{
			Log.i("BoxScore", "Failed to parse play data");
		}
		
		// True when at least one period list exists, even if a JSONException stopped the parse
		// part way through.
		return (playsArray.size() > 0);
	}
	
	private void insertPlay(Play play)
	{
		try
		{
			// Plays are grouped by period, with list index equal to period minus 1, so per "2"
			// goes to index 1. Lists are appended until the period's list exists, and the play is
			// then added to it. A non-numeric per is logged and the play is
			// dropped.
			int period = Integer.valueOf(play.per);
			while(playsArray.size() < period)
				playsArray.add(new ArrayList<BoxScoreNHL.Play>());
			
			if(playsArray.size()>= period)
				playsArray.get(period-1).add(play);
		}
		catch(NumberFormatException e)
		{
			Log.i("BoxScore", "Failed to convert period to int (" + play.per + ")");
		}
		catch(NullPointerException e)
		{
			Log.e("BoxScore", "Null pointer exception encountered on play with time " + play.et);
		}
	}
	
	//BoxScoreInterface Functionality
	
	@Override
	public int getGameState() 
	{
		// An empty gameState reads as 0. Any other value must be integer text, because the
		// NumberFormatException from Integer.valueOf is not caught here.
		return (gameState.length() > 0) ? Integer.valueOf(gameState):0;
	}

	@Override
	public Date getDate(Resources res) 
	{	
		// The pattern comes from a string resource and the text is read as GMT. An unparsable or
		// empty date yields null.
		SimpleDateFormat format = new SimpleDateFormat(res.getString(R.string.date_time_format));
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		
		Date date = null;
		try {
			 date = format.parse(this.date);
		} catch (ParseException e) {
			Log.i("BoxScore", "Failed to parse date: "+this.date + "   with pattern: "+res.getString(R.string.date_time_format));
		}
		
		return date;
	}

	@Override
	public String getTimeRemaining() 
	{
		return timeRemaining;
	}

	@Override
	public int getPeriods() 
	{
		// Same rule as getGameState: an empty period reads as 0.
		return (period.length() > 0) ? Integer.valueOf(period):0;
	}

	@Override
	public String getCurrentPeriodForDisplay() 
	{
		String period = "";
		// States 1, 2 and 7 show no period. Any other state maps periods 1 to 4 to ordinals, so
		// state 3 with period "2" gives "2nd"; other period numbers give an empty string.
		switch(getGameState())
		{
			case 1:
			case 2:
			case 7:
				break;
			default:
				switch(getPeriods())
				{
					case 1:
						period = "1st";
						break;
					case 2:
						period = "2nd";
						break;
					case 3:
						period = "3rd";
						break;
					case 4:
						period = "4th";
						break;
					default:
						break;
				}
		}
		return period;
	}

	@Override
	public String getHomePeriodScoreTotal(int periodIndex)
	{
		// periodIndex is zero-based; an index past the end gives an empty string.
		return (homeTeamPeriodStats.size()>periodIndex)?homeTeamPeriodStats.get(periodIndex).g:"";
	}

	@Override
	public String getHomeScoreTotal()
	{
		// Sums g over every period. A non-numeric g, such as an empty one, is logged and counts as
		// 0, so g values "1", "" and "2" give "3".
		int total = 0;
		for(PeriodStats stats:homeTeamPeriodStats)
		{
			try{
				total += Integer.valueOf(stats.g);
			}
			catch(NumberFormatException e )
			{
				Log.e("BoxScore", "Failed to convert home g to int for period "+stats.per + " (" +stats.g + ")");
			}
		}
		return String.valueOf(total);
	}

	@Override
	public String getAwayPeriodScoreTotal(int periodIndex)
	{
		return (awayTeamPeriodStats.size()>periodIndex)?awayTeamPeriodStats.get(periodIndex).g:"";
	}

	@Override
	public String getAwayScoreTotal() 
	{
		// Same summing rule as getHomeScoreTotal, applied to the away periods.
		int total = 0;
		for(PeriodStats stats:awayTeamPeriodStats)
		{
			try{
				total += Integer.valueOf(stats.g);
			}
			catch(NumberFormatException e )
			{
				Log.e("BoxScore", "Failed to convert away g to int for period "+stats.per + " (" +stats.g + ")");
			}
		}
		return String.valueOf(total);
	}

	@Override
	public int getGameStatsCount() 
	{
		int count = 0;
		
		return count;
	}

	@Override
	public String getGameStatsTitle(int statIndex, Resources res) 
	{
		String title = "";
		
		switch(statIndex)
		{
			default:
				break;
		}
		
		return title;
	}

	@Override
	public String getGameStatsHome(int statIndex) 
	{	
		String stat = "";
		switch(statIndex)
		{
			default:
				break;
		}
		return stat;
	}

	@Override
	public String getGameStatsAway(int statIndex) 
	{
		String stat = "";
		switch(statIndex)
		{
			default:
				break;
		}
		return stat;
	}

	@Override
	public int getSummaryGroupCount() 
	{
		return 0;
	}

	@Override
	public String getSummaryGroupTitle(int groupIndex, Resources res)
	{
		return null;
	}

	@Override
	public int getSummaryGroupItemCount(int groupIndex, int periodIndex) 
	{
		return 0;
	}

	@Override
	public BoxScorePlayInterface getSummaryGroupItem(int groupIndex, int periodIndex, int itemIndex) 
	{
		return null;
	}

	@Override
	public int getAppPlayersCount() 
	{
		return 0;
	}

	@Override
	public String getPlayerStatsTitle(int statIndex, Resources res)
	{
		return "";
	}

	@Override
	public BoxScorePlayerStatsInterface getAppPlayerStats(int playerIndex) 
	{
		return null;
	}

	@Override
	public int getOppPlayersCount() 
	{
		return 0;
	}

	@Override
	public BoxScorePlayerStatsInterface getOppPlayerStats(int playerIndex)
	{
		return null;
	}

	@Override
	public int getPlaysCount(int periodIndex) 
	{
		// periodIndex is zero-based, so it is the period minus 1, as built by insertPlay. An index
		// past the end gives 0.
		return (periodIndex < playsArray.size()) ? playsArray.get(periodIndex).size():0;
	}

	@Override
	public BoxScorePlayInterface getPlay(int periodIndex, int playIndex) 
	{
		// Either index past the end of its list gives null.
		if(periodIndex < playsArray.size())
		{
			ArrayList<Play> periodPlays = playsArray.get(periodIndex);
			if(playIndex < periodPlays.size())
				return periodPlays.get(playIndex);
		}
		
		return null;
	}

	@Override
	public String getGameId() 
	{
		return gameId;
	}

	@Override
	public boolean isFinal() 
	{
		// A refresh interval of "0" or game state "7" counts as final, and
		// getCurrentPeriodForDisplay also hides the period for state 7.
		return refreshInterval.equals("0") || gameState.equals("7");
	}

	@Override
	public String getAwayTeamCity(Resources res) 
	{
		// When location was "away", homeTeamAbv equals opponentAbv and the app's team is away. For
		// example, location "away" with opponent "ABC" returns the team_city resource here and
		// opponentCity from getHomeTeamCity.
		return opponentAbv.equalsIgnoreCase(homeTeamAbv) ? res.getString(R.string.team_city):opponentCity;
	}

	@Override
	public String getHomeTeamCity(Resources res) 
	{
		return opponentAbv.equalsIgnoreCase(homeTeamAbv) ? opponentCity:res.getString(R.string.team_city);
	}

	@Override
	public String getAwayTeamName(Resources res) 
	{
		// Uses the same home and away choice as the city getters, with the team_name resource.
		return opponentAbv.equalsIgnoreCase(homeTeamAbv) ? res.getString(R.string.team_name):opponentName;
	}

	@Override
	public String getHomeTeamName(Resources res) 
	{
		return opponentAbv.equalsIgnoreCase(homeTeamAbv) ? opponentName:res.getString(R.string.team_name);
	}

	@Override
	public String getOpponentName(Resources res) 
	{
		return opponentName;
	}

	@Override
	public BoxScorePlayerStatsInterface getAppTeamTotalStats() 
	{
		return null;
	}

	@Override
	public BoxScorePlayerStatsInterface getOppTeamTotalStats() 
	{
		return null;
	}

	public class GameStats extends CachedJsonObject
	{
		public String TEAM = "";
		public String PERIOD = "";
		public String TOP = "";
		public String OPY = "";
		public String PYT = "";
		public String INT = "";
		public String TD = "";
		public String FFC = "";
		public String NPY = "";
		
		protected GameStats()
		{
			super("");
		}
	}
	
	/**
	 * As an inner class, Play reads the outer GOAL constant. Each instance is filled from one goal
	 * or penalty JSON object, and extractPlayData then sets type. Because type is private, a JSON
	 * key named type cannot reach it through getField.
	 */
	public class Play extends CachedJsonObject implements BoxScorePlayInterface
	{
		public String gtg = "";
		public String str = "";
		public String pa = "";
		public String sa = "";
		public String en = "";
		public String gs = "";
		public String st = "";
		public String gts = "";
		public String ps = "";
		public String cb = "";
		public String desc = "";
		public String dur = "";
		public String per = "";
		public String ta = "";
		public String et = "";
		private String type = "";
		
		/**
		 * The empty key name is not used, because instances here are filled only through
		 * init(JSONObject), which does not call delete or update.
		 */
		protected Play()
		{
			super("");
		}

		@Override
		public String getBannerRightText() 
		{
			return ta;
		}

		@Override
		public String getBannerLeftText() 
		{
			return et;
		}

		@Override
		public String getBannerCenterText(Resources res)
		{
			return type;
		}

		@Override
		public String getTextLine1(Resources res) 
		{
			// Goals read "gs: st". Penalties read "cb: desc - dur" followed by a space and the
			// minutes resource, so cb "X", desc "Y" and dur "2" give "X: Y - 2 " plus that text.
			return (type.equalsIgnoreCase(GOAL))?(gs + ": " + st):(cb + ": " + desc + " - " + dur + " " + res.getString(R.string.minutes));
		}

		@Override
		public String getTextLine2(Resources res) 
		{
			// For goals, pa, a comma and sa follow the assists resource directly; penalties give
			// an empty string.
			return (type.equalsIgnoreCase(GOAL))?(res.getString(R.string.assists) + pa + ", " + sa):"";
		}
		
	}
	
	/**
	 * Holds one team's figures for one period, in the order of the periodStats array; the score
	 * total getters sum its g values.
	 */
	public class PeriodStats extends CachedJsonObject
	{
		public String g = "";
		public String sog = "";
		public String pim = "";
		public String s = "";
		public String per = "";
		public String svp = "";
		
		protected PeriodStats()
		{
			super("");
		}
	}
}
