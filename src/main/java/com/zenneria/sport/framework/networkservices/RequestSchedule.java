/*
 * Fetches the game schedule on a background thread, sorts it by date, puts it in the in-memory
 * cache with a broadcast, and replaces the stored schedule in the database when the feed supplied
 * it. Framework.mSport selects ScheduleNHL for NHL and Schedule for every other value, null
 * included, for parsing, reading, deleting and inserting. A failed download falls back to the
 * stored schedule. isRunning stops a second fetch from starting until onPostExecute clears it.
 */
package com.zenneria.sport.framework.networkservices;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.zenneria.bower.config.ConfigManager;
import com.zenneria.bower.debug.DebugUtils;
import com.zenneria.bower.networking.utils.NetworkTools;
import com.zenneria.sport.framework.Framework;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.CachedRequestManager;
import com.zenneria.sport.framework.databases.Schedule;
import com.zenneria.sport.framework.databases.ScheduleInterface;
import com.zenneria.sport.framework.databases.ScheduleNHL;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestSchedule {
	static AtomicBoolean isRunning = new AtomicBoolean(false);

	public static GetScheduleAsyncTask start(Context context)
	{
		GetScheduleAsyncTask task = null;
		// Returns null when a fetch is already running.
		if (isRunning.compareAndSet(false, true))
		{
			task = new GetScheduleAsyncTask(context);
			task.execute((Void)null);
		}
		return task;
	}

	public static class GetScheduleAsyncTask extends AsyncTask<Void, Void, ArrayList<ScheduleInterface>>
	{
		Context context;
		boolean updateDatabase = false;
		int lifespan;

		public GetScheduleAsyncTask(Context context) {
			this.context = context;
		}

		@Override
		protected ArrayList<ScheduleInterface> doInBackground(Void... scheduleId) {
			ArrayList<ScheduleInterface> schedule = new ArrayList<ScheduleInterface>();
			
			String url = ConfigManager.getInstance().GetValue("schedule_feed", R.string.schedule_feed);
			JSONObject result = null;
			try {
				result=NetworkTools.grabHttpJsonObject(url);
			} catch (Exception e) {
				// Log message and move along
				DebugUtils.Log.e("RequestSchedule","JSON download failed for URL " + url + ". Failed with '" + e.toString() + "'");
			}
			if(result != null){
				// A response without a "games" array leaves the schedule empty and does not touch
				// the database; a missing refreshInterval gives lifespan 0.
				JSONArray jsonSchedule = result.optJSONArray("games");
				if(jsonSchedule != null){
					if(Framework.mSport != null && Framework.mSport.equalsIgnoreCase("NHL")){
						schedule = ScheduleNHL.parseSchedule(jsonSchedule);
					}else{
						schedule = Schedule.parseSchedule(jsonSchedule);
					}
					lifespan = result.optInt("refreshInterval");
					updateDatabase = true;
				}
			}else{
				//if network connection fails then retrieve schedule from db column	
				try
				{	
					if(Framework.mSport != null && Framework.mSport.equalsIgnoreCase("NHL")){
						schedule = ScheduleNHL.getCachedSchedule(context);
					}else{
						schedule = Schedule.getCachedSchedule(context);
					}
				}
				catch (Exception e)
				{
				  e.printStackTrace();
				}	
			}

			//sort by date, games without a date first
			Collections.sort(schedule, new Comparator<ScheduleInterface>()
			{
				public int compare(ScheduleInterface object1, ScheduleInterface object2) {
					// The localized dates are recomputed on every comparison from the context's
					// resources.
					Date scheduleDateStart1 = object1.getLocalizedDate(context.getResources());
					Date scheduleDateStart2 = object2.getLocalizedDate(context.getResources());
					if(scheduleDateStart1 == null && scheduleDateStart2 == null){
						return 0;
					}
					if(scheduleDateStart1 == null){
						return -1;
					}
					if(scheduleDateStart2 == null){
						return 1;
					}
					return scheduleDateStart1.compareTo(scheduleDateStart2);
				} 
			});

			return schedule;
		}

		@Override
		protected void onPostExecute(ArrayList<ScheduleInterface> schedule)
		{
			// Runs even when both sources failed, putting an empty schedule in the cache with
			// lifespan 0.
			CachedRequestManager.setSchedule(schedule, lifespan);
			Intent newIntent = new Intent(context.getString(R.string.ACTION_SCHEDULE_UPDATED));
			context.sendBroadcast(newIntent);
			if(updateDatabase == true)
			{
				UpdateScheduleInDatabaseTask updateArticleTask = new UpdateScheduleInDatabaseTask(context);
				updateArticleTask.execute(schedule);
			}
			// Cleared on the main thread after publishing, which lets the next start call create a
			// task.
			isRunning.set(false);
		}
	}
	
  private static class UpdateScheduleInDatabaseTask extends AsyncTask<ArrayList<ScheduleInterface>, Void, Void>
  {
	Context context;

	public UpdateScheduleInDatabaseTask(Context context)
	{
	  this.context = context;
	}

	@Override
	protected Void doInBackground(ArrayList<ScheduleInterface>... scheduleArrayList)
	{
		try
		{
		  //Clear the stored schedule before inserting the new one
			if(Framework.mSport != null && Framework.mSport.equalsIgnoreCase("NHL")){
				ScheduleNHL.deleteAllScheduleData(context);
			}else{
				Schedule.deleteAllScheduleData(context);
			}
			
		  if(scheduleArrayList != null && scheduleArrayList.length > 0){
			  ArrayList<ScheduleInterface> schedule =  scheduleArrayList[0];
			  for(ScheduleInterface let : schedule) {
				  // The cast relies on mSport still naming the sport whose class doInBackground
				  // parsed; a mismatch throws, is caught below, and leaves the schedule partly
				  // inserted.
				  if(Framework.mSport != null && Framework.mSport.equalsIgnoreCase("NHL")){
					  ((ScheduleNHL)let).insert(context);
					}else{
					  ((Schedule)let).insert(context);
					}
			  }
		  }
		}
		catch (Exception e)
		{
		  e.printStackTrace();
		}
		return null;
	}
	
  }
}
