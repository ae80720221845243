/*
 * Downloads the news feed, or reads cached news from the database when the download fails, and
 * sorts the articles newest first. start() permits one fetch at a time through the shared
 * isRunning flag, which is cleared in onPostExecute after the list reaches CachedRequestManager
 * and an update broadcast goes out. Only a freshly parsed feed is written back, by a task that
 * deletes all stored news and inserts the new articles.
 */
package com.zenneria.sport.framework.networkservices;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.zenneria.bower.config.ConfigManager;
import com.zenneria.bower.debug.DebugUtils;
import com.zenneria.bower.networking.utils.NetworkTools;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.CachedRequestManager;
import com.zenneria.sport.framework.databases.News;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestNews 
{	
	static AtomicBoolean isRunning = new AtomicBoolean(false);
	
	public static GetNewsAsyncTask start(Context context)
	{
		GetNewsAsyncTask retval = null;
		if(isRunning.compareAndSet(false, true))
		{
			((retval = new GetNewsAsyncTask(context))).execute((Void)null);
		}		
		return retval;
	}

	public static class GetNewsAsyncTask extends AsyncTask<Void, Void, ArrayList<News>>
	{
		Context context = null;
		/**
		 * Stays 0 unless the feed carried a list; optInt also yields 0 for a missing
		 * refreshInterval.
		 */
		int lifespan = 0;
		boolean updateDatabase = false;
		
		public GetNewsAsyncTask(Context context)
		{
			this.context = context;
		}

		@Override
		protected ArrayList<News> doInBackground(Void... arg0) {
			
			ArrayList<News> news = new ArrayList<News>();
			String newsURL = ConfigManager.getInstance().GetValue("news_feed_url", R.string.news_feed_url);
			
			JSONObject jsonRet = null;
			try
			{
				jsonRet = NetworkTools.grabHttpJsonObject(newsURL);

    		}
    		catch(Exception e)
    		{
    			DebugUtils.Log.e("RequestNews", "JSON download failed for URL " + newsURL + ". Failed with '" + e.toString() + "'");
    		}
			
			if(jsonRet != null)
			{
				JSONArray newsarr = jsonRet.optJSONArray("list");
				if(newsarr != null)
				{
					news = News.parseNews(newsarr);
					lifespan = jsonRet.optInt("refreshInterval");
					// Left false on the cached path, so articles read from the database are not
					// written back.
					updateDatabase = true;
				}
			}
			else
			{
				try {
					news = News.getCachedNews(context);
				} catch (Exception e) {e.printStackTrace();}
			}
										
			// date2.compareTo(date1) reverses date order: for articles dated the 1st and the 5th
			// it is positive, so the 5th sorts first. An article whose date fails to parse sorts
			// after every dated one.
			Collections.sort(news, new Comparator<News>() {
				@Override
				public int compare(News object1, News object2) {
					String dateTimeFormat = context.getString(R.string.date_time_format);
					SimpleDateFormat formatter = new SimpleDateFormat(dateTimeFormat);
					Date date1 = null;
					Date date2 = null;
					try {
						date1 = formatter.parse(object1.date);
					} catch (Exception e) {}
					try {
						date2 = formatter.parse(object2.date);
					} catch (Exception e) {}

					if (date1 == null && date2 == null)
						return 0;

					if (date1 == null)
						return 1;
					if (date2 == null)
						return -1;
					return date2.compareTo(date1);
				}
			});
								
			return news;
		}
		
		@Override
		protected void onPostExecute(ArrayList<News> result) 
		{
			//Pass to CachedRequestManager
			CachedRequestManager.setNews(result, lifespan);
			//Update Database
			Intent intent = new Intent(context.getString(R.string.ACTION_NEWS_ARTICLES_UPDATED));
			context.sendBroadcast(intent);
			if(updateDatabase)
			{
				UpdateNewsInDatabaseTask updateNewsTask = new UpdateNewsInDatabaseTask(context);
				updateNewsTask.execute(result.toArray((new News[result.size()])));
			}
			// Reset last, after the database task is queued; a start() call before this point
			// returns null.
			isRunning.set(false);
			
		}		
	}
	
	private static class UpdateNewsInDatabaseTask extends AsyncTask<News, Void, Void>
	{
		Context context = null;
		public UpdateNewsInDatabaseTask(Context context)
		{
			this.context = context;
		}
		
		@Override
		protected Void doInBackground(News... params) {
			try
			{
				// Deletes all stored news before the inserts. Any exception ends the work with a
				// printed trace, and the rows inserted so far stay.
				News.deleteAllNewsData(context);
				for(int i = 0; i < params.length; i++)
				{
					params[i].insert(context);
				}
			}
			catch(Exception e)
			{e.printStackTrace();}			
			return null;
		}		
	}
}
