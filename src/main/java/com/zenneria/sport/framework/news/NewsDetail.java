/*
 * Shows one news article on a full screen. The article id and author arrive as fragment arguments,
 * and the article comes from the request cache or, when it is not cached, from a network request.
 * onResume registers for the article-updated broadcast and then either displays the cached article
 * at once or starts the request and shows the progress view; the receiver re-reads the cache and
 * displays the article once it is there. The tab bar is hidden from onCreate until onDestroy, and
 * the options menu shares the article's URL once the article has loaded.
 */
package com.zenneria.sport.framework.news;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenneria.bower.debug.DebugUtils;
import com.zenneria.bower.imageservice.ImageService;
import com.zenneria.sport.framework.Framework;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.CachedRequestManager;
import com.zenneria.sport.framework.databases.NewsArticle;
import com.zenneria.sport.framework.networkservices.RequestNewsArticle;
import com.flurry.android.FlurryAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class NewsDetail extends Fragment {

    /**
     * Null until the cache supplies the article; share and displayArticle read it, and the menu
     * handler checks it before sharing.
     */
    private NewsArticle newsArticle;
	/**
	 * These start empty, so the first onResume copies them from the arguments; later resumes keep
	 * the values already held.
	 */
	private String newsArticleId = "";
	private String author = ""; 
    
    private View mView = null;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setHasOptionsMenu(true);

		// Hide the tab bar
		((Framework)getActivity()).hideTabBar();
		
		super.onCreate(savedInstanceState);
	}
	
	//This is called with setHasOptionsMenu(true) to add a menu using this fragment
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) 
	{
	    menuInflater.inflate(R.menu.news_detail_menu, menu);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		DebugUtils.Log.i("NewsDetail", "IN ONCREATEVIEW State:" + savedInstanceState);

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		mView = inflater.inflate(R.layout.news_detail, container, false) ;

		return mView ;
	}

    // This fires off the share intent
    private void share()
    {
        // The subject is the team name plus the article title; the body is the formatted share
        // prompt, a blank line, then the article URL.
        String contextTitle = getString(R.string.team_name) + ": " + newsArticle.title;
        String textToShare = String.format(getString(R.string.news_viewer_share), getString(R.string.team_name));
                
        // Build the share string
        textToShare += "\n\n" + newsArticle.url;

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, contextTitle); 
        shareIntent.putExtra(Intent.EXTRA_TEXT, textToShare); 
        FlurryAgent.onEvent(getString(R.string.share_flurry_event, "News"));
        // A chooser is always shown, so the user picks the sharing app each time.
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_using_prompt)));  
    }
    
	@Override
	public void onDestroy() {
		super.onDestroy();

		// Show the tab bar
        ((Framework)getActivity()).showTabBar();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
	    // Any menu item triggers sharing, but only after the article has loaded; the selection is
	    // reported as handled either way.
	    if (newsArticle != null)
	    {
	        share();
	    }
        return true;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Registered on every resume and released in onPause, so broadcasts are handled only while
		// the fragment is resumed.
		getActivity().registerReceiver(broadcastReceiver, new IntentFilter(getActivity().getString(R.string.ACTION_NEWS_ARTICLE_DETAIL_UPDATED)));
		
		// Set up the data based on the item selected
		Bundle b = getArguments();
		if(b != null) {
			if(newsArticleId == null || newsArticleId.length() == 0) {
				newsArticleId = b.getString("id");
			}
			
			if(author == null || author.length() == 0) {
				author = b.getString("author");
			}
			
			if(newsArticleId != null && newsArticleId.length() > 0) {
				// On a cache hit the article is displayed at once; on a miss the request starts
				// with the id and author, and the progress view is shown until displayArticle
				// hides it.
				newsArticle = CachedRequestManager.getNewsArticle(newsArticleId);

				if(newsArticle == null) {
					RequestNewsArticle.start(getActivity(), newsArticleId, author);

					getActivity().findViewById(R.id.progress).setVisibility(View.VISIBLE);
				} else {
					displayArticle();
				}
			}
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		try {
			// Any exception from unregistering is logged and ignored, so pausing does not fail.
			getActivity().unregisterReceiver(broadcastReceiver);
		} catch(Exception e) {
			DebugUtils.Log.e("NewsDetail", "Error releasing receiver " + e.getMessage());
		}
	}
	
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// The intent's contents are not read; the article is looked up again in the cache by
			// the current id, and nothing changes if it is still missing.
			newsArticle = CachedRequestManager.getNewsArticle(newsArticleId);
			
			if(newsArticle != null) {
				displayArticle();
			}
		}
	};
	
	private void displayArticle() {
		// Update view before returning
		Activity a = getActivity();
		
		// Views are looked up through the activity, so nothing happens when the fragment has no
		// activity.
		if(a != null) {
			View v = a.findViewById(R.id.news_detail_root);
			
			TextView authorView = (TextView)v.findViewById(R.id.author);
			TextView dateView = (TextView)(TextView)v.findViewById(R.id.date);
			TextView titleView = (TextView)(TextView)v.findViewById(R.id.title);
			TextView storyView = (TextView)(TextView)v.findViewById(R.id.news_story);
			View progressView = v.findViewById(R.id.progress);
			ImageView imageView = (ImageView)(ImageView)v.findViewById(R.id.image);
			
			// A null or empty author hides the author line instead of leaving it blank.
			if(author != null && author.length() != 0) {
				authorView.setText(author);
			} else {
				authorView.setVisibility(View.GONE);
			}
			
			// Update the date to the local time format
			String dateString = newsArticle.date;
            if(dateString != null && dateString.length() > 0) {
            	String pattern = getResources().getString(R.string.date_time_format);
                
                 // Same conversion as the list rows: parse with the stored pattern in the device
                 // zone for NHL or in GMT otherwise, then reformat in the default zone. If parsing
                 // fails, the raw string is shown upper-cased.
                 SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);

                 // Set NHL matchups to local time
             	if(Framework.mSport != null && Framework.mSport.equals("NHL")) {
             		dateFormat.setTimeZone(TimeZone.getDefault());
             	} else {
             		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
             	}
                
             	Date d;
				try {
					d = dateFormat.parse(dateString);

	                String format = getResources().getString(R.string.display_date_time_format);
	                SimpleDateFormat formatter = new SimpleDateFormat(format);
	                dateString = formatter.format(d);
				} catch (ParseException e) {
					Log.i("NewsDetail", "Failed to parse date: " + dateString + "   with pattern: " + getResources().getString(R.string.date_time_format));
				}
                
				dateView.setText(dateString.toUpperCase());
            } else {
            	// Unlike the list rows, a missing or empty date hides the date view.
            	dateView.setVisibility(View.GONE);
            }

			titleView.setText(newsArticle.title);
			// The story is rendered as HTML, and the link movement method makes its links
			// tappable.
			storyView.setText(Html.fromHtml(newsArticle.story));
			storyView.setMovementMethod(LinkMovementMethod.getInstance());
            if(newsArticle.imageUrl != null && newsArticle.imageUrl.length() > 0)
            {
                // No placeholder is passed here; without an image URL the image view is hidden
                // instead.
                ImageService.DownloadImageScaleType(getActivity(), null, imageView, newsArticle.imageUrl, ImageView.ScaleType.CENTER_CROP);
            }
            else
            {
                imageView.setVisibility(View.GONE);
            }
			
			// This point is reached only when an article exists, so the progress view shown in
			// onResume goes away once the content is filled in.
			progressView.setVisibility(View.GONE);
		}
	}
}
