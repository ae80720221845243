package com.zenneria.sport.framework.databases;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * A cached photo list of one gallery with the time it was fetched and its lifespan in seconds.
 */
public class GalleryPhotosEntry {
	public ArrayList<GalleryPhoto> photos;
	public Calendar timestamp;
	public int lifespan;

	public GalleryPhotosEntry(ArrayList<GalleryPhoto> photos, Calendar timestamp, int lifespan) {
		this.photos = photos;
		this.timestamp = timestamp;
		this.lifespan = lifespan;
	}
}
