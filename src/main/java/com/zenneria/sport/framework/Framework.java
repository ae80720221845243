/*
 * Main activity that hosts a tab bar and one fragment container. On create it opens the shared
 * news database, starts a background config refresh, sets up banner ads and builds the tabs from
 * the tab XML. Each tab's data string is a fragment class name, which is instantiated by
 * reflection and swapped into the main view after the back stack is cleared. The selected tab's
 * button id is saved in the instance state so its highlight survives recreation. Analytics
 * sessions are paired with onStart/onStop, and network services are switched off in onPause and on
 * again in onResume.
 */
package com.zenneria.sport.framework;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenneria.bower.config.ConfigManager;
import com.zenneria.bower.debug.DebugUtils;
import com.zenneria.bower.imageservice.ImageService;
import com.zenneria.bower.networking.utils.NetworkStatus;
import com.zenneria.sport.framework.bannerads.BannerAdManager;
import com.zenneria.sport.framework.databases.NewsDatabase;
import com.zenneria.sport.framework.feature.FeatureFragment;
import com.zenneria.sport.framework.networkservices.NetworkServiceInterface;
import com.flurry.android.FlurryAgent;

public class Framework extends FragmentActivity {

    protected final String TAG = getClass().getSimpleName();
    private View mTabBar;
    /**
     * Id of the highlighted tab button, saved under "tab".
     */
    private int mTabButton = R.id.featured;
    ImageService.ImageBroadcastReceiver mImageHandler;
    /**
     * Static, so other classes can reach the database and the league name; both are replaced on
     * every onCreate.
     */
    public static NewsDatabase mNewsDatabase;
    public static String mSport;
    /**
     * Class name of the last fragment loaded. It is static, so it outlives this activity instance,
     * and a tab click for the class already shown is ignored.
     */
    private static String mLastTab = "";

    /**
     * Creates the fragment through its no-argument constructor, passes the bundle as its arguments
     * and replaces whatever is in main_view, tagging the fragment with its class name. Reflection
     * failures are printed and the current fragment stays in place.
     */
    public void loadFragmentInMainView(Class<Fragment> c, boolean backstack, Bundle savedInstanceState) {
        try {
            FragmentManager fm = getSupportFragmentManager();
            Fragment fragment = c.newInstance();

            FragmentTransaction fragTrans = fm.beginTransaction();
            fragment.setArguments(savedInstanceState);
            fragTrans.replace(R.id.main_view, fragment, c.getName());

            if (backstack) {
                fragTrans.addToBackStack(null);
            }

            fragTrans.commit();
            // Recorded after the commit so that TabClicked can skip reloading the same fragment.
            mLastTab = c.getName();

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DebugUtils.Log.setDebug(this);

        // Open the News Database
        mNewsDatabase = new NewsDatabase(this);
        // Opened here and closed in onDestroy.
        mNewsDatabase.open();
        mSport = this.getResources().getString(R.string.league);

        // Runs on its own thread so that loading the network config does not block the UI.
        updateConfig();

        getWindow().setBackgroundDrawableResource(R.color.black);
        setContentView(R.layout.main);

        mTabBar =  findViewById(R.id.tab_bar);
        // The image receiver is given the container's parent view.
        ViewGroup parent = (ViewGroup) findViewById(R.id.main_view).getParent();
        mImageHandler = new ImageService.ImageBroadcastReceiver(this, parent);

        final BannerAdManager bannerAdManager = BannerAdManager.getInstance(this);

        // Ads are turned on only when the resource string reads "true", in any letter case.
        if (this.getResources().getString(R.string.banner_ads_on).equalsIgnoreCase("true")) {
            bannerAdManager.turnAdsOn();
            bannerAdManager.setAdBannerView((ImageView) findViewById(R.id.banner_ad));
        }

        if (!NetworkStatus.isNetworkAvailable(this)){
            Toast.makeText(this, getResources().getString(R.string.error_no_internet_connection), Toast.LENGTH_LONG).show();
        }


        // With listOnly false, TabHandler also highlights the first tab and attaches the click
        // listeners.
        new TabHandler(this, R.xml.tabs, new TabHandler.ClickCapturedInterface() {
            @Override
            public void TabAdded( String data ) {
            }

            @Override
            public void TabClicked( String data, View v ) {
                // Clicking the tab of the fragment already shown does nothing.
                if ( !Framework.mLastTab.equalsIgnoreCase( data ) ) {
                    try {
                        ViewGroup parent = (ViewGroup) v.getParent();
                        // Clears every sibling's background before highlighting the clicked one,
                        // so only one tab looks active.
                        for (int i = 0; i < parent.getChildCount(); i++) {
                            parent.getChildAt(i).setBackgroundDrawable(null);
                        }
                        v.setBackgroundResource(R.drawable.tab_active);
                        mTabButton = v.getId();

                        // Popping inclusively empties the back stack, so Back from a new tab does
                        // not return to screens opened under the previous tab.
                        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                        Class<Fragment> c = (Class<Fragment>) Class.forName( data );
                        loadFragmentInMainView(c, false, null);

                        // A click on any tab listed in banner_ad_tabs counts once toward the
                        // banner ad manager.
                        String[] bannerAdTabs = getResources().getStringArray(R.array.banner_ad_tabs);
                        for (int i = 0; i < bannerAdTabs.length; i++) {
                            if (bannerAdTabs[i].equalsIgnoreCase( data )) {
                                bannerAdManager.incrementTabClickCount();
                                break;
                            }
                        }
                    } catch (Exception e) {
                        // Any failure, such as a data string that names no class, is printed;
                        // steps that already ran, such as the highlight, stay in effect.
                        e.printStackTrace();
                    }
                }
            }
        }, false );


        // Load featured
        if (savedInstanceState == null) {
            try {
                // The featured fragment is the first screen on a fresh start; on recreation the
                // fragment manager restores the fragment that was showing.
                Class<Fragment> c = (Class<Fragment>) Class.forName(FeatureFragment.class.getName());
                View view = findViewById(R.id.featured);
                view.setBackgroundResource(R.drawable.tab_active);
                loadFragmentInMainView(c, false, savedInstanceState);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            // The tab bar marks the first tab, so the tab of the restored fragment is marked again.
            findViewById(R.id.featured).setBackgroundDrawable(null);
            // Falls back to the featured tab when the bundle holds no saved tab.
            mTabButton = savedInstanceState.getInt("tab", R.id.featured);
            findViewById(mTabButton).setBackgroundResource(R.drawable.tab_active);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate to re-highlight the tab.
        outState.putInt("tab", mTabButton);
    }

    @Override
    public void onStart() {
        super.onStart();

        try {
            // A failure to start analytics is logged as a warning and the launch continues.
            FlurryAgent.onStartSession(this, getString(R.string.flurry_api_key));
            FlurryAgent.onEvent(getString(R.string.flurry_application_launched));
        } catch (Exception e) {
            DebugUtils.Log.w("Flurry", "Unable to start flurry: " + e.getLocalizedMessage());
        }

    }

    private void updateConfig() {

        (new Thread(new Runnable() {

            @Override
            public void run() {

                // singleInit runs before UpdateFromNetwork on the same thread, which keeps that
                // order.
                ConfigManager.getInstance().singleInit(Framework.this);
                ConfigManager.getInstance().UpdateFromNetwork( getResources().getString(R.string.configuration_url));

            }
        })).start();


    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends the session opened in onStart.
        FlurryAgent.onEndSession(this);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        mNewsDatabase.close();
        try {
            mImageHandler.destroy();
        } catch (Exception e) {
            // catch here as it may not have been created
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // turn off the network services
        NetworkServiceInterface.disableSevice();

    }

    @Override
    protected void onResume() {
        super.onResume();
        FlurryAgent.onEvent(getString(R.string.flurry_application_resumed));
        // Paired with disableSevice in onPause, so network services are off between a pause and
        // the next resume.
        NetworkServiceInterface.enableSevice();
    }

    public void hideTabBar() {
        // The null check covers calls made before onCreate has found the tab bar.
        if (mTabBar != null) {
            mTabBar.setVisibility(View.GONE);
        }
    }

    public void showTabBar() {
       if (mTabBar != null) {
            mTabBar.setVisibility( View.VISIBLE );
        }
    }
}
