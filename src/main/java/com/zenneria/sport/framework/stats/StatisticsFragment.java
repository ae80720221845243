/*
 * Shows player statistics on two horizontally paged lists, each backed by a StatisticsAdapter for
 * page 0 or 1, both over the same statistics implementation picked from Framework.mSport. The two
 * adapters are linked, so a column click on one page updates the other's highlight. On resume it
 * reads the cached stats. If none are cached, it shows the progress page, starts the matching
 * request and waits for the ACTION_STATISTICS_UPDATED broadcast. The receiver for that broadcast
 * is registered in onResume and removed in onPause. When a swipe starts, the list on the other
 * page is scrolled to match the current one.
 */
package com.zenneria.sport.framework.stats;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.zenneria.sport.cfl.networkservices.RequestFootballPlayerStatistics;
import com.zenneria.sport.framework.Framework;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.CachedRequestManager;
import com.zenneria.sport.framework.databases.PlayerStatisticsCFL;
import com.zenneria.sport.framework.databases.PlayerStatisticsInterface;
import com.zenneria.sport.framework.databases.PlayerStatisticsMLS;
import com.zenneria.sport.framework.databases.PlayerStatisticsNBA;
import com.zenneria.sport.framework.databases.PlayerStatisticsNHL;
import com.zenneria.sport.framework.networkservices.RequestHockeyPlayerStatistics;
import com.zenneria.sport.framework.networkservices.RequestPlayerStatisticsNBA;
import com.zenneria.sport.framework.networkservices.RequestSoccerPlayerStatistics;
import com.deezapps.widget.HorizontalPager;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

public class StatisticsFragment extends Fragment
{
    /**
     * Child indexes passed to flipper.setDisplayedChild.
     */
    private static final int PROGRESS_PAGE = 0;
    private static final int CONTENT_PAGE = 1;

    private ViewFlipper flipper;

    private HorizontalPager mHorizontalPager;
    private ListView mListView1;
    private ListView mListView2;
    private StatisticsAdapter mPage1Adapter;
    private StatisticsAdapter mPage2Adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.stats_layout, container, false);

        flipper = (ViewFlipper) v.findViewById(R.id.stats_flipper);
        mListView1 = (ListView) v.findViewById(R.id.stats_listview_1);
        mListView2 = (ListView) v.findViewById(R.id.stats_listview_2);

        // create adapters
        if (Framework.mSport != null && Framework.mSport.equalsIgnoreCase("CFL"))
        {
            mPage1Adapter = new StatisticsAdapter(0, new PlayerStatisticsCFL());
            mPage2Adapter = new StatisticsAdapter(1, new PlayerStatisticsCFL());
        }
        else if (Framework.mSport != null && Framework.mSport.equalsIgnoreCase("NHL"))
        {
            mPage1Adapter = new StatisticsAdapter(0, new PlayerStatisticsNHL());
            mPage2Adapter = new StatisticsAdapter(1, new PlayerStatisticsNHL());
        }
        else if (Framework.mSport != null && Framework.mSport.equalsIgnoreCase("NBA"))
        {
            mPage1Adapter = new StatisticsAdapter(0, new PlayerStatisticsNBA());
            mPage2Adapter = new StatisticsAdapter(1, new PlayerStatisticsNBA());
        }
        else if (Framework.mSport != null && Framework.mSport.equalsIgnoreCase("MLS"))
        {
            mPage1Adapter = new StatisticsAdapter(0, new PlayerStatisticsMLS());
            mPage2Adapter = new StatisticsAdapter(1, new PlayerStatisticsMLS());
        }
        else
        {
            mPage1Adapter = new StatisticsAdapter(0, new PlayerStatisticsNHL());
            mPage2Adapter = new StatisticsAdapter(1, new PlayerStatisticsNHL());
        }
                        
        // interconnect adapters 
        mPage1Adapter.addAdapter(mPage2Adapter);
        mPage2Adapter.addAdapter(mPage1Adapter);
        
        mListView1.setAdapter(mPage1Adapter);
        mListView2.setAdapter(mPage2Adapter);

        mHorizontalPager = ((HorizontalPager) v.findViewById(R.id.statistics_horizontal_pager));
        // Only onInterceptGesture does any work; the other callbacks are empty.
        mHorizontalPager.addOnScrollListener(new StatisticsHorizontalPagerChangedListener());

        return v;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        FlurryAgent.onEvent(getString(R.string.flurry_statistics_screen_opened));

        IntentFilter filter = new IntentFilter(getString(R.string.ACTION_STATISTICS_UPDATED));
        // The receiver is registered on every resume and unregistered on every pause, so updates
        // are handled only between the two.
        getActivity().registerReceiver(broadcastReceiver, filter);

        // A null result means nothing is cached yet; the progress page stays shown until the
        // receiver finds data.
        ArrayList<ArrayList<PlayerStatisticsInterface>> arrays = CachedRequestManager.getStats();
        if (arrays == null)
        {
            flipper.setDisplayedChild(PROGRESS_PAGE);
            getActivity().findViewById(R.id.progress).setVisibility(View.VISIBLE);        
            // Uses the same comparison order and fallback as onCreateView, so the started request
            // matches the adapters' implementation.
            if (Framework.mSport != null && Framework.mSport.equalsIgnoreCase("CFL"))
                RequestFootballPlayerStatistics.start(getActivity());                
            else if (Framework.mSport != null && Framework.mSport.equalsIgnoreCase("NHL"))
                RequestHockeyPlayerStatistics.start(getActivity());
            else if (Framework.mSport != null && Framework.mSport.equalsIgnoreCase("NBA"))
                RequestPlayerStatisticsNBA.start(getActivity());
            else if (Framework.mSport != null && Framework.mSport.equalsIgnoreCase("MLS"))
                RequestSoccerPlayerStatistics.start(getActivity());                
            else
                RequestHockeyPlayerStatistics.start(getActivity());
        }
        else
        {
            flipper.setDisplayedChild(CONTENT_PAGE);
            getActivity().findViewById(R.id.progress).setVisibility(View.GONE);
            // Both adapters receive the same list object, so a sort through one page reorders the
            // other as well.
            mPage1Adapter.updateItems(arrays);
            mPage2Adapter.updateItems(arrays);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
        // that case is only logged.
        try
        {
            getActivity().unregisterReceiver(broadcastReceiver);
        }
        catch (IllegalArgumentException e)
        {
            Log.i("StatisticsFragment", "Receiver was already unregistered");
        }
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver()
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Reads the cache again rather than the intent; if the cache is still null, the
            // progress page stays shown.
            if (intent.getAction().equals(getString(R.string.ACTION_STATISTICS_UPDATED)))
            {
                ArrayList<ArrayList<PlayerStatisticsInterface>> arrays = CachedRequestManager.getStats();
                if (arrays != null)
                {
                    getActivity().findViewById(R.id.progress).setVisibility(View.GONE);
                    mPage1Adapter.updateItems(arrays);
                    mPage2Adapter.updateItems(arrays);

                    flipper.setDisplayedChild(CONTENT_PAGE);
                }
            }
        }
    };
    
    private class StatisticsHorizontalPagerChangedListener implements HorizontalPager.OnScrollListener
    {
        @Override
        public void onViewScrollFinished(int currentPage)
        {
        }
        @Override
        public void onScroll(int scrollX)
        {
        }
        /**
         * When a swipe begins, copies the first visible position and its pixel offset from the
         * current page's list to the other list, so rows line up after the page change. An empty
         * list has no child 0, so the offset defaults to 0. Both lists hold the same data, so the
         * position is valid in either.
         */
        @Override
        public void onInterceptGesture()
        {
            int index = 0;
            int top = 0;
            if (mHorizontalPager.getCurrentPage() == 0)
            {
                index = mListView1.getFirstVisiblePosition();
                View v = mListView1.getChildAt(0);
                top = (v == null) ? 0 : v.getTop();
                
                mListView2.setSelectionFromTop(index, top);
            }
            else
            {
                index = mListView2.getFirstVisiblePosition();
                View v = mListView2.getChildAt(0);
                top = (v == null) ? 0 : v.getTop();

                mListView1.setSelectionFromTop(index, top);
            }
        }
    }
}
