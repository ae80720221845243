/*
 * Shows a grid of photos for one gallery, whose id and email address arrive in the fragment
 * arguments. onCreateView reads the id, sends a Flurry event for a real id, and sets a tap on a
 * photo to open a slideshow at that position. onResume registers a receiver for the
 * gallery-photos-updated broadcast. It then fills the grid from CachedRequestManager, or starts
 * RequestPhotosInGallery and shows the progress bar. When the broadcast arrives, the receiver
 * reads the cache again, and onPause unregisters it. mGalleryId is shared by all these paths and
 * falls back to "-1" when the arguments lack it.
 */
package com.zenneria.sport.framework.photos;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.zenneria.bower.debug.DebugUtils;
import com.zenneria.orchard.sharing.PickAndEmail;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.CachedRequestManager;
import com.zenneria.sport.framework.databases.GalleryPhoto;
import com.zenneria.sport.framework.networkservices.RequestPhotosInGallery;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class GalleryPhotosFragment extends Fragment
{
	public final static String GALLERY_ID = "galleryId";
	public final static String GALLERY_EMAIL = "galleryEmail";
	/**
	 * Marks a gallery id that could not be read from the arguments.
	 */
	private final String INVALID_GALLERY_ID = "-1";

	private static final String TAG = "GalleryPhotosFragment";
	
	private String mGalleryId;
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		// The menu appears only for ids containing a colon, so onOptionsItemSelected can only run
		// for those galleries.
		if(GalleryUtils.isTwitPicGallery(mGalleryId))
		{
			inflater.inflate(R.menu.news_detail_menu, menu);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		DebugUtils.Log.i("PhotosGalleryFragment", "onOptiomItemSelected: " + item);
		// Every menu item opens PickAndEmail, with the fan gallery's address; the item itself is
		// not checked.
		Intent i = new Intent(getActivity(), PickAndEmail.class);
		// EXTRA_EMAIL takes an array of addresses, so the one address is wrapped in a one-element
		// array.
		i.putExtra(Intent.EXTRA_EMAIL, new String[] { getArguments().getString(GALLERY_EMAIL) });
		startActivity(i);
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Every result shows the same toast; the request and result codes are not read.
		Toast.makeText(getActivity(), "Completed", Toast.LENGTH_SHORT).show();
	}	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		extractGalleryIdFromArgs();
		
		// The analytics event carries the gallery id and is sent only when a real id is present.
		if(mGalleryId != null && !mGalleryId.equalsIgnoreCase(INVALID_GALLERY_ID))
		{
			HashMap<String, String> params = new HashMap<String, String>();
			params.put(GALLERY_ID, mGalleryId);
			FlurryAgent.onEvent(getString(R.string.flurry_photosgallery_screen_opened), params);
		}				
		
		View v = inflater.inflate(R.layout.photo_gallery, container, false);
		
		final GridView gridView = (GridView) v.findViewById(R.id.photo_gallery_gridview);
		GalleryPhotosAdapter adapter = new GalleryPhotosAdapter();
		gridView.setAdapter(adapter);
		// The handler looks the grid up again through the activity and returns early if the
		// fragment is detached or the layout is gone.
		gridView.setOnItemClickListener(
				new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View v, int position, long id)
					{
						DebugUtils.Log.i("PhotosGalleryFragment", "photo at position " + position + " was clicked.");
						Activity activity = getActivity();
						if(activity == null)
						{
							return;
						}
						
						GridView gridView = (GridView) activity.findViewById(R.id.photo_gallery_gridview);
						if(gridView == null)
						{
							return;
						}
						
						//retrieve photos
						GalleryPhotosAdapter galleryPhotosAdapter = (GalleryPhotosAdapter) gridView.getAdapter();	
						// If no adapter is set, an empty one is attached so the slideshow call
						// still has a list to receive.
						if(galleryPhotosAdapter == null)
						{
							galleryPhotosAdapter = new GalleryPhotosAdapter();
							gridView.setAdapter(galleryPhotosAdapter);
						}
						// The tapped position is passed as the slideshow's starting index into the
						// adapter's photo list.
						PhotosSlideshowFragment.showSlideshowView(mGalleryId, position, getActivity(), galleryPhotosAdapter.getPhotoList());
					}
				}
		);

		// Without this call onCreateOptionsMenu is never invoked for this fragment.
		setHasOptionsMenu(true);
		
		return v;
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		
		DebugUtils.Log.i("GalleryPhotosFragment", "onPause()");
        try  
        {  
        	// Must use the application context, because onResume registered there. Any exception,
        	// such as unregistering a receiver that was never registered, is only logged.
        	getActivity().getApplicationContext().unregisterReceiver(mReceiver);  
        }  
        catch(Exception e)  
        {  
        	DebugUtils.Log.e("PhotosGalleryFragment", "An exception was caught for mReceiver. " + e.toString());
        }  		
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		// Registered on the application context, which onPause must match when unregistering.
		getActivity().getApplicationContext().registerReceiver(mReceiver, new IntentFilter(getActivity().getString(R.string.ACTION_GALLERY_PHOTOS_UPDATED)));
		
		//Make sure gallery ID is not empty.
		if(mGalleryId == null || mGalleryId.length() == 0 || mGalleryId.equalsIgnoreCase(INVALID_GALLERY_ID))
		{
			// Re-reads the arguments if the id was lost; when they lack it, the id becomes "-1"
			// and the no-image branch below runs.
			extractGalleryIdFromArgs();
		}
		
		if(!mGalleryId.equalsIgnoreCase(INVALID_GALLERY_ID))
		{
			View parentView = getActivity().findViewById(R.id.photo_gallery_layout);			
			GridView gridView = (GridView) parentView.findViewById(R.id.photo_gallery_gridview);
			
			ArrayList<GalleryPhoto> galleryPhotos = CachedRequestManager.getGalleryPhotos(mGalleryId);
			// A non-empty cached list fills the grid right away; a null or empty list starts a
			// network request instead and shows the progress bar.
			if(galleryPhotos != null && galleryPhotos.size() > 0)
			{
				GalleryPhotosAdapter galleryPhotosAdapter = (GalleryPhotosAdapter) gridView.getAdapter();	
				if(galleryPhotosAdapter == null)
				{
					galleryPhotosAdapter = new GalleryPhotosAdapter();
					gridView.setAdapter(galleryPhotosAdapter);
				}
				galleryPhotosAdapter.updateItems(galleryPhotos);
				parentView.findViewById(R.id.no_image).setVisibility(View.GONE);
				parentView.findViewById(R.id.progress_bar).setVisibility(View.GONE);
				gridView.setVisibility(View.VISIBLE);
			}
			else
			{
				// The grid stays hidden until the receiver fills it from the cache.
				RequestPhotosInGallery.start(getActivity(), mGalleryId);
				parentView.findViewById(R.id.no_image).setVisibility(View.GONE);
				parentView.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
				gridView.setVisibility(View.GONE);
			}				
		}
		else
		{
			// An invalid id shows only the no-image view.
			View parentView = getActivity().findViewById(R.id.photo_gallery_layout);
			parentView.findViewById(R.id.no_image).setVisibility(View.VISIBLE);
			parentView.findViewById(R.id.progress_bar).setVisibility(View.GONE);		
			parentView.findViewById(R.id.photo_gallery_gridview).setVisibility(View.GONE);
		}
	}
	
	private void extractGalleryIdFromArgs()
	{
		Bundle args = getArguments();
		if (args != null && args.containsKey(GALLERY_ID))
		{
			mGalleryId = args.getString(GALLERY_ID);
		}
		else
		{
			mGalleryId = INVALID_GALLERY_ID;
		}
	}	
	
	/**
	 * Reads the cache for mGalleryId again on each broadcast. If it is still empty, the no-image
	 * view replaces the progress bar, so a request that returns nothing ends in that state.
	 */
	BroadcastReceiver mReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// The broadcast can arrive while the fragment has no activity or its layout is gone;
			// both cases are ignored.
			Activity activity = getActivity();
			if(activity == null)
			{
				return;
			}
			
			View parentView = activity.findViewById(R.id.photo_gallery_layout);
			if(parentView == null)
			{
				return;
			}
			
			GridView gridView = (GridView) parentView.findViewById(R.id.photo_gallery_gridview);
			
			GalleryPhotosAdapter galleryPhotosAdapter = (GalleryPhotosAdapter) gridView.getAdapter();
			if(galleryPhotosAdapter == null)
			{
				galleryPhotosAdapter = new GalleryPhotosAdapter();
				gridView.setAdapter(galleryPhotosAdapter);
			}
			
			ArrayList<GalleryPhoto> galleryPhotos = CachedRequestManager.getGalleryPhotos(mGalleryId);
			if(galleryPhotos != null && galleryPhotos.size() > 0)
			{
				galleryPhotosAdapter.updateItems(galleryPhotos);

				gridView.setVisibility(View.VISIBLE);
				parentView.findViewById(R.id.no_image).setVisibility(View.GONE);
				parentView.findViewById(R.id.progress_bar).setVisibility(View.GONE);					
			}
			else
			{
				gridView.setVisibility(View.GONE);
				parentView.findViewById(R.id.no_image).setVisibility(View.VISIBLE);
				parentView.findViewById(R.id.progress_bar).setVisibility(View.GONE);				
			}				
		}
	};
}
