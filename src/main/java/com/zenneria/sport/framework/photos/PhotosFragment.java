/*
 * Lists photo galleries and opens the chosen one in GalleryPhotosFragment. onResume sends a Flurry
 * event and registers for the galleries-updated broadcast. It then fills the adapter from
 * CachedRequestManager, or, when the cache returns null, shows progress and starts
 * RequestGalleries; the receiver later refills from the cache. A tap shows an interstitial ad and
 * loads GalleryPhotosFragment into the Framework activity's main view with the gallery id and
 * email as arguments. onPause unregisters the receiver.
 */
package com.zenneria.sport.framework.photos;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenneria.bower.debug.DebugUtils;
import com.zenneria.orchard.ads.adActivity;
import com.zenneria.sport.framework.Framework;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.CachedRequestManager;
import com.zenneria.sport.framework.databases.Gallery;
import com.zenneria.sport.framework.networkservices.RequestGalleries;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

public class PhotosFragment extends Fragment 
{
	/**
	 * Created in onCreateView and then used by onResume and the receiver, so both depend on
	 * onCreateView having run first.
	 */
	private GalleryAdapter mGalleryAdapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
        DebugUtils.Log.i("PhotoFragment", "onCreateView()");
        
        View contentView = inflater.inflate(R.layout.photos, container, false);

        mGalleryAdapter = new GalleryAdapter();
		ListView galleryListView = (ListView) contentView.findViewById(R.id.photo_gallery_list_view);
		
		galleryListView.setAdapter(mGalleryAdapter);
		galleryListView.setOnItemClickListener( 
				new AdapterView.OnItemClickListener() 
				{
					@SuppressWarnings("unchecked")
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
					{
						DebugUtils.Log.i("PhotoFragment", "onItemClick()");
						
						adActivity.startInterstitial(getActivity(), "gallery_opened");
						String galleryId;
						try
						{
							// Looking up the class by its own name yields GalleryPhotosFragment's
							// class; the cast to Class<Fragment> is the unchecked step suppressed
							// above.
							Class<Fragment> listClass = (Class<Fragment>)Class.forName(GalleryPhotosFragment.class.getName());
							Gallery mediaItem = (Gallery)mGalleryAdapter.getItem(position);
							//A non-empty fan gallery URL (TwitPic) is used as the gallery id; otherwise the gallery's own id.
							if(mediaItem.fanGalleryUrl.length() > 0)
							{
								galleryId = mediaItem.fanGalleryUrl;
							}
							else
							{
								galleryId = mediaItem.id;	
							}
							
							// GalleryPhotosFragment reads these keys back; an id containing a
							// colon makes it offer the email menu.
							Bundle args = new Bundle();
							args.putString(GalleryPhotosFragment.GALLERY_ID, galleryId);
							args.putString(GalleryPhotosFragment.GALLERY_EMAIL, mediaItem.fanGalleryEmail);
							((Framework)getActivity()).loadFragmentInMainView(listClass, true, args);
						} 
						catch (Fragment.InstantiationException e)
						{
							// Any failure is only logged, and no fragment is loaded.
							DebugUtils.Log.e("PhotosFragment", "InstantiationException caught");
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				} 
		);

		return contentView;
	}
	
    @Override
	public void onPause()
	{
		super.onPause();
		try
		{
			// Unregisters from the activity, matching onResume. IllegalArgumentException means the
			// receiver was not registered and is only logged.
			getActivity().unregisterReceiver(broadcastReceiver);
		}
		catch (java.lang.IllegalArgumentException e)
		{
	     	Log.i("PhotosFragment", "Receiver was already unregistered");
		}		
	}
	
	@Override
	public void onResume()
	{
		super.onResume();

		FlurryAgent.onEvent(getString(R.string.flurry_photos_screen_opened));

		IntentFilter filter = new IntentFilter(getString(R.string.ACTION_GALLERIES_UPDATED));
		getActivity().registerReceiver(broadcastReceiver, filter);				

		ArrayList<Gallery> galleries = CachedRequestManager.getGalleries(false);
		// Only null triggers a request; an empty list is handed to the adapter as is and the
		// progress bar is hidden.
		if(galleries == null)
		{
			getActivity().findViewById(R.id.progress).setVisibility(View.VISIBLE);
			RequestGalleries.start(getActivity());	
		}
		else
		{
			getActivity().findViewById(R.id.progress).setVisibility(View.GONE);
			mGalleryAdapter.updateItems(galleries);
		}
	}
	
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() 
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			// The action is checked even though the filter registers just this one action.
			if(intent.getAction().equals(getString(R.string.ACTION_GALLERIES_UPDATED)))
			{
				ArrayList<Gallery> galleries = CachedRequestManager.getGalleries(false);
				// A null result leaves the progress bar showing and the old list in place.
				if(galleries != null)
				{
					getActivity().findViewById(R.id.progress).setVisibility(View.GONE);
					mGalleryAdapter.updateItems(galleries);
				}				
			}
		}
	};
}
