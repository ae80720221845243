/*
 * Fetches the photos of one gallery on a background thread, then puts them in the in-memory cache,
 * announces the change by broadcast and, when a feed supplied them, replaces the gallery's stored
 * photos in the database. A gallery id that GalleryUtils reports as TwitPic is treated as an RSS
 * feed URL and read with an XML pull parser. Any other id is appended to a configured JSON feed
 * URL, and a failed download falls back to the photos stored for that gallery. The shared
 * isRunning flag allows one fetch at a time across all galleries and is cleared at the end of
 * onPostExecute.
 */
package com.zenneria.sport.framework.networkservices;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.zenneria.bower.config.ConfigManager;
import com.zenneria.bower.debug.DebugUtils;
import com.zenneria.bower.networking.utils.NetworkTools;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.CachedRequestManager;
import com.zenneria.sport.framework.databases.GalleryPhoto;
import com.zenneria.sport.framework.photos.GalleryUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class RequestPhotosInGallery {
  public static final String TWITPIC_THUMBNAIL_BASE =
      "http://twitpic.com/show/thumb/";
  public static final String TWITPIC_LARGE_BASE =
      "http://twitpic.com/show/large/";
  /**
   * Set in start and cleared only by GetPhotosInGalleryAsyncTask.onPostExecute; while it is true,
   * start creates no task.
   */
  static AtomicBoolean isRunning = new AtomicBoolean(false);

  /**
   * Returns null without starting anything when another gallery fetch is still in progress, so
   * callers must handle a null task.
   */
  public static GetPhotosInGalleryAsyncTask start(Context context, String galleryId) {
    GetPhotosInGalleryAsyncTask task = null;
    if (isRunning.compareAndSet(false, true)) {
      task = new GetPhotosInGalleryAsyncTask(context);
      task.execute(galleryId);
    }
    return task;
  }

  /**
   * Keeps only the last path segment of the photo link: a link ending in "/abc12" yields
   * TWITPIC_THUMBNAIL_BASE + "abc12.jpg", and a trailing slash changes nothing because split drops
   * trailing empty strings.
   */
  private static String generateThumbnail(String link) {
    String[] parts = link.split("/");
    return TWITPIC_THUMBNAIL_BASE + parts[parts.length - 1] + ".jpg";
  }

  /**
   * Uses the same last-segment extraction as generateThumbnail, with the large-image base instead.
   */
  private static String generateFull(String link) {
    String[] parts = link.split("/");
    return TWITPIC_LARGE_BASE + parts[parts.length - 1] + ".jpg";
  }

  /**
   * Parses TwitPic photos from an RSS feed. First an XML parser is created on the input stream,
   * then the code loops through the XML and parses out whatever we need.
   * 
   * @param url TwitPic rss feed, also used as the gallery id
   * @return An ArrayList of photos
   */
  private static ArrayList<GalleryPhoto> parseTwitPicGallery(String url) {
    // Returned even after an exception, so a parse or network error yields the photos completed
    // before it, possibly none.
    ArrayList<GalleryPhoto> photos = new ArrayList<GalleryPhoto>();
    InputStream in = null;
    try {
      // setup pull parser
      XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
      factory.setNamespaceAware(true);
      XmlPullParser xpp = factory.newPullParser();
      in = NetworkTools.grabHttpInputStream(url);
      // A null encoding lets the parser detect the encoding from the stream itself.
      xpp.setInput(in, null);

      // go through doc
      int eventType = xpp.getEventType();
      while (eventType != XmlPullParser.END_DOCUMENT) {
        // Only items nested inside a channel element are collected; the inner loop consumes events
        // up to the channel's end tag.
        if (eventType == XmlPullParser.START_TAG && xpp.getName().equalsIgnoreCase("channel")) {
          while (true) {
            xpp.next();
            eventType = xpp.getEventType();
            if (eventType == XmlPullParser.START_TAG && xpp.getName().equalsIgnoreCase("item")) {
              GalleryPhoto photo = new GalleryPhoto();
              // The feed URL doubles as the gallery id on each photo, matching the id the task
              // later uses for the cache and the database.
              photo.galleryId = url;
              while (true) {
                xpp.next();
                eventType = xpp.getEventType();
                if (eventType == XmlPullParser.START_TAG) {
                  String name = xpp.getName();
                  if (name.equalsIgnoreCase("title")) {
                    // Each field advances one event and reads its text; an empty element leaves
                    // the parser on its end tag, where getText gives null, so the field stays
                    // unset.
                    xpp.next();
                    if (xpp.getText() != null) {
                      photo.photoInformation = xpp.getText().replace("iPhone", "Android");
                    }
                  } else if (name.equalsIgnoreCase("description")) {
                    xpp.next();
                    if (xpp.getText() != null) {
                      photo.photoDescription = xpp.getText().replace("iPhone", "Android");
                    }
                  } else if (name.equalsIgnoreCase("link")) {
                    xpp.next();
                    String photoLink = xpp.getText();
                    if (photoLink != null) {
                      photo.thumbnailUrl = generateThumbnail(photoLink);
                      photo.photoUrl = generateFull(photoLink);
                    }
                  } else if (name.equalsIgnoreCase("pubDate")) {
                    xpp.next();
                    // Unlike title, description and link, pubDate and guid are assigned even when
                    // the text is null.
                    photo.publishDate = xpp.getText();
                  } else if (name.equalsIgnoreCase("guid")) {
                    xpp.next();
                    photo.id = xpp.getText();
                  }
                } else if (eventType == XmlPullParser.END_TAG
                    && xpp.getName().equalsIgnoreCase("item")) {
                  // A photo is added only when its closing item tag is reached, so an item cut off
                  // by an error is dropped.
                  photos.add(photo);
                  break;
                }
              }
            } else if (eventType == XmlPullParser.END_TAG
                && xpp.getName().equalsIgnoreCase("channel")) {
              break;
            }
          }
        }
        xpp.next();
        eventType = xpp.getEventType();
      }
    } catch (XmlPullParserException xppe) {
      xppe.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      // in is still null if the factory or parser setup throws before the download, hence the
      // guard; a failure while closing is ignored.
      if (in != null) {
        try {
          in.close();
        } catch (IOException e) {
        }
      }
    }
    return photos;
  }

  public static class GetPhotosInGalleryAsyncTask
      extends AsyncTask<String, Void, ArrayList<GalleryPhoto>> {
    String galleryId;
    Context context;
    /**
     * True only when a feed supplied the photos, never for the database fallback, so photos read
     * from the database are not written back over themselves.
     */
    boolean updateDatabase = false;
    /**
     * Stays 0 unless a feed supplied photos; passed to CachedRequestManager as the cache lifespan.
     */
    int lifespan;

    public GetPhotosInGalleryAsyncTask(Context context) {
      this.context = context;
    }

    @Override
    protected ArrayList<GalleryPhoto> doInBackground(String... urls) {
      ArrayList<GalleryPhoto> photos = new ArrayList<GalleryPhoto>();
      galleryId = urls[0];
      if (GalleryUtils.isTwitPicGallery(galleryId)) {
        photos = parseTwitPicGallery(galleryId);
        // An empty TwitPic result leaves updateDatabase false and lifespan 0, so stored photos are
        // kept; unlike the JSON path, this path has no database fallback.
        if (photos.size() > 0) {
          updateDatabase = true; //Ok to update database
          lifespan = 300; //fixed lifespan for TwitPic galleries
        }
      } else {
        //Allow dynamic URLs for galleries
        String url = ConfigManager.getInstance().GetValue("photos_for_gallery_feed_url",
            R.string.photos_for_gallery_feed_url) + galleryId;
        JSONObject result = null;
        try {
          result = NetworkTools.grabHttpJsonObject(url);
        } catch (Exception e) {
          // Log message and move along
          DebugUtils.Log.e("RequestPhotosInGallery",
              "JSON download failed for URL " + url + ". Failed with '" + e.toString() + "'");
        }
        if (result != null) {
          // A response without a "list" array leaves photos empty and skips the database update;
          // optInt gives 0 when refreshInterval is missing.
          JSONArray jsonPhotos = result.optJSONArray("list");
          if (jsonPhotos != null) {
            photos = GalleryPhoto.parsePhotos(jsonPhotos, galleryId);
            lifespan = result.optInt("refreshInterval");
            updateDatabase = true;
          }
        } else {
          //no feed, try the local database.
          try {
            // If reading the database throws, the empty list created at the start of the method is
            // returned.
            photos = GalleryPhoto.getCachedGalleryPhotos(context, galleryId);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
      return photos;
    }

    @Override
    protected void onPostExecute(ArrayList<GalleryPhoto> photos) {
      if (photos != null) {
        // The cache is filled and the broadcast sent before the database task starts, so receivers
        // can read the new photos from the cache at once.
        CachedRequestManager.addGalleryPhotos(galleryId, photos, lifespan);
        Intent newIntent = new Intent(context.getString(R.string.ACTION_GALLERY_PHOTOS_UPDATED));
        context.sendBroadcast(newIntent);
        if (updateDatabase == true) {
          UpdateGalleryPhotosInDatabaseTask updateArticleTask = new UpdateGalleryPhotosInDatabaseTask(
              context, galleryId);
          updateArticleTask.execute(photos);
        }
      }
      // Cleared on the main thread after the results are published, which lets the next start call
      // create a task.
      isRunning.set(false);
    }
  }

  private static class UpdateGalleryPhotosInDatabaseTask
      extends AsyncTask<ArrayList<GalleryPhoto>, Void, Void> {
    Context context;
    String galleryId = "";

    public UpdateGalleryPhotosInDatabaseTask(Context context, String galleryId) {
      this.context = context;
      this.galleryId = galleryId;
    }

    @Override
    protected Void doInBackground(ArrayList<GalleryPhoto>... photoArrayList) {
      try {
        // The gallery's stored photos are deleted before the new ones are inserted; an exception
        // on any insert stops the loop and leaves only the photos inserted before it.
        GalleryPhoto.deleteGalleryPhotos(context, galleryId);
        for (GalleryPhoto photo : photoArrayList[0]) {
          photo.insert(context);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      return null;
    }
  }
}
