/*
 * Turns groups of team standings into one flat, scrollable list for an Android list view: each
 * group gives a header row followed by one row per team. Header cells carry their column and group
 * as view tags and share one click listener, which re-sorts every group by the clicked column and
 * marks it as highlighted. Row cells are filled from each item's column stats, and any cell whose
 * text is "does not exist" is hidden. Position lookups walk standingsArray in the same
 * header-then-teams layout that getCount counts.
 */
package com.zenneria.sport.framework.standings;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.StandingsInterface;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class StandingsAdapter extends BaseAdapter {
	
	/**
	 * Ordinals 0 to 7 match, in order, the name cell and the seven stat cells, and are the column
	 * indices passed to StandingsInterface.
	 */
	public enum COLUMN {
		COL_1, 
		COL_2, 
		COL_3, 
		COL_4, 
		COL_5, 
		COL_6, 
		COL_7,
		COL_8,
		TOTAL, 
	}
	
	/**
	 * Group indices are never negative, so -1 cannot be mistaken for a real group.
	 */
	static final int NOT_HEADER_POSITION = -1;
	
	private StandingsInterface groupInterface;
	private ArrayList<ArrayList<StandingsInterface>> standingsArray;
	private boolean sortAscending;
	/**
	 * One highlighted column is kept for all groups; the groupIndex arguments of its setter and
	 * getter do not select among groups.
	 */
	private COLUMN highlightColumn;
	private OnColumnClickListener columnClickListener = new OnColumnClickListener();
	private int page;
	
	/**
	 * Reads the column and group tags that getView sets on each header cell, so every cell using
	 * this listener must carry both tags.
	 */
	public class OnColumnClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			int groupIndex = (Integer)v.getTag(R.id.standings_group);
			COLUMN clickedColumn = (COLUMN)v.getTag(R.id.standings_column);
			// Clicking the highlighted column again flips the direction; a new column always
			// starts with sortAscending false.
			if(clickedColumn.equals(getHighlightColumn(groupIndex))){
				sortAscending = !sortAscending;
			} else {
				sortAscending = false;
				setHighlightColumn(groupIndex, clickedColumn);
			}
			// Every group is re-sorted by the clicked column, not only the group whose header was
			// clicked.
			for(ArrayList<StandingsInterface> teamArray : standingsArray) {
				sortTeamStats(teamArray, sortAscending, groupIndex, page, clickedColumn.ordinal());
			}
			notifyDataSetChanged();
		}
		
	}
	
	public StandingsAdapter(int page, StandingsInterface groupInterface, COLUMN defaultHighlightColumn){
		this.page = page;
		this.groupInterface = groupInterface;
		standingsArray = new ArrayList<ArrayList<StandingsInterface>>();
		highlightColumn = defaultHighlightColumn;
	}
	
	private void setHighlightColumn(int groupIndex, COLUMN highlightColumn){
		this.highlightColumn = highlightColumn;
	}
	private COLUMN getHighlightColumn(int groupIndex){
		return highlightColumn;
	}
	
	/**
	 * Keeps the caller's list itself, so sorting later reorders the caller's inner lists in place.
	 */
	public void updateItems(ArrayList<ArrayList<StandingsInterface>> standings){
		standingsArray = standings;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// Groups of 3 and 2 teams give (3+1)+(2+1) = 7 positions.
		int noOfItems = 0;
		for(ArrayList<StandingsInterface> teamArray : standingsArray) {
			noOfItems += teamArray.size() + 1; //+1 so there is a group name heading
		}
		return noOfItems;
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
	 * With group sizes 3 and 2, position 0 returns 0, position 2 returns NOT_HEADER_POSITION
	 * because 2 < 4, and position 4 returns 1; positions past the end also return
	 * NOT_HEADER_POSITION.
	 */
	private int getHeaderGroupIndex(int position) {
		int index = 0;
		for(int groupIndex=0; groupIndex<standingsArray.size(); groupIndex++) {
			if(position == index) {
				return groupIndex;
			}
			index += standingsArray.get(groupIndex).size() + 1;
			if(position < index) {
				return NOT_HEADER_POSITION;
			}
		}
		
		return NOT_HEADER_POSITION;
	}
	
	private class TeamIndex {
		public int groupIndex, arrayIndex;
		
		TeamIndex(int groupIndex, int arrayIndex){
			this.groupIndex = groupIndex;
			this.arrayIndex = arrayIndex;
		}
	}
	
	/**
	 * With group sizes 3 and 2, position 5 skips group 0 (5 > 3, index becomes 4) and then yields
	 * group 1 with arrayIndex 5-4-1 = 0; header positions return null.
	 */
	private TeamIndex getTeamIndex(int position) {
		int index = 0;
		for(int groupIndex=0; groupIndex<standingsArray.size(); groupIndex++) {
			if(position == index) {
				return null;
			}
			if(position <= (standingsArray.get(groupIndex).size() + index)) {
				int arrayIndex = position-index-1;
				return new TeamIndex(groupIndex, arrayIndex);
			}
			index += standingsArray.get(groupIndex).size() + 1;
		}
		
		return null;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		int groupIndex = getHeaderGroupIndex(position);
		// Header rows are always inflated anew and never reuse convertView.
		if(NOT_HEADER_POSITION != groupIndex){
			// This is a header
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.standings_header, null);
			
			TextView name = (TextView)convertView.findViewById(R.id.standing_team_name);
			TextView stat_1 = (TextView)convertView.findViewById(R.id.standing_col_1);
			TextView stat_2 = (TextView)convertView.findViewById(R.id.standing_col_2);
			TextView stat_3 = (TextView)convertView.findViewById(R.id.standing_col_3);
			TextView stat_4 = (TextView)convertView.findViewById(R.id.standing_col_4);
			TextView stat_5 = (TextView)convertView.findViewById(R.id.standing_col_5);
			TextView stat_6 = (TextView)convertView.findViewById(R.id.standing_col_6);
			TextView stat_7 = (TextView)convertView.findViewById(R.id.standing_col_7);
			
			// The name cell gets COL_1, whose ordinal 0 makes the sort compare team names; each
			// stat_n cell gets COL_(n+1).
			name.setTag(R.id.standings_column, COLUMN.COL_1);
			stat_1.setTag(R.id.standings_column, COLUMN.COL_2);
			stat_2.setTag(R.id.standings_column, COLUMN.COL_3);
			stat_3.setTag(R.id.standings_column, COLUMN.COL_4);
			stat_4.setTag(R.id.standings_column, COLUMN.COL_5);
			stat_5.setTag(R.id.standings_column, COLUMN.COL_6);
			stat_6.setTag(R.id.standings_column, COLUMN.COL_7);
			stat_7.setTag(R.id.standings_column, COLUMN.COL_8);
			
			// The same group index goes on every cell so the listener can find the clicked
			// header's group.
			name.setTag(R.id.standings_group, groupIndex);
			stat_1.setTag(R.id.standings_group, groupIndex);
			stat_2.setTag(R.id.standings_group, groupIndex);
			stat_3.setTag(R.id.standings_group, groupIndex);
			stat_4.setTag(R.id.standings_group, groupIndex);
			stat_5.setTag(R.id.standings_group, groupIndex);
			stat_6.setTag(R.id.standings_group, groupIndex);
			stat_7.setTag(R.id.standings_group, groupIndex);
			
			name.setOnClickListener(columnClickListener);
			stat_1.setOnClickListener(columnClickListener);
			stat_2.setOnClickListener(columnClickListener);
			stat_3.setOnClickListener(columnClickListener);
			stat_4.setOnClickListener(columnClickListener);
			stat_5.setOnClickListener(columnClickListener);
			stat_6.setOnClickListener(columnClickListener);
			stat_7.setOnClickListener(columnClickListener);
			
			Resources resources = parent.getResources();
			// Header text comes from groupInterface per column ordinal for this page and group.
			String value = groupInterface.getColumnHeader(page, groupIndex, COLUMN.COL_1.ordinal(), resources);
			setTextAndVisibility(name, value);
			value = groupInterface.getColumnHeader(page, groupIndex, COLUMN.COL_2.ordinal(), resources);
			setTextAndVisibility(stat_1, value);
			value = groupInterface.getColumnHeader(page, groupIndex, COLUMN.COL_3.ordinal(), resources);
			setTextAndVisibility(stat_2, value);
			value = groupInterface.getColumnHeader(page, groupIndex, COLUMN.COL_4.ordinal(), resources);
			setTextAndVisibility(stat_3, value);
			value = groupInterface.getColumnHeader(page, groupIndex, COLUMN.COL_5.ordinal(), resources);
			setTextAndVisibility(stat_4, value);
			value = groupInterface.getColumnHeader(page, groupIndex, COLUMN.COL_6.ordinal(), resources);
			setTextAndVisibility(stat_5, value);
			value = groupInterface.getColumnHeader(page, groupIndex, COLUMN.COL_7.ordinal(), resources);
			setTextAndVisibility(stat_6, value);
			value = groupInterface.getColumnHeader(page, groupIndex, COLUMN.COL_8.ordinal(), resources);
			setTextAndVisibility(stat_7, value);
		} else {
			// This is a stats row
			TeamIndex index = getTeamIndex(position);
			if(index != null) {
				groupIndex = index.groupIndex;
				int arrayIndex = index.arrayIndex;
				StandingsInterface item = standingsArray.get(groupIndex).get(arrayIndex);
			
				// A recycled view is reused only when its id is the row layout's, so a recycled
				// header view is never filled as a stats row.
				if(convertView == null || convertView.getId() != R.id.standing_row_layout) {
					// Set layout
					convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.standings_row, parent, false);
				}
			
				// A null item leaves the view with whatever text it already held.
				if(!(item == null)) {
					String value = convertToString(item.getColumnStat(COLUMN.COL_1.ordinal()), item.getDecimalFormat(COLUMN.COL_1.ordinal()));
					setTextAndVisibility(convertView, R.id.standing_team_name, value);
					value = convertToString(item.getColumnStat(COLUMN.COL_2.ordinal()), item.getDecimalFormat(COLUMN.COL_2.ordinal()));
					setTextAndVisibility(convertView, R.id.standing_col_1, value);
					value = convertToString(item.getColumnStat(COLUMN.COL_3.ordinal()), item.getDecimalFormat(COLUMN.COL_3.ordinal()));
					setTextAndVisibility(convertView, R.id.standing_col_2, value);
					value = convertToString(item.getColumnStat(COLUMN.COL_4.ordinal()), item.getDecimalFormat(COLUMN.COL_4.ordinal()));
					setTextAndVisibility(convertView, R.id.standing_col_3, value);
					value = convertToString(item.getColumnStat(COLUMN.COL_5.ordinal()), item.getDecimalFormat(COLUMN.COL_5.ordinal()));
					setTextAndVisibility(convertView, R.id.standing_col_4, value);
					value = convertToString(item.getColumnStat(COLUMN.COL_6.ordinal()), item.getDecimalFormat(COLUMN.COL_6.ordinal()));
					setTextAndVisibility(convertView, R.id.standing_col_5, value);
					value = convertToString(item.getColumnStat(COLUMN.COL_7.ordinal()), item.getDecimalFormat(COLUMN.COL_7.ordinal()));
					setTextAndVisibility(convertView, R.id.standing_col_6, value);			
					value = convertToString(item.getColumnStat(COLUMN.COL_8.ordinal()), item.getDecimalFormat(COLUMN.COL_8.ordinal()));
					setTextAndVisibility(convertView, R.id.standing_col_7, value);
					
					// Set zebra striping for every second row
					boolean setStripes = (arrayIndex % 2) == 1 ? true : false;
					// Child position is compared with the column ordinal, so the row layout's
					// children must be in COLUMN order; the highlight colour overrides striping,
					// and 0 clears any earlier background on a recycled view.
					for (int i = 0; i < ((LinearLayout)convertView).getChildCount(); i++) {
						if (i == getHighlightColumn(groupIndex).ordinal()){
							((LinearLayout)convertView).getChildAt(i).setBackgroundResource(R.color.primaryQuarterOpaque);
						} else if(setStripes){
							((LinearLayout)convertView).getChildAt(i).setBackgroundResource(R.color.primaryTenPercOpaque);
						} else {
							((LinearLayout)convertView).getChildAt(i).setBackgroundResource(0);
						}
					}
				}
			}
		}
		
		return convertView;
	}
	
	/**
	 * Only Float values with a non-null format are formatted; everything else goes through
	 * String.valueOf, so a null stat shows as "null".
	 */
	private String convertToString(Object value, DecimalFormat decFormat){
		if(value instanceof Float && null != decFormat){
			return decFormat.format((Float)value);
		}
		return String.valueOf(value);
	}
		
	private void setTextAndVisibility(View view, int rid, String text){
		TextView stat = (TextView)view.findViewById(rid);
		setTextAndVisibility(stat, text);
	}
	
	private void setTextAndVisibility(TextView stat, String text){
		// The marker is matched ignoring case; a hidden cell is made visible again when the text
		// changes, which matters for recycled views.
		if (text.equalsIgnoreCase("does not exist")) {
			stat.setVisibility(View.GONE);
		} else {
			stat.setVisibility(View.VISIBLE);
			stat.setText(text);
			
		}
	}
	
	/**
	 * Sorts one group in place with Collections.sort, which keeps the existing order of elements
	 * that compare equal.
	 */
	public void sortTeamStats(ArrayList<StandingsInterface> teamsArray, final boolean isAscOrder, final int groupIndex, final int page, final int columnIndex) {
		// The multiplier is 1 for ascending and -1 for descending.
		final int i;
		if(isAscOrder){
			i = 1;
		} else {
			i = -1;
		}
		Collections.sort(teamsArray, new Comparator<StandingsInterface>(){
			@Override
			public int compare(StandingsInterface object1, StandingsInterface object2) {
				
				switch(columnIndex) {
					case 0:
						// The extra -1 inverts name order, so the descending flag gives A to Z:
						// with i = -1, "Ajax" against "Bern" gives a negative compareTo, then
						// -1*-1*negative stays negative, and "Ajax" comes first.
						return i*-1*object1.getTeamName().compareTo(object2.getTeamName());
					default:
						Object obj1 = object1.getColumnStat(columnIndex);
						Object obj2 = object2.getColumnStat(columnIndex);
						// Both values must have the same type; a mix of types, or any other type,
						// compares equal and keeps the two items' existing order.
						if(obj1 instanceof String && obj2 instanceof String) {
							return i*((String)obj1).compareTo((String)obj2);
						} else if(obj1 instanceof Integer && obj2 instanceof Integer) {
							return i*((Integer)obj1).compareTo((Integer)obj2);
						} else if (obj1 instanceof Float && obj2 instanceof Float) {
							return i*((Float)obj1).compareTo((Float)obj2);
						}
						return 0;
				}
			}
		});
	}
	
}
