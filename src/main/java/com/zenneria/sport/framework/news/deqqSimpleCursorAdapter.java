/*
 * Binds main-list rows from the social news cursor and asks for older posts when the last row is
 * drawn. Each row shows a reply count, a relative date with its media type, and a body that is
 * hidden when there is no summary. Its thumbnail's placeholder depends on the media type.
 */
package com.zenneria.sport.framework.news;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenneria.bower.imageservice.ImageService;
import com.zenneria.bower.utils.ProgressManager;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.deqq.Deqq;
import com.zenneria.sport.framework.networkservices.NetworkServiceInterface;
import com.flurry.android.FlurryAgent;

class deqqSimpleCursorAdapter extends SimpleCursorAdapter {
	/**
	 * Row count the cursor must reach before another page of older posts is requested. It starts
	 * at initial_news_count.
	 */
	private int mEndCountSocial;
	private Drawable placeholder_image,deqq_placeholder_image,twitter_placeholder_image, facebook_placeholder_image;
	private ProgressManager mPM;
	private Context mCTX; 
	
	public deqqSimpleCursorAdapter(ProgressManager pm,Context context,int layout, Cursor c, String[] from, int[] to, int flags) {
		super(context, layout, c, from, to, flags);
		mCTX = context; 
		placeholder_image = mCTX.getResources().getDrawable(R.drawable.placeholder_image);
		deqq_placeholder_image = mCTX.getResources().getDrawable(R.drawable.deqq);
		twitter_placeholder_image = mCTX.getResources().getDrawable(R.drawable.twitter);
		facebook_placeholder_image = mCTX.getResources().getDrawable(R.drawable.facebook);
		mEndCountSocial = mCTX.getResources().getInteger(R.integer.initial_news_count);
		mPM=pm;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Cursor c = getCursor();
		// Positions the cursor so the column reads below see this row.
		c.moveToPosition(position);
	
		View v = super.getView(position, convertView, parent);
				
		ImageView mImage = (ImageView)v.findViewById(R.id.image);

		// Paging rule: say initial_news_count is 20 and 20 rows are loaded. Drawing row 19 raises
		// the target to 40 and asks for posts older than that row's Date and Marker. If only 25
		// rows then arrive, the check 40 <= 25 fails at row 24 and no further page is requested.
		if(position == c.getCount()-1 && (mEndCountSocial<=getCursor().getCount())){
			FlurryAgent.onEvent(parent.getContext().getResources().getString(R.string.flurry_social_more_requested));
			mEndCountSocial = getCursor().getCount() + mCTX.getResources().getInteger(R.integer.initial_news_count);
			NetworkServiceInterface.RequestPastSocialNewsUpdate(mCTX, c.getString(c.getColumnIndex("Date")), c.getString(c.getColumnIndex("Marker")), mEndCountSocial);
			mPM.show("deqq");

		}
		
		// Shows one less than ConversationCount, so a count of 1 shows 0.
		int countInt = c.getInt(c.getColumnIndex("ConversationCount"));
		((TextView)v.findViewById(R.id.reply_icon)).setText(String.valueOf(countInt-1));

		String date = c.getString(c.getColumnIndex("Date"));
		String mediaType = c.getString(c.getColumnIndex("SocialMediaType"));
		
		((TextView)v.findViewById(R.id.date)).setText(Deqq.getTimeAgoString(mCTX,date) +" "+mCTX.getString(R.string.deqq_via)+" "+mediaType);
		
		if(c.getString(c.getColumnIndex("Summary"))==null){
			v.findViewById(R.id.body).setVisibility(View.GONE);
		}else{
			v.findViewById(R.id.body).setVisibility(View.VISIBLE);
		}
		// Picks the placeholder by media type, ignoring case. Unknown types get the generic image.
		if(mediaType.equalsIgnoreCase("deqq")){
			ImageService.DownloadImage(mCTX, deqq_placeholder_image, mImage, c.getString(c.getColumnIndex("ThumbnailUrl")));
		} else if(mediaType.equalsIgnoreCase("twitter")){
			ImageService.DownloadImage(mCTX, twitter_placeholder_image, mImage, c.getString(c.getColumnIndex("ThumbnailUrl")));
		} else if(mediaType.equalsIgnoreCase("facebook")){
			ImageService.DownloadImage(mCTX, facebook_placeholder_image, mImage, c.getString(c.getColumnIndex("ThumbnailUrl")));
		} else {
			ImageService.DownloadImage(mCTX, placeholder_image, mImage, c.getString(c.getColumnIndex("ThumbnailUrl")));
		}
		return v;
	}
}
