/*
 * Declares the queries that a sport's box score answers for the views: game state and scores, team
 * and player stats, per-period plays, grouped summaries, and team naming. Implementations may
 * return empty strings, zero or null where a sport keeps no such data.
 */
package com.zenneria.sport.framework.databases;

import android.content.res.Resources;

import java.util.Date;

public interface BoxScoreInterface {

	/*
	 *    *    * GAME DATA
	 */
	public int getGameState();
	public Date getDate(Resources res);
	public String getTimeRemaining();
	public int getPeriods();
	public String getCurrentPeriodForDisplay();
	/**
	 * zeroIndex is a position in the team's period rows, and BoxScoreCFL returns an empty string
	 * past the end.
	 */
	public String getHomePeriodScoreTotal(int zeroIndex);
	public String getHomeScoreTotal();
	public String getAwayPeriodScoreTotal(int zeroIndex);
	public String getAwayScoreTotal();
    public boolean isFinal();
	
	/*
	 *    * GAME STATS
	 */	
	public int getGameStatsCount();
	public String getGameStatsTitle(int zeroIndex, Resources res);
	public String getGameStatsHome(int zeroIndex);
	public String getGameStatsAway(int zeroIndex);

	/*
	 *    * PLAYER STATS
	 */
	public int getAppPlayersCount();
	public int getOppPlayersCount();
	public String getPlayerStatsTitle( int zeroIndex, Resources res);
	public BoxScorePlayerStatsInterface getAppPlayerStats(int zeroIndex);
	public BoxScorePlayerStatsInterface getOppPlayerStats(int zeroIndex);
	public BoxScorePlayerStatsInterface getAppTeamTotalStats();
	public BoxScorePlayerStatsInterface getOppTeamTotalStats();

	/*
	 * PLAYS
	 */
	public int getPlaysCount(int period);
	/**
	 * Periods are zero-based here: the NHL adapter passes 0 up to getPeriods() minus 1, and
	 * BoxScoreCFL reads list 0 for period 1.
	 */
	public BoxScorePlayInterface getPlay(int period, int zeroIndex);

    /*
     * SUMMARY
     */
    // top level group of summaries (i.e. scoring)
    public int getSummaryGroupCount();
    // NULL means do not create a sub level
    public String getSummaryGroupTitle(int groupIndex, Resources res);
    public int getSummaryGroupItemCount(int groupIndex, int periodIndex);
    public BoxScorePlayInterface getSummaryGroupItem(int groupIndex, int periodIndex, int entryIndex);
	
	//METHODS
	public String getGameId();
	public String getAwayTeamCity(Resources res);
	public String getHomeTeamCity(Resources res);
	public String getAwayTeamName(Resources res);
	public String getHomeTeamName(Resources res);
	public String getOpponentName(Resources res);
}
