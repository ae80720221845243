/*
 * Shows a full-screen interstitial ad. startInterstitial counts calls per identifier and, on every
 * count-th call, picks an ad into a static field and launches this activity. onCreate then reads
 * that ad, draws it from an asset or through ImageService, and may close it on a timer. Back,
 * touch and click handling follow the ad's blocking flag and click URL.
 */
package com.zenneria.orchard.ads;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.zenneria.bower.imageservice.ImageService;
import com.zenneria.bower.networking.utils.NetworkStatus;
import com.zenneria.orchard.R;
import com.flurry.android.FlurryAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class adActivity extends Activity implements View.OnClickListener {

    private static Ad currentAd = null;
    /**
     * Number of startInterstitial calls per identifier; it lives only as long as the process.
     */
    public static HashMap<String, Integer> Hits = new HashMap<String, Integer>();

    public static boolean startInterstitial(Activity ctx, String identifier) {
        boolean shown = false;
        AdHandle handle = adService.getHandle(identifier);

        if (handle != null) {

            Integer hits = Hits.get(identifier);
            if (hits == null) {
                hits = 1;
            }
            else {
                hits = hits + 1;
            }
            Hits.put(identifier, hits);
            // With a count of 3, calls 3, 6 and 9 show an ad and the others only increment the
            // counter.
            if (hits % handle.count == 0) {
                // currentAd must be set before the activity starts, since onCreate reads it
                // straight away.
                currentAd = adService.getAd(identifier, NetworkStatus.isNetworkAvailable(ctx));
                Intent intent = new Intent(ctx, adActivity.class);
                ctx.startActivity(intent);
                shown = true;
            }
        }
        return shown;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.ad_layout);

        ImageView image = (ImageView) findViewById(R.id.image);

        // Built-in ads come from the app's assets. Other ads go through ImageService, which is
        // usually already cached by adService's prefetch, and only they open their click URL.
        if (currentAd.type == AdTypes.BUILT_IN) {
            try {

                InputStream in = getAssets().open(currentAd.file);
                try {
                    Bitmap b = BitmapFactory.decodeStream(in);
                    image.setImageBitmap(b);
                }
                finally {
                    in.close();
                }
            }
            catch (IOException e) {
                /* If something is screwed with the ad assets, get out of the way quickly */
                finish();
                e.printStackTrace();
            }
        }
        else {
            ImageService.DownloadImage(this, null, image, currentAd.file);
            image.setOnClickListener(this);
        }

        // hide_in is in seconds and is converted to milliseconds; 0 means the ad stays until
        // dismissed.
        if (currentAd.hide_in != 0) {
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    finish();
                    timer.cancel();
                }
            }, currentAd.hide_in * 1000);

        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored only for a blocking ad that also has a timeout. A blocking ad with no
        // timeout can still be closed with back.
        if (currentAd.blocking && currentAd.hide_in != 0) {

        }
        else {
            finish();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_UP) {
            // Lifting a finger anywhere closes a non-blocking ad. All touches are consumed either
            // way.
            if (!currentAd.blocking) {
                finish();
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // An empty click URL does nothing; otherwise the ad's id is logged to Flurry and the URL
        // is opened.
        if (!currentAd.clickUrl.equalsIgnoreCase("")) {
            FlurryAgent.onEvent(String.format(v.getContext().getResources().getString(R.string.flurry_ad_url_opened),
                    currentAd.id));
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(currentAd.clickUrl)));
        }
    }
}
