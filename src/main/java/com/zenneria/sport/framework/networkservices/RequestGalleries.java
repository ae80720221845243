/*
 * Builds the gallery list from fan galleries declared in an XML resource, followed by galleries
 * from the gallery feed sorted newest first. If the download fails, the galleries cached in the
 * database replace that list. start() allows one fetch at a time through the shared isRunning
 * flag, which is cleared in onPostExecute after the list reaches CachedRequestManager and an
 * update broadcast is sent. Only a parsed feed list triggers the database task, which deletes all
 * stored galleries and inserts the combined list.
 */
package com.zenneria.sport.framework.networkservices;

import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.AsyncTask;

import com.zenneria.bower.config.ConfigManager;
import com.zenneria.bower.debug.DebugUtils;
import com.zenneria.bower.networking.utils.NetworkTools;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.CachedRequestManager;
import com.zenneria.sport.framework.databases.Gallery;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class RequestGalleries 
{
	/**
	 * True from launch until onPostExecute; a start() call while it is set returns null and
	 * launches nothing.
	 */
	static AtomicBoolean isRunning = new AtomicBoolean(false);
	
	public static GetGalleriesAsyncTask start(Context context)
	{
		GetGalleriesAsyncTask retval = null;
		if(isRunning.compareAndSet(false, true))
		{
			((retval = new GetGalleriesAsyncTask(context))).execute((Void)null);
		}		
		return retval;
	}
	
	
	public static class GetGalleriesAsyncTask extends AsyncTask<Void, Void, ArrayList<Gallery>>
	{
		Context context = null;
		int lifespan;
		boolean updateDatabase = false;
		
		public GetGalleriesAsyncTask(Context context)
		{
			this.context = context;
		}
		
		@Override
		protected ArrayList<Gallery> doInBackground(Void... voidarr)
		{
			ArrayList<Gallery> retval = new ArrayList<Gallery>();
			String galleryUrl = ConfigManager.getInstance().GetValue("galleries_feed_url", R.string.galleries_feed_url);			
			
			JSONObject jgal = null;
			// Fan galleries are added first and are not sorted, so on a successful fetch they
			// precede every feed gallery.
			JSONArray fanGalleries = getFanGalleries(context);
			retval.addAll(Gallery.parseGalleries(fanGalleries));
			
			try
			{	
				jgal = NetworkTools.grabHttpJsonObject(galleryUrl);								
			}
			catch(Exception e)
			{
				DebugUtils.Log.e("RequestGalleries", "JSON download failed for URL " + galleryUrl + ". Failed with '" + e.toString() + "'");
			}
			
			if(jgal != null)
			{			
				final JSONArray jarr = jgal.optJSONArray("list");
				// Without a list array the result is just the fan galleries, lifespan stays 0 and
				// the database is left untouched.
				if(jarr != null)
				{			
					ArrayList<Gallery> gal = Gallery.parseGalleries(jarr);	
					// Newest first, as in the other feed requests: compare gives 1 when object1 is
					// older or undated and -1 when it is newer, so undated galleries end up last.
					Collections.sort(gal, new Comparator<Gallery>() {
						@Override
						public int compare(Gallery object1, Gallery object2) {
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
	
							if ((date1 == null && date2 == null) || (date1 != null && date1.equals(date2)))
								return 0;
	
							if (date1 == null || (date2 != null && date1.before(date2)))
								return 1;
							else
								return -1;
						}
					});
					retval.addAll(gal);
					lifespan = jgal.optInt("refreshInterval");
					updateDatabase = true;
				}
			}
			else
			{
				try {
					// Replaces retval and so drops the fan galleries added above. The cached rows
					// still hold them, because the database write stores the whole combined list.
					retval = Gallery.getCachedGalleries(context);
				} catch (Exception e) {e.printStackTrace();}				
			}
			return retval;			
		}
	
		@Override
		protected void onPostExecute(ArrayList<Gallery> galArr)
		{
			//Pass to CachedRequestManager
			CachedRequestManager.setGalleries(galArr, lifespan);
			//Update Database
			Intent intent = new Intent(context.getString(R.string.ACTION_GALLERIES_UPDATED));
			context.sendBroadcast(intent);
			if(updateDatabase)
			{
				UpdateGalleriesInDatabaseTask updateNewsTask = new UpdateGalleriesInDatabaseTask(context);
				updateNewsTask.execute(galArr.toArray((new Gallery[galArr.size()])));
			}
			isRunning.set(false);
		}		
	}		
	
	
	/**
	 * Walks the fan_galleries XML resource event by event and turns each gallery start tag,
	 * matched case-insensitively, into a JSON object shaped like a feed entry, with the submit
	 * email reused as its id. A missing attribute reads as null, and org.json's put leaves out a
	 * key whose value is null. A parse or JSON error is printed and the galleries gathered so far
	 * are returned; the parser is closed either way.
	 */
	private static JSONArray getFanGalleries(Context context)
	{		
		JSONArray fanGalleries = new JSONArray();
		XmlResourceParser xrp = context.getResources().getXml(R.xml.fan_galleries);
		try 
		{
			while(xrp.getEventType() != XmlResourceParser.END_DOCUMENT)
			{
				if(xrp.getEventType() == XmlResourceParser.START_TAG)
				{
					String tagName = xrp.getName();
					if(tagName != null && tagName.toLowerCase().equals("gallery"))
					{
						String name = xrp.getAttributeValue(null, "name");
						String url = xrp.getAttributeValue(null, "url");
						String email = xrp.getAttributeValue(null, "submit_email");
						
						JSONObject fanGallery = new JSONObject();
	           	 		fanGallery.put("name", name);
		            	fanGallery.put("fanGalleryUrl", url);
		            	fanGallery.put("fanGalleryEmail", email);
		            	fanGallery.put("id", email);
		            	fanGalleries.put(fanGallery);
					}
				}
				// Advancing on every event, tag or not, is what lets the loop reach END_DOCUMENT.
				xrp.next();
			}
		} 
		catch (XmlPullParserException e) 
		{e.printStackTrace();} 
		catch (IOException e) 
		{e.printStackTrace();}
		catch (JSONException e) 
		{e.printStackTrace();}
		
		finally
		{xrp.close();}
		return fanGalleries;
	}
	
	private static class UpdateGalleriesInDatabaseTask extends AsyncTask<Gallery, Void, Void>
	{
		Context context = null;
		public UpdateGalleriesInDatabaseTask(Context context)
		{
			this.context = context;
		}
		
		@Override
		protected Void doInBackground(Gallery... params) {
			try
			{
				// Clears every stored gallery before inserting; an exception ends the loop with a
				// printed trace.
				Gallery.deleteAllGalleries(context);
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
