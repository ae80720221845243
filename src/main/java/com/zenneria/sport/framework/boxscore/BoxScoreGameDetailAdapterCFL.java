/*
 * Flattens a box score into one list in which each period's header row is followed by that
 * period's plays. setBoxScoreData must run first; it caches the period count, the per-period play
 * counts and the list position of each header. getItemViewType and getView use those header
 * positions to map a list position back to a period and a play. Play rows show a play's banner and
 * first summary line on alternating backgrounds.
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

public class BoxScoreGameDetailAdapterCFL extends BoxScoreGameDetailAdapter
{
	/**
	 * Only HEADER and PLAY_DATA are row types; TOTAL's ordinal serves as the type count.
	 */
	private enum ROW_TYPE { HEADER, PLAY_DATA, TOTAL }

	private BoxScoreInterface boxScore;

	private int quartersPlayed = 0;
	private int[] playCountArray;
	/**
	 * List position of each period's header row; positions increase strictly, because each step
	 * adds the play count plus one.
	 */
	private int[] headerLocationArray;
	
	/**
	 * A list position resolved to its period and, for play rows, the zero-based play within that
	 * period; playIndex is 0 for headers.
	 */
	private class EntryIndex
	{
		public boolean isHeader;
		public int periodIndex;
		public int playIndex;
		
		EntryIndex(final int period, final int play, final boolean header)
		{
			periodIndex = period;
			playIndex = play;
			isHeader = header;
		}
	}
	
	@Override
	public void setBoxScoreData(final BoxScoreInterface boxScoreData)
	{
		this.boxScore = boxScoreData;

		this.quartersPlayed = this.boxScore.getPeriods();

		this.playCountArray = new int[this.quartersPlayed];
		this.headerLocationArray = new int[this.quartersPlayed];

		int headerAndPlays = 0;
		for(int i = 0; i < this.quartersPlayed; i++)
		{
			this.playCountArray[i] = this.boxScore.getPlaysCount(i);
			this.headerLocationArray[i] = headerAndPlays;
			// Example: play counts 3 and 2 give headers at 0 and 4, and headerAndPlays ends at 7.
			headerAndPlays = headerAndPlays + this.playCountArray[i] + 1;
		}

		this.notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		int totalEntries = 0;
		if(this.boxScore == null)
		{
			totalEntries = 0;
		}
		else
		{
			// One header row per period plus every play; this matches the layout built in
			// setBoxScoreData, giving 7 rows in the example there.
			totalEntries = this.quartersPlayed;
			for(int i = 0; i < this.quartersPlayed; i++)
			{
				totalEntries = totalEntries + this.boxScore.getPlaysCount(i);
			}
		}
		return totalEntries;
	}

	@Override
	public int getViewTypeCount()
	{
		// HEADER is 0, PLAY_DATA is 1 and TOTAL is 2, so two view types are reported, letting the
		// list recycle headers and play rows separately.
		return ROW_TYPE.TOTAL.ordinal();
	}

	@Override
	public int getItemViewType(final int position)
	{
		return isHeader(position) ? ROW_TYPE.HEADER.ordinal() : ROW_TYPE.PLAY_DATA.ordinal();
	}

	private boolean isHeader(final int position)
	{
      for(int j = 0; j < this.headerLocationArray.length; j++)
      {
         if(this.headerLocationArray[j] == position)
         {
            return true;
         }
      }
      return false;
	}

	@Override
	public Object getItem(final int position)
	{
		return null;
	}

	@Override
	public long getItemId(final int position)
	{
		return 0;
	}

	private EntryIndex getEntryIndex(final int position)
	{
		EntryIndex index = null;

		// Walks the headers in order. A match is a header row, and a position between this header
		// and the next is a play. Past the last header, a position belongs to the last period.
		// With headers at 0 and 4, position 5 gives period 1, play 0, and position 2 gives period
		// 0, play 1.
		for(int i = 0; i < this.headerLocationArray.length; i++)
		{
			if(this.headerLocationArray[i] == position)
			{
				index = new EntryIndex(i, 0, true);
				break;
			}
			else if(this.headerLocationArray.length > i + 1)
			{
				if(position > this.headerLocationArray[i] &&
						position < this.headerLocationArray[i + 1])
				{
					index = new EntryIndex(i, position - this.headerLocationArray[i]-1, false);
					break;
				}
			}
			else
			{
				if(position > this.headerLocationArray[i])
				{
					index = new EntryIndex(i, position - this.headerLocationArray[i]-1, false);
					break;
				}
			}
		}

		return index;
	}

	private String getHeader(final EntryIndex index, final Resources res)
	{
		String header = "";

		// Indexes 0 to 2 use fixed ordinal words; any later index formats the xth resource with
		// the one-based number, so index 3 passes 4.
		if(index.periodIndex > 2)
		{
			header = String.format(res.getString(R.string.xth), index.periodIndex+1) + " " + res.getString(R.string.quarter);
		}
		else if(index.periodIndex == 0)
		{
			header = res.getString(R.string.first) + " " + res.getString(R.string.quarter);
		}
		else if(index.periodIndex == 1)
		{
			header = res.getString(R.string.second) + " " + res.getString(R.string.quarter);
		}
		else if(index.periodIndex == 2)
		{
			header = res.getString(R.string.third) + " " + res.getString(R.string.quarter);
		}

		return header;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent)
	{
		View v = null;

		if(this.boxScore == null)
		{
			return v;
		}

		v = convertView;

		final EntryIndex entryIndex = getEntryIndex(position);

		if(entryIndex == null)
		{
			return null;
		}

		if(entryIndex.isHeader)
		{
			// A recycled convertView is of the same row type, because getItemViewType separates
			// headers from plays.
			if(v == null)
			{
				LayoutInflater vi = LayoutInflater.from(parent.getContext());
				v = vi.inflate(R.layout.boxscore_play_header_layout, parent, false);
			}

			TextView textViewHeader = (TextView)v.findViewById(R.id.boxscore_play_header_text);
			textViewHeader.setText(getHeader(entryIndex, parent.getResources()));
		}
		else
		{
			if(v == null)
			{
				LayoutInflater vi = LayoutInflater.from(parent.getContext());
				v = vi.inflate(R.layout.boxscore_play_row_layout, parent, false);
			}

			BoxScorePlayInterface play = this.boxScore.getPlay(entryIndex.periodIndex, entryIndex.playIndex);

		   TextView textViewCategory = (TextView)v.findViewById(R.id.boxscore_play_category_text);
		   textViewCategory.setText(play.getBannerCenterText(parent.getResources()));

		   TextView textViewPosition = (TextView)v.findViewById(R.id.boxscore_play_position_text);
		   textViewPosition.setText(play.getBannerLeftText());

		   TextView textViewTeam = (TextView)v.findViewById(R.id.boxscore_play_team_text);
		   textViewTeam.setText(play.getBannerRightText());

		   TextView textViewLineOne = (TextView)v.findViewById(R.id.boxscore_play_summary_line_one_text);
		   textViewLineOne.setText(play.getTextLine1(parent.getResources()));

		   TextView textViewLineTwo = (TextView)v.findViewById(R.id.boxscore_play_summary_line_two_text);
		   // The second summary line is always hidden in this adapter.
		   textViewLineTwo.setVisibility(View.GONE);

			// Shading uses the play index within its period, so it restarts at white after every
			// header.
			if(entryIndex.playIndex % 2 == 1)
			{
			   v.setBackgroundResource(R.color.very_light_gray);
			}
			else
			{
			   v.setBackgroundResource(android.R.color.white);
			}
		}

		return v;
	}
}
