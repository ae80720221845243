/*
 * Builds the mixed feed of recent news, gallery and video items for a list, taking up to
 * NUMBER_OF_ITEMS of each from the cached requests, ordering them newest first and, when a trivia
 * feed is configured, pinning one trivia item at the top. update(Context) must run to fill the
 * list: it reads each cache, starts a network request for any type whose cache is still null,
 * rebuilds the combined list and notifies the view. getView then draws each row from that list
 * with title, body, a relative age string and breaking-item styling.
 */
package com.zenneria.sport.framework.feature;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenneria.bower.config.ConfigManager;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.CachedRequestManager;
import com.zenneria.sport.framework.databases.Gallery;
import com.zenneria.sport.framework.databases.News;
import com.zenneria.sport.framework.databases.RecentUpdatesInterface;
import com.zenneria.sport.framework.databases.Trivia;
import com.zenneria.sport.framework.databases.Videos;
import com.zenneria.sport.framework.networkservices.RequestGalleries;
import com.zenneria.sport.framework.networkservices.RequestNews;
import com.zenneria.sport.framework.networkservices.RequestTrivia;
import com.zenneria.sport.framework.networkservices.RequestVideos;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * this code controls the FEATURED flood page. it pulls in the cached requests
 * from News, Gallery and Videos (and trivia if configured for the app) and
 * sorts them by most recent.
 */
public class FeatureFloodAdapter extends BaseAdapter {
	public static final String RETURN_TO_FEATURED = "return_to_featured";
	/**
	 * Cap per content type, so the combined list holds at most nine news, gallery and video items
	 * plus one trivia item.
	 */
	public static final int NUMBER_OF_ITEMS = 3;
	/**
	 * Backing list for getCount, getItem and getView; cleared and rebuilt on every update.
	 */
	private ArrayList<RecentUpdatesInterface> recentUpdates = new ArrayList<RecentUpdatesInterface>();
	/**
	 * Per-type selections kept between updates, so a type whose cache is null keeps its previous
	 * selection in the rebuilt list.
	 */
	private ArrayList<News> featuredNewsItems = new ArrayList<News>();
	private ArrayList<Videos> featuredVideoItems = new ArrayList<Videos>();
	private ArrayList<Gallery> featuredGalleryItems = new ArrayList<Gallery>();
	private ArrayList<Trivia> featuredTriviaItems = new ArrayList<Trivia>();

	public int getCount() {
		return recentUpdates.size();
	}

	public Object getItem(int pos) {
		return recentUpdates.get(pos);
	}

	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;

	}

	/**
	 * the update method is to adapters what refresh() is to views. it will
	 * pre-pull the data to be displayed directly from the cached requests,
	 * using the list size as defined by NUMBER_OF_ITEMS and then it sorts
	 * everything forcibly by date.
	 */
	public void update(Context context) {
		final Resources res = context.getResources();

		ArrayList<News> newsItems = CachedRequestManager.getNews();
		ArrayList<Videos> videoItems = CachedRequestManager.getVideos();
		ArrayList<Gallery> galleryItems = CachedRequestManager
				.getGalleries(true);
		ArrayList<Trivia> triviaItems = CachedRequestManager.getTrivia();

		// A null cache means nothing is loaded yet, so a request is started and the old selection
		// is left uncleared; an empty list instead clears the selection.
		if (newsItems != null) {
			featuredNewsItems.clear();

			// Takes the first entries in cache order, for example five cached items give three and
			// two cached items give two.
			for (int i = 0; i < NUMBER_OF_ITEMS && i < newsItems.size(); i++) {
				featuredNewsItems.add(newsItems.get(i));
			}
		} else {
			RequestNews.start(context);
		}

		if (videoItems != null) {
			featuredVideoItems.clear();

			for (int i = 0; i < NUMBER_OF_ITEMS && i < videoItems.size(); i++) {
				featuredVideoItems.add(videoItems.get(i));
			}
		} else {
			RequestVideos.start(context);
		}

		if (galleryItems != null) {
			featuredGalleryItems.clear();

			for (int i = 0; i < NUMBER_OF_ITEMS && i < galleryItems.size(); i++) {
				featuredGalleryItems.add(galleryItems.get(i));
			}
		} else {
			RequestGalleries.start(context);
		}

		// group items for display
		recentUpdates.clear();
		recentUpdates.addAll(featuredNewsItems);
		recentUpdates.addAll(featuredGalleryItems);
		recentUpdates.addAll(featuredVideoItems);

		// sort by date
		Collections.sort(recentUpdates, new Comparator<RecentUpdatesInterface>() {
					@Override
					public int compare(RecentUpdatesInterface object1,
							RecentUpdatesInterface object2) {
						Date o1 = object1.getDate(res);
						Date o2 = object2.getDate(res);
						if (o1 == null && o2 == null)
							return 0;
						// Returns 1, placing object1 later, when it has no date or is older, so
						// newer items come first and undated ones sink to the end; for example
						// object1 dated yesterday and object2 dated today gives 1, so today's item
						// sorts first.
						return (o1 == null || (o2 != null && o1.before(o2))) ? 1 : -1;
					}
				});

		// Trivia is inserted after sorting at index 0, so it stays first whatever its date, and
		// only the first cached trivia entry is used.
		if (isTriviaGameSupported(context)) {
			if (triviaItems != null) {
				featuredTriviaItems.clear();
				if (!triviaItems.isEmpty()) {
					featuredTriviaItems.add(triviaItems.get(0));
				}
			} else {
				RequestTrivia.start(context);
			}
			recentUpdates.addAll(0, featuredTriviaItems);
		}

		this.notifyDataSetChanged();
	}

	/**
	 * Buckets the age against the current time into just now, minutes, hours or days, with a null
	 * date giving an empty string; for example an item 90 minutes old differs by 5,400,000 ms, is
	 * under a day, and yields hours_ago with 1. A future date gives a negative difference and so
	 * falls into just now.
	 */
	public String getTimeAgoString(Context context, Date articleDate) {
		if (articleDate == null) {
			return "";
		}

		Date actDate = new Date();
		long dateDiff = actDate.getTime() - articleDate.getTime();

		if (dateDiff < 60 * 1000) {
			return context.getResources().getString(R.string.just_now);
		} else if (dateDiff < 60 * 60 * 1000) {
			final long minutes = dateDiff / 1000 / 60;
			return context.getResources().getQuantityString(
					R.plurals.minutes_ago, (int) minutes, minutes);
		} else if (dateDiff < 24 * 60 * 60 * 1000) {
			long hours = dateDiff / 1000 / 60 / 60;
			return context.getResources().getQuantityString(R.plurals.hours_ago, (int) hours, hours);
		} else {
			final long days = dateDiff / 1000 / 60 / 60 / 24;
			return context.getResources().getQuantityString(R.plurals.days_ago, (int) days, days);
		}
	}

	@Override
	public View getView(int pos, View row, ViewGroup parent) {
		Context context = parent.getContext();
		RecentUpdatesInterface item = recentUpdates.get(pos);
		if (row == null) {
			row = LayoutInflater.from(context).inflate(
					R.layout.feature_update_row, null);
		}
		
		// Both branches set visibility, background and tag, so a recycled row never keeps the
		// breaking style of the item it showed before.
		if (item.isBreaking()) {
			row.findViewById(R.id.feature_update_row_image).setVisibility(View.VISIBLE);
			row.setBackgroundResource(R.color.primary);
			row.setTag(new Boolean(true));
		}
		else {
			row.findViewById(R.id.feature_update_row_image).setVisibility(View.GONE);
			row.setBackgroundResource(R.color.transparent);
			row.setTag(new Boolean(false));
		}

		((TextView) row.findViewById(R.id.feature_update_row_title))
				.setText(item.getTitle(context.getResources()));
		((TextView) row.findViewById(R.id.feature_update_row_body))
				.setText(item.getBody(context.getResources()));
		((TextView) row.findViewById(R.id.feature_update_row_date))
				.setText(getTimeAgoString(context,
						item.getDate(context.getResources())));

		return row;
	}
	
	/**
	 * A trivia feed URL that is null, empty or only whitespace turns the trivia slot off.
	 */
	private boolean isTriviaGameSupported(Context context) {
        String triviaURL = 
            ConfigManager.getInstance().GetValue(
                "trivia_feed_url",
                R.string.trivia_feed_url);
        
        if (triviaURL == null || triviaURL.trim().length() == 0) {
            return false;
        }
        return true;
    }

}
