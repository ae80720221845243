package com.zenneria.sport.framework.networkservices;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.zenneria.bower.config.ConfigManager;
import com.zenneria.bower.debug.DebugUtils;
import com.zenneria.bower.networking.utils.NetworkTools;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.CachedRequestManager;
import com.zenneria.sport.framework.databases.NewsArticle;

import java.util.HashSet;

import org.json.JSONObject;

/**
 * Fetches one news story, caches it by id and broadcasts ACTION_NEWS_ARTICLE_DETAIL_UPDATED; on
 * a download failure it falls back to the stored story.
 */
public class RequestNewsArticle
{
	/**
	 * Ids of the stories being fetched, so that different stories load in parallel and the same
	 * story only once.
	 */
	private volatile static HashSet<String> runningTasks = new HashSet<String>();

	public static GetNewsArticleAsyncTask start(Context context, String id, String author)
	{
		GetNewsArticleAsyncTask retval = null;
		if(runningTasks.add(id))
		{
			((retval = new GetNewsArticleAsyncTask(context))).execute(id, author);
		}
		return retval;
	}

	public static class GetNewsArticleAsyncTask extends AsyncTask<String, Void, NewsArticle>
	{
		Context context = null;
		int lifespan = 0;
		boolean updateDatabase = false;
		String id = null;

		public GetNewsArticleAsyncTask(Context context)
		{
			this.context = context;
		}

		@Override
		protected NewsArticle doInBackground(String... params) {
			id = params[0];
			NewsArticle article = null;
			String storyURL = ConfigManager.getInstance().GetValue("news_story_feed_url", R.string.news_story_feed_url) + id;

			JSONObject jsonRet = null;
			try
			{
				jsonRet = NetworkTools.grabHttpJsonObject(storyURL);
			}
			catch(Exception e)
			{
				DebugUtils.Log.e("RequestNewsArticle", "JSON download failed for URL " + storyURL + ". Failed with '" + e.toString() + "'");
			}

			if(jsonRet != null)
			{
				article = NewsArticle.parseNewsArticle(jsonRet, id, params[1]);
				lifespan = jsonRet.optInt("refreshInterval");
				updateDatabase = true;
			}
			else
			{
				try {
					article = NewsArticle.getCachedNewsArticle(context, id);
				} catch (Exception e) {e.printStackTrace();}
			}
			return article;
		}

		@Override
		protected void onPostExecute(NewsArticle result)
		{
			// Without a story (no network and none stored) nothing is cached; the broadcast still
			// tells the screen that the request has ended.
			if(result != null)
			{
				CachedRequestManager.addNewsArticle(result, lifespan);
			}
			Intent intent = new Intent(context.getString(R.string.ACTION_NEWS_ARTICLE_DETAIL_UPDATED));
			context.sendBroadcast(intent);
			if(updateDatabase)
			{
				new UpdateNewsArticleInDatabaseTask(context).execute(result);
			}
			runningTasks.remove(id);
		}
	}

	private static class UpdateNewsArticleInDatabaseTask extends AsyncTask<NewsArticle, Void, Void>
	{
		Context context = null;
		public UpdateNewsArticleInDatabaseTask(Context context)
		{
			this.context = context;
		}

		@Override
		protected Void doInBackground(NewsArticle... params) {
			try
			{
				NewsArticle.deleteNewsArticle(context, params[0].id);
				params[0].insert(context);
			}
			catch(Exception e)
			{e.printStackTrace();}
			return null;
		}
	}
}
