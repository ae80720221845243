/*
 * Shows the cheerleader roster from CachedRequestManager and requests it through
 * RequestCheerleaderRoster when nothing is cached. The receiver is registered in onResume and
 * unregistered in onPause, so updates only reach the list while the fragment is resumed.
 */
package com.zenneria.sport.framework.team;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenneria.sport.cfl.networkservices.RequestCheerleaderRoster;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.CachedRequestManager;
import com.zenneria.sport.framework.databases.RosterInterface;

import java.util.ArrayList;

/**
 * The cheerleader roster list; cards open on the cheerleader roster.
 */
public class CheerleaderRosterFragment extends RosterBaseFragment {
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		View view = inflater.inflate( R.layout.cheerleaders, container, false );
		mRosterListView = (ListView)view.findViewById( R.id.team_roster_list_view );
		// Marks this list as the cheerleader roster in the inherited isTeamRoster field;
		// TeamRosterFragment sets it to true.
		isTeamRoster = false;
		return view;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Registered before the cache is read, so a broadcast sent right after
		// RequestCheerleaderRoster.start below is not missed.
		getActivity().registerReceiver( mReceiver, new IntentFilter( getString( R.string.ACTION_CHEERLEADER_ROSTER_UPDATED ) ) );
		ArrayList<RosterInterface> roster = CachedRequestManager.getCheerleaderRoster();
		// Nothing cached yet: the receiver fills the list once the request broadcasts.
		if ( roster == null ) {
			getActivity().findViewById( R.id.progress ).setVisibility( View.VISIBLE );
			RequestCheerleaderRoster.start( getActivity() );
		} else {
			getActivity().findViewById( R.id.progress ).setVisibility( View.GONE );
			mAdapter.updateItems( roster );
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		// Undoes the single registration made in onResume; each pause must match exactly one
		// resume.
		getActivity().unregisterReceiver( mReceiver );
	}
	BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive( Context context, Intent intent ) {
			ArrayList<RosterInterface> roster = CachedRequestManager.getCheerleaderRoster();
			// A broadcast that finds the roster still null leaves the spinner showing and the list
			// unchanged; the next broadcast or onResume tries again.
			if ( roster != null ) {
				getActivity().findViewById( R.id.progress ).setVisibility( View.GONE );
				mAdapter.updateItems( roster );
			}
		}
	};
}
