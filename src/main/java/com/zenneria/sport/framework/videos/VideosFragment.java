/*
 * Shows the video list and keeps it filled from a shared cache or from network requests. onCreate
 * turns on exclusive videos only when the phone's network operator code matches, ignoring case,
 * one of the codes in a resource array. onResume registers a broadcast receiver, then for each
 * enabled list either hands the cached list to the adapter or starts a request and sets a pending
 * flag. When an update broadcast arrives, the receiver reads the cache again, updates the adapter
 * and clears that flag. The progress view is hidden once no request is pending, and onPause
 * unregisters the receiver. onResume relies on onCreateView having already created the adapter.
 */
package com.zenneria.sport.framework.videos;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.CachedRequestManager;
import com.zenneria.sport.framework.databases.ExclusiveVideos;
import com.zenneria.sport.framework.databases.Videos;
import com.zenneria.sport.framework.networkservices.RequestExclusiveVideos;
import com.zenneria.sport.framework.networkservices.RequestVideos;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

public class VideosFragment extends Fragment {
	private boolean mExclusiveVideosEnabled;
	/**
	 * True while an exclusive video request started by onResume has not yet been answered by its
	 * broadcast.
	 */
	private boolean mExclusiveRequested;
	/**
	 * True while a standard video request started by onResume has not yet been answered by its
	 * broadcast.
	 */
	private boolean mStandardRequested;
	private VideosAdapter mAdapter = null;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	// Exclusive videos are only shown on the listed network operators
    	String[] exclusiveCarrierCodes = getActivity().getResources().getStringArray(R.array.exclusive_video_carrier_codes);
    	TelephonyManager tm = (TelephonyManager) this.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
    	String operatorCode = tm.getNetworkOperator();
    	for (String code : exclusiveCarrierCodes) {
	        if (code.equalsIgnoreCase(operatorCode)) {
	        	// With no matching code the flag keeps its default of false, and exclusive videos
	        	// are never requested.
	        	mExclusiveVideosEnabled = true;
	        	break;
	        }
    	}
    }
        
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.videos, container, false);
		
		mAdapter = new VideosAdapter();
		ListView videosListView = (ListView)v.findViewById(R.id.videos_list_view);
		videosListView.setAdapter(mAdapter);
		// A zero cache colour hint lets the list keep a transparent background while it scrolls.
		videosListView.setCacheColorHint(0);
		
		return v;
	}
    
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent) {
        	// These are the same two actions that onResume adds to the receiver's filter.
        	if (intent.getAction().equals(getString(R.string.ACTION_EXCLUSIVE_VIDEOS_UPDATED)))
        	{
        		ArrayList<ExclusiveVideos> videos = CachedRequestManager.getExclusiveVideos();
        		// A null cache leaves the adapter unchanged, but the pending flag is still cleared
        		// so the progress view can hide.
        		if (videos != null) {
        			mAdapter.updateExclusiveVideoItems(videos);
        		}
        		mExclusiveRequested = false;
        	}
        	else if (intent.getAction().equals(getString(R.string.ACTION_STANDARD_VIDEOS_UPDATED)))
        	{
        		ArrayList<Videos> videos = CachedRequestManager.getVideos();
        		if (videos != null)
        		{
        			mAdapter.updateVideoItems(videos);
        		}
        		mStandardRequested = false;
        	}
        	
            // If standard videos arrive while the exclusive request is still pending, the progress
            // view stays visible until the second broadcast.
            if ( !mStandardRequested && !mExclusiveRequested ) {
            	getActivity().findViewById(R.id.progress).setVisibility(View.GONE);
            }
        }
    };
    
    @Override
    public void onPause() {
    	super.onPause();
        
    	// unregisterReceiver throws IllegalArgumentException for a receiver that is not
    	// registered; it is logged and ignored.
    	try
        {
            getActivity().unregisterReceiver(broadcastReceiver);
        } catch (IllegalArgumentException e) {
        	Log.i("VideosFragment", "Receiver was already unregistered");
        }
    }
    
    @Override
    public void onResume() {
    	super.onResume();

    	FlurryAgent.onEvent(getString(R.string.flurry_video_screen_opened));
    	
    	IntentFilter filter = new IntentFilter(getString(R.string.ACTION_EXCLUSIVE_VIDEOS_UPDATED));
        filter.addAction(getString(R.string.ACTION_STANDARD_VIDEOS_UPDATED));
        getActivity().registerReceiver(broadcastReceiver, filter);
    	
    	// The cache is checked first, so a request starts only when nothing is stored yet.
    	ArrayList<Videos> videos = CachedRequestManager.getVideos();
    	if (videos == null) {
    		getActivity().findViewById(R.id.progress).setVisibility(View.VISIBLE);
    		mStandardRequested = true;
    		RequestVideos.start(getActivity());
    	}
    	else {
    		mStandardRequested = false;
    		mAdapter.updateVideoItems(videos);
    	}

    	if (mExclusiveVideosEnabled) {
	    	ArrayList<ExclusiveVideos> exclusiveVideos = CachedRequestManager.getExclusiveVideos();
	    	if (exclusiveVideos == null) {
	    		getActivity().findViewById(R.id.progress).setVisibility(View.VISIBLE);
	    		mExclusiveRequested = true;
	    		RequestExclusiveVideos.start(getActivity());
	    	}
	    	else {
	    		mExclusiveRequested = false;
	    		mAdapter.updateExclusiveVideoItems(exclusiveVideos);
	    	}
    	}
    	
    	// Covers the case where both lists came from the cache and no broadcast will arrive to
    	// hide the progress view.
    	if ( !mStandardRequested && !mExclusiveRequested ) {
    		this.getActivity().findViewById(R.id.progress).setVisibility(View.GONE);
    	}
    }
}
