package com.zenneria.sport.framework.team;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import com.zenneria.sport.cfl.networkservices.RequestCheerleaderRoster;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.CachedRequestManager;
import com.zenneria.sport.framework.databases.RosterInterface;
import com.zenneria.sport.framework.networkservices.RequestTeamRoster;

import java.util.ArrayList;

/**
 * Pages through the cards of one roster. Requires an arguments bundle; getArguments() returning
 * null makes onCreateView throw.
 */
public class TeamCardPagerFragment extends Fragment {
	//UI Elements
	private ViewFlipper mFlipper;
	private ViewPager mPager;
	//adapter provides content for the viewpager
	private ViewPagerAdapter mAdapter;
	//cursor position that was passed to fragment from roster list
	private int mCursorPosition;
	//does this fragment contain a team roster (else, it's cheerleader roster)
	private boolean mIsTeamRoster;
	/**
	 * Ordinals are used as ViewFlipper child indexes, so the layout must hold the progress bar
	 * first and the content second.
	 */
	private enum PAGE{
		PROGRESS_BAR,
		CONTENT
	}
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		//initialize UI components
		Bundle bundle = getArguments();
		// Missing keys default to 0 and false, which opens the first entry of the cheerleader
		// roster.
		mCursorPosition = bundle.getInt( RosterBaseFragment.BUNDLE_KEY_CURSOR_POSITION );
		mIsTeamRoster = bundle.getBoolean( RosterBaseFragment.BUNDLE_KEY_ROSTER_TYPE );
		View view = inflater.inflate( R.layout.team_card_master, container, false );
		mPager = (ViewPager)view.findViewById( R.id.team_card_master_view_pager );
		mFlipper = (ViewFlipper)view.findViewById( R.id.team_card_view_flipper );
		//initialize adapter
		mAdapter = new ViewPagerAdapter();
		mPager.setAdapter( mAdapter );
		
		ArrayList<RosterInterface> roster;
		if( mIsTeamRoster ){
			roster = CachedRequestManager.getTeamRoster();
		}else{
			roster = CachedRequestManager.getCheerleaderRoster();
		}
		// With a cached roster, cards show at once. Otherwise a request starts and the progress
		// bar stays until the receiver sees the update broadcast.
		if ( roster != null ){
			//update adapter
			mAdapter.updateItems(roster);
			//scroll to position
			mPager.setCurrentItem( mCursorPosition );
			//display content
			mFlipper.setDisplayedChild( PAGE.CONTENT.ordinal() );
		}else{
			//or perform network call if roster not available
			 if( mIsTeamRoster ){
				  RequestTeamRoster.start( getActivity() );
			  }else{
				  RequestCheerleaderRoster.start( getActivity() );
			  }
			mFlipper.setDisplayedChild( PAGE.PROGRESS_BAR.ordinal() );
		}
		return view;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Only this pager's roster action, so the other roster's update never replaces its cards.
		getActivity().registerReceiver( mReceiver, new IntentFilter( getString( mIsTeamRoster ?
				R.string.ACTION_TEAM_ROSTER_UPDATED : R.string.ACTION_CHEERLEADER_ROSTER_UPDATED ) ) );
		// The update broadcast may have been sent while paused, so read the cache again.
		if( mFlipper.getDisplayedChild() == PAGE.PROGRESS_BAR.ordinal() ){
			ArrayList<RosterInterface> roster = mIsTeamRoster ?
					CachedRequestManager.getTeamRoster() : CachedRequestManager.getCheerleaderRoster();
			if( roster != null ){
				mAdapter.updateItems( roster );
				mPager.setCurrentItem( mCursorPosition );
				mFlipper.setDisplayedChild( PAGE.CONTENT.ordinal() );
			}
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		getActivity().unregisterReceiver( mReceiver );
	}
	
	/**
	 * Broadcast receiver listens for results of the roster requests
	 * Once results are posted, the fragment will update to display 
	 * the newly fetched data and switch away from the progress bar
	 */
	BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive( Context context, Intent intent ) {
			// Actions are matched against string resources, so the sender must broadcast the same
			// resource text. getString needs the fragment attached.
			if( intent.getAction().equals( getString( R.string.ACTION_TEAM_ROSTER_UPDATED ) ) ) {
				//retrieve the new team roster
				ArrayList<RosterInterface> roster = CachedRequestManager.getTeamRoster();
				//make sure we have a roster before continuing
				if( roster != null ) {
					 //update roster and redraw view
					mAdapter.updateItems( roster );
					//scroll to cursor position
					mPager.setCurrentItem(mCursorPosition);
					//display content
					mFlipper.setDisplayedChild( PAGE.CONTENT.ordinal() );
				}
			}else if( intent.getAction().equals( getString( R.string.ACTION_CHEERLEADER_ROSTER_UPDATED ) ) ) {
				//retrieve the new cheerleader roster
				ArrayList<RosterInterface> roster = CachedRequestManager.getCheerleaderRoster();
				//make sure we have a roster before continuing
				if( roster != null ) {
					 //update roster and redraw view
					mAdapter.updateItems( roster );
					//scroll to cursor position
					mPager.setCurrentItem(mCursorPosition);
					//display content
					mFlipper.setDisplayedChild( PAGE.CONTENT.ordinal() );
				}
			}
		}
	};
}
