/*
 * Backs a list of share choices. Each ShareMenuItem pairs a label and an icon with a Runnable; the
 * adapter draws one row per item, and execute runs that item's action.
 */
package com.zenneria.sport.framework.news;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zenneria.ZenneriaApplication;
import com.zenneria.sport.framework.R;

public class ShareDialogListAdapter extends BaseAdapter implements ListAdapter 
{
    /**
     * Null until setItems is called, and while null the list has no rows; setItems does not notify
     * an attached view.
     */
    private ShareMenuItem[] items;
    
    public void setItems(ShareMenuItem[] newItems)
    {
        this.items=newItems;
    }
        
    public int getCount() 
    {        
        return items != null ? items.length : 0;
    }

    public Object getItem(int position) 
    {
        return items[position];
    }

    public long getItemId(int position) 
    {
        // Every row reports id 0, whatever its position.
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) 
    {
        // Each call inflates a new row through the application-wide inflater service, then sets
        // the item's icon and description.
        LayoutInflater li = (LayoutInflater)ZenneriaApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
        View v = li.inflate(R.layout.share_provider_row, null);
           
        ImageView icon = (ImageView) v.findViewById(R.id.share_provider_row_image);
        TextView description = (TextView) v.findViewById(R.id.share_provider_row_text);

        icon.setImageDrawable(items[position].icon);
        description.setText(items[position].description);
            
        return v;
    }

    public static class ShareMenuItem
    {
        public ShareMenuItem(String desc, Drawable icon, Runnable act)
        {
            description = desc;
            this.icon = icon;
            action = act;
        }

        /**
         * Runs the stored action on the calling thread.
         */
        public void execute()
        {
            action.run();
        }
        
        String description;
        Drawable icon;
        Runnable action;
    }
}
