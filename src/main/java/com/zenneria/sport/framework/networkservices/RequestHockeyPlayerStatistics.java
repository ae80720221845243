/*
 * Fetches NHL player statistics, or reads them from the database when the download fails, and
 * groups them into forwards, defencemen and goalies, each sorted by name. start() allows one fetch
 * at a time through the shared isRunning flag, which is cleared in onPostExecute. The grouped
 * lists go to CachedRequestManager with the feed's refresh interval and an update broadcast is
 * sent. After a successful download, the ungrouped skater and goalie lists are written back by a
 * task that first deletes all stored statistics.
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
import com.zenneria.sport.framework.databases.GroupNHL;
import com.zenneria.sport.framework.databases.PlayerStatisticsInterface;
import com.zenneria.sport.framework.databases.PlayerStatisticsNHL;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class RequestHockeyPlayerStatistics 
{
	/**
	 * True from launch until onPostExecute; start() returns null while it is set.
	 */
	static AtomicBoolean isRunning = new AtomicBoolean(false);
	
	public static GetHockeyPlayerStatisticsAsyncTask start(Context context)
	{
		GetHockeyPlayerStatisticsAsyncTask retval = null;
		if(isRunning.compareAndSet(false, true))
		{
			((retval = new GetHockeyPlayerStatisticsAsyncTask(context))).execute((Void)null);
		}		
		return retval;
	}
	
	public static class GetHockeyPlayerStatisticsAsyncTask extends AsyncTask<Void, Void, ArrayList<ArrayList<PlayerStatisticsInterface>>>
	{
		Context context = null;
		int lifespan;		
		boolean updateDatabase = false;
		/**
		 * Kept as fields so onPostExecute can hand the ungrouped lists to the database task. They
		 * start empty, so a failed cache read yields empty groups rather than null.
		 */
		ArrayList<PlayerStatisticsInterface> skaterResults = new ArrayList<PlayerStatisticsInterface>();		
		ArrayList<PlayerStatisticsInterface> goalieResults = new ArrayList<PlayerStatisticsInterface>();
		
		public GetHockeyPlayerStatisticsAsyncTask(Context context) 
		{
			this.context = context;
		}

		@Override
		protected ArrayList<ArrayList<PlayerStatisticsInterface>> doInBackground(Void... params) 
		{			
			
			final String URL = ConfigManager.getInstance().GetValue("statistics_feed_url", R.string.statistics_feed_url);
			JSONObject downloadedStatsData = null;
			try {
				downloadedStatsData = NetworkTools.grabHttpJsonObject(URL);
			} catch (Exception e) {
				DebugUtils.Log.e("UpdateStatistics", "JSON download failed for URL " + URL + ". Failed with '" + e.toString() + "'");
			}			
			
			if(downloadedStatsData != null)
			{												
	    		// optInt gives 0 when refreshInterval is missing; on the cached path lifespan
	    		// stays 0.
	    		lifespan = downloadedStatsData.optInt("refreshInterval");
				skaterResults = PlayerStatisticsNHL.parseHockeySkaters(downloadedStatsData);
	    		goalieResults = PlayerStatisticsNHL.parseHockeyGoalies(downloadedStatsData);
	    		updateDatabase = true;
			}
			else
			{
				try
				{
					// Cached rows are told apart by their label column, with one query for each
					// kind of player.
					skaterResults = PlayerStatisticsNHL.getCachedHockeyPlayerStatistics(context, "label=?", new String [] {"Skater"});
					goalieResults = PlayerStatisticsNHL.getCachedHockeyPlayerStatistics(context, "label=?", new String [] {"Goalie"});
				} catch(Exception e) {e.printStackTrace();}
			}
			
			final Comparator<PlayerStatisticsInterface> playerSort = new Comparator<PlayerStatisticsInterface>() 
			{		
				@Override
				public int compare(PlayerStatisticsInterface object1, PlayerStatisticsInterface object2)
				{
					// String.compareTo is case-sensitive, so for example "Zed" sorts before "abe".
					return object1.getName().compareTo(object2.getName());
				}
			};			
            ArrayList<PlayerStatisticsInterface> forwards = new ArrayList<PlayerStatisticsInterface>();
            ArrayList<PlayerStatisticsInterface> defencemen = new ArrayList<PlayerStatisticsInterface>();
            
            for(PlayerStatisticsInterface player : skaterResults)
            {
                // Only a position of D, in any case, counts as a defenceman; every other position
                // goes to forwards.
                if(player.getPosition().equalsIgnoreCase("D"))
                {
                    defencemen.add(player);
                }
                else
                {	
                    forwards.add(player);
                }
            }
            Collections.sort(forwards, playerSort);
            Collections.sort(defencemen, playerSort);
            // goalieResults is sorted in place, so the list later written to the database is
            // sorted too. skaterResults stays in feed order, because only its copies in the two
            // groups are sorted.
            Collections.sort(goalieResults, playerSort);

			ArrayList<ArrayList<PlayerStatisticsInterface>> arrayLists = new ArrayList<ArrayList<PlayerStatisticsInterface>>();
			// Lists are appended in GroupNHL declaration order. A constant other than these three
			// adds no list, which would shift the indexes of the groups after it.
			for(GroupNHL group : GroupNHL.values())
			{
				if(group.equals(GroupNHL.FORWARDS))
				{
					arrayLists.add(forwards);
				}
				else if(group.equals(GroupNHL.DEFENCEMEN))
				{
					arrayLists.add(defencemen);
				}
				else if(group.equals(GroupNHL.GOALIES))
				{
					arrayLists.add(goalieResults);
				}
			}
			return arrayLists;
		}
		
		@Override
		protected void onPostExecute(ArrayList<ArrayList<PlayerStatisticsInterface>> result) 
		{		
			//Pass to CachedRequestManager
			CachedRequestManager.setStats(result, lifespan);
			//Update Database
			Intent intent = new Intent(context.getString(R.string.ACTION_STATISTICS_UPDATED));
			context.sendBroadcast(intent);
			if(updateDatabase)
			{
				UpdateHockeyStatsInDatabaseTask updateStatsTask = new UpdateHockeyStatsInDatabaseTask(context);
				// Index 0 holds skaters and index 1 goalies; the database task inserts both lists
				// the same way.
				ArrayList<ArrayList<PlayerStatisticsInterface>> initialArrayList = new ArrayList<ArrayList<PlayerStatisticsInterface>>();
				initialArrayList.add(skaterResults);
				initialArrayList.add(goalieResults);
				updateStatsTask.execute(initialArrayList);
			}
			isRunning.set(false);
		}
	}
	
	private static class UpdateHockeyStatsInDatabaseTask extends AsyncTask<ArrayList<ArrayList<PlayerStatisticsInterface>>, Void, Void>
	{
		Context context = null;
		public UpdateHockeyStatsInDatabaseTask(Context context)
		{
			this.context = context;
		}
		
		@Override
		protected Void doInBackground(ArrayList<ArrayList<PlayerStatisticsInterface>>... params) {
			try
			{
				// Deletes every stored statistic first. Only params[0] is read, and each entry is
				// cast to PlayerStatisticsNHL. Any exception, including a failed cast, ends the
				// inserts with a printed trace.
				PlayerStatisticsNHL.deleteAllHockeyPlayerStatistics(context);
				for(ArrayList<PlayerStatisticsInterface> list : params[0])
				{
					for(PlayerStatisticsInterface stats : list)
					{
						((PlayerStatisticsNHL)stats).insert(context);
					}
				}
			}
			catch(Exception e)
			{e.printStackTrace();}
			
			return null;
		}
		
	}
}
