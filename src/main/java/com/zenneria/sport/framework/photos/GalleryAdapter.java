/*
 * Backs a list of photo galleries, one row per Gallery showing its name, a formatted date and a
 * thumbnail. updateItems swaps in a new list and tells the attached list view to redraw, and
 * getView reuses rows through a ViewHolder kept in each row's tag. Dates are parsed with a pattern
 * from string resources and reformatted for display. When the framework's sport is "NHL" a
 * Canadian locale is used; otherwise the date is read as GMT and shown in the device's time zone.
 */
package com.zenneria.sport.framework.photos;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenneria.bower.imageservice.ImageService;
import com.zenneria.sport.framework.Framework;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.Gallery;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class GalleryAdapter extends BaseAdapter
{
	/**
	 * Starts empty, so getCount returns 0 until the first updateItems call.
	 */
	private ArrayList<Gallery> mGalleriesList = new ArrayList<Gallery>();
	
    public GalleryAdapter()
    {
    }
    
    @Override
	public long getItemId(int position)
	{
		// The id is the position itself, so ids change whenever updateItems replaces the list.
		return position;
	}
 
    @Override	
	public int getCount() 
	{
		return mGalleriesList.size();
	}
 
    @Override	
	public Object getItem(int position)
	{
		return mGalleriesList.get(position);
	}   
    
    public void updateItems(ArrayList<Gallery> galleriesList)
	{
		// The caller's list is kept by reference, so later changes made through it only reach the
		// screen after another notify.
		mGalleriesList = galleriesList;
		notifyDataSetChanged();
	}
   
    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
    	ViewHolder viewHolder;
    	View rowView = null;
    	
    	Object o = getItem(position);
    	if(o instanceof Gallery)
    	{
    		// A recycled view is reused only if it carries the row id; otherwise a fresh row is
    		// inflated and given a new holder in its tag, which later calls read back.
    		if(view != null && view.getId() == R.id.photo_row)
		    {
				viewHolder = (ViewHolder) view.getTag();
		    }
			else
		    {
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photos_row, null);
				viewHolder = new ViewHolder();
				viewHolder.thumbnail = (ImageView) view.findViewById(R.id.photos_list_image);
				viewHolder.title = (TextView) view.findViewById(R.id.photos_list_title);
				viewHolder.date = (TextView) view.findViewById(R.id.photos_list_date);
				view.setTag(viewHolder);
		    }
    		
    		viewHolder.title.setText(((Gallery)o).name);
    		
    		//Format date
    		String dateStr = ((Gallery)o).date;
    		// A null or empty date shows as a blank line rather than being parsed.
    		if(dateStr != null && dateStr.length() > 0)
    		{
				Date date = new Date();
	    		try
	    		{
	    			// On the NHL path neither formatter gets a time zone, so the time is shown
	    			// unshifted. On the other path, for example, 18:00 GMT shows as 13:00 on a
	    			// device set to GMT-5.
	    			if (Framework.mSport != null && Framework.mSport.equalsIgnoreCase("NHL"))
	    			{
		    			SimpleDateFormat sdf = new SimpleDateFormat(parent.getContext().getString(R.string.date_time_format), Locale.CANADA);
		    			date = sdf.parse(dateStr);
		    			SimpleDateFormat displaySdf = new SimpleDateFormat(parent.getContext().getString(R.string.display_date_time_format));
		    	
		    			dateStr = displaySdf.format(date).toUpperCase();
	    			}
	    			else
	    			{
	    				SimpleDateFormat sdf = new SimpleDateFormat(parent.getContext().getString(R.string.date_time_format));
	    				sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
	    				date = sdf.parse(dateStr);
	    				SimpleDateFormat displaySdf = new SimpleDateFormat(parent.getContext().getString(R.string.display_date_time_format));
	    				displaySdf.setTimeZone(TimeZone.getDefault());
	    		    	
		    			dateStr = displaySdf.format(date).toUpperCase();
	    			}
	    		}
	    		catch (Exception e)
	    		{
	    			// If parsing fails, dateStr still holds the raw text, so the row shows it
	    			// unformatted.
	    			e.printStackTrace();
	    		}
    		}
    		else
    		{
    			dateStr = "";
    		}
    		
    		viewHolder.date.setText(dateStr);
    		
    		// The same placeholder is shown during the download and whenever there is no thumbnail
    		// URL.
    		Drawable localFrontPlaceholder = parent.getContext().getResources().getDrawable(R.drawable.placeholder_image);
    		if(((Gallery)o).thumbnailUrl != null && !((Gallery)o).thumbnailUrl.equalsIgnoreCase(""))
    		{
    			ImageService.DownloadImage(parent.getContext(), localFrontPlaceholder, viewHolder.thumbnail, ((Gallery)o).thumbnailUrl);
    		}
    		else
    		{
    			viewHolder.thumbnail.setImageDrawable(localFrontPlaceholder);
    		}
    		rowView = view;
    	}
    	// Stays null if the item at this position is not a Gallery.
    	return rowView;
    }
    
    private static class ViewHolder
    {
    	ImageView thumbnail;
    	TextView title;
    	TextView date;
    }
}
