/*
 * Read-only accessors that give a player's box-score figures as strings.
 */
package com.zenneria.sport.framework.databases;

public interface BoxScorePlayerStatsInterface 
{
	public String getName();
	public String getNumber();
	public String getPoints();
	public String getRebounds();
	public String getAssists();	
	public String getFieldGoals();
	public String getFreeThrows();
	public String getSeconds();
}
