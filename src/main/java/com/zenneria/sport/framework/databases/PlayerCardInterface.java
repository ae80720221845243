/*
 * A player card as the UI reads it: identity fields, stat groups indexed by group, row and column,
 * pulse columns and bio lines. Group indexes run from 0 to getPlayerCardGroupCount() - 1. Bio
 * lines pair getBioLabel and getBioValue by the same index.
 */
package com.zenneria.sport.framework.databases;

import android.content.res.Resources;

/**
 * A player's card: bio lines, stat groups and the player pulse of the featured screen.
 */
public interface PlayerCardInterface {
	public String getPlayerId();
	public String getName();
	public String getPosition();
	public String getPositionAbbrev();
	public String getNumber();
	public String getThumbnailUrl();
	public String getBioText();
	public int getPlayerCardGroupCount();
	public String getPlayerCardGroupTitle(int index, Resources res);
	public int getPlayerCardGroupRowCount(int index);
	public int getPlayerCardGroupRowCountTotal();
	/**
	 * The team of one stat row; an index with no row gives "".
	 */
	public String getPlayerCardGroupRowTeamName(int groupIndex, int rowIndex);
	public int getPlayerCardGroupColumnCount(int index);
	public String getPlayerCardGroupColumnHeader(int groupIndex, int columnIndex, Resources res);
	public String getPlayerCardGroupRowColumnStat(int groupIndex, int rowIndex, int columnIndex, Resources res);
	public String getPlayerPulseColumnHeader(int index, Resources res);
	public String getPlayerPulseColumnStat(int index);
	public String getPlayerPulseStatSource();
	/**
	 * Bounds the index passed to the two pulse getters above.
	 */
	public int getPlayerPulseColumnCount();
	/**
	 * Bounds the index passed to getBioLabel and getBioValue.
	 */
	public int getBioLineCount();
	public String getBioLabel(int index, Resources res);
	public String getBioValue(int index, Resources res);
}
