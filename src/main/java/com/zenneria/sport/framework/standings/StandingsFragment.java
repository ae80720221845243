/*
 * Shows league standings as up to three swipeable list pages, choosing adapters and tab labels
 * from the sport string in Framework.mSport. onCreateView builds the views and adapters. onResume
 * registers a receiver, then either fills the adapters from CachedRequestManager's cached
 * standings or shows a progress page and starts that sport's standings request. When an
 * ACTION_STANDINGS_UPDATED broadcast arrives, the receiver reads the cache again and fills the
 * lists. The tab radio group and the horizontal pager mirror each other: checking a tab moves the
 * pager, and a finished scroll checks the matching tab.
 */
package com.zenneria.sport.framework.standings;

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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ViewFlipper;

import com.zenneria.sport.cfl.databases.FootballStandings;
import com.zenneria.sport.cfl.networkservices.RequestFootballStandings;
import com.zenneria.sport.framework.Framework;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.CachedRequestManager;
import com.zenneria.sport.framework.databases.StandingsInterface;
import com.zenneria.sport.mls.databases.SoccerStandings;
import com.zenneria.sport.mls.networkservices.RequestSoccerStandings;
import com.zenneria.sport.nba.databases.BasketballStandings;
import com.zenneria.sport.nba.networkservices.RequestBasketballStandings;
import com.zenneria.sport.nhl.databases.HockeyStandings;
import com.zenneria.sport.nhl.networkservices.RequestHockeyStandings;
import com.deezapps.widget.HorizontalPager;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class StandingsFragment extends Fragment {

	public StandingsFragment() {
	}

	private RadioGroup mStandingsTabSelector;
	private HorizontalPager mHorizontalPager;

	private StandingsAdapter mPage1Adapter;
	private StandingsAdapter mPage2Adapter;
	/**
	 * Stays null for sports with two pages, CFL and MLS, and for any unmatched sport.
	 * onCreateView, onResume and the receiver each test it to skip the third page.
	 */
	private StandingsAdapter mPage3Adapter = null;
	private ListView mListView1;
	private ListView mListView2;
	private ListView mListView3;


	/**
	 * Child indexes inside the ViewFlipper: the progress view is child 0 and the standings content
	 * is child 1.
	 */
	private static final int PROGRESS_PAGE = 0;
	private static final int CONTENT_PAGE = 1;

	private ViewFlipper flipper;


	/**
	 * These are passed as each adapter's first argument. The same numbers 0, 1 and 2 are the keys
	 * used to look up each page's rows in the cached standings map.
	 */
	private final int PAGE_0 = 0;
	private final int PAGE_1 = 1;
	private final int PAGE_2 = 2;



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View standingsLayout = inflater.inflate(
				R.layout.standings_layout, container, false);

		flipper = (ViewFlipper) standingsLayout.findViewById(R.id.standings_flipper);

		mStandingsTabSelector = (RadioGroup) standingsLayout.findViewById(R.id.standings_screen_selector_radio_group);
		mStandingsTabSelector.setOnCheckedChangeListener(new StandingsTabCheckedChangeListener());

		mHorizontalPager = (HorizontalPager) standingsLayout.findViewById(R.id.standings_horizontal_pager);
		mHorizontalPager.addOnScrollListener(new StandingsHorizontalPagerChangedListener());
		mListView1=(ListView) standingsLayout.findViewById(R.id.standings_listview_1);
		mListView2=(ListView) standingsLayout.findViewById(R.id.standings_listview_2);
		mListView3=(ListView) standingsLayout.findViewById(R.id.standings_listview_3);


		// Each branch builds the adapters for one sport and labels the tabs. Two-page sports hide
		// tab_1 and give tab_2 the second tab name (index 1), so the visible tabs still read in
		// order.
		if(Framework.mSport != null && Framework.mSport.equalsIgnoreCase("CFL")) {

			mPage1Adapter=new StandingsAdapter(PAGE_0,new FootballStandings(), StandingsAdapter.COLUMN.COL_6);
			mPage2Adapter=new StandingsAdapter(PAGE_1, new FootballStandings(), StandingsAdapter.COLUMN.COL_6);
			

			((RadioButton) mStandingsTabSelector.findViewById(R.id.standings_tab_0)).setText(FootballStandings.getTabName(0, getResources()));
			((RadioButton) mStandingsTabSelector.findViewById(R.id.standings_tab_1)).setVisibility(View.GONE);
			((RadioButton) mStandingsTabSelector.findViewById(R.id.standings_tab_2)).setText(FootballStandings.getTabName(1, getResources()));



		} else if (Framework.mSport != null && Framework.mSport.equalsIgnoreCase("MLS")) {

			mPage1Adapter=new StandingsAdapter(PAGE_0, new SoccerStandings(), StandingsAdapter.COLUMN.COL_2);
			mPage2Adapter=new StandingsAdapter(PAGE_1, new SoccerStandings(), StandingsAdapter.COLUMN.COL_2);

			((RadioButton) mStandingsTabSelector.findViewById(R.id.standings_tab_0)).setText(SoccerStandings.getTabName(0, getResources()));
			((RadioButton) mStandingsTabSelector.findViewById(R.id.standings_tab_1)).setVisibility(View.GONE);
			((RadioButton) mStandingsTabSelector.findViewById(R.id.standings_tab_2)).setText(SoccerStandings.getTabName(1, getResources()));

		} else if (Framework.mSport != null && Framework.mSport.equalsIgnoreCase("NBA")) {

			mPage1Adapter=new StandingsAdapter(PAGE_0, new BasketballStandings(), StandingsAdapter.COLUMN.COL_2);
			mPage2Adapter=new StandingsAdapter(PAGE_1, new BasketballStandings(), StandingsAdapter.COLUMN.COL_2);
			mPage3Adapter=new StandingsAdapter(PAGE_2, new BasketballStandings(), StandingsAdapter.COLUMN.COL_2);
			
			((RadioButton) mStandingsTabSelector.findViewById(R.id.standings_tab_0)).setText(BasketballStandings.getTabName(0, getResources()));
			((RadioButton) mStandingsTabSelector.findViewById(R.id.standings_tab_1)).setText(BasketballStandings.getTabName(1, getResources()));
			((RadioButton) mStandingsTabSelector.findViewById(R.id.standings_tab_2)).setText(BasketballStandings.getTabName(2, getResources()));

		}else if (Framework.mSport != null && Framework.mSport.equalsIgnoreCase("NHL")) {

			mPage1Adapter=new StandingsAdapter(PAGE_0, new HockeyStandings(), StandingsAdapter.COLUMN.COL_6);
			mPage2Adapter=new StandingsAdapter(PAGE_1, new HockeyStandings(), StandingsAdapter.COLUMN.COL_6);
			mPage3Adapter=new StandingsAdapter(PAGE_2, new HockeyStandings(), StandingsAdapter.COLUMN.COL_6);
			
			((RadioButton) mStandingsTabSelector.findViewById(R.id.standings_tab_0)).setText(HockeyStandings.getTabName(0, getResources()));
			((RadioButton) mStandingsTabSelector.findViewById(R.id.standings_tab_1)).setText(HockeyStandings.getTabName(1, getResources()));
			((RadioButton) mStandingsTabSelector.findViewById(R.id.standings_tab_2)).setText(HockeyStandings.getTabName(2, getResources()));

		}
		
		mListView1.setAdapter(mPage1Adapter);
		mListView2.setAdapter(mPage2Adapter);
		// Without a third adapter, the third list is removed from the pager, leaving only pages 0
		// and 1. Both listeners below rely on this when tab_1 is hidden.
		if (mPage3Adapter!=null){
			mListView3.setAdapter(mPage3Adapter);
		}
		else if (mPage3Adapter==null){
			((HorizontalPager)mHorizontalPager).removeView(mListView3);
		}
		
		
		return standingsLayout;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Logs the screen-open event on every resume, not only the first.
		FlurryAgent.onEvent(getString(R.string.flurry_standings_screen_opened));
		
		
		IntentFilter filter = new IntentFilter(
				getString(R.string.ACTION_STANDINGS_UPDATED));

		// Registered here and unregistered in onPause, so update broadcasts are handled only while
		// the fragment is resumed.
		getActivity().registerReceiver(broadcastReceiver, filter);

		HashMap<Object, ArrayList<ArrayList<StandingsInterface>>> arraysHashmap = CachedRequestManager
				.getStandings();

		// A null map means nothing is cached yet. The progress page is shown and the sport's
		// request is started, and the lists are filled later by the receiver. If no sport matches,
		// no request is started.
		if (arraysHashmap == null) {

			flipper.setDisplayedChild(PROGRESS_PAGE);

			// The progress view is looked up in the activity's hierarchy, not in this fragment's
			// inflated layout.
			getActivity().findViewById(R.id.progress).setVisibility(View.VISIBLE);
			if(Framework.mSport != null && Framework.mSport.equalsIgnoreCase("CFL")) {
				RequestFootballStandings.start(getActivity());
			} else if (Framework.mSport != null && Framework.mSport.equalsIgnoreCase("MLS")) {
				RequestSoccerStandings.start(getActivity());
			} else if (Framework.mSport != null && Framework.mSport.equalsIgnoreCase("NBA")) {
				RequestBasketballStandings.start(getActivity());
			} else if (Framework.mSport != null && Framework.mSport.equalsIgnoreCase("NHL")) {
				RequestHockeyStandings.start(getActivity());
			}

		} else {
			flipper.setDisplayedChild(CONTENT_PAGE);
			getActivity().findViewById(R.id.progress).setVisibility(View.GONE);

			// The int literals are autoboxed to Integer keys, so get(0) finds the entry only if
			// the cache stored Integer 0 as its key. A missing key hands null to updateItems.
			mPage1Adapter.updateItems(arraysHashmap.get(0));
			mPage2Adapter.updateItems(arraysHashmap.get(1));
			if (mPage3Adapter!=null){
			mPage3Adapter.updateItems(arraysHashmap.get(2));
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			// onPause can run without a matching registration. Android then throws
			// IllegalArgumentException, which is logged and ignored instead of crashing.
			getActivity().unregisterReceiver(broadcastReceiver);
		} catch (IllegalArgumentException ex) {
			Log.i("StandingsFragment", "Receiver was already unregistered");
		}
	}

	/*
	 * Refreshes the standings lists when updated standings arrive
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Checks the action again even though the filter holds only this one action.
			if (intent.getAction().equals(
					getString(R.string.ACTION_STANDINGS_UPDATED))) {


				HashMap<Object, ArrayList<ArrayList<StandingsInterface>>> arraysHashmap = CachedRequestManager
						.getStandings();
				// A null cache is ignored, so the progress page stays up until a later broadcast
				// finds data. The content page is shown only after the adapters have their rows.
				if (arraysHashmap != null) {
					getActivity().findViewById(R.id.progress).setVisibility(View.GONE);
					mPage1Adapter.updateItems(arraysHashmap.get(0));
					mPage2Adapter.updateItems(arraysHashmap.get(1));
					if (mPage3Adapter!=null){
					mPage3Adapter.updateItems(arraysHashmap.get(2));
					}
					flipper.setDisplayedChild(CONTENT_PAGE);
				}
			}
		}
	};

	private class StandingsTabCheckedChangeListener implements
	RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// The target is compared with the current page so no scroll starts when the pager is
			// already there. For example, when onViewScrollFinished checks tab_0 after a swipe to
			// page 0, this listener fires with current page 0 and does nothing, which stops the
			// two listeners from driving each other.
			int currentPageHorizontal = mHorizontalPager.getCurrentPage();

			if (checkedId == R.id.standings_tab_0 && currentPageHorizontal != 0) {
				mHorizontalPager.setCurrentPage(0);

			} else if (checkedId == R.id.standings_tab_1 && currentPageHorizontal != 1){
				mHorizontalPager.setCurrentPage(1);
			}else if (checkedId == R.id.standings_tab_2 && currentPageHorizontal != 2) {
				// With the middle tab hidden, the last tab shows the second page
				if (((RadioButton) mStandingsTabSelector.findViewById(R.id.standings_tab_1)).getVisibility()!=View.GONE){
					mHorizontalPager.setCurrentPage(2);

				}else {
					mHorizontalPager.setCurrentPage(1);

				}

			}
		}

	}

	private class StandingsHorizontalPagerChangedListener implements
	HorizontalPager.OnScrollListener {

		/**
		 * The interface requires these callbacks. Gestures and partial scroll positions are not
		 * used here; only the settled page matters.
		 */
		@Override
		public void onInterceptGesture() {

		}

		@Override
		public void onScroll(int scrollX) {
		}

		@Override
		public void onViewScrollFinished(int currentPage) {
			// Maps the settled page back to a tab. With tab_1 hidden, page 1 is the last page, so
			// it checks tab_2. For example, a CFL swipe from page 0 to page 1 checks tab_2, and
			// the tab listener then sees current page 1 and does not move the pager.
			if (currentPage == 0) {
				mStandingsTabSelector.check(R.id.standings_tab_0);
			} else if (currentPage == 1) {
				if (((RadioButton) mStandingsTabSelector.findViewById(R.id.standings_tab_1)).getVisibility()!=View.GONE){
					mStandingsTabSelector.check(R.id.standings_tab_1);

				}else {
					mStandingsTabSelector.check(R.id.standings_tab_2);

				}
			}else {
				// Any page other than 0 or 1, which in practice is page 2 of a three-page sport,
				// maps to the last tab.
				mStandingsTabSelector.check(R.id.standings_tab_2);

			}
		}
	}

}
