/*
 * One game of a schedule as any league presents it. The methods taking Resources return localized
 * dates, times, reminder and status text, and getNetwork is given a list of channel names.
 */
package com.zenneria.sport.framework.databases;

import android.content.res.Resources;

import java.util.Date;

/**
 * One game of the team's schedule, in any league.
 */
public interface ScheduleInterface {
	public String getGameId();
	public String getDate();
	public String getLocation();
	public String getAbbreviation();
	public String getOpponentCity();
	public String getOpponentTeamName();
	public String getTvBroadcast();
	public String getScore();
	public Date getLocalizedDate(Resources res);
	public String getLocalGameTime(Resources res);
	public String getReminderDate(Resources res);
	public String getNetwork(String[] channels);
	public String getHomeScore();
	public String getAwayScore();
	public String getGameStatus(Resources res);
	public String getGameState(Resources res);
}
