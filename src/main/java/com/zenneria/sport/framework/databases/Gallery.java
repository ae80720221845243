/*
 * Models one photo gallery and exposes it to the recent-updates feed; it passes "id" to its
 * CachedJsonObject parent as the key field. Static helpers turn a JSON array into Gallery objects
 * in one of two ways: in memory through init, or through the inherited parseList after each entry
 * is tagged with its fan flag. Other helpers read or delete cached rows by selection. The feed
 * methods supply a fixed photos title, the gallery name as the body, a date parsed from the date
 * string, and the GalleryPhotosFragment class with a bundle holding the gallery id.
 */
package com.zenneria.sport.framework.databases;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.zenneria.sport.framework.Framework;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.photos.GalleryPhotosFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * Represents a single gallery.
 *
 */
public class Gallery extends CachedJsonObject implements RecentUpdatesInterface {


    public String id = "";

    public String thumbnailUrl = "";

    public String name = "";//title of the gallery
    public String featured = "";
    public String date = "";
    public String fanGallery = ""; //whether the gallery is a fan gallery
    public String fanGalleryUrl = "";
    public String fanGalleryEmail = "";
    public String description = "";

    public Gallery() {
        super("id");
    }

    /**
     * Builds galleries in memory only. Entries that are not JSON objects are skipped, so the
     * result can be shorter than the array, and an empty array gives an empty list.
     */
    public static ArrayList<Gallery> parseGalleries(JSONArray jsonArray) {
        ArrayList<Gallery> galleryList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            Gallery gallery = new Gallery();
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            if (jsonObject != null) {
                gallery.init(jsonObject);
                galleryList.add(gallery);
            }
        }
        return galleryList;
    }

    /**
     * Returns null instead of throwing when any step fails. Because the delete runs first, a later
     * failure can leave the old rows for this fan flag already removed. Passing pastGalleries as
     * true skips the delete, so existing rows stay.
     */
    public synchronized static ArrayList<Gallery> parseGalleries(Context context, JSONArray jsonArray, boolean fan, boolean pastGalleries) {
        ArrayList<Gallery> galleryList = null;
        try {
            // Delete existing data
            if (!pastGalleries) {
                // String.valueOf(fan) gives "true" or "false", so only rows whose fanGallery
                // column matches that text are selected.
                deleteGalleries(context, "fanGallery=?", new String[]{String.valueOf(fan)});
            }
            // Write gallery data to database
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject galleryJson = jsonArray.getJSONObject(i);
                // Each entry is stamped with the caller's fan flag before parsing, so the parsed
                // galleries carry it in fanGallery. This changes the caller's array in place.
                galleryJson.put("fanGallery", fan);
            }
            galleryList = (ArrayList<Gallery>) parseList(context, jsonArray, Gallery.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return galleryList;
    }

    public static void deleteAllGalleries(Context context) {
        deleteAll(context, Gallery.class);
    }

    public static void deleteGalleries(Context context, String selection, String[] args) throws Exception {
        delete(context, Gallery.class, selection, args);
    }

    public synchronized static ArrayList<Gallery> getCachedGalleries(Context context) throws Exception {
        ArrayList<Gallery> galleries = getCache(context, Gallery.class, null, null, null, null);
        return galleries;
    }

    public synchronized static ArrayList<Gallery> getCachedGalleries(Context context, String[] fields) throws Exception {
        ArrayList<Gallery> galleries = getCache(context, Gallery.class, fields);
        return galleries;
    }

    public synchronized static ArrayList<Gallery> getCachedGalleries(Context context, String whereClause, String[] selectionArgs) throws Exception {
        ArrayList<Gallery> galleries = getCache(context, Gallery.class, null, whereClause, selectionArgs, null);
        return galleries;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Gallery that = (Gallery) o;
        // Equality rests on id alone, so two galleries with the same id but different names
        // compare equal.
        return id.equals(that.id);
    }

    public boolean isFanGallery() {
        // Decided by fanGalleryUrl only, not by the fanGallery flag; a null or empty URL gives
        // false.
        if (fanGalleryUrl != null && fanGalleryUrl.length() > 0) return true;
        else return false;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getTitle(Resources res) {
        return res.getString(R.string.photos);
    }

    @Override
    public String getBody(Resources resources) {
        return name;
    }

    @Override
    public Date getDate(Resources res) {
        // The pattern comes from the date_time_format string resource. For NHL, or when mSport is
        // null, the device's default time zone is used; every other sport parses the string as
        // GMT. An unparsable date is logged and null is returned.
        SimpleDateFormat sdf = new SimpleDateFormat(res.getString(R.string.date_time_format));
        if (Framework.mSport != null && !Framework.mSport.equalsIgnoreCase("NHL")) {
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        }
        Date d = null;
        try {
            d = sdf.parse(date);
        } catch (ParseException e) {
            Log.i("Gallery", "Failed to parse date: " + date + "   with pattern: " + sdf.toPattern());
        }
        return d;
    }

    @Override
    public Boolean isBreaking() {
        return false;
    }

    @Override
    public Class<Fragment> getClassFragment() {
        Class<Fragment> classFragment = null;
        try {
            // Looking the class up by its own name yields GalleryPhotosFragment. The cast is
            // unchecked, and null is returned if the lookup throws.
            classFragment = (Class<Fragment>) Class.forName(GalleryPhotosFragment.class.getName());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return classFragment;
    }

    @Override
    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        // The gallery id travels in the bundle under the key galleryId.
        bundle.putString("galleryId", id);
        return bundle;
    }

    @Override
    public Intent getIntent(Activity activity) {
        return null;
    }

}
