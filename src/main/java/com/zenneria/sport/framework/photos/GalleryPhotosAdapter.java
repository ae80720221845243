package com.zenneria.sport.framework.photos;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenneria.bower.imageservice.ImageService;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.GalleryPhoto;

import java.util.ArrayList;

/**
 * Grid adapter over the photos of one gallery; grid position N shows the thumbnail of photo N of
 * the list.
 */
public class GalleryPhotosAdapter extends BaseAdapter
{
	private ArrayList<GalleryPhoto> mPhotoList = new ArrayList<GalleryPhoto>();
	
    public GalleryPhotosAdapter()
    {
    }
    
    @Override
	public long getItemId(int position)
	{
		return position;
	}
 
    @Override	
	public int getCount() 
	{
		return mPhotoList.size();
	}
 
    @Override	
	public Object getItem(int position)
	{
		return mPhotoList.get(position);
	}   
    
    public void updateItems(ArrayList<GalleryPhoto> photoList)
	{
		// Keeps the caller's list object, which the slideshow is then given.
		mPhotoList = photoList;
		notifyDataSetChanged();
	}
    
    public ArrayList<GalleryPhoto> getPhotoList()
    {
    	return mPhotoList;
    }
   
    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
    	// A recycled grid cell is the thumbnail ImageView itself.
    	if(view == null || view.getId() != R.id.photos_grid_item)
    	{
    		view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photos_grid_item, parent, false);
    	}
    	Drawable placeholder = parent.getContext().getResources().getDrawable(R.drawable.placeholder_image);
    	ImageService.DownloadImage(parent.getContext(), placeholder, (ImageView) view, mPhotoList.get(position).thumbnailUrl);
    	return view;
    }
}
