/*
 * Lays out a box score's plays as one flat list for an Android list view, with a header row before
 * each period's plays. setBoxScoreData must be called first: it records each period's play count
 * and the flat position of each period's header, then asks the list to refresh. getEntryIndex maps
 * a flat position back to a period and a play within that period. getView uses that mapping to
 * pick the header or play layout and fill it from the box score. Until data is set, the count is
 * zero and getView returns null.
 */
package com.zenneria.sport.framework.boxscore;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.BoxScoreInterface;
import com.zenneria.sport.framework.databases.BoxScorePlayInterface;

public class BoxScoreGameDetailAdapterNHL extends BoxScoreGameDetailAdapter {

	/**
	 * TOTAL is not a kind of row: its ordinal, 2, is the number of row kinds that getViewTypeCount
	 * reports.
	 */
	private enum ROW_TYPE {
		HEADER,
		PLAY_DATA,
		TOTAL
	};
	
	private BoxScoreInterface boxScore;
	private int periodsPlayed = 0;
	private int playCountArray[];
	/**
	 * headerLocationArray[i] is the flat position of period i's header row, and the positions
	 * between it and the next header are that period's plays.
	 */
	private int headerLocationArray[];
	
	public void setBoxScoreData(BoxScoreInterface boxScoreData) {
		boxScore = boxScoreData;
		
		//figure out how many rows should be created for each group
		int playCount = 0;
		periodsPlayed = boxScoreData.getPeriods();
		playCountArray = new int[periodsPlayed];
		headerLocationArray = new int[periodsPlayed];
		for( int i = 0; i < periodsPlayed; i++ ) {
			playCountArray[i] = boxScoreData.getPlaysCount(i);
			// Each header sits right after the previous period's plays. Example: play counts 3, 0
			// and 2 put headers at 0, 4 and 5 and plays at 1 to 3 and 6 to 7, eight rows in all.
			headerLocationArray[i] = playCount;
			playCount += playCountArray[i] + 1;
		}
		
		// Makes the list ask again for the count and rows, which now reflect the new header
		// layout.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The count is worked out from the box score on each call rather than from playCountArray,
		// and both agree while the box score is unchanged.
		int count = 0;
		// Total count is plays for all periods, plus one header row for each period
		if( boxScore == null ) {
			count = 0;
		} else {
			count = periodsPlayed;
			for( int i = 0; i < periodsPlayed; i++ ) {
				count += boxScore.getPlaysCount(i);
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Rows are filled in getView straight from the box score, so no item object or distinct id
		// is given.
		return null;
	}

	public int getViewTypeCount() {
		return ROW_TYPE.TOTAL.ordinal();
	}
	
	public int getItemViewType( int position ) {
		return isHeader(position) ? ROW_TYPE.HEADER.ordinal() : ROW_TYPE.PLAY_DATA.ordinal();
	}
	
	/**
	 * Scans every header position, so the cost grows with the number of periods.
	 */
	private boolean isHeader(int position) {
		boolean bHeader = false;
		for( int headerStart : headerLocationArray ) {
			if( headerStart == position ) {
				bHeader = true;
				break;
			}
		}
		return bHeader;
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	private class EntryIndex {
		public int periodIndex;
		public int playIndex;
		public boolean isHeader;
		
		EntryIndex(int periodIndex, int playIndex, boolean isHeader) {
			this.periodIndex = periodIndex;
			this.playIndex = playIndex;
			this.isHeader = isHeader;
		}
	}
	
	/**
	 * Walks the headers in order and returns a header entry on an exact match, else the period
	 * whose range holds the position. Example with headers 0, 4, 5: position 4 gives period 1's
	 * header, position 2 gives period 0 play 1, and position 6 gives period 2 play 0. A period
	 * with no plays has adjacent headers and so no play positions. The result is null only when
	 * there are no periods or the position is below the first header.
	 */
	private EntryIndex getEntryIndex(int position) {
		EntryIndex retVal = null;
		for( int i = 0; i < headerLocationArray.length; i++ ) {
			if( headerLocationArray[i] == position ) {
				retVal = new EntryIndex(i,0,true);
				break;
			} else if (headerLocationArray.length > i + 1) {
				//check if the entry lies between this header index and the next
				if( position > headerLocationArray[i] && position < headerLocationArray[i+1]) {
					retVal = new EntryIndex(i,position - headerLocationArray[i] - 1, false);
					break;
				}
			} else {
				//last header: any later position belongs to this period
				if( position > headerLocationArray[i] ) {
					retVal = new EntryIndex(i,position - headerLocationArray[i] - 1, false);
					break;
				}
			}
		}
		return retVal;
	}
	
	/**
	 * Indexes 0 to 2 use the first, second and third strings, and higher indexes pass the 1-based
	 * number to the xth format, so index 3 formats 4.
	 */
	private String getHeader(EntryIndex index, Resources res) {
		String header = "";
		if( index.periodIndex > 2 )
			header = String.format(res.getString(R.string.xth), index.periodIndex + 1) + " " + res.getString(R.string.period);
		else if( index.periodIndex == 0 )
			header = res.getString(R.string.first) + " " + res.getString(R.string.period);
		else if( index.periodIndex == 1 )
			header = res.getString(R.string.second) + " " + res.getString(R.string.period);
		else if( index.periodIndex == 2 )
			header = res.getString(R.string.third) + " " + res.getString(R.string.period);
		return header;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// With no data, or with a position that maps to no entry, a null row is returned.
		if( boxScore == null ) {
			row = null;
		} else {
			EntryIndex entryIndex = getEntryIndex(position);
			if( entryIndex == null ) {
				row = null;
			}
			else if( entryIndex.isHeader ) {
				// A passed-in view is reused as is; the list recycles views by getItemViewType, so
				// a header position gets back a header view.
				if( convertView == null )
				{
					LayoutInflater inflater = LayoutInflater.from(parent.getContext());
					row = inflater.inflate(R.layout.boxscore_play_header_layout, parent, false);
				}
				TextView textView = (TextView)row.findViewById(R.id.boxscore_play_header_text);
				textView.setText(getHeader(entryIndex, parent.getResources()));
			}
			else {
				// Play rows alternate white and light gray by playIndex, so the striping restarts
				// in each period. Both colors are set because a recycled row keeps its old
				// background.
				if( convertView == null )
				{
					LayoutInflater inflater = LayoutInflater.from(parent.getContext());
					row = inflater.inflate(R.layout.boxscore_play_row_layout, parent, false);
				}
				BoxScorePlayInterface play = boxScore.getPlay(entryIndex.periodIndex, entryIndex.playIndex);
				TextView textView = (TextView)row.findViewById(R.id.boxscore_play_category_text);
				textView.setText(play.getBannerCenterText(parent.getResources()));
				textView = (TextView)row.findViewById(R.id.boxscore_play_position_text);
				textView.setText(play.getBannerLeftText());
				textView = (TextView)row.findViewById(R.id.boxscore_play_team_text);
				textView.setText(play.getBannerRightText());
				textView = (TextView)row.findViewById(R.id.boxscore_play_summary_line_one_text);
				textView.setText(play.getTextLine1(parent.getResources()));
				textView = (TextView)row.findViewById(R.id.boxscore_play_summary_line_two_text);
				// A null or empty second line hides its TextView. VISIBLE is set again in the
				// other branch because a recycled row may have been hidden.
				String textLine2 = play.getTextLine2(parent.getResources());
				if( textLine2 == null || textLine2.equalsIgnoreCase("") ) {
					textView.setVisibility(View.GONE);
				} else {
					textView.setVisibility(View.VISIBLE);
					textView.setText(textLine2);
				}
				//calculate if this entry is odd
				if( entryIndex.playIndex % 2 == 1 )
					row.setBackgroundResource(R.color.very_light_gray);
				else
					row.setBackgroundResource(android.R.color.white);
			}
		}
		return row;
	}
	
}
