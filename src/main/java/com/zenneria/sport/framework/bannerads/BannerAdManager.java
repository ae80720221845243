/*
 * Shows a banner ad after a set number of tab clicks, once ads are turned on. On the target click
 * it either fetches ad JSON on a background thread or, with no network, uses a bundled image. Both
 * paths post to a Handler, which loads the image and starts the scroll-up animation. When that
 * animation ends, a Timer posts a scroll-down message after the display time, and the end of the
 * scroll-down hides the view. Tapping the banner opens the ad's detail URL when one is set.
 */
package com.zenneria.sport.framework.bannerads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.zenneria.bower.config.ConfigManager;
import com.zenneria.bower.imageservice.ImageService;
import com.zenneria.bower.networking.utils.NetworkStatus;
import com.zenneria.bower.networking.utils.NetworkTools;
import com.zenneria.sport.framework.R;
import com.flurry.android.FlurryAgent;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class BannerAdManager implements Animation.AnimationListener, View.OnClickListener {

	private static BannerAdManager mBannerAdManager = null;

	private int mTabClickCount = 0;
	private int mTargetAdClicks = -1;
	/**
	 * Seconds an ad stays up; it is multiplied by 1000 to give the Timer delay in milliseconds.
	 */
	private int mBannerAdDisplayTime = 0;
	private boolean mAdsAreOn = false;

	private Context mContext = null;
	private ImageView mBannerAdView;
	private String mImageUrl = "";
	private String mClickUrl = "";
	private String mId = "";

	private AnimationSet mScrollUpAnimation;
	private AnimationSet mScrollDownAnimation;

	/**
	 * Message codes that mUpdateAdViewHandler switches on.
	 */
	final static int SCROLLDOWN_ADVIEW = 1;
	final static int SCROLLUP_NETWORK_ADVIEW = 2;
	final static int SCROLLUP_STATIC_ADVIEW = 3;

	private BannerAdManager(Context context) {
		this.mContext = context;

		this.mTargetAdClicks = this.mContext.getResources().getInteger(R.integer.banner_ad_tab_clicks);
		this.mTargetAdClicks = this.mContext.getResources().getInteger(R.integer.banner_ad_tab_clicks);
		this.mBannerAdDisplayTime = this.mContext.getResources().getInteger(R.integer.banner_ad_display_time);

		this.mScrollUpAnimation = (AnimationSet) AnimationUtils.loadAnimation(mContext, R.anim.scroll_up_ad);
		this.mScrollUpAnimation.setAnimationListener(this);

		this.mScrollDownAnimation = (AnimationSet) AnimationUtils.loadAnimation(mContext, R.anim.scroll_down_ad);
		this.mScrollDownAnimation.setAnimationListener(this);
	}

	/**
	 * Later calls ignore their context argument and return the instance built on the first call.
	 */
	public static BannerAdManager getInstance(Context context) {
		if (mBannerAdManager == null) {
			mBannerAdManager = new BannerAdManager(context);
		}
		return mBannerAdManager;
	}
	
	public void turnAdsOn() {
		this.mAdsAreOn = true;
	}

	public void setAdBannerView(ImageView adBannerView) {
		// Registers this manager as the view's click listener so taps reach onClick; the handler
		// and both animations act on this view.
		this.mBannerAdView = adBannerView;
		this.mBannerAdView.setOnClickListener(this);
	}

	/**
	 * Counting happens only while ads are on. With a target of 5, clicks 1 to 4 only count, and
	 * click 5 resets the count to 0 and shows an ad, so an ad appears on every fifth click.
	 */
	public void incrementTabClickCount() {
		if (this.mAdsAreOn) {
			this.mTabClickCount++;
			if (this.mTabClickCount == this.mTargetAdClicks) {
				// Clears the id of the previous ad before a new one is fetched or the static ad is
				// chosen.
				mId = "";
				this.mTabClickCount = 0;
				// The stored context is cast to FragmentActivity here, so the instance has to be
				// created from one.
				if (NetworkStatus.isNetworkAvailable((FragmentActivity)mContext)) {
					downloadBannerAd();
				} else {
					Message message = new Message();
					message.what = SCROLLUP_STATIC_ADVIEW;
					mUpdateAdViewHandler.sendMessage(message);
				}
			}
		}
	}

	private void downloadBannerAd() {

		ConfigManager.getInstance().singleInit(mContext);
		// The request address is the configured ad server URL with "&type=banner" appended.
		final String bannerAdUrl = ConfigManager.getInstance().GetValue("ad_server_url", R.string.ad_server_url) + "&type=banner";

		Thread t = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					JSONObject result = NetworkTools.grabHttpJsonObject(bannerAdUrl);
					// A null result shows no ad this turn. Missing JSON fields become empty
					// strings, and an empty detailUrl makes taps do nothing.
					if (result != null) {
						System.out.println("AD result: " + result);
						mImageUrl = result.optString("image", "");
						mClickUrl = result.optString("detailUrl", "");
						mId = result.optString("id","");
						// The fields are written on the worker thread, and this message moves the
						// view work to the Handler's thread.
						Message message = new Message();
						message.what = SCROLLUP_NETWORK_ADVIEW;
						mUpdateAdViewHandler.sendMessage(message);
					}
				} catch (Exception e) {
					System.out.println("There was an error retrieving the ad: ");
					e.printStackTrace();
				}
			}
		});
		t.start();
	}

	private void scrollInAd() {
		mBannerAdView.setVisibility(View.VISIBLE);
		mBannerAdView.startAnimation(mScrollUpAnimation);
		// Formats the current ad id into the analytics event name.
		FlurryAgent.onEvent(String.format(mContext.getResources().getString(R.string.flurry_bannerad_ad_displayed), mId));
	}

	private void scrollOutAd() {
		mBannerAdView.startAnimation(mScrollDownAnimation);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		/* After the ad scrolled up, start timer for how long we will display it */
		if (animation == mScrollUpAnimation) {
			// The task cancels its own Timer, so each shown ad produces one scroll-down message
			// and the timer thread ends afterwards.
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
					Message message = new Message();
					message.what = SCROLLDOWN_ADVIEW;
					mUpdateAdViewHandler.sendMessage(message);
					timer.cancel();
				}
			}, this.mBannerAdDisplayTime * 1000);

		} else if (animation == mScrollDownAnimation) {
			/* Ad scrolled down, remove it */
			this.mBannerAdView.setVisibility(View.INVISIBLE);
			// Drops the image so the next ad starts from an empty view.
			this.mBannerAdView.setImageDrawable(null);
		}
	}

	/**
	 * Bound to the looper of the thread that creates the manager, so messages from the download
	 * thread and the Timer run there.
	 */
	Handler mUpdateAdViewHandler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// DISPLAY AD
			case SCROLLUP_NETWORK_ADVIEW: {
				ImageService.DownloadImage(mContext, null, mBannerAdView, mImageUrl);
				scrollInAd();
			}
			break;
			case SCROLLUP_STATIC_ADVIEW: {
				// Offline fallback: a bundled image, no click URL so taps are ignored, and a fixed
				// id for the display event.
				mBannerAdView.setImageResource(R.drawable.banner_ad);
				mClickUrl = "";
				mId = "StaticAd";
				scrollInAd();
			}
			break;
			case SCROLLDOWN_ADVIEW: {
				scrollOutAd();
			}
			break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onClick(View v) {

		// An empty click URL, as with the static ad or a response without detailUrl, leaves the
		// tap unhandled.
		if (!mClickUrl.equalsIgnoreCase("")) {
			FlurryAgent.onEvent(String.format(mContext.getResources().getString(R.string.flurry_ad_url_opened), mId));
			mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mClickUrl)));
		}
	}

}
