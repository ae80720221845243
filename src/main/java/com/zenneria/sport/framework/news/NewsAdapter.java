/*
 * Supplies the rows of a news list: it holds a list of News items and, for each row, fills in the
 * title, the caption, a reformatted date and a thumbnail. updateItems swaps in a new list and
 * tells the attached view to redraw, and getView reads the current list by position on every call.
 * One placeholder drawable is loaded once and shared by all rows, both while a thumbnail downloads
 * and for rows that have no thumbnail URL.
 */
package com.zenneria.sport.framework.news;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenneria.bower.imageservice.ImageService;
import com.zenneria.sport.framework.Framework;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.News;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class NewsAdapter extends BaseAdapter {
	
    /**
     * Starts empty, so getCount is zero before the first updateItems call; after that call it is
     * the caller's own list, not a copy.
     */
    private ArrayList<News> mNewsList = new ArrayList<News>();
    
    /**
     * Loaded on first use in getView from the parent's resources, then reused for every later row.
     */
    private Drawable placeholder = null;
    
    @Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return mNewsList.size();
	}

	@Override
	public Object getItem(int position) {
		return mNewsList.get(position);
	}
	
    public void updateItems(ArrayList<News> newsList) {

		mNewsList = newsList;
		notifyDataSetChanged();
    }

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		
		// A recycled row is reused when one is given; a new row is inflated only when none exists.
		if(row == null) {
			row = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_row, null);
		}

		// Find all the UI elements which need setting
		ImageView image = (ImageView) row.findViewById(R.id.image);
		TextView title = (TextView) row.findViewById(R.id.title);
		TextView body = (TextView) row.findViewById(R.id.body);
		TextView date = (TextView) row.findViewById(R.id.date);
		
		// Update the News bound to the element
		News news = mNewsList.get(position);
		title.setText(news.title);
		body.setText(news.caption);
		
		// Update the date to the local time format
		String dateString = news.date;
		if(dateString != null && dateString.length() > 0) {
			String pattern = parent.getResources().getString(R.string.date_time_format);
            
             // The stored date is parsed in a zone chosen by sport: the device's zone when the
             // sport is NHL, GMT otherwise. The display formatter keeps the default zone, so a GMT
             // string is shifted into local time when it is reformatted.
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

	            String format = parent.getResources().getString(R.string.display_date_time_format);
	            SimpleDateFormat formatter = new SimpleDateFormat(format);
	            dateString = formatter.format(d);
			} catch (ParseException e) {
				// When parsing fails, dateString keeps its raw value and is shown as received,
				// upper-cased.
				Log.i("Schedule", "Failed to parse date: " + dateString + "   with pattern: " + parent.getResources().getString(R.string.date_time_format));
			}
        }
		// A null date gives an empty label, and an empty string passes through unchanged.
		date.setText(dateString != null ? dateString.toUpperCase() : "");
        
		// Set the image
		if(placeholder == null) {
			placeholder = parent.getContext().getResources().getDrawable(R.drawable.placeholder_image);
		}
		
		// A null or empty URL shows the placeholder directly and starts no download.
		if (news.thumbnailUrl != null && news.thumbnailUrl.length() > 0) 
		{
		    ImageService.DownloadImageScaleType(parent.getContext(), placeholder, image, news.thumbnailUrl, ImageView.ScaleType.CENTER_CROP);		        
		} 
		else 
		{
		    image.setImageDrawable(placeholder);
		}
		
		return row;
	}
}
