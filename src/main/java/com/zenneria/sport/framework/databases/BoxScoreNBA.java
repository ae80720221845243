/*
 * Builds an NBA box score either from a JSON result plus optional schedule data or by reloading a
 * cached row matched on game_id, then expands the raw JSON text in gameStats and playerStats into
 * per-team lists. Both parse and getCachedBoxScore set homeTeamAbv before the two extract methods,
 * because game-stat rows are split by comparing their TEAM to it, while player rows are split by
 * opponentAbv. The interface getters then read those lists: period scores by list index, game
 * totals by summing, and team totals by aggregating player rows. The game-stat, play-by-play and
 * summary members return fixed zero, empty or null values.
 */
package com.zenneria.sport.framework.databases;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.zenneria.sport.framework.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BoxScoreNBA extends CachedJsonObject implements BoxScoreInterface
{
	protected BoxScoreNBA()
	{
		// Passes "game_id", the same column that getCachedBoxScore filters on.
		super("game_id");
	}
	
	public static void deleteAllBoxScores(Context context) throws Exception 
	{
		// Removes every cached row of this class; any exception goes to the caller.
		deleteAll(context, BoxScoreNBA.class);
	}
	
	public static BoxScoreInterface getCachedBoxScore(Context context, String gameId) 
	{
		BoxScoreInterface boxScore = null;
		String[] args = {gameId};
		
		try 
		{
			// Only the first matching row is used. Any exception here or in the rebuild below,
			// including a failed cast, ends in the catch block.
			ArrayList<BoxScoreInterface> data = getCache(context, BoxScoreNBA.class, null, "game_id=?", args, null);
			
			Iterator<BoxScoreInterface> iter = data.iterator();
			if (iter.hasNext())
			{
				boxScore = iter.next();
				// homeTeamAbv is not cached, so it is derived again as in parse before rebuilding.
				((BoxScoreNBA)boxScore).setHomeTeamAbv(context.getResources());
				((BoxScoreNBA)boxScore).extractGameStatsData();
				((BoxScoreNBA)boxScore).extractPlayerStatsData();
			}
		} 
		catch (Exception e) 
		{
			Log.i("BoxScore", "Failed to find boxScore for gameId: "+ gameId);
			// Resetting to null keeps a row that failed part-way through its rebuild from being
			// returned.
			boxScore = null;
		}
		
		return boxScore;
	}
	
	public static BoxScoreInterface parse(JSONObject result, ScheduleInterface gameSchedule, Resources res)
	{
		BoxScoreNBA boxScore = new BoxScoreNBA();
		// When gameSchedule is null, date, location and the opponent fields keep whatever init
		// left, so setHomeTeamAbv works from that location.
		boxScore.init(result);
		if (gameSchedule != null)
		{
			boxScore.date = gameSchedule.getDate();
			boxScore.location = gameSchedule.getLocation();
			boxScore.opponentAbv = gameSchedule.getAbbreviation();
			boxScore.opponentCity = gameSchedule.getOpponentCity();
			boxScore.opponentName = gameSchedule.getOpponentTeamName();
			boxScore.tvBroadcast = gameSchedule.getTvBroadcast();
		}
		
		// This must run before extractGameStatsData, which splits rows by homeTeamAbv.
		boxScore.setHomeTeamAbv(res);
		
		// Do post processing
		boxScore.extractGameStatsData();
		boxScore.extractPlayerStatsData();
		
		return boxScore;
	}
	
	public String game_id = ""; 
	public String periods = "";
	public String gameState = "";
	public String easternStartTime = "";
	public String timeRemaining = "";
	public String refreshInterval = "";
	public String timestamp = "";
	public String feedType = "";
	public String date = "";
	public String location = "";
	public String opponentAbv = "";
	public String opponentCity = "";
	public String opponentName = "";
	public String tvBroadcast = "";
	
	/**
	 * Raw JSON text holding a "categories" string of comma-separated headers and a "data" array of
	 * comma-separated rows. It is turned into lists only by the extract methods.
	 */
	public String gameStats = "";
	public String playerStats = "";
	
	// Special Vars
	private String homeTeamAbv = "";

	/**
	 * A location of "away", in any case, means the opponent is home, e.g. location "Away" with
	 * opponentAbv "BOS" gives "BOS". Any other value, including empty, uses the app team's
	 * abbreviation from resources.
	 */
	private void setHomeTeamAbv(Resources res) {
		if (location.equalsIgnoreCase("away"))
			homeTeamAbv = opponentAbv;
		else
			homeTeamAbv = res.getString(R.string.team_abbriviation);
	}
	
	/**
	 * Each list holds one entry per matching data row in row order, and
	 * getHomePeriodScoreTotal/getAwayPeriodScoreTotal index it directly as the period.
	 */
	private ArrayList<GameStats> awayTeamGameStats = new ArrayList<GameStats>();
	private ArrayList<GameStats> homeTeamGameStats = new ArrayList<GameStats>();

	/**
	 * Filled by extractPlayerStatsData and read by index, by count and by getTeamTotalStats.
	 */
	private ArrayList<PlayerStats> appTeamPlayerStats = new ArrayList<PlayerStats>();
	private ArrayList<PlayerStats> oppTeamPlayerStats = new ArrayList<PlayerStats>();

	/**
	 * Returns true whenever the JSON parses, even with no rows, and false for empty text or a
	 * JSONException. The lists are cleared only after the parse succeeds, so bad JSON leaves the
	 * earlier contents, and an error inside the loop leaves the lists partly filled.
	 */
	private boolean extractGameStatsData()
	{
		if (gameStats != null && gameStats.length() > 0)
		{
			try
			{
				JSONObject jsonRsl = new JSONObject(gameStats);
				
				homeTeamGameStats.clear();
				awayTeamGameStats.clear();

				String categoryNames = jsonRsl.optString("categories");
				JSONArray jsonData = jsonRsl.optJSONArray("data");
				
				// Parse the data
				if (categoryNames != null && categoryNames.length() > 0 && jsonData != null)
				{
					// Create the category array; no need to parse each time through the loop below
					String[] categories = categoryNames.split(",");

					for (int i = 0; i < jsonData.length(); ++i)
					{
						// Each row splits on commas into values that line up with the headers by
						// position, e.g. headers "TEAM,PERIOD,PTS" and row "BOS,1,28".
						String category = jsonData.getString(i);
	
						if (category != null && category.length() > 0)
						{
							// Create the parameter array; note: it's location in the array will correspond to the location its category name would be in the category array
							String[] params = category.split(",");

							GameStats npsObj = new GameStats();
							npsObj.initByArrayAndHeaders(params, categories);
							
							// Only a case-insensitive match on homeTeamAbv goes to the home list.
							// Every other row, including one with a blank TEAM, counts as away.
							if (npsObj.TEAM.equalsIgnoreCase(homeTeamAbv))
								homeTeamGameStats.add(npsObj);
							else
								awayTeamGameStats.add(npsObj);
						}
					}
				}

				return true;
			}
			catch (JSONException e) 
			{
				Log.i("BoxScore", "Failed to parse game stat data");
			}
		}
		
		return false;
	}

	private boolean extractPlayerStatsData()
	{
		if (playerStats != null && playerStats.length() > 0)
		{
			try
			{
				JSONObject jsonRsl = new JSONObject(playerStats);
				
				appTeamPlayerStats.clear();
				oppTeamPlayerStats.clear();
				
				String categoryNames = jsonRsl.optString("categories");
				JSONArray jsonData = jsonRsl.optJSONArray("data");
				
				// Parse the data
				if (categoryNames != null && categoryNames.length() > 0 && jsonData != null)
				{
					// Create the category array; no need to parse each time through the loop below
					categoryNames = categoryNames.replace("#", "NUM");
					// The "#" header was renamed to "NUM" first, so e.g. "#,NAME" becomes
					// "NUM,NAME" and lines up with the NUM field of PlayerStats.
					String[] categories = categoryNames.split(",");

					for (int i = 0; i < jsonData.length(); ++i)
					{
						String category = jsonData.getString(i);
	
						if (category != null && category.length() > 0)
						{
							// Create the parameter array; note: it's location in the array will correspond to the location its category name would be in the category array
							String[] params = category.split(",");

							PlayerStats npsObj = new PlayerStats();
							npsObj.initByArrayAndHeaders(params, categories);
							
							// Player rows are split by opponentAbv rather than homeTeamAbv, so any
							// row not matching the opponent is counted as the app team's.
							if (npsObj.TEAM.equalsIgnoreCase(opponentAbv))
								oppTeamPlayerStats.add(npsObj);
							else
								appTeamPlayerStats.add(npsObj);
						}
					}
				}

				return true;
			}
			catch (JSONException e) 
			{
				Log.i("BoxScore", "Failed to parse player stat data");
			}
		}
		
		return false;
	}

	
	//
	// Common - General
	@Override
	public int getGameState()
	{
		// An empty state gives 0. Non-numeric text throws NumberFormatException.
		return gameState.length() > 0 ? Integer.valueOf(gameState) : 0;
	}
	
	@Override
	public Date getDate(Resources res)
	{		
		// Create the date object from data
		SimpleDateFormat format = new SimpleDateFormat(res.getString(R.string.date_time_format));
    	// The date text is read as GMT with the pattern from resources. A ParseException is logged
    	// and gives null.
    	format.setTimeZone(TimeZone.getTimeZone("GMT"));

    	Date d = null;
		try 
		{
			d = format.parse(date);
		} 
		catch (ParseException e) 
		{
			Log.i("BoxScore", "Failed to parse date: "+ date +"   with pattern: "+ res.getString(R.string.date_time_format));
		}
		
		return d;
	}
	
	@Override
	public String getTimeRemaining()
	{
		return timeRemaining;
	}
	
	@Override
	public int getPeriods()
	{
		return periods.length() > 0 ? Integer.valueOf(periods) : 0;
	}

	@Override
	public String getCurrentPeriodForDisplay()
	{
		String rsl = "";
		int gameState = getGameState();
		
		// States 1, 2 and 7 show no period, and 7 is also a final state in isFinal. Otherwise
		// periods 1 to 4 map to ordinals, e.g. 3 gives "3rd", and any other period gives "".
		if (gameState == 1 || gameState == 2 || gameState == 7)
		{
			// DO nothing
		}
		else
		{
			int period = getPeriods();
			
			switch (period)
			{
				case 1: rsl = "1st"; break;
				case 2: rsl = "2nd"; break;
				case 3: rsl = "3rd"; break;
				case 4: rsl = "4th"; break;
			}
		}
		
		return rsl;
	}
	
	@Override
	public String getHomePeriodScoreTotal(int period)
	{
		// period is a zero-based list index, not the PERIOD field, e.g. with four rows, period 4
		// gives "".
		return homeTeamGameStats.size() > period ? homeTeamGameStats.get(period).PTS : "";
	}
	
	@Override
	public String getHomeScoreTotal()
	{
		// Rows whose PTS does not parse are logged and skipped, e.g. "25", "" and "30" total "55".
		int total = 0;
		Iterator<GameStats> iter = homeTeamGameStats.iterator();
		while (iter.hasNext())
		{
			GameStats stats = iter.next();
			try
			{
				total += Integer.valueOf(stats.PTS);
			}
			catch (Exception ex)
			{
				Log.e("BoxScore", 
					"Failed to convert home PTS to int for quarter " + stats.PERIOD + " (" + stats.PTS + ")");
			}
		}
		
		return String.valueOf(total);
	}
	
	@Override
	public String getAwayPeriodScoreTotal(int period)
	{
		// Same indexing as the home side, applied to rows that did not match homeTeamAbv.
		return awayTeamGameStats.size() > period ? awayTeamGameStats.get(period).PTS : "";
	}

	@Override
	public String getAwayScoreTotal()
	{
		// Same summing as getHomeScoreTotal, so an unparsable PTS is skipped, not counted as an
		// error.
		int total = 0;
		Iterator<GameStats> iter = awayTeamGameStats.iterator();
		while (iter.hasNext())
		{
			GameStats stats = iter.next();
			try
			{
				total += Integer.valueOf(stats.PTS);
			}
			catch (Exception ex)
			{
				Log.e("BoxScore", 
					"Failed to convert away PTS to int for quarter " + stats.PERIOD + " (" + stats.PTS + ")");
			}
		}
		
		return String.valueOf(total);
	}

	
	// Common - Game Stats
	@Override
	public int getGameStatsCount() { return 0; }
	
	@Override
	public String getGameStatsTitle(int index, Resources res) { return ""; }
	
	@Override
	public String getGameStatsHome(int index) { return ""; }
	
	@Override
	public String getGameStatsAway(int index) { return ""; }

	
	// Common - Player Stats
	@Override
	public int getAppPlayersCount() { return appTeamPlayerStats != null ? appTeamPlayerStats.size() : 0; }
	
	@Override
	public int getOppPlayersCount() { return oppTeamPlayerStats != null ? oppTeamPlayerStats.size() : 0; }
	
	@Override
	public String getPlayerStatsTitle(int index, Resources res) 
	{ 
		// Indexes 0 and 1 and anything above 7 have no title. Indexes 2 to 7 give the minutes,
		// points, FG, FT, rebounds and assists headers.
		String rsl = "";

		switch (index)
		{
			case 0: break;
			case 1: break;
			case 2: rsl = res.getString(R.string.boxscore_playerstat_nba_mins); break;
			case 3: rsl = res.getString(R.string.boxscore_playerstat_nba_pts); break;
			case 4: rsl = res.getString(R.string.boxscore_playerstat_nba_fg); break;
			case 5: rsl = res.getString(R.string.boxscore_playerstat_nba_ft); break;
			case 6: rsl = res.getString(R.string.boxscore_playerstat_nba_reb); break;
			case 7: rsl = res.getString(R.string.boxscore_playerstat_nba_ast); break;
		}
		
		return rsl;
	}
	
	@Override
	public BoxScorePlayerStatsInterface getAppPlayerStats(int index) 
	{ 
		// index must be below getAppPlayersCount, or ArrayList.get throws.
		return appTeamPlayerStats.get(index); 
	}
	
	@Override
	public BoxScorePlayerStatsInterface getOppPlayerStats(int index) 
	{ 
		return oppTeamPlayerStats.get(index); 
	}
	
	@Override
	public BoxScorePlayerStatsInterface getAppTeamTotalStats()
	{
		return getTeamTotalStats(appTeamPlayerStats);
	}
	
	@Override
	public BoxScorePlayerStatsInterface getOppTeamTotalStats()
	{
		return getTeamTotalStats(oppTeamPlayerStats);
	}
	
	/**
	 * FG and FT are split at "-" into made and attempted counts, e.g. "5-10" and "3-6" give 8 of
	 * 16, so FG becomes "50.0". An empty list gives PTS "0" and FG/FT "NaN" from 0/0. A blank PTS,
	 * REB or AST throws NumberFormatException, which is not caught here.
	 */
	private PlayerStats getTeamTotalStats(ArrayList<PlayerStats> array)
	{
		PlayerStats rsl = null;
		
		if (array != null)
		{
			int points = 0;
			double fg = 0.0;
			double fga = 0.0;
			double ft = 0.0;
			double fta = 0.0;
			int reb = 0;
			int ast = 0;
			
			Iterator<PlayerStats> iter = array.iterator();
			while (iter.hasNext())
			{
				PlayerStats item = iter.next();
				
				points += Integer.parseInt(item.PTS);
				fg += Double.parseDouble(item.FG.substring(0, item.FG.indexOf("-"))); 
				fga += Double.parseDouble(item.FG.substring(item.FG.indexOf("-")+1)); 
				ft += Double.parseDouble(item.FT.substring(0, item.FT.indexOf("-"))); 
				fta += Double.parseDouble(item.FT.substring(item.FT.indexOf("-")+1)); 
				reb += Integer.parseInt(item.REB);
				ast += Integer.parseInt(item.AST);
			}
			
			rsl = new PlayerStats();
			rsl.PTS = String.valueOf(points);
			rsl.FG = String.valueOf(fg/fga*100.0);
			rsl.FT = String.valueOf(ft/fta*100.0);
			rsl.REB = String.valueOf(reb);
			rsl.AST = String.valueOf(ast);
		}
		
		return rsl;
	}

	
	// Common - Playbyplay
	@Override
	public int getPlaysCount(int period) { return 0; }

	/**
	 * Play-by-play has no data: every period has zero plays and any play lookup gives null.
	 */
	@Override
	public BoxScorePlayInterface getPlay(int period, int index) { return null; }	
	

	@Override
	public String getGameId() { return game_id; }

	/**
	 * A game is final when refreshInterval is "0" or gameState is "7".
	 */
	@Override
	public boolean isFinal() { return (refreshInterval.equals("0") || gameState.equals("7")); }

	// Common - Summary
	@Override
	public String getAwayTeamCity(Resources res) { return opponentAbv.equalsIgnoreCase(homeTeamAbv) ? res.getString(R.string.team_city) : opponentCity; }
	
	/**
	 * When opponentAbv equals homeTeamAbv the opponent is home, so the app team's city and name
	 * from resources go on the away side. For example, location "away" sets homeTeamAbv to
	 * opponentAbv, and the home city becomes opponentCity.
	 */
	@Override
	public String getHomeTeamCity(Resources res) { return opponentAbv.equalsIgnoreCase(homeTeamAbv) ? opponentCity : res.getString(R.string.team_city); }
	
	@Override
	public String getAwayTeamName(Resources res) { return opponentAbv.equalsIgnoreCase(homeTeamAbv) ? res.getString(R.string.team_name) : opponentName; }
	
	@Override
	public String getHomeTeamName(Resources res) { return opponentAbv.equalsIgnoreCase(homeTeamAbv) ? opponentName : res.getString(R.string.team_name); }
	
	@Override
	public String getOpponentName(Resources res) { return opponentName; }

	/**
	 * The summary section reports zero groups, and its lookups return zero or null.
	 */
	@Override
	public int getSummaryGroupCount() { return 0; }
	@Override
	public String getSummaryGroupTitle(int index, Resources res) { return null; } 
	@Override
	public int getSummaryGroupItemCount(int groupIndex, int period) { return 0; }
	@Override
	public BoxScorePlayInterface getSummaryGroupItem(int groupIndex, int period, int itemIndex) { return null; } 
	

	/* Inner Class */
	public class GameStats extends CachedJsonObject
	{
		protected GameStats() 
		{
			super("");
		}
		
		/**
		 * TEAM decides home or away placement, PTS is summed and read per period, and PERIOD only
		 * appears in log messages.
		 */
		public String TEAM = "";
		public String PTS = "";
		public String PERIOD = "";
		
	}

	/* Inner Class */
	public class PlayerStats extends CachedJsonObject implements BoxScorePlayerStatsInterface
	{
		protected PlayerStats() 
		{
			super("");
		}
		
		/**
		 * NUM receives the renamed "#" header. FG and FT are "made-attempted" strings parsed by
		 * getTeamTotalStats, and SECS is returned unchanged by getSeconds.
		 */
		public String TEAM = "";
		public String NUM = "";
		public String NAME = "";
		public String SECS = "";
		public String PTS = "";
		public String FG = "";
		public String FT = "";
		public String REB = "";
		public String AST = "";
		
		@Override
		public String getPoints() { return PTS; }
		@Override
		public String getFreeThrows() { return FT; }
		@Override
		public String getFieldGoals() { return FG; }
		@Override
		public String getRebounds() { return REB; }
		@Override
		public String getAssists() { return AST; }
		@Override
		public String getNumber() { return NUM; }
		@Override
		public String getName() { return NAME; }
		@Override
		public String getSeconds() { return SECS; }
	}

}
