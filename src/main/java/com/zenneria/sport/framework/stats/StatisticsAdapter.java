/*
 * Feeds a ListView with grouped player statistics for one page of columns. Each group shows a
 * header row of up to eight clickable column titles, followed by one row per player. Positions are
 * flattened: getCount, getHeaderGroupIndex and getPlayerIndex all walk statsArray the same way,
 * counting one header row plus the group's size for each group. Clicking a header column toggles
 * or resets that group's sort direction and sorts the group's player list in place. It then moves
 * the highlight and refreshes this adapter and every adapter linked through addAdapter. Column
 * text and visibility come from the PlayerStatisticsInterface for the given page.
 */
package com.zenneria.sport.framework.stats;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.PlayerStatisticsInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class StatisticsAdapter extends BaseAdapter
{
	/**
	 * Returned by getHeaderGroupIndex for positions that are player rows or lie past the last
	 * group.
	 */
	static final int NOT_HEADER_POSITION = -1;
	
	/**
	 * Ordinals 0 to 7 are passed as column indexes to the statistics interface and also index the
	 * children of a player row; TOTAL is never set as a tag here.
	 */
	private enum COLUMN {COL_1, COL_2, COL_3, COL_4, COL_5, COL_6, COL_7, COL_8, TOTAL};
	/**
	 * One entry per group; a null entry means no column of that group is tinted.
	 */
	private COLUMN[] highlightColumn;
	private int page;
	/**
	 * One flag per group, starting false; it flips on a repeat click on the highlighted column and
	 * resets to false when a different column is clicked.
	 */
	private boolean[] sortAscending; // whether sort is currently ascending	
	private PlayerStatisticsInterface groupInterface;
	/**
	 * The outer list holds groups and each inner list holds that group's players; the object
	 * passed to updateItems is kept and sorted in place, not copied.
	 */
	private ArrayList<ArrayList<PlayerStatisticsInterface>> statsArray; 
	/**
	 * These adapters get their highlight updated and are refreshed after a column click here.
	 */
	private ArrayList<StatisticsAdapter> statsAdapters;
	/**
	 * One listener instance serves every header column; it reads the group and column from the
	 * clicked view's tags.
	 */
	private OnColumnClickListener columnClickListener = new OnColumnClickListener();
	
	public StatisticsAdapter(int page, PlayerStatisticsInterface groupInterface)
	{
		this.page = page;
		this.groupInterface = groupInterface;
		// Both per-group arrays are sized once from the interface's group count; group indexes
		// taken from statsArray are used directly into them.
		this.highlightColumn = new COLUMN[groupInterface.getNumberOfGroups()];
		this.sortAscending = new boolean[groupInterface.getNumberOfGroups()];
		statsArray = new ArrayList<ArrayList<PlayerStatisticsInterface>>();
		statsAdapters = new ArrayList<StatisticsAdapter>(); 
		// Every group starts with COL_3 highlighted, and its sortAscending flag starts false.
		for (int index = 0; index < highlightColumn.length; index++)
			highlightColumn[index] = COLUMN.COL_3;
	}
	
	public void setHighlightColumn(int groupIndex, COLUMN column)
	{
		highlightColumn[groupIndex] = column;
	}
	
	// return the highlight column of a group
	private COLUMN getHighlightColumn(int groupIndex)
	{
		return highlightColumn[groupIndex];
	}
	
	/**
	 * Linking goes one way per call; the fragment links its two adapters to each other with two
	 * calls.
	 */
	public void addAdapter(StatisticsAdapter statsAdapter)
	{
		statsAdapters.add(statsAdapter);
	}
	
	public void updateItems(ArrayList<ArrayList<PlayerStatisticsInterface>> statsArray)
	{		
		// Stores the caller's list itself, so two adapters given the same list show the same order
		// after either one sorts it.
		this.statsArray = statsArray;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// Each group takes its players plus one header row. For group sizes 3 and 2 the count is 4
		// + 3 = 7, with headers at positions 0 and 4.
		int count = 0;
		for (ArrayList<PlayerStatisticsInterface> playerArray: statsArray)
			count += playerArray.size()+1;		
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Returns the group index when position is that group's header row. With sizes 3 and 2,
	 * position 4 passes group 0 (count becomes 4, and 4 is not below 4), then equals count, giving
	 * 1. Position 2 falls below count 4 after group 0 and gives NOT_HEADER_POSITION.
	 */
	private int getHeaderGroupIndex(int position)
	{
		int count = 0;
		int index = 0;
		for (index = 0; index < statsArray.size(); index++)
		{
			if (position == count)
				return index;
			
			// advance index to next header
			count += statsArray.get(index).size()+1;
			// position is not a header
			if (position < count)
			{
				return NOT_HEADER_POSITION;
			}
		}
		
		return NOT_HEADER_POSITION;
	}
	
	/**
	 * Maps a player-row position to its group and its index within the group, or null for a header
	 * or an out-of-range position. With sizes 3 and 2, position 5 skips group 0 (5 > 0 + 3) and
	 * count becomes 4; then 5 <= 4 + 2 selects group 1, with arrayIndex 5 - 4 - 1 = 0.
	 */
	private PlayerIndex getPlayerIndex(int position)
	{
		int count = 0;
		for (int groupIndex = 0; groupIndex < statsArray.size(); groupIndex++)
		{
			// position is a header
			if (position == count)
				return null;
			// position is a group
			if (position <= count+statsArray.get(groupIndex).size())
			{
				int arrayIndex = position - count - 1;
				return new PlayerIndex(groupIndex, arrayIndex);
			}
			count += statsArray.get(groupIndex).size()+1;
		}
		return null;
	}
	
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
    	// The header test runs first, so only non-header positions reach getPlayerIndex.
    	final int groupIndex = getHeaderGroupIndex(position);    	
    	
    	if (NOT_HEADER_POSITION != groupIndex) // GROUP HEADER
        {
        	// Header rows are inflated fresh on every call rather than recycled, so their tags and
        	// listeners are set anew each time.
        	convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.stats_group_header, null);
            
        	TextView groupName = (TextView) convertView.findViewById(R.id.stats_header_group_type);        	
        	TextView column1 = (TextView) convertView.findViewById(R.id.stats_header_player_stat_column_1);
        	TextView column2 = (TextView) convertView.findViewById(R.id.stats_header_player_stat_column_2);
            TextView column3 = (TextView) convertView.findViewById(R.id.stats_header_player_stat_column_3);
            TextView column4 = (TextView) convertView.findViewById(R.id.stats_header_player_stat_column_4);
            TextView column5 = (TextView) convertView.findViewById(R.id.stats_header_player_stat_column_5);
            TextView column6 = (TextView) convertView.findViewById(R.id.stats_header_player_stat_column_6);
            TextView column7 = (TextView) convertView.findViewById(R.id.stats_header_player_stat_column_7);
            TextView column8 = (TextView) convertView.findViewById(R.id.stats_header_player_stat_column_8);            
            // The tags carry the column and group to OnColumnClickListener, which casts them back
            // to COLUMN and Integer.
            column1.setTag(R.id.stats_column, COLUMN.COL_1);
            column2.setTag(R.id.stats_column, COLUMN.COL_2);
            column3.setTag(R.id.stats_column, COLUMN.COL_3);
            column4.setTag(R.id.stats_column, COLUMN.COL_4);
            column5.setTag(R.id.stats_column, COLUMN.COL_5);
            column6.setTag(R.id.stats_column, COLUMN.COL_6);
            column7.setTag(R.id.stats_column, COLUMN.COL_7);
            column8.setTag(R.id.stats_column, COLUMN.COL_8);
            column1.setTag(R.id.stats_group, groupIndex);
            column2.setTag(R.id.stats_group, groupIndex);
            column3.setTag(R.id.stats_group, groupIndex);
            column4.setTag(R.id.stats_group, groupIndex);
            column5.setTag(R.id.stats_group, groupIndex);
            column6.setTag(R.id.stats_group, groupIndex);
            column7.setTag(R.id.stats_group, groupIndex);
            column8.setTag(R.id.stats_group, groupIndex);
            column1.setOnClickListener(columnClickListener);
            column2.setOnClickListener(columnClickListener);
            column3.setOnClickListener(columnClickListener);
            column4.setOnClickListener(columnClickListener);
            column5.setOnClickListener(columnClickListener);
            column6.setOnClickListener(columnClickListener);
            column7.setOnClickListener(columnClickListener);
            column8.setOnClickListener(columnClickListener);
        	
            // Each title comes from the interface for this group, page and column ordinal; the
            // string "does not exist" hides that column.
            String header = groupInterface.getColumnHeader(groupIndex, page, COLUMN.COL_1.ordinal(), parent.getResources());
            setTextAndVisibility(column1, header);
            header = groupInterface.getColumnHeader(groupIndex, page, COLUMN.COL_2.ordinal(), parent.getResources());
            setTextAndVisibility(column2, header);
            header = groupInterface.getColumnHeader(groupIndex, page, COLUMN.COL_3.ordinal(), parent.getResources());
            setTextAndVisibility(column3, header);
            header = groupInterface.getColumnHeader(groupIndex, page, COLUMN.COL_4.ordinal(), parent.getResources());
            setTextAndVisibility(column4, header);
            header = groupInterface.getColumnHeader(groupIndex, page, COLUMN.COL_5.ordinal(), parent.getResources());
            setTextAndVisibility(column5, header);
            header = groupInterface.getColumnHeader(groupIndex, page, COLUMN.COL_6.ordinal(), parent.getResources());
            setTextAndVisibility(column6, header);
            header = groupInterface.getColumnHeader(groupIndex, page, COLUMN.COL_7.ordinal(), parent.getResources());
            setTextAndVisibility(column7, header);
            header = groupInterface.getColumnHeader(groupIndex, page, COLUMN.COL_8.ordinal(), parent.getResources());
            setTextAndVisibility(column8, header);            
                       
            // groups without a name show no header name
            if (groupInterface.getGroupName(groupIndex, parent.getResources()).equalsIgnoreCase(""))
                convertView.findViewById(R.id.stats_header_group_type).setVisibility(View.GONE);
            else
                groupName.setText(groupInterface.getGroupName(groupIndex, parent.getResources()));
        }
    	else // PLAYER ROW
    	{
    		// Header positions were handled above, so a null here means the position lies beyond
    		// the last group, and convertView is returned unchanged.
    		PlayerIndex playerIndex = getPlayerIndex(position);
    		if (playerIndex != null)
    		{
    			int groupIndex1 = playerIndex.groupIndex;
    			int arrayIndex = playerIndex.arrayIndex;
    			PlayerStatisticsInterface player = statsArray.get(groupIndex1).get(arrayIndex);
    			
    	        // don't re-inflate if we don't have to
    	        if (convertView == null || convertView.getId() != R.id.stats_player)    	        
    	            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.stats_player_row, parent, false);
    	        
    	        if (player != null)
    	        {    	               	            
    	            // Cell text comes from the player for the same group, page and ordinal as the
    	            // header titles, so cells line up with their columns.
    	            String stat = player.getColumnStatString(groupIndex1, page, COLUMN.COL_1.ordinal());            
    	            setTextAndVisibility(convertView, R.id.stats_player_stat_column_1, stat);
                    stat = player.getColumnStatString(groupIndex1, page, COLUMN.COL_2.ordinal());            
                    setTextAndVisibility(convertView, R.id.stats_player_stat_column_2, stat);
                    stat = player.getColumnStatString(groupIndex1, page, COLUMN.COL_3.ordinal());            
                    setTextAndVisibility(convertView, R.id.stats_player_stat_column_3, stat);
                    stat = player.getColumnStatString(groupIndex1, page, COLUMN.COL_4.ordinal());            
                    setTextAndVisibility(convertView, R.id.stats_player_stat_column_4, stat);
                    stat = player.getColumnStatString(groupIndex1, page, COLUMN.COL_5.ordinal());            
                    setTextAndVisibility(convertView, R.id.stats_player_stat_column_5, stat);
                    stat = player.getColumnStatString(groupIndex1, page, COLUMN.COL_6.ordinal());            
                    setTextAndVisibility(convertView, R.id.stats_player_stat_column_6, stat);
                    stat = player.getColumnStatString(groupIndex1, page, COLUMN.COL_7.ordinal());            
                    setTextAndVisibility(convertView, R.id.stats_player_stat_column_7, stat);
                    stat = player.getColumnStatString(groupIndex1, page, COLUMN.COL_8.ordinal());            
                    setTextAndVisibility(convertView, R.id.stats_player_stat_column_8, stat); 
                    
    	            // alternate item background colour and hilight
    	            boolean oddRow = (arrayIndex % 2) == 1;
    	            // Child i of the row is treated as column ordinal i, and the highlight tint
    	            // wins over the odd-row tint. arrayIndex restarts in each group, so a group's
    	            // first player row is untinted unless highlighted. Resource 0 clears any
    	            // background left by a recycled row.
    	            for (int i = 0; i < ((LinearLayout) convertView).getChildCount(); i++)
    	            {
    	            	if (getHighlightColumn(groupIndex1) != null && i == getHighlightColumn(groupIndex1).ordinal())
    	            		((LinearLayout)convertView).getChildAt(i).setBackgroundResource(R.color.primaryQuarterOpaque);
    	                else if (oddRow)
    	                    ((LinearLayout)convertView).getChildAt(i).setBackgroundResource(R.color.primaryTenPercOpaque);
    	                else
    	                    ((LinearLayout)convertView).getChildAt(i).setBackgroundResource(0);
    	            }
    	        }
    		}
    	}
        
        return convertView;
    }
    
    private void setTextAndVisibility(View convertView, int statId, String text)
    {
        TextView view = (TextView) convertView.findViewById(statId);       
        setTextAndVisibility(view, text);
    }
    
    private void setTextAndVisibility(TextView view, String text)
    {
        // The match ignores case; GONE makes the hidden column take no space.
        if (text.equalsIgnoreCase("does not exist"))        
            view.setVisibility(View.GONE);        
        else
        {
            // Visibility is reset because a recycled row may have had this column hidden.
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }
	
    // sort players based on a column value
	public void sortPlayerStats(ArrayList<PlayerStatisticsInterface> list, boolean ascending, final int groupIndex, final int page, final int columnIndex) 
	{ 
	    // For stat columns, a sortOrder of 1 sorts smallest first. For number, position and name
	    // (ordinals 0 to 2), the extra -1 reverses this, so ascending true gives reverse natural
	    // order there.
	    final int sortOrder = (ascending) ? 1 : -1; 
	    Collections.sort(list, new Comparator<PlayerStatisticsInterface>() { 
	        @Override
	        public int compare(PlayerStatisticsInterface object1, PlayerStatisticsInterface object2) 
	        {
	            int result = 0;
	            // Columns 0 to 2 compare the player's own getNumber, getPosition and getName
	            // whatever the group or page; other columns compare getColumnStat values.
	            switch (columnIndex)
	            {
	                case 0:	                    
	                    result = sortOrder*-1*object1.getNumber().compareTo(object2.getNumber());
	                    break; 
	                case 1:	                    
	                    result = sortOrder*-1*object1.getPosition().compareTo(object2.getPosition());
	                    break; 
	                case 2:	                    
	                    result = sortOrder*-1*object1.getName().compareTo(object2.getName());
	                    break;
	                default:
	                {
	                    Object stat1 = object1.getColumnStat(groupIndex, page, columnIndex);
                        Object stat2 = object2.getColumnStat(groupIndex, page, columnIndex);
                        
                        // Values compare only when both are String, both Integer or both Float.
                        // Any other pair, including nulls or mixed types, yields 0, and
                        // Collections.sort keeps such players in their current relative order.
                        if (stat1 instanceof String && stat2 instanceof String)
                        	result = sortOrder*((String)stat1).compareTo((String)stat2);
                        else if (stat1 instanceof Integer && stat2 instanceof Integer)
                        	result = sortOrder*((Integer)stat1).compareTo((Integer)stat2);
                        else if (stat1 instanceof Float && stat2 instanceof Float)
                        	result = sortOrder*((Float)stat1).compareTo((Float)stat2);                        
	                }	                    
	            }	            
	            return result; 
	            
	        } 
	    }); 
	}
	
	/**
	 * A repeat tap on the highlighted column flips the group's direction. A tap on another column
	 * highlights it and starts with sortAscending false, which puts stat columns largest first and
	 * columns 0 to 2 in natural order.
	 */
	public class OnColumnClickListener implements View.OnClickListener
	{
        @Override
        public void onClick(View v)
        {
            // Both tags are set on every header column in getView; groupIndex is the value
            // getHeaderGroupIndex gave when that header was built.
            int groupIndex = (Integer) v.getTag(R.id.stats_group);
            COLUMN column = (COLUMN) v.getTag(R.id.stats_column);
            if (column.equals(getHighlightColumn(groupIndex)))
                sortAscending[groupIndex] = !sortAscending[groupIndex];
            else
            {
                sortAscending[groupIndex] = false;
                setHighlightColumn(groupIndex, column);
            }   
            
            // Sorts the group's list in place; the fragment hands both adapters the same list, so
            // the other page's rows reorder too.
            sortPlayerStats(statsArray.get(groupIndex), sortAscending[groupIndex], groupIndex, page, column.ordinal());
            
            StatisticsAdapter.this.notifyDataSetChanged();
            // update other adapters too
            for (int i = 0; i < statsAdapters.size(); i++)
            {
                StatisticsAdapter adapter = statsAdapters.get(i);
                // Linked adapters follow the highlight only for COL_1 to COL_3; any other column
                // clears their highlight for this group, so none of their cells there is tinted.
                if (column == COLUMN.COL_1 || column == COLUMN.COL_2 || column == COLUMN.COL_3)
                	adapter.setHighlightColumn(groupIndex, column);
                else
                	adapter.setHighlightColumn(groupIndex, null);
                adapter.notifyDataSetChanged();
            }
        }
    }	
	
	/**
	 * Group index and index within the group for one player row, as found by getPlayerIndex.
	 */
	private class PlayerIndex
	{
		public int groupIndex;
		public int arrayIndex;
		
		PlayerIndex(int groupIndex, int arrayIndex)
		{
			this.groupIndex = groupIndex;
			this.arrayIndex = arrayIndex;
		}
	}
}
