package com.zenneria.sport.framework.databases;

import android.content.res.Resources;

/**
 * One player's row of the statistics screen, read by group, page and column.
 */
public interface PlayerStatisticsInterface {
	public String getName();
	public String getPosition();
	public Integer getNumber();
	public int getNumberOfGroups();
	public String getGroupName(int selGroup, Resources res);
	public String getColumnHeader(int selGroup, int page, int column, Resources res);
	public Object getColumnStat(int selGroup, int page, int column);
	public String getColumnStatString(int selGroup, int page, int column);
}
