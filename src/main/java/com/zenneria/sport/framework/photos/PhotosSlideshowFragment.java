/*
 * Full-screen photo viewer. A static entry point stores the photo list in a static field and
 * starts the activity with the gallery id and start index as extras, and onCreate binds that list
 * to a ViewPager whose page changes refresh the details panel. The slideshow uses a Timer whose
 * task hops onto the main thread through mHandler to move one page per delay, stopping at the last
 * photo. mSlideShowRunning survives pause and resume, where only the timer is dropped and rebuilt,
 * and is carried through saved state.
 */
package com.zenneria.sport.framework.photos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenneria.bower.imageservice.ImageService;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.GalleryPhoto;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class PhotosSlideshowFragment extends Activity   {

		
	private static final String BUNDLE_KEY_PHOTO_INDEX = "PhotoIndex";
	private static final String BUNDLE_KEY_SLIDESHOW_RUNNING = "SlideshowRunning";
	private static final String BUNDLE_KEY_GALLERY_ID = "GALLERY_ID";
	private Handler mHandler = new Handler();
	private View mMenu;
	private ImageButton mMoreInfoButton;
	private ImageButton mShareButton;
	private ImageButton mSlideshowButton;
	ViewPager mViewPager;
	private PhotoPagerAdapter pagerAdapter;
	private Timer slideShowTimer;
	private View mMoreInfoView;
	/**
	 * Static, so every instance reads the list last set by showSlideshowView; the intent carries
	 * only the gallery id and index.
	 */
	private static ArrayList<GalleryPhoto> mPhotoGalleryList = new ArrayList<GalleryPhoto>();
	private int mSlideShowDelayInMs;
	TextView mMoreInfoTitle;
	TextView mMoreInfoText;
	/**
	 * Stays true across onPause, where only the timer is dropped, so onResume knows to restart it.
	 */
	private boolean mSlideShowRunning = false;
	ImageService.ImageBroadcastReceiver mImageHandler;
	private String mGalleryId;

	/**
	 * Timer callbacks run on the timer's own thread, so the page change is posted to mHandler,
	 * created with the activity on the main thread, before the ViewPager is touched.
	 */
	private final class NextPhotoTask extends TimerTask {
		@Override
		public void run() {
			mHandler.post(new Runnable() {
				public void run() {
					// With 5 photos lastPage is 4: on page 4 the slideshow stops instead of
					// moving, otherwise the pager moves one page forward.
					int lastPage = mPhotoGalleryList.size()-1;
					int currentPage = mViewPager.getCurrentItem();
					if (lastPage == currentPage) {
						stopSlideShow();
					} else  {
						mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
					}
					
				}
				
			});
			
			
		}
		
		
	}
	
	
	/**
	 * Must run before the activity starts, because onCreate reads the static list this assigns.
	 */
	public static void showSlideshowView(String galleryID, int photoIndex, Context ctx, ArrayList<GalleryPhoto> photoGalleryList) {
		mPhotoGalleryList = photoGalleryList;
		Bundle bundle = new Bundle();
		Log.i("Gallery", "Showing Gallery Slideshow: " + galleryID + " Position: " + photoIndex);
		bundle.putString(BUNDLE_KEY_GALLERY_ID, galleryID);
		bundle.putInt(BUNDLE_KEY_PHOTO_INDEX, photoIndex);
		
		Intent i = new Intent(ctx,PhotosSlideshowFragment.class);
		i.putExtras(bundle);
		ctx.startActivity(i);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_gallery_slideshow);
		int startphotoIndex;
		// Saved state wins only when both keys are present, as onSaveInstanceState writes them;
		// otherwise the index comes from the intent, defaulting to 0, and the running flag stays
		// false.
		if (savedInstanceState != null && savedInstanceState.containsKey(BUNDLE_KEY_PHOTO_INDEX) && savedInstanceState.containsKey(BUNDLE_KEY_SLIDESHOW_RUNNING)){
			startphotoIndex = savedInstanceState.getInt(BUNDLE_KEY_PHOTO_INDEX);
			mSlideShowRunning = savedInstanceState.getBoolean(BUNDLE_KEY_SLIDESHOW_RUNNING);
		} else {
		   startphotoIndex = getIntent().getIntExtra(BUNDLE_KEY_PHOTO_INDEX,0);
		}
		
		mGalleryId = getIntent().getStringExtra(BUNDLE_KEY_GALLERY_ID);
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(BUNDLE_KEY_PHOTO_INDEX, String.valueOf(startphotoIndex));
		params.put(BUNDLE_KEY_GALLERY_ID, mGalleryId);
		// Flurry event 
		FlurryAgent.onEvent(getString(R.string.flurry_photos_display_screen_opened), params);
		
		// Used as both the first wait and the period between pages.
		mSlideShowDelayInMs = getResources().getInteger(R.integer.photos_slide_show_delay_in_milliseconds);
		mMenu = findViewById(R.id.photo_menu);
		mMoreInfoView = findViewById(R.id.details);
		mMoreInfoTitle = (TextView) findViewById(R.id.details_title);
		mMoreInfoText = (TextView) findViewById(R.id.details_text);
		mMoreInfoButton = (ImageButton) findViewById(R.id.moreinfo);
		mShareButton = (ImageButton) findViewById(R.id.share);
		mSlideshowButton = (ImageButton) findViewById(R.id.slideshow);
		
		
		mViewPager = (ViewPager) findViewById(R.id.PhotosViewPager);
		mImageHandler = new ImageService.ImageBroadcastReceiver(this,mViewPager);
		pagerAdapter = new PhotoPagerAdapter();
		mViewPager.setAdapter(pagerAdapter);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
			

			@Override
			public void onPageScrollStateChanged(int state) {}

			// Keeps the details panel in step with whichever page the user or the slideshow lands
			// on.
			@Override
			public void onPageSelected(int position) {
				GalleryPhoto photo = mPhotoGalleryList.get(position);
				mMoreInfoTitle.setText(photo.photoInformation);
				mMoreInfoText.setText(photo.photoDescription);
				
				
			}
		});
		// Set some initial data
		pagerAdapter.setData(mPhotoGalleryList);
		// An index outside mPhotoGalleryList, which a restarted process empties, shows no details.
		mViewPager.setCurrentItem(startphotoIndex);
		if (startphotoIndex >= 0 && startphotoIndex < mPhotoGalleryList.size()) {
			GalleryPhoto photo = mPhotoGalleryList.get(startphotoIndex);
			mMoreInfoTitle.setText(photo.photoInformation);
			mMoreInfoText.setText(photo.photoDescription);
		}
		
		
		mShareButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				GalleryPhoto photo = pagerAdapter.getItem(mViewPager.getCurrentItem());
				if (photo != null) {
					
					String subject;
					// An empty description falls back to the default description string; either
					// way the subject starts with the team name and ": ".
					if (photo.photoDescription.length() == 0) {
						subject = getString(R.string.team_name) + ": " + getString(R.string.photo_viewer_share_default_description);
					} else {
						subject = getString(R.string.team_name) + ": " + photo.photoDescription;
					}
					
					// Body is the share template filled with the team name, then a blank line and
					// the photo URL.
					String shareText = String.format(getString(R.string.photo_viewer_share), getString(R.string.team_name)) + "\n\n" + photo.photoUrl;
					
					Intent sendIntent = new Intent(Intent.ACTION_SEND);
					sendIntent.setType("text/plain");
					sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
					sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
					
					//Flurry event 
					FlurryAgent.onEvent(getString(R.string.share_flurry_event, "Photo"));
					
					startActivity(Intent.createChooser(sendIntent, getString(R.string.share_using_prompt)));
					
				}
				
				
			}
			
		});
		

		mMoreInfoButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
				// The information event is logged only when the panel opens, not when it closes.
				if (mMoreInfoView.getVisibility() == View.VISIBLE) {
					mMoreInfoView.setVisibility(View.GONE);
				} else {
					mMoreInfoView.setVisibility(View.VISIBLE);
					
					// Flurry event 
					FlurryAgent.onEvent(getString(R.string.flurry_photos_information_screen_opened));
					
				}
				
			}
			
		});
		
		mSlideshowButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (mSlideShowRunning) {
					stopSlideShow();
				} else {
					startSlideShow();
				}
			}
			
		});
		// Requests the options menu, which goes through onPrepareOptionsMenu and so toggles the
		// custom menu view.
		openOptionsMenu();
		
	}
	
	@Override
    protected void onPause() {
		super.onPause();
		// Only the timer is discarded; the flag stays true so onResume rebuilds it.
		if (mSlideShowRunning) {
			slideShowTimer.cancel();
			slideShowTimer = null;
		}
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		
		if (mMenu.getVisibility() == View.VISIBLE) {
			mMenu.setVisibility(View.GONE);
		} else {
			mMenu.setVisibility(View.VISIBLE);
		}
		// Toggle the custom menu view instead of showing the system menu
		return false;
	}

	@Override
    protected void onResume() {
		super.onResume();
		if (mSlideShowRunning) {
			slideShowTimer = new Timer();
			// A new Timer is needed each resume, since a cancelled java.util.Timer cannot be
			// scheduled again.
			slideShowTimer.scheduleAtFixedRate(new NextPhotoTask(), mSlideShowDelayInMs, mSlideShowDelayInMs);
		}
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Any exception while releasing the image receiver is swallowed so onDestroy still
		// completes.
		try {
			mImageHandler.destroy();
		} catch (Exception e) {
			
			
		}
		
	

	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(BUNDLE_KEY_PHOTO_INDEX, mViewPager.getCurrentItem());
		outState.putBoolean(BUNDLE_KEY_SLIDESHOW_RUNNING, mSlideShowRunning);
	}
	

	
	
	public void startSlideShow() {
		// Keeps a second call from starting a second timer; the first page change comes one delay
		// after the call.
		if (!mSlideShowRunning) {
			mSlideShowRunning = true;
			slideShowTimer = new Timer();
			slideShowTimer.scheduleAtFixedRate(new NextPhotoTask(), mSlideShowDelayInMs, mSlideShowDelayInMs);
		}
	}
	
	public void stopSlideShow() {
		if (mSlideShowRunning) {
			mSlideShowRunning = false;
			// The timer can already be null here, since onPause drops it without clearing the
			// flag.
			if (slideShowTimer != null) {
				slideShowTimer.cancel();
				slideShowTimer = null;
			}
		}
	}
	
	
	

}
