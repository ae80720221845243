/*
 * Splash screen that starts the news, roster, gallery and video requests, then opens Framework
 * either when news articles arrive or when a maximum timeout passes, whichever comes first. News
 * that arrives early still waits out splash_min_timeout, measured from the start of the requests.
 * Both paths meet in startFrameworkActivity, whose synchronized flag lets only the first caller
 * launch, because the timer thread and the main thread can race. The receiver is registered in
 * onResume and unregistered in onPause, and the timer is cancelled on pause and rescheduled on
 * resume for the time that is left.
 */
package com.zenneria.sport.framework;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.zenneria.bower.debug.DebugUtils;
import com.zenneria.sport.framework.networkservices.RequestGalleries;
import com.zenneria.sport.framework.networkservices.RequestNews;
import com.zenneria.sport.framework.networkservices.RequestTeamRoster;
import com.zenneria.sport.framework.networkservices.RequestVideos;
import com.flurry.android.FlurryAgent;

import java.util.Timer;
import java.util.TimerTask;

public class Splash extends Activity {

    private Timer mTimeoutTimer;
    private long mRequestStartTime;
    private boolean mFrameworkStarted;
    private final Handler mHandler = new Handler();

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(getString(R.string.ACTION_NEWS_ARTICLES_UPDATED))) {
                if(mTimeoutTimer != null){
                    // Cancelling the timer leaves the minimum-wait path as the only one.
                    mTimeoutTimer.cancel();
                }

                long elapsedTime = System.currentTimeMillis() - mRequestStartTime;
                // For example, with a minimum of 2000 ms and news after 500 ms, 1500 ms remain and
                // the start is posted 1500 ms later; news after 2500 ms gives -500 and opens at
                // once.
                long remainingMinTime = getResources().getInteger(R.integer.splash_min_timeout) - elapsedTime;

                if (remainingMinTime < 0){
                    // Splash has been visible for as long or longer than the minimum
                    startFrameworkActivity(); // Open the main activity now
                } else {
                    // Wait until we can display for as long as the minimum timeout...then advance
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startFrameworkActivity(); // Open the main activity
                        }
                    }, remainingMinTime);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugUtils.Log.setDebug(this);

        try {
            FlurryAgent.onStartSession(this, getResources().getString(R.string.flurry_api_key));
            FlurryAgent.onEvent(getString(R.string.flurry_application_launched));
        } catch (Exception e) {
            DebugUtils.Log.w("Flurry", "Unable to start flurry: " + e.getLocalizedMessage());
        }

        setContentView(R.layout.splash_screen);

        FlurryAgent.onEvent(getString(R.string.flurry_splashscreen_displayed));

        // Start time for both timeouts, read by the receiver and by onResume.
        mRequestStartTime = System.currentTimeMillis();

        // Start all the request services
        RequestNews.start(this);
        RequestTeamRoster.start(this);
        RequestGalleries.start( this );
        RequestVideos.start(this);

        // Create a timeout timer
        mTimeoutTimer = new Timer();
        // Fires on the timer's own thread, not the main thread.
        mTimeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                startFrameworkActivity(); // Open the main activity
            }
        }, getResources().getInteger(R.integer.splash_max_timeout));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dropping the timer here and recreating it in onResume keeps it from firing while the
        // splash is paused.
        if (mTimeoutTimer != null) {
            mTimeoutTimer.cancel();
            mTimeoutTimer = null;
        }
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which happens when startFrameworkActivity has already unregistered it.
            unregisterReceiver(mBroadcastReceiver);
        } catch (IllegalArgumentException e) {
            Log.i("Splash", "Receiver was already unregistered");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(getString(R.string.ACTION_NEWS_ARTICLES_UPDATED));
        this.registerReceiver(mBroadcastReceiver, filter);
        if (mTimeoutTimer == null) {
            mTimeoutTimer = new Timer();
            // The delay is the remaining maximum time, clamped at 0 so a splash resumed past the
            // deadline opens at once; for example, a maximum of 5000 with 6000 elapsed gives 0.
            mTimeoutTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    startFrameworkActivity(); // Open the main activity
                }
            }, Math.max(0, getResources().getInteger(R.integer.splash_max_timeout) - (System.currentTimeMillis() - mRequestStartTime)));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A start that the news receiver delayed is dropped with the splash.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void startFrameworkActivity(){
        // Locked because the timer thread and the main thread can both reach this point; the flag
        // makes the second and any later calls return.
        synchronized (this) {
            if (mFrameworkStarted) {
                return;
            }
            mFrameworkStarted = true;
        }
        try {
            unregisterReceiver(mBroadcastReceiver);
        } catch (IllegalArgumentException e) {
            Log.i("Splash", "Receiver was already unregistered");
        }

        Intent intent = new Intent(this, Framework.class);
        startActivity(intent);
        finish();
    }
}
