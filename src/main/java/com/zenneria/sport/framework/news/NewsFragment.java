/*
 * Shows the list of news headlines and opens an article when one is tapped. onResume registers for
 * the articles-updated broadcast, then fills the adapter from the cache or, when nothing is
 * cached, shows the progress view and starts the news request; the receiver fills the adapter once
 * the cache has data. onPause unregisters the receiver. A tap puts the item's id and author into
 * arguments and asks the hosting activity to load the detail fragment.
 */
package com.zenneria.sport.framework.news;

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

import com.zenneria.orchard.ads.adActivity;
import com.zenneria.sport.framework.Framework;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.CachedRequestManager;
import com.zenneria.sport.framework.databases.News;
import com.zenneria.sport.framework.networkservices.RequestNews;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

public class NewsFragment extends Fragment {
    public static final String TAG  = "NewsFragment";
    
    // UI references	
	private ListView mNewsListView;
	
    /**
     * Created in onCreateView, so onResume and the receiver depend on the view having been built
     * first.
     */
    private NewsAdapter mNewsAdapter;
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.news, container, false);
		
        // Find and assign UI components
		mNewsListView = (ListView)v.findViewById(R.id.list_view);

		// Set the news adapter
		mNewsAdapter = new NewsAdapter();
		mNewsListView.setAdapter(mNewsAdapter);
		
		mNewsListView.setCacheColorHint(0);
		
         mNewsListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			   try 
			   {
                  // An interstitial may be shown before the detail opens, and the ad event is
                  // logged only when one was started.
                  if(adActivity.startInterstitial(getActivity(), "news_detail"))
                  {
                      FlurryAgent.onEvent(getString(R.string.flurry_ad_displayed));                      
                  }
                  
                  FlurryAgent.onEvent(getString(R.string.flurry_newsstory_screen_opened));
                 
				  // The detail fragment is passed as a class object so the hosting activity
				  // creates it; "id" and "author" are the keys NewsDetail reads in onResume.
				  Class<Fragment> c = (Class<Fragment>) Class.forName(NewsDetail.class.getName());
				  Bundle b = new Bundle();
				  News n = (News)mNewsAdapter.getItem(position);
				  b.putString("id", n.id);
				  b.putString("author", n.author);
				  ((Framework)getActivity()).loadFragmentInMainView(c, true, b);
			   } catch (Exception e) {
				   // Any failure while opening the detail is printed, and the tap otherwise has no
				   // effect.
				   e.printStackTrace();
			   }
            }
         });

		return v;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		// Removing a receiver that is not registered throws IllegalArgumentException; only that
		// exception is caught here.
		try {
			getActivity().unregisterReceiver(broadcastReceiver);
		} catch(IllegalArgumentException e) {
			// The receiver has already been unregistered...no biggy
			Log.i(NewsFragment.TAG, "Receiver was already unregistered");
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Flurry
        FlurryAgent.onEvent(getString(R.string.flurry_news_screen_opened));
        
        // Set up the receiver
        IntentFilter intentFilter =	new IntentFilter(getString(R.string.ACTION_NEWS_ARTICLES_UPDATED));
        getActivity().registerReceiver(broadcastReceiver, intentFilter);
        
		// Get the data
		ArrayList<News> newsList = CachedRequestManager.getNews();
		
		// Update loading indicator
		View progress = getActivity().findViewById(R.id.progress);
		// Null means nothing is cached yet; an empty list counts as loaded, so it hides the
		// progress view and shows no rows.
		if(newsList == null) {
			if(progress != null) {
				progress.setVisibility(View.VISIBLE);
			}
			
			RequestNews.start(getActivity());
		} else {
			if(progress != null) {
				progress.setVisibility(View.GONE);
			}
			
			mNewsAdapter.updateItems(newsList);
		}
	}
	
	// This receiver handles the intent from the news request
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The action is checked again, so only the articles-updated broadcast refreshes the
			// list; if the cache is still null, the progress view stays visible.
			if(action.equals(getString(R.string.ACTION_NEWS_ARTICLES_UPDATED))) {
				ArrayList<News> newsList = CachedRequestManager.getNews();
				if(newsList != null) {
					// Update loading indicator
					getActivity().findViewById(R.id.progress).setVisibility(View.GONE);
					
					mNewsAdapter.updateItems(newsList);
				}
			}
		}
	};
	
}
