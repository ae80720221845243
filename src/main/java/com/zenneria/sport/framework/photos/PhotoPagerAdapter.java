/*
 * Pages through GalleryPhotos in a ViewPager, one zoomable image per page. setData replaces the
 * list and notifies the pager. instantiateItem inflates a page, starts its image download, adds it
 * to the pager and returns the view itself as the page key. isViewFromObject compares that key by
 * identity, and destroyItem removes it. Saving state and the update hooks do nothing.
 */
package com.zenneria.sport.framework.photos;

import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenneria.bower.imageservice.ImageService;
import com.zenneria.orchard.views.SmoothImageZoomView;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.GalleryPhoto;

import java.util.ArrayList;

class PhotoPagerAdapter extends android.support.v4.view.PagerAdapter
{
	private ArrayList<GalleryPhoto> mPhotoGalleryList = new ArrayList<GalleryPhoto>();
	
	public void setData(ArrayList<GalleryPhoto> photoGalleryList)
	{
		mPhotoGalleryList = photoGalleryList;
		notifyDataSetChanged();
	}
	
	public int getCount()
	{
		// A null list gives zero pages instead of failing.
		return mPhotoGalleryList != null ? mPhotoGalleryList.size() : 0;
	}
	
	public GalleryPhoto getItem(int position)
	{
		return mPhotoGalleryList.get(position);
	}
		
	public boolean isViewFromObject(View view, Object object)
	{
		return view == ((View) object);
	}
		
	public Object instantiateItem(View container, int position)
	{
		final GalleryPhoto photoGallery = getItem(position);
		
		// Inflated with attachToRoot false because the page is added to the pager explicitly
		// below, once.
		View layoutView = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.photo_gallery_item, (ViewGroup)container, false);					
		SmoothImageZoomView imageView = (SmoothImageZoomView) layoutView.findViewById(R.id.photo_gallery_item);
		Drawable placeholderDrawable = container.getContext().getResources().getDrawable(R.drawable.placeholder_image_large);
		// The large placeholder shows until the photo arrives, and the photo is then fit-centered
		// in the zoom view.
		ImageService.DownloadImageScaleType(container.getContext(), placeholderDrawable, imageView, photoGallery.photoUrl, ImageView.ScaleType.FIT_CENTER);
		((ViewPager) container).addView(layoutView);
		return layoutView;
	}

	public void destroyItem(View collection, int position, Object view)
	{
		((ViewPager) collection).removeView((View) view);
	}

	public void finishUpdate(View container) {}

	public void restoreState(Parcelable state, ClassLoader loader) {}

	public Parcelable saveState() 
	{
		// Nothing is saved, so no adapter state is restored when the pager is rebuilt.
		return null;
	}

	public void startUpdate(View container) {}
}
