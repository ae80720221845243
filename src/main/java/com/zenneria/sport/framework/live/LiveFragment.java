/*
 * Shows the live screen: a game-day box, a button that opens a live-games web address, and a
 * "backstage" button that plays the first cached live video. The video list is filled indirectly:
 * onResume registers mLiveVideoReceiver and asks the network service for a live-video update, and
 * each broadcast the receiver gets starts GetLiveVideoAsyncTask, which reloads the list from the
 * cached Videos table. onPause unregisters the receiver, so reloads happen only while the fragment
 * is resumed. When the backstage button finds no usable links, it requests another update instead
 * of playing anything.
 */
package com.zenneria.sport.framework.live;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenneria.bower.networking.utils.NetworkStatus;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.Videos;
import com.zenneria.sport.framework.networkservices.NetworkServiceInterface;
import com.zenneria.sport.framework.schedule.GameBox;
import com.zenneria.sport.framework.teams.LogoLookup;

import java.util.ArrayList;

public class LiveFragment extends Fragment {
    private View _mainView = null;
	/**
	 * Replaced as a whole by GetLiveVideoAsyncTask on each reload. The backstage button only ever
	 * reads element 0.
	 */
	private ArrayList<Videos> mLiveVideosList = new ArrayList<Videos>();
	/**
	 * Gets only the action registered in onResume. The broadcast content is ignored, and each
	 * broadcast just triggers a fresh read of the cache.
	 */
	BroadcastReceiver mLiveVideoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			Log.i("Zenneria LiveFragment", "Received broadcast: " + intent.getAction());
			new GetLiveVideoAsyncTask().execute();
		}
	};
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        
        // Done here rather than in onCreateView because it needs the host activity from
        // getActivity().
        LogoLookup.init(getActivity());
    }
    
    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        _mainView = inflater.inflate(R.layout.live_layout, container, false);
        
        // The layout must hold a GameBox under this id, or the cast throws ClassCastException.
        GameBox gameDayLayout = (GameBox)_mainView.findViewById(R.id.game_day_box_live);
        gameDayLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((GameBox)v).onClick();
			}
		});
        
        _mainView.findViewById(R.id.watch_games_now).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String liveGameUrl = getString(R.string.watch_live_games_url);
				// An empty string resource makes the button do nothing rather than launch a viewer
				// with a blank Uri.
				if (liveGameUrl != null && liveGameUrl.length() > 0) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(liveGameUrl));
					startActivity(intent);
				}
			}
		});
        
        _mainView.findViewById(R.id.backstage_pass).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Display video if link available, otherwise refresh the links
                if (mLiveVideosList != null && mLiveVideosList.size() > 0) {
                    Videos video = mLiveVideosList.get(0);
                    
                    // Playback needs all three links non-empty. If even one is null or empty, the
                    // tap only requests a refresh and the user must tap again after the broadcast
                    // arrives.
                    if ((video.bb_3g_video == null || video.bb_3g_video.equalsIgnoreCase("")) || 
                		(video.bb_edge_video == null || video.bb_edge_video.equalsIgnoreCase("")) ||
                		(video.bb_wifi_video == null || video.bb_wifi_video.equalsIgnoreCase("")) ) {
                        // Make a best effort attempt to refresh the video media links
                        NetworkServiceInterface.RequestLiveVideoUpdate(getActivity());
                    }
                    else {
                        // Launch the video
            			Log.i("Zenneria LiveFragment", "Playing video...");
            			Intent watchVideo = new Intent(Intent.ACTION_VIEW);
            			// Picks the link by connection: WIFI first, then 3G, and the edge link in
            			// every other case, including when neither check succeeds.
            			if (NetworkStatus.isWIFIAvailable(getActivity())) {
            			    watchVideo.setData(Uri.parse(video.bb_wifi_video));
            			}
            			else if (NetworkStatus.is3GAvailable(getActivity())) {
            			    watchVideo.setData(Uri.parse(video.bb_3g_video));
            			}
            			else {
            			    watchVideo.setData(Uri.parse(video.bb_edge_video));
            			}
        
            			// Don't crash the app if no video player is installed
            			try {
                			startActivity(watchVideo);
            			}
            			catch (ActivityNotFoundException exc) {
                            Log.e("Zenneria LiveFragment", "Unable to play video", exc);
            			}
                    }
                }
                else {
                    // Make a best effort attempt to refresh the cached videos
                    NetworkServiceInterface.RequestLiveVideoUpdate(getActivity());
                }
			}
		});
        
        return _mainView;
        
    }

    @Override
    public void onPause() {
        super.onPause();
        
        try {
            // The exception is swallowed, so a pause without a matching successful registration in
            // onResume does not crash.
            getActivity().unregisterReceiver(mLiveVideoReceiver);
        } catch (final Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Registering before requesting the update means the broadcast answering that request
            // can reach this receiver.
            getActivity().registerReceiver(mLiveVideoReceiver,
                    new IntentFilter(getActivity().getString(R.string.ACTION_LIVE_VIDEO_UPDATED)));
            NetworkServiceInterface.RequestLiveVideoUpdate(getActivity());

        } catch (final Exception e) {
            e.printStackTrace();
        }
        
    }
    
    private class GetLiveVideoAsyncTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Selects cached videos whose exclusive column is "false" and live column is
				// "true". On an exception the previous list stays in place.
				mLiveVideosList = Videos.getCachedVideos(getActivity(), "exclusive=? AND live=?", new String[] { "false", "true"});
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
    	
    }
}
