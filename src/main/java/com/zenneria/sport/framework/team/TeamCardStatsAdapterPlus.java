/*
 * Flattens a player card's stat groups into one list, where each group takes a title row, a header
 * row, then its stat rows. getTitlePositions computes and caches where each group's title falls.
 * getCount, getItemViewType and getItem use those positions to map an adapter position to a group
 * and a row kind, and getView builds a title view or a TeamCardStatsRow for that kind. update
 * swaps the card and drops the cached positions so they are rebuilt for the new card.
 */
package com.zenneria.sport.framework.team;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.PlayerCardInterface;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TeamCardStatsAdapterPlus extends BaseAdapter {
	/**Context used to inflate views and read resources*/
	private Context mContext;
	/** PlayerCard object containing the stats*/
	private PlayerCardInterface mPlayerCard;
	/**
	 * These ids are used as indices for view recycling, so they must stay within 0 to
	 * getViewTypeCount() minus 1.
	 */
	private static final int GROUP_TITLE_VIEW_TYPE = 0;
	private static final int GROUP_HEADER_VIEW_TYPE = 1;
	private static final int GROUP_ROW_VIEW_TYPE = 2;
	/**List containing the adapter positions of every group */
	private ArrayList<Integer> mTitlePositions;
	
	/**
	 * Matches a run of digits; used to cut rank cells down to their first number.
	 */
	private static Pattern mPattern = Pattern.compile("\\d+");

	/**
	 * Class constructor
	 * @param context		Context 
	 * @param playerCard		playerCard object containing the player statistics
	 */
	public TeamCardStatsAdapterPlus( Context context, PlayerCardInterface playerCard ) {
		mContext = context;
		mPlayerCard = playerCard;
		mTitlePositions = null;
	}
	@Override
	public int getCount() {
		// Each group adds a title and a header row on top of its stat rows; groups of 3 and 2 rows
		// give 5 + 2*2 = 9.
		return mPlayerCard.getPlayerCardGroupRowCountTotal() + 
				( mPlayerCard.getPlayerCardGroupCount() * 2 );
	}
	@Override
	public int getViewTypeCount() {
		//we have three view types, title, header, and row
		return 3;
	}
	@Override
	public Object getItem( int position ) { 
		int groups = mPlayerCard.getPlayerCardGroupCount();
		ArrayList<Integer> titlePositions = getTitlePositions();
		
		if( groups > 0 && titlePositions.size() > 0 ){
			int resultGroup = 0;
			// Picks the group whose title range holds position; the last group is taken without a
			// range check, so any position past the last title falls to it.
			for( int i = 0; i < groups; i++ ){
				if( i + 1 == groups ){
					resultGroup = i;
					break;
				}else if( position >= titlePositions.get( i ) && position < titlePositions.get( i+1 ) ){
					resultGroup = i;
					break;
				}
			}
			//valid group retrieved
			
			//calculate position of title in chosen group
			int title = titlePositions.get( resultGroup );

			//calculate position of header
			int header = title + 1;
			
			//calculate position of first stats row
			int firstRow = header + 1;
			
			ArrayList<String> resultList = new ArrayList<String>();
			
			// Returns a String for a title, a list of header strings for a header, a list of cell
			// strings for a stat row, and null for a position past the group's rows.
			if( position == title ){
				//return string containing group title
				return mPlayerCard.getPlayerCardGroupTitle( resultGroup, mContext.getResources() );
			}else if( position == header ){
				//return string array containing group headers
				int columns = mPlayerCard.getPlayerCardGroupColumnCount( resultGroup );
				for( int i = 0; i < columns; i++ ){
					resultList.add( mPlayerCard.getPlayerCardGroupColumnHeader( resultGroup, i, mContext.getResources() ) );
				}
				return resultList;
			}else if( position >= firstRow && position < firstRow + mPlayerCard.getPlayerCardGroupRowCount( resultGroup ) ){
				// if league rank, only display the number
				boolean isRank = mPlayerCard.getPlayerCardGroupRowColumnStat( resultGroup, position - firstRow, 0, mContext.getResources() ).equalsIgnoreCase("League Rank");
				
				//return array of values in a stats row
				int columns = mPlayerCard.getPlayerCardGroupColumnCount( resultGroup );
				for( int i = 0; i < columns; i++ ){
					String stat =  mPlayerCard.getPlayerCardGroupRowColumnStat( resultGroup, position - firstRow, i, mContext.getResources() );
					// For a row whose first cell reads League Rank, cells from the third column on
					// keep only their first digit run, so "12th" becomes "12"; cells without
					// digits are left unchanged.
					if(isRank && i >= 2){
						Matcher matcher = mPattern.matcher(stat);
						if(matcher.find()){
							stat = matcher.group(0);
						}
					}
					resultList.add( stat );
				}
				return resultList;
			}else{
				return null;
			}
		}else{
			return null;
		}
	}
	
	@Override
	public long getItemId( int position ) {
		return position;
	}
	@Override
	public int getItemViewType( int position ) {
		ArrayList<Integer> titlePositions = getTitlePositions();

		if( titlePositions.size() > 0 ){
			for( int i = 0; i < titlePositions.size(); i++ ){
				// Titles sit at each cached position and headers directly after; with titles at 0
				// and 5, positions 1 and 6 are headers and all others are stat rows.
				if( position == titlePositions.get( i ) ){
					return GROUP_TITLE_VIEW_TYPE;
				}else if( position == titlePositions.get( i ) + 1 ){
					return GROUP_HEADER_VIEW_TYPE;
				}
			}
		}
		return GROUP_ROW_VIEW_TYPE;
	}

	@Override
	public View getView( int position, View convertView, ViewGroup parent ) {
		// determine what view type is in this position
		int viewType = getItemViewType(position);

		// depending on view type, handle differently
		if(viewType == GROUP_TITLE_VIEW_TYPE){
			// ListView recycles views per view type, so a non-null convertView here is an earlier
			// title view; the layout's root must be a TextView for the cast below.
			if(convertView == null){
				LayoutInflater inflater = LayoutInflater.from( mContext );
				convertView = inflater.inflate( R.layout.team_card_statistics_group_title, null);
			}
			((TextView)convertView).setText((String)getItem( position ));
		}else{
			if( convertView == null ){
				// Headers and stat rows share TeamCardStatsRow and differ only in the colors,
				// typeface and background set below.
				convertView = new TeamCardStatsRow( mContext );
			}
			TeamCardStatsRow statsRow = (TeamCardStatsRow)convertView;
			statsRow.setStats( (ArrayList<String>)getItem( position ) );

			//configure colors and backgrounds
			if( viewType == GROUP_HEADER_VIEW_TYPE ){
				statsRow.setTextColor( mContext.getResources().getColor( R.color.statistics_header_text ));
				statsRow.setTypeface(Typeface.BOLD);
				statsRow.setBackgroundResource(R.drawable.global_bkg_a_tile);
			}else{
				statsRow.setTextColor(mContext.getResources().getColor( R.color.primary ));
				// Stripes follow the absolute adapter position, so a group's first stat row is
				// cream or white depending on where the group starts.
				if(position % 2 == 0){
					statsRow.setBackgroundResource(R.color.cream);
				}else{
					statsRow.setBackgroundResource(R.color.white);
				}
			}
			
		}
	
		return convertView;
	}
	
	@Override
	public boolean areAllItemsEnabled(){
		return false;
	}
	
	@Override
	public boolean isEnabled(int position){
		// Every row is disabled, so none can be selected or clicked.
		return false;
	}
	
	public void update( PlayerCardInterface playerCard ) {
		mPlayerCard = playerCard;
		// Clearing the cache makes getTitlePositions recompute from the new card's group sizes.
		mTitlePositions = null;
		this.notifyDataSetChanged();
	}

	private ArrayList<Integer> getTitlePositions() {
		if( mTitlePositions == null ){
			mTitlePositions = new ArrayList<Integer>();
			int groups = mPlayerCard.getPlayerCardGroupCount();
			int position = 0;

			if( groups > 0 ){
				// first title will be at 0
				mTitlePositions.add( position );

				if( groups > 1 ){
					for( int i = 0; i < groups - 1; i++ ){
						// The next title follows the previous group's title, header and stat rows:
						// with 3 rows in group 0, group 1's title lands at 0 + 3 + 2 = 5.
						position += mPlayerCard.getPlayerCardGroupRowCount( i ) + 2;
						mTitlePositions.add( position );
					}
				}
			}
		}
		return mTitlePositions;
	}
}
