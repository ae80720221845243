/*
 * Binds the rows of the reply dialog. A tap opens the row's SocialUrl, the reply-count badge is
 * hidden, row 0 gets a downloaded thumbnail, and later rows get a fixed reply icon.
 */
package com.zenneria.sport.framework.news;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenneria.bower.imageservice.ImageService;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.deqq.Deqq;
import com.flurry.android.FlurryAgent;

class replySimpleCursorAdapter extends SimpleCursorAdapter {
	private Drawable mPlaceHolderImage;
	private Context mCTX;

	public replySimpleCursorAdapter(Context context,int layout, Cursor c, String[] from, int[] to, int flags) {
		super(context, layout, c, from, to, flags);
		mCTX = context;
		mPlaceHolderImage = mCTX.getResources().getDrawable(R.drawable.placeholder_image);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Shared cursor. The click listener moves it back to this row itself because by click time
		// it points at whichever row was bound last.
		final Cursor c = getCursor();
		final int pos = position;
		View v = super.getView(pos, convertView, parent);

		v.findViewById(R.id.reply_icon).setVisibility(View.GONE);
		
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				c.moveToPosition(pos);
				final String mPostingUrl = c.getString(c.getColumnIndex("SocialUrl"));
				// A row with a null or empty SocialUrl ignores the tap.
				if (mPostingUrl!=null && mPostingUrl.length()>0){
					FlurryAgent.onEvent(v.getContext().getResources().getString(R.string.flurry_social_url_followed));
					Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(mPostingUrl)); 
					// The fragment passes the application context, and starting an activity from a
					// non-activity context needs FLAG_ACTIVITY_NEW_TASK.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
					mCTX.startActivity(intent);		
				}
			}
		});
		ImageView mImage = (ImageView)v.findViewById(R.id.image);
		// super.getView has already moved the cursor to this row, so these reads match it.
		String date = c.getString(c.getColumnIndex("Date"));
		String mediaType = c.getString(c.getColumnIndex("SocialMediaType"));		
		((TextView)v.findViewById(R.id.date)).setText(Deqq.getTimeAgoString(mCTX,date) +" "+mCTX.getString(R.string.deqq_via)+" "+mediaType);

        if (c.getString(c.getColumnIndex("Summary"))==null){
			v.findViewById(R.id.body).setVisibility(View.GONE);
		}else{
			v.findViewById(R.id.body).setVisibility(View.VISIBLE);
		}
        // Only row 0 loads a thumbnail, with the generic placeholder. Every other row gets the
        // fixed reply icon.
        if(pos ==0){
        	ImageService.DownloadImage(mCTX, mPlaceHolderImage, mImage, c.getString(c.getColumnIndex("ThumbnailUrl")));
		} else {
			mImage.setImageResource(R.drawable.social_reply);
		}
		return v;
	}
}
