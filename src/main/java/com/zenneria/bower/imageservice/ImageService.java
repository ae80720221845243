/*
 * Loads images from URLs into ImageViews through a file cache. The static DownloadImage helpers
 * tag a view with its URL and show either the cached file or a placeholder. For uncached URLs they
 * start this service with the URL. The service queues the requests, and one worker thread
 * downloads each one into the cache directory. It then broadcasts the URL and file path, and
 * ImageBroadcastReceiver sets the bitmap on the view whose tag equals that URL.
 */
package com.zenneria.bower.imageservice;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenneria.ZenneriaApplication;
import com.zenneria.bower.R;
import com.zenneria.bower.errorservice.ErrorService;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.util.ByteArrayBuffer;

public class ImageService extends Service {

    /**
     * Key for the image URL, in both the request intent and the reply broadcasts.
     */
    private static final String EXTRA_URI = "com.zenneria.nsi.uri";
    public static final String EXTRA_ERROR_MESSAGE = "com.zenneria.imageservice.error";
    /**
     * Key for the absolute path of the cached file; the receiver ignores a reply that lacks it.
     */
    protected static final String EXTRA_LOCATION = "com.zenneria.imageservice.location";

    /**
     * These action names are read from app resources once, when the class is first loaded, through
     * the application instance.
     */
    public static String ACTION_REQUEST_NETWORK_IMAGE = ZenneriaApplication.getInstance().getString(R.string.ACTION_IMAGESERVICE_REQUEST);
    public static String ACTION_REQUEST_NETWORK_IMAGE_RECEIVED = ZenneriaApplication.getInstance().getString(
            R.string.ACTION_IMAGESERVICE_RESPONSE);
    public static String ACTION_REQUEST_NETWORK_IMAGE_ERROR = ZenneriaApplication.getInstance().getString(R.string.ACTION_IMAGESERVICE_ERROR);

    public static final int TAG_URL = 0;

    public static final String SERVICE_NAME = ImageService.class.getName();

    /**
     * Read and written only while holding the Urls lock. The worker sets it back to null itself
     * when it finds the queue empty.
     */
    Thread mDownloaderThread = null;
    /**
     * Pending request intents, holding at most one per URL (see indexOfUrl), with the newest at
     * the end.
     */
    ArrayList<Intent> Urls = new ArrayList<Intent>();

    /**
     * Registers itself in its constructor; destroy must be called before the activity goes away to
     * unregister it.
     */
    public static class ImageBroadcastReceiver extends BroadcastReceiver {

        ViewGroup mView;
        Activity mActivity;

        public ImageBroadcastReceiver(Activity activity, ViewGroup view) {
            IntentFilter mIntentFilter = new IntentFilter();
            mIntentFilter.addAction(ImageService.ACTION_REQUEST_NETWORK_IMAGE_RECEIVED);
            activity.registerReceiver(this, mIntentFilter);
            mView = view;
            mActivity = activity;
        }

        public void destroy() {
            mActivity.unregisterReceiver(this);
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(ImageService.ACTION_REQUEST_NETWORK_IMAGE_RECEIVED)) {

                String url = intent.getStringExtra(EXTRA_URI);
                String location = intent.getStringExtra(EXTRA_LOCATION);
                if (location == null)
                    return;
                if (mView == null)
                    return;
                // The view is matched by the URL tag set in DownloadImage. A view since re-tagged
                // for another URL is not found, so a late reply cannot overwrite its image.
                final ImageView v = (ImageView) mView.findViewWithTag(url);
                if (v == null)
                    return;

                BitmapFactory.Options options = new BitmapFactory.Options();
                // Gives the decoder a 16 KB scratch buffer.
                options.inTempStorage = new byte[16384];
                final Bitmap bm = BitmapFactory.decodeFile(location, options);

                if (bm == null) {
                    return;
                }
                // If the view's context is not an Activity, the cast throws, and the catch below
                // absorbs it.
                try {
                    ((Activity) v.getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Applies the scale type stored by DownloadImageScaleType; the
                            // placeholder may have been shown as CENTER.
                            ImageView.ScaleType type = (ImageView.ScaleType) v.getTag(R.id.imageservice_scaleType);
                            if (type != null) {
                                v.setScaleType(type);
                            }

                            v.setImageBitmap(bm);

                            v.setVisibility(View.VISIBLE);
                        }
                    });
                }
                catch (Exception ex) {
                    /* Failures posting to the UI thread are ignored */
                }
            }
            else if (intent.getAction().equals(ImageService.ACTION_REQUEST_NETWORK_IMAGE_ERROR)) {
            }
        }
    }

    public static void DownloadImageScaleType(Context ctx, Drawable placeholder, ImageView image, String uri, ImageView.ScaleType type) {
        if (image != null) {
            // Stored under a separate tag key, so the plain tag stays free for the URL.
            image.setTag(R.id.imageservice_scaleType, type);
        }
        DownloadImage(ctx, placeholder, image, uri);
    }

    /**
     * Null or blank URLs do nothing. With a null image, only the download is requested, which
     * fills the cache ahead of use.
     */
    public static void DownloadImage(Context ctx, Drawable placeholder, ImageView image, String uri) {

        if (uri == null)
            return;
        if (uri.trim().compareTo("") == 0)
            return;
        if (image != null) {
            // This tag is the key the receiver uses to find the view once the download finishes.
            image.setTag(uri);

            // The encoded URL names a file in the cache dir, the same way as in
            // DownloadImage(String), so both resolve to the same file.
            File cacheFile = new File(ctx.getCacheDir(), URLEncoder.encode(uri));

            ImageView.ScaleType type = (ImageView.ScaleType) image.getTag(R.id.imageservice_scaleType);

            // A cached image is decoded here on the caller's thread, and no request is sent to the
            // service.
            if (cacheFile.exists()) {

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inTempStorage = new byte[16384];

                Bitmap mBitmap = BitmapFactory.decodeFile(cacheFile.getAbsolutePath(), options);
                if (type != null) {
                    image.setScaleType(type);
                }
                image.setImageBitmap(mBitmap);
                return;
            }
            else {
                if (placeholder != null) {

                    // While loading, the placeholder is centered; the receiver later restores the
                    // requested scale type.
                    if (type != null) {
                        image.setScaleType(ImageView.ScaleType.CENTER);
                    }
                    image.setImageDrawable(placeholder);
                }
            }
        }

        Intent mIntent = new Intent(ACTION_REQUEST_NETWORK_IMAGE);
        mIntent.putExtra(EXTRA_URI, uri);
        // setPackage restricts the request to this app's own service.
        ctx.startService(mIntent.setPackage(ctx.getPackageName()));

    }

    /**
     * Requests a low-resolution image and then a high-resolution one. If the low one is already
     * cached, it is drawn, and the placeholder is dropped so the high request does not cover it.
     * The view's tag ends as uri_high, so a later reply for uri_low no longer matches it.
     */
    public static void DownloadImage(Context ctx, Drawable placeholder, ImageView image, String uri_low, String uri_high) {

        DownloadImage(ctx, placeholder, image, uri_low);
        if (image != null && uri_low != null && uri_low.equals(image.getTag())
                && new File(ctx.getCacheDir(), URLEncoder.encode(uri_low)).exists()) {
            placeholder = null;
        }
        DownloadImage(ctx, placeholder, image, uri_high);
    }

    /**
     * Runs on the worker thread. It returns the cache path for the URL, downloading the file first
     * when it is not cached yet.
     */
    private String DownloadImage(String murl) throws IOException {

        String cacheDir = getCacheDir().getAbsolutePath();
        String fileName = URLEncoder.encode(murl, "UTF-8");

        URL url = new URL(murl);

        File file = new File(cacheDir, fileName);

        String location;
        if (!file.exists()) {

            System.currentTimeMillis();

            /* Define InputStreams to read from the URLConnection. */
            URLConnection ucon = url.openConnection();
            InputStream is = ucon.getInputStream();
            BufferedInputStream bis = new BufferedInputStream(is);

            /*
             * Read bytes to the Buffer until there is nothing more to read(-1).
             */
            ByteArrayBuffer baf = new ByteArrayBuffer(50);
            // The stream is closed even when reading fails partway.
            try {
                int current = 0;
                while ((current = bis.read()) != -1) {
                    baf.append((byte) current);
                }
            }
            finally {
                bis.close();
            }

            // Nothing is written until the whole body is in memory, so a read failure leaves no
            // cache file behind.
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(baf.toByteArray());
            fos.close();

            location = file.getAbsolutePath();
        }
        else {
            location = file.getAbsolutePath();

            Intent intent = new Intent(ACTION_REQUEST_NETWORK_IMAGE_RECEIVED);
            intent.putExtra(EXTRA_URI, murl);
            intent.putExtra("com.zenneria.nsi.location", location);
            getApplicationContext().sendBroadcast(intent);
        }

        return location;
    }

    private void handleCommand(Intent intent) {

        REQUEST_NETWORK_IMAGE(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_STICKY, a restarted service can receive a null intent. REQUEST_NETWORK_IMAGE
        // then fails reading its extras and returns.
        handleCommand(intent);
        return START_STICKY;
    }

    /**
     * Takes requests from the end of the queue, newest first. It exits once the queue is empty,
     * clearing mDownloaderThread under the same lock, so the next request starts a fresh thread.
     */
    Runnable mDownloader = new Runnable() {

        @Override
        public void run() {

            while (true) {
                String murl;
                synchronized (Urls) {
                    if (Urls.isEmpty()) {
                        mDownloaderThread = null;
                        return;
                    }
                    murl = Urls.remove(Urls.size() - 1).getStringExtra(EXTRA_URI);
                }
                // A failed URL is reported with an error broadcast and the loop goes on with the
                // next request.
                try {
                    String location = DownloadImage(murl);
                    Intent intent = new Intent(ACTION_REQUEST_NETWORK_IMAGE_RECEIVED);
                    intent.putExtra(EXTRA_URI, murl);
                    intent.putExtra(EXTRA_LOCATION, location);
                    getApplicationContext().sendBroadcast(intent);
                }
                catch (Exception e) {

                    Intent errorIntent = new Intent(ACTION_REQUEST_NETWORK_IMAGE_ERROR);
                    errorIntent.putExtra(EXTRA_ERROR_MESSAGE, e.getMessage());
                    sendBroadcast(errorIntent);
                    e.printStackTrace();
                }
            }
        }

    };

    private void REQUEST_NETWORK_IMAGE(Intent intent) {

        String murl;
        try {

            murl = intent.getExtras().getString(EXTRA_URI);

        }
        catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {

            // If the URL is already queued, its old entry moves to the end so it is served next.
            // For example, queue [a, b, c] plus a new request for a becomes [b, c, a].
            synchronized (Urls) {
                int index = indexOfUrl(murl);
                if (index < 0) {
                    Urls.add(intent);
                }
                else {
                    Urls.remove(index);
                    Urls.add(intent);
                }

                // Starts a worker when none exists or the last one has ended; a running worker
                // picks up the new entry itself.
                if (mDownloaderThread == null) {
                    mDownloaderThread = new Thread(mDownloader);
                    mDownloaderThread.start();
                }
                else if (mDownloaderThread.isAlive() == false) {
                    mDownloaderThread = new Thread(mDownloader);
                    mDownloaderThread.start();
                }
            }
        }
        catch (Exception e) {

            ErrorService.ToastAndLog("Error trying to download a image", this, e);
        }
    }

    /**
     * Linear search; callers hold the Urls lock. A null URL is never matched, so it is always
     * appended.
     */
    private int indexOfUrl(String murl) {
        if (murl == null)
            return -1;
        for (int i = 0; i < Urls.size(); i++) {
            if (murl.equals(Urls.get(i).getStringExtra(EXTRA_URI)))
                return i;
        }
        return -1;
    }
}
