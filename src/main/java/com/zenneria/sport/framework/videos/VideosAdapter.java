/*
 * Fills a list with video rows taken from two lists, standard and exclusive, each replaced whole
 * by its update method, which then redraws the list. When the exclusive list has entries, the rows
 * run as a header, the exclusive videos, a second header and then the standard videos; otherwise
 * only standard videos are shown. getView maps each position to a header view or a video, reuses
 * row views through a tagged holder, fills in the text, starts the thumbnail download and sets a
 * click action that logs an analytics event and opens the video's intent.
 */
package com.zenneria.sport.framework.videos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenneria.bower.imageservice.ImageService;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.ExclusiveVideos;
import com.zenneria.sport.framework.databases.Videos;
import com.zenneria.sport.framework.databases.VideosInterface;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

public class VideosAdapter extends BaseAdapter {
	private ArrayList<Videos> mStandardVideosList = new ArrayList<Videos>();
	private ArrayList<ExclusiveVideos> mExclusiveVideosList = new ArrayList<ExclusiveVideos>();
	
	/**
	 * Caches the row's child views in the row's tag so a recycled row skips the findViewById
	 * lookups.
	 */
	private static class ViewHolder {
		ImageView thumbnail;
		TextView title;
		TextView body;
		TextView date;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getCount() {
		// Two extra rows for the exclusive and standard section headers
		if (mExclusiveVideosList.size() > 0) {
			return mStandardVideosList.size() + mExclusiveVideosList.size() + 2;
		}
		else {
			return mStandardVideosList.size();
		}
	}
	
	public Object getItem(int position) { return null; }

	public void updateExclusiveVideoItems(ArrayList<ExclusiveVideos> videoList) {
		mExclusiveVideosList = videoList;
		notifyDataSetChanged();
	}
	
	public void updateVideoItems(ArrayList<Videos> videoList) {
		mStandardVideosList = videoList;
		notifyDataSetChanged();
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		Context context = parent.getContext();
		VideosInterface video = null;
		
		// With 2 exclusive videos: position 0 is the exclusive header, 1–2 map to exclusive
		// indexes 0–1, 3 is the standard header, and 4 onward map to standard index position − 4.
		if (mExclusiveVideosList.size() > 0) {
			if (position == 0) {
				return LayoutInflater.from(parent.getContext()).inflate(R.layout.video_header_exclusive, null);
			}
			else if ( position <= mExclusiveVideosList.size() ) {
				video = mExclusiveVideosList.get(position - 1);
			}
			else {
				if (position == mExclusiveVideosList.size() + 1) {
					return LayoutInflater.from(parent.getContext()).inflate(R.layout.video_header_standard, null);
				}
				else {
					video = mStandardVideosList.get(position - mExclusiveVideosList.size() - 2);
				}
			}
		}
		else {
			video = mStandardVideosList.get(position);
		}
		
		// Header views have no holder tag, so a recycled view is reused only when its id is
		// video_row; otherwise a fresh row is inflated and tagged.
		if (convertView == null || (convertView.getId() != R.id.video_row)) 
		{
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.videos_row, null);
			holder = new ViewHolder();
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.body = (TextView) convertView.findViewById(R.id.body);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
			
		}
		
		holder.title.setText(video.getName());
		holder.body.setText(video.getCaption());
		holder.date.setText(video.getDisplayDate(context.getResources()));
		
		Drawable placeholderImage = parent.getContext().getResources().getDrawable(R.drawable.placeholder_image);
		ImageService.DownloadImage(parent.getContext(), placeholderImage, holder.thumbnail, video.getThumbnailUrl());

		// The anonymous listener can only capture a final variable, so the chosen video is copied
		// here.
		final VideosInterface vi = video;
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Any failure, such as the view's context not being an Activity, is printed and
				// the click does nothing.
				try {
					FlurryAgent.onEvent(view.getContext().getString(R.string.flurry_video_pressed));
					Intent watchVideo = vi.getIntent((Activity)view.getContext());
					view.getContext().startActivity(watchVideo);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}			
		});
		
		return convertView;
	}
}
