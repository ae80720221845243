/*
 * Tests the Photos tab against the stub host: the gallery list order, the interstitial on opening
 * a gallery, the photo grid and its empty state, and the slideshow screen. The slideshow checks
 * cover its menu, details, sharing and auto-advance, and a fan gallery read from RSS with its
 * send-a-photo menu item. setUp starts the stub and clears the cached galleries so each test
 * fetches the list again. Opening a gallery clears the recorded started activities first, so an ad
 * or slideshow launch can be checked as the next one. Bitmap sizes are polled to tell a downloaded
 * picture from its placeholder.
 */
package com.zenneria.sport.framework.photos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenneria.orchard.ads.adActivity;
import com.zenneria.orchard.ads.adService;
import com.zenneria.orchard.sharing.PickAndEmail;
import com.zenneria.sport.framework.Framework;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.CachedRequestManager;
import com.zenneria.sport.framework.databases.GalleryPhoto;
import com.zenneria.sport.framework.networkservices.RequestPhotosInGallery;
import com.zenneria.testing.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class PhotosTest {

    private Framework framework;

    @Before
    public void setUp() throws Exception {
        Host.serve();
        // Clears the cached galleries so each test's Photos tab fetches the list instead of
        // reusing one left by an earlier test.
        CachedRequestManager.setGalleries(null, 0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int width(ImageView image) {
        // Gives -1 when there is no bitmap yet, so a wait for a given width keeps polling until
        // the download replaces the placeholder.
        return image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() : -1;
    }

    private static void pressMenu(PhotosSlideshowFragment show) {
        // A down and an up event on the decor view make one full press of the Menu key, which is
        // what toggles the photo menu.
        View decor = show.getWindow().getDecorView();
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
    }

    private ListView openPhotosTab() throws Exception {
        framework = Robolectric.buildActivity(Framework.class).setup().get();
        framework.findViewById(R.id.photos).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) framework.findViewById(R.id.photo_gallery_list_view);
        // The stub serves four galleries; the wait ends only when all of them are in the adapter.
        assertTrue(Host.until(() -> list.getCount() == 4, 10000));
        return list;
    }

    private GridView openGallery(ListView list, int position) {
        // Cleared so getNextStartedActivity returns what this click started, not an earlier
        // launch.
        shadowOf(framework).clearNextStartedActivities();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return (GridView) framework.findViewById(R.id.photo_gallery_gridview);
    }

    @Test
    public void galleriesListFanGalleriesFirstThenNewestAndOpenWithInterstitialOnItsTurn() throws Exception {
        ListView list = openPhotosTab();
        assertEquals("Fan Photos", text(list.getAdapter().getView(0, null, list), R.id.photos_list_title));
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Knicks vs Celtics", text(row, R.id.photos_list_title));
        // The date text is a three-letter uppercase month, day, year, then a time ending in AM or
        // PM.
        assertTrue(text(row, R.id.photos_list_date), text(row, R.id.photos_list_date).matches("[A-Z]{3} \\d+, \\d{4} .*[AP]M"));
        assertEquals("Media Day", text(list.getAdapter().getView(3, null, list), R.id.photos_list_title));

        // Puts the counter one below the handle's count so opening this gallery is the
        // interstitial's turn.
        adActivity.Hits.put("gallery_opened", adService.getHandle("gallery_opened").count - 1);
        openGallery(list, 2);
        assertEquals(adActivity.class.getName(), shadowOf(framework).getNextStartedActivity().getComponent().getClassName());
        GalleryPhotosFragment gallery = (GalleryPhotosFragment) framework.getSupportFragmentManager()
                .findFragmentById(R.id.main_view);
        // The gallery at position 2 opens with id 102, after the fan gallery and the newest one.
        assertEquals("102", gallery.getArguments().getString(GalleryPhotosFragment.GALLERY_ID));
        // Only one gallery fetch runs at a time: let this one end before the next test.
        assertTrue(Host.until(() -> CachedRequestManager.getGalleryPhotos("102") != null, 10000));
    }

    @Test
    public void galleryGridShowsEachPhotosThumbnail() throws Exception {
        GridView grid = openGallery(openPhotosTab(), 1);
        assertTrue(Host.until(() -> grid.getCount() == 3 && grid.getVisibility() == View.VISIBLE, 10000));
        assertEquals(View.GONE, framework.findViewById(R.id.no_image).getVisibility());
        // A cell's tag is its thumbnail URL, and the drawable gains a 40-pixel-wide bitmap once
        // loaded.
        ImageView cell = (ImageView) grid.getAdapter().getView(2, null, grid);
        assertEquals("http://127.0.0.1:18089/images/photo_3_thumb.png", cell.getTag());
        assertTrue(Host.until(() -> width((ImageView) grid.getAdapter().getView(2, null, grid)) == 40, 10000));
        // A feed gallery offers no fan photo menu.
        Menu menu = new RoboMenu(framework);
        framework.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        assertEquals(0, menu.size());
    }

    @Test
    public void emptyGalleryShowsNoImage() throws Exception {
        GridView grid = openGallery(openPhotosTab(), 3);
        View noImage = framework.findViewById(R.id.no_image);
        assertTrue(Host.until(() -> noImage.getVisibility() == View.VISIBLE, 10000));
        assertEquals(View.GONE, grid.getVisibility());
        // The progress bar is hidden as well, so the empty state isn't shown as still loading.
        assertEquals(View.GONE, framework.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void slideshowSwipesInformsSharesAndPlays() throws Exception {
        GridView grid = openGallery(openPhotosTab(), 1);
        assertTrue(Host.until(() -> grid.getCount() == 3, 10000));
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        // Tapping a grid cell starts the slideshow with the gallery id in the intent.
        Intent intent = shadowOf(framework).getNextStartedActivity();
        assertEquals("101", intent.getStringExtra("GALLERY_ID"));
        // The slideshow is built as an activity from that intent, so it opens on the tapped photo.
        PhotosSlideshowFragment show = Robolectric.buildActivity(PhotosSlideshowFragment.class, intent).setup().get();
        ViewPager pager = (ViewPager) show.findViewById(R.id.PhotosViewPager);
        TextView title = (TextView) show.findViewById(R.id.details_title);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Fast break", title.getText().toString());
        // The full-size photo replaces the placeholder once it is downloaded.
        String url = "http://127.0.0.1:18089/images/photo_2.png";
        // The page is found by its photo URL as a tag; a 160-pixel-wide bitmap means the full-size
        // photo replaced the placeholder.
        assertTrue(Host.until(() -> width((ImageView) pager.findViewWithTag(url)) == 160, 10000));

        // The Menu key shows the menu, again hides it.
        View menu = show.findViewById(R.id.photo_menu);
        pressMenu(show);
        assertEquals(View.VISIBLE, menu.getVisibility());
        pressMenu(show);
        assertEquals(View.GONE, menu.getVisibility());

        View details = show.findViewById(R.id.details);
        show.findViewById(R.id.moreinfo).performClick();
        assertEquals(View.VISIBLE, details.getVisibility());
        assertEquals("A fast break in the second quarter.", ((TextView) show.findViewById(R.id.details_text)).getText().toString());

        pager.setCurrentItem(2);
        assertEquals("Final buzzer", title.getText().toString());
        show.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(show).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Knicks: Photo", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The share text names the photo now showing, the third one, after the move to item 2.
        assertEquals("Check out this Knicks photo:\n\nhttp://127.0.0.1:18089/images/photo_3.png", send.getStringExtra(Intent.EXTRA_TEXT));

        // The slideshow moves on every delay and stops at the last photo.
        pager.setCurrentItem(0);
        show.findViewById(R.id.slideshow).performClick();
        // Timed from the tap, so the first advance can be checked against the configured delay.
        long start = System.currentTimeMillis();
        assertTrue(Host.until(() -> pager.getCurrentItem() == 1, 10000));
        int delay = show.getResources().getInteger(R.integer.photos_slide_show_delay_in_milliseconds);
        // Allows 100 below the configured delay as slack for timing.
        assertTrue(System.currentTimeMillis() - start >= delay - 100);
        assertTrue(Host.until(() -> pager.getCurrentItem() == 2, 10000));
    }

    @Test
    public void fanGalleryReadsItsRssAndOffersToSendAPhoto() throws Exception {
        GridView grid = openGallery(openPhotosTab(), 0);
        assertTrue(Host.until(() -> grid.getCount() == 2, 10000));
        // The adapter is read directly to check fields parsed from the RSS entry.
        GalleryPhoto photo = ((GalleryPhotosAdapter) grid.getAdapter()).getPhotoList().get(0);
        assertEquals("Courtside from my Android", photo.photoInformation);
        // Both URLs are the TWITPIC base constants joined to the same photo id, one for the
        // thumbnail and one for the large image.
        assertEquals(RequestPhotosInGallery.TWITPIC_THUMBNAIL_BASE + "kf1001.jpg", photo.thumbnailUrl);
        assertEquals(RequestPhotosInGallery.TWITPIC_LARGE_BASE + "kf1001.jpg", photo.photoUrl);

        Menu menu = new RoboMenu(framework);
        framework.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        // The first menu item of a fan gallery starts PickAndEmail to send a photo.
        framework.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(0));
        Intent send = shadowOf(framework).getNextStartedActivity();
        assertEquals(PickAndEmail.class.getName(), send.getComponent().getClassName());
        // The address of res/xml/fan_galleries.xml, for the mail's recipient.
        assertArrayEquals(new String[] {"fanphotos@example.com"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }
}
