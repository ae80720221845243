/*
 * Shows a team or cheerleader roster as a list and opens the card pager at the tapped player. Once
 * the activity exists, the fragment builds a RosterAdapter with an empty list, and the list is
 * filled later by passing a new list to updateItems. A tap shows an interstitial, then passes the
 * row position and isTeamRoster in a Bundle to TeamCardPagerFragment. That fragment reads both
 * keys and scrolls its pager to that position in the matching cached roster.
 */
package com.zenneria.sport.framework.team;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenneria.ZenneriaApplication;
import com.zenneria.bower.debug.DebugUtils;
import com.zenneria.orchard.ads.adActivity;
import com.zenneria.sport.framework.Framework;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.RosterInterface;
import com.zenneria.sport.framework.localization.LocalizationMapping;

import java.util.ArrayList;

public abstract class RosterBaseFragment extends Fragment
		{
	/**
	 * Key for the tapped row index; TeamCardPagerFragment reads it with getInt as its pager's
	 * starting page, so list order and pager order must match.
	 */
	public static final String BUNDLE_KEY_CURSOR_POSITION = "CURSOR_POSITION";
	/**
	 * Key for isTeamRoster; the pager reads it to choose between the team and cheerleader cached
	 * rosters and their update broadcasts.
	 */
	public static final String BUNDLE_KEY_ROSTER_TYPE = "ROSTER_TYPE";
	// UI Components
	protected ListView mRosterListView;
	// Roster Data
	protected RosterAdapter mAdapter;
	//true if roster for team, false for cheerleader
	protected boolean isTeamRoster;
	@Override
	public void onActivityCreated( Bundle savedInstanceState )
			{
		super.onActivityCreated( savedInstanceState );
		// mRosterListView is not assigned in this class, so it must be set before this runs or
		// setAdapter below throws. The adapter starts empty and shows no rows until updateItems is
		// called.
		mAdapter = new RosterAdapter( getActivity(), new ArrayList<RosterInterface>() );
		mRosterListView.setAdapter( mAdapter );
		mRosterListView.setCacheColorHint( getResources().getColor( R.color.primary ) );
		mRosterListView.setOnItemClickListener( new AdapterView.OnItemClickListener()
			{
			@Override
			public void onItemClick( AdapterView<?> parent, View view, int pos, long id )
					{
				try
						{
					adActivity.startInterstitial( getActivity(), "team_roster_clicked" );
					DebugUtils.Log.i( "TeamRosterFragment", "tapped on list item at position " + pos + " with id " + id + "." );
					Class<Fragment> c = (Class<Fragment>)Class.forName( TeamCardPagerFragment.class.getName() );
					// Bundle with desired cursor position as param
					Bundle bundle = new Bundle();
					bundle.putInt( BUNDLE_KEY_CURSOR_POSITION, pos );
					bundle.putBoolean( BUNDLE_KEY_ROSTER_TYPE, isTeamRoster );
					( (Framework)getActivity() ).loadFragmentInMainView( c, true, bundle );
						}
				catch ( Fragment.InstantiationException e )
						{
					DebugUtils.Log.i( "TeamRosterFragment", "InstantiationException caught" );
						}
				catch ( Exception e )
						{
					e.printStackTrace();
						}
					}
			} );
			}
	public class RosterAdapter extends BaseAdapter
			{
		/**
		 * Replaced by reference in updateItems, not copied; getRoster returns this same list
		 * object.
		 */
		private ArrayList<RosterInterface> mRosterListAdapter = null;
		private final LayoutInflater mInflater;
		private Typeface tf;
		/**
		 * Loads the bold condensed font from assets once per adapter, so getView reuses it for
		 * every row instead of reloading it.
		 */
		public RosterAdapter( Context context, ArrayList<RosterInterface> teamRosterList )
				{
			mRosterListAdapter = teamRosterList;
			mInflater = LayoutInflater.from( context );

			// create a Typeface from the .ttf file
			tf = Typeface.createFromAsset( context.getAssets(), "fonts/Roboto-BoldCondensed.ttf" );

				}
		@Override
		public long getItemId( int position )
				{
			// Ids are the row index, so the id passed to onItemClick equals pos.
			return position;
				}
		@Override
		public int getCount()
				{
			return mRosterListAdapter.size();
				}
		@Override
		public RosterInterface getItem( int position )
				{
			return mRosterListAdapter.get( position );
				}
		public ArrayList<RosterInterface> getRoster()
				{
			return mRosterListAdapter;
				}
		public void updateItems( ArrayList<RosterInterface> rosterList )
				{
			mRosterListAdapter = rosterList;
			// Tells the ListView to redraw every visible row against the newly assigned list.
			this.notifyDataSetChanged();
				}
		@Override
		public View getView( int position, View convertView, ViewGroup parent )
				{
			RosterInterface item = getItem( position );
			// A recycled view is reused only when its root id is the row layout's; any other view
			// is replaced by a freshly inflated row.
			if ( convertView == null || convertView.getId() != R.id.team_roster_row_layout )
					{
				convertView = mInflater.inflate( R.layout.team_roster_row, null );
					}
			TextView mNumber = (TextView)convertView.findViewById( R.id.team_roster_player_number );
			TextView mPosition = (TextView)convertView.findViewById( R.id.team_roster_player_position );
			TextView mPlayerName = (TextView)convertView.findViewById( R.id.team_roster_player_name );
			if ( item.getNumber() != null )
					{
				mNumber.setText( item.getNumber() );
				mNumber.setTypeface( tf );
				mNumber.setVisibility( View.VISIBLE );
					}
			else
					{
				// INVISIBLE rather than GONE keeps the space the number takes in the row layout.
				mNumber.setVisibility( View.INVISIBLE );
					}
			try
					{
				// Maps the position code to a localized string; if that lookup throws
				// NullPointerException, the raw position text is shown in upper case instead.
				mPosition.setText( ZenneriaApplication.getInstance().getString( LocalizationMapping.getStringId( item.getPosition() ) ).toUpperCase() );
					}
			catch ( NullPointerException e )
					{
				mPosition.setText( item.getPosition().toUpperCase() );
					}
			mPlayerName.setText( ( item.getFullName() ) );
			return convertView;
				}
			}
		}
