/*
 * Models one photo belonging to a gallery; it is stored through the CachedJsonObject parent with
 * id as its key and linked to its gallery by galleryId. Both parse paths rename the photoURL and
 * thumbnailURL spellings to photoUrl and thumbnailUrl so the keys match the field names. The
 * in-memory path does this only when mSport is NHL, by editing each object. The Context path
 * rewrites the serialised array text for every sport. Cached photos can be read back for one
 * gallery or by any selection, and deleted per gallery.
 */
package com.zenneria.sport.framework.databases;

import android.content.Context;

import com.zenneria.sport.framework.Framework;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * Represents the individual photos of a gallery.
 *
 */
public class GalleryPhoto extends CachedJsonObject {

    // Fields
    public String id = "";
    public String galleryId = "";
    public String photoDescription = "";
    public String photoUrl = "";
    public String photoInformation = "";
    public String thumbnailUrl = "";
    public String publishDate = "";


    public GalleryPhoto() {
        super("id");
    }

    /**
     * Entries that are not JSON objects are skipped. galleryId is set after init, so the argument
     * replaces any value init assigned from the JSON.
     */
    public static ArrayList<GalleryPhoto> parsePhotos(JSONArray jsonArray, String galleryId) {
        ArrayList<GalleryPhoto> galleryList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            GalleryPhoto photo = new GalleryPhoto();
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            //Rename the NHL photo keys to match the other leagues' json.
            if (jsonObject != null && Framework.mSport != null && Framework.mSport.equals("NHL")){
                // optString returns an empty string when a key is absent, so a missing photoURL or
                // thumbnailURL becomes an empty photoUrl or thumbnailUrl.
                String photoURL = jsonObject.optString("photoURL");
                String thumbnailUrl = jsonObject.optString("thumbnailURL");
                jsonObject.remove("photoURL");
                jsonObject.remove("thumbnailURL");
                try {
                    jsonObject.put("photoUrl", photoURL);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    jsonObject.put("thumbnailUrl", thumbnailUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (jsonObject != null) {
                photo.init(jsonObject);
                photo.galleryId = galleryId;
                galleryList.add(photo);
            }
        }
        return galleryList;
    }

    /**
     * Selects cached photos whose galleryId column equals the argument.
     */
    public synchronized static ArrayList<GalleryPhoto> getCachedGalleryPhotos(Context context, String galleryId) throws Exception {
        ArrayList<GalleryPhoto> photos = getCache(context,
                GalleryPhoto.class, null, "galleryId=?", new String[]{galleryId}, null);
        return photos;
    }

    public static void deleteGalleryPhotos(Context context, String galleryId) throws Exception {
        GalleryPhoto.delete(context, GalleryPhoto.class, "galleryId=?", new String[]{galleryId});
    }

    /**
     * Returns null if anything throws. This includes a non-object entry, because getJSONObject
     * throws where the in-memory version skips.
     */
    public synchronized static ArrayList<GalleryPhoto> parsePhotos(Context context, JSONArray jsonArray, String galleryId) {
        ArrayList<GalleryPhoto> galleryList = null;
        try {
            // Set galleryId
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject photoJson = jsonArray.getJSONObject(i);
                photoJson.put("galleryId", galleryId);
            }
            // The rename works on the serialised text, so every occurrence of the words in the
            // text is replaced. replaceAll reads its first argument as a regular expression, but
            // this one holds no special characters.
            String jsonArrayString = jsonArray.toString().replaceAll("photoURL", "photoUrl");
            jsonArrayString = jsonArrayString.replace("thumbnailURL", "thumbnailUrl");
            JSONArray jsonArray1 = new JSONArray(jsonArrayString);
            // Every cached GalleryPhoto is removed before parsing, whatever gallery it belongs to.
            GalleryPhoto.deleteAll(context, GalleryPhoto.class);
            galleryList = (ArrayList<GalleryPhoto>) parseList(context, jsonArray1, GalleryPhoto.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return galleryList;
    }

    public synchronized static ArrayList<GalleryPhoto> getCachedGalleryPhotos(Context context) throws Exception {
        ArrayList<GalleryPhoto> photos = getCache(context, GalleryPhoto.class, null, null, null, null);
        return photos;
    }

    public synchronized static ArrayList<GalleryPhoto> getCachedGalleryPhotos(Context context, String[] fields) throws Exception {
        ArrayList<GalleryPhoto> photos = getCache(context, GalleryPhoto.class, fields);
        return photos;
    }

    public synchronized static ArrayList<GalleryPhoto> getCachedGalleryPhotos(Context context, String whereClause, String[] selectionArgs) throws Exception {
        ArrayList<GalleryPhoto> photos = getCache(context, GalleryPhoto.class, null, whereClause, selectionArgs, null);
        return photos;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        GalleryPhoto that = (GalleryPhoto) o;


        // Photos compare equal when their ids match.
        return id.equals(that.id);
    }

}
