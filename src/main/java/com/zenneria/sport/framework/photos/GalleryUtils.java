/*
 * Flags gallery ids that are non-empty and contain a colon.
 */
package com.zenneria.sport.framework.photos;

public class GalleryUtils
{
	public static boolean isTwitPicGallery(String galleryId)
	{
		return ( (galleryId != null && galleryId.length() > 0) && (galleryId.contains(":")) );
	}
}
