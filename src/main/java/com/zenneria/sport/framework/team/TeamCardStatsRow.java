package com.zenneria.sport.framework.team;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenneria.sport.framework.R;

import java.util.ArrayList;

/**
 * One row of a team card's stats table, with one team_card_statistics_entry cell per stat.
 */
public class TeamCardStatsRow extends LinearLayout {
	public TeamCardStatsRow( Context context ) {
		super( context );
	}
	/**
	 * Adds or removes cells so the row holds exactly as many as given.
	 */
	public void setStats( ArrayList<String> stats ) {
		while( getChildCount() > stats.size() ){
			removeViewAt( getChildCount() - 1 );
		}
		while( getChildCount() < stats.size() ){
			LayoutInflater.from( getContext() ).inflate( R.layout.team_card_statistics_entry, this );
		}
		for( int i = 0; i < stats.size(); i++ ){
			( (TextView)getChildAt( i ) ).setText( stats.get( i ) );
		}
	}
	public void setTextColor( int color ) {
		for( int i = 0; i < getChildCount(); i++ ){
			( (TextView)getChildAt( i ) ).setTextColor( color );
		}
	}
	public void setTypeface( int style ) {
		for( int i = 0; i < getChildCount(); i++ ){
			( (TextView)getChildAt( i ) ).setTypeface( null, style );
		}
	}
}
