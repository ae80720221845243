/*
 * Builds a featured screen from a game box, a list of recent updates and a swipeable pager whose
 * first page is a player spinner and whose later pages compare home and away leaders per category.
 * onCreateView inflates the views and wires the pager, onActivityCreated adds the list adapter,
 * restores the saved player and loads the head to head categories for the sport, and onResume
 * registers a broadcast receiver that onPause removes again. Data comes from CachedRequestManager
 * when cached; otherwise a request is started, and its completion broadcast is routed by mReceiver
 * back into the adapters. The pager adapter reads mLeaders, mh2hCategories and mh2hTypes, which
 * the fragment fills.
 */
package com.zenneria.sport.framework.feature;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenneria.ZenneriaApplication;
import com.zenneria.bower.config.ConfigManager;
import com.zenneria.bower.debug.DebugUtils;
import com.zenneria.bower.imageservice.ImageService;
import com.zenneria.orchard.ads.adActivity;
import com.zenneria.sport.framework.Framework;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.CachedRequestManager;
import com.zenneria.sport.framework.databases.PlayerCardInterface;
import com.zenneria.sport.framework.databases.RecentUpdatesInterface;
import com.zenneria.sport.framework.databases.RosterInterface;
import com.zenneria.sport.framework.databases.ScheduleInterface;
import com.zenneria.sport.framework.databases.TeamLeaders;
import com.zenneria.sport.framework.localization.LocalizationMapping;
import com.zenneria.sport.framework.networkservices.RequestPlayerCard;
import com.zenneria.sport.framework.networkservices.RequestSchedule;
import com.zenneria.sport.framework.networkservices.RequestTeamLeaders;
import com.zenneria.sport.framework.networkservices.RequestTeamRoster;
import com.zenneria.sport.framework.schedule.GameBox;
import com.zenneria.sport.framework.teams.LogoLookup;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;

public class FeatureFragment extends Fragment {
	public static final String UPDATE_TYPE = "update_type";
	public static final int NEWS = 0, VIDEO = 1, PHOTO = 2, SCHEDULE = 3;

	/* Global variables */
	Handler featureHandler = null;
	private ListView featureFloodList;
	private FeatureFloodAdapter featureFloodAdapter;
	private View _mainView;
	private ViewPager mPager;
	/**
	 * Created with the fragment rather than the view, so it already exists when onCreateView
	 * attaches it and when mReceiver or onActivityCreated push data into it.
	 */
	private PlayerPulsePagerAdapter mPagerAdapter = new PlayerPulsePagerAdapter();
	Handler scoreHandler = new Handler();
	/**
	 * Set by updateSchedule once a future game is found; the team leaders broadcast looks up the
	 * cache with this id, so it is null until a schedule has been applied.
	 */
	private String mNextGameId;
	private Drawable placeholderImage;
	private Timer mTeamLeadersUpdateTimer;
	/**
	 * The spinner fires a selection callback as soon as it is shown; while this flag is true that
	 * callback is ignored so the stored player choice is not overwritten. It is reset to true for
	 * each new spinner in onCreateView.
	 */
	private boolean spinnerInitialLoad = true;
	/**
	 * Shared with the pager adapter: updateData copies into it, and instantiateItem reads it to
	 * pick the layout and fill the head to head pages.
	 */
	private final ArrayList<TeamLeaders> mLeaders = new ArrayList<TeamLeaders>();
	/**
	 * Entry i holds the type for pager page i + 1, compared against "team" and "player"; it stays
	 * null unless the sport is NBA or NHL.
	 */
	private String[] mh2hTypes;
	/**
	 * One category per head to head page; page p reads entry p - 1, because page 0 is the spinner.
	 */
	private final ArrayList<String> mh2hCategories = new ArrayList<String>();

	/**
	 * Both image receivers are created in onResume for the spinner and the pager and destroyed in
	 * onPause.
	 */
	ImageService.ImageBroadcastReceiver mSpinnerImageHandler;
	ImageService.ImageBroadcastReceiver mImageHandler;
	/**
	 * Each branch reloads one kind of cached data after its request finishes. Broadcasts that
	 * arrive while the fragment is detached are dropped, because getActivity() is null then.
	 */
	BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Activity activity = getActivity();
			if (activity != null) {
				if (intent.getAction().equals(getString(R.string.ACTION_TEAM_ROSTER_UPDATED))) {
					ArrayList<RosterInterface> roster = CachedRequestManager.getTeamRoster();
					if (roster != null)
						mPagerAdapter.changePlayerNames(roster);
				} else if (intent.getAction().equals(getString(R.string.ACTION_PLAYER_CARD_UPDATED))) {
					String playerId = intent.getExtras().getString("playerId");
					// An empty or absent id leaves the current stat card untouched.
					if (playerId != null && playerId.length() > 0) {
						PlayerCardInterface card = CachedRequestManager.getPlayerCard(playerId);
						mPagerAdapter.changeStatData(card);
					}
				} else if (intent.getAction().equals(getString(R.string.ACTION_NEWS_ARTICLES_UPDATED))
						|| intent.getAction().equals(getString(R.string.ACTION_GALLERIES_UPDATED))
						|| intent.getAction().equals(getString(R.string.ACTION_STANDARD_VIDEOS_UPDATED))
						|| intent.getAction().equals(getString(R.string.ACTION_TRIVIA_UPDATED))
						|| intent.getAction().equals(getString(R.string.ACTION_EXCLUSIVE_VIDEOS_UPDATED))) {
					if (featureFloodAdapter != null)
						featureFloodAdapter.update(context);
				} else if (intent.getAction().equals(getString(R.string.ACTION_TEAM_LEADERS_UPDATED))) {
					DebugUtils.Log.i("Zenneria", "Received TeamLeaders updated broadcast:" + intent.getAction());
					// mPager is only set in onCreateView, so leaders are not applied before the
					// view exists.
					if (mPager != null) {
						ArrayList<TeamLeaders> teamLeaders = CachedRequestManager.getTeamLeaders(mNextGameId);
						if (teamLeaders != null)
							updateTeamLeaders(teamLeaders);
					}
				} else if (intent.getAction().equals(getString(R.string.ACTION_SCHEDULE_UPDATED))) {
					updateSchedule(context);
				}
			}
		}
	};

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		LogoLookup.init(getActivity());

		featureFloodAdapter = new FeatureFloodAdapter();
		featureFloodList.setAdapter(featureFloodAdapter);
		// Clicking an item first shows an interstitial, then opens it: the item's intent wins if
		// it has one; otherwise the fragment class is loaded into the host, which must be a
		// Framework, and only when both bundle and class are non-null.
		featureFloodList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adActivity.startInterstitial(getActivity(), "featured");
				@SuppressWarnings("unchecked")
				Class<Fragment> frag = (Class<Fragment>) ((RecentUpdatesInterface) featureFloodAdapter
						.getItem(position)).getClassFragment();

				Intent intent = ((RecentUpdatesInterface) featureFloodAdapter.getItem(position))
						.getIntent(getActivity());
				Bundle b = ((RecentUpdatesInterface) featureFloodAdapter.getItem(position)).getBundle();

				if (intent != null)
					startActivity(intent);
				else if (b != null && frag != null)
					((Framework) getActivity()).loadFragmentInMainView(frag, true, b);
			}
		});

		// "first_run" holds the id of the player chosen in the spinner; instantiateItem writes it
		// as a String.
		SharedPreferences settings = android.preference.PreferenceManager
				.getDefaultSharedPreferences(ZenneriaApplication.getInstance());

		if (settings.contains("first_run")) {
			String playerId = "";
			// If the key holds a long, getString throws ClassCastException and the value is read
			// as a long and turned into text, e.g. 1234 becomes "1234".
			try {
				playerId = settings.getString("first_run", "");
			} catch (ClassCastException e) {
				playerId = String.valueOf(settings.getLong("first_run", 0));
			}

			// An empty id means no player was chosen. A missing card is requested, and its
			// ACTION_PLAYER_CARD_UPDATED broadcast fills the spinner later.
			if (playerId.length() > 0) {
				PlayerCardInterface card = CachedRequestManager.getPlayerCard(playerId);
				if (card != null)
					mPagerAdapter.changeStatData(card);
				else
					RequestPlayerCard.start(getActivity(), playerId);
			}
		}

		/* Setup head to head tab */
		String pages[] = null;
		// Only NBA and NHL have head to head arrays; for other sports pages stays null,
		// mh2hCategories ends up empty and mh2hTypes keeps its previous value.
		if (Framework.mSport != null && Framework.mSport.equalsIgnoreCase("NBA")) {
			mh2hTypes = this.getResources().getStringArray(R.array.nba_head_to_head_types);
			pages = this.getResources().getStringArray(R.array.nba_head_to_head_pages);
		} else if (Framework.mSport != null && Framework.mSport.equalsIgnoreCase("NHL")) {
			mh2hTypes = this.getResources().getStringArray(R.array.nhl_head_to_head_types);
			pages = this.getResources().getStringArray(R.array.nhl_head_to_head_pages);
		}
		// A view rebuilt from the back stack reads the pages again into the same list.
		mh2hCategories.clear();
		if (pages != null)
			for (int i = 0; i < pages.length; i++)
				mh2hCategories.add(pages[i]);

		// Applied once the pager and the head to head pages are set up. With no cached schedule a
		// request is started, and ACTION_SCHEDULE_UPDATED later calls updateSchedule.
		ArrayList<ScheduleInterface> sched = CachedRequestManager.getSchedules();
		if (sched != null)
			updateSchedule(getActivity());
		else
			RequestSchedule.start(getActivity());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
	 * android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated without attaching it; the framework adds the returned view to the
		// container.
		_mainView = inflater.inflate(R.layout.featured_layout, container, false);

		/* Setup the game box */
		((GameBox) _mainView.findViewById(R.id.game_day_box_featured)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((GameBox) v).onClick();
			}
		});

		/* Insert team updates class here */
		featureFloodList = (ListView) _mainView.findViewById(R.id.updates_list_view);

		/* Insert team leaders here */
		mPager = (ViewPager) _mainView.findViewById(R.id.playerpulse_pager);
		// The adapter outlives the view, so a rebuilt view gets the same adapter with its page
		// count and roster kept.
		mPager.setAdapter(mPagerAdapter);

		ArrayList<TeamLeaders> leaders = new ArrayList<TeamLeaders>();
		// Passing an empty list clears mLeaders left over from an earlier view until real team
		// leaders arrive.
		mPagerAdapter.updateData(leaders);

		// Inflated without a parent because instantiateItem later adds it to the pager itself as
		// page 0.
		mPagerAdapter.spinner = (Spinner) inflater.inflate(R.layout.player_pulse_spinner, null);
		mPagerAdapter.spinner.setAdapter(mPagerAdapter.spinnerAdapter);
		spinnerInitialLoad = true;

		// Shown in the head to head image views while their images download.
		placeholderImage = getResources().getDrawable(R.drawable.placeholder_image);
		return _mainView;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onPause()
	 */
	@Override
	public void onPause() {
		super.onPause();
		featureHandler = null;

		// Cancelling, purging and clearing the timer leaves nothing scheduled once the fragment is
		// no longer in front.
		if (mTeamLeadersUpdateTimer != null) {
			mTeamLeadersUpdateTimer.cancel();
			mTeamLeadersUpdateTimer.purge();
			mTeamLeadersUpdateTimer = null;
		}

		// Unregistering a receiver that is not registered throws IllegalArgumentException, which
		// is caught so onPause always completes.
		try {
			getActivity().unregisterReceiver(mReceiver);
		} catch (IllegalArgumentException e) {
			Log.i("FeatureFragment", "Receiver already unregistered");
		}

		try {
			mImageHandler.destroy();
		} catch (IllegalArgumentException e) {
			Log.i("FeatureFragment", "Image handler receiver already unregistered");
		}

		try {
			mSpinnerImageHandler.destroy();
		} catch (IllegalArgumentException e) {
			Log.i("FeatureFragment", "Spinner image handler receiver already unregistered");
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();

		// Every action that mReceiver handles has to be listed here; an action missing from the
		// filter never reaches onReceive.
		IntentFilter intentFilter = new IntentFilter(getString(R.string.ACTION_FEATURE_UPDATE));
		intentFilter.addAction(getString(R.string.ACTION_TEAM_ROSTER_UPDATED));
		intentFilter.addAction(getString(R.string.ACTION_NEWS_ARTICLES_UPDATED));
		intentFilter.addAction(getString(R.string.ACTION_GALLERIES_UPDATED));
		intentFilter.addAction(getString(R.string.ACTION_TRIVIA_UPDATED));
		intentFilter.addAction(getString(R.string.ACTION_STANDARD_VIDEOS_UPDATED));
		intentFilter.addAction(getString(R.string.ACTION_EXCLUSIVE_VIDEOS_UPDATED));
		intentFilter.addAction(getString(R.string.ACTION_PLAYER_CARD_UPDATED));
		intentFilter.addAction(getString(R.string.ACTION_TEAM_LEADERS_UPDATED));
		intentFilter.addAction(getString(R.string.ACTION_SCHEDULE_UPDATED));
		getActivity().registerReceiver(mReceiver, intentFilter);

		// One receiver is bound to the spinner and one to the pager so that images loaded for
		// either view reach it.
		mSpinnerImageHandler = new ImageService.ImageBroadcastReceiver(getActivity(), mPagerAdapter.spinner);
		mImageHandler = new ImageService.ImageBroadcastReceiver(getActivity(), mPager);

		featureHandler = new Handler();

		ArrayList<RosterInterface> roster = CachedRequestManager.getTeamRoster();

		// Without a cached roster a request is started, and ACTION_TEAM_ROSTER_UPDATED fills the
		// spinner later.
		if (roster == null)
			RequestTeamRoster.start(getActivity());
		else
			mPagerAdapter.changePlayerNames(roster);

		// The adapter was created in onActivityCreated, which runs before onResume.
		featureFloodAdapter.update(getActivity());
	}

	/**
	 * Finds the next scheduled game and shows or requests its team leaders.
	 * Without an upcoming game, sets up the default pages if a team leaders
	 * feed is configured.
	 */
	private void updateSchedule(Context context) {
		// Without a cached schedule nothing happens; the schedule broadcast calls this again
		// later.
		ArrayList<ScheduleInterface> scheduleArray = CachedRequestManager.getSchedules();
		if (scheduleArray != null) {
			String nextGameId = "";
			Date now = new Date();
			// Takes the first entry in list order whose localized date is after now, e.g. entries
			// for yesterday, tomorrow and next week give tomorrow's game id.
			for (int i = 0; i < scheduleArray.size(); i++) {
				// get next game
				if (scheduleArray.get(i).getLocalizedDate(this.getResources()).after(now)) {
					nextGameId = scheduleArray.get(i).getGameId();
					break;
				}
			}

			// get team leaders
			if (!nextGameId.equalsIgnoreCase("")) {
				mNextGameId = nextGameId;
				// A cache miss starts a request; ACTION_TEAM_LEADERS_UPDATED then reads the
				// leaders through mNextGameId.
				ArrayList<TeamLeaders> teamLeaders = CachedRequestManager.getTeamLeaders(nextGameId);
				if (teamLeaders == null)
					RequestTeamLeaders.start(context, nextGameId);
				else
					updateTeamLeaders(teamLeaders);

			} else {
				// With no upcoming game the pager still gets two pages when a feed URL is
				// configured, either in config or in the string resource.
				String teamLeadersURL = ConfigManager.getInstance().GetValue("team_leaders_feed_url",
						R.string.team_leaders_feed_url);
				if (teamLeadersURL != null && teamLeadersURL.trim().length() > 0) {
					/* Create the number of dots based on number of pages. */
					int size = 2;
					mPagerAdapter.updateNumberOfPages(size);
					LinearLayout pagingDots = (LinearLayout) _mainView.findViewById(R.id.feature_pagination_layout);
					// Dots are rebuilt only when their count differs, so repeated schedule
					// broadcasts do not add extra dots; finishUpdate highlights the current one.
					if (pagingDots.getChildCount() != size) {
						((LinearLayout) _mainView.findViewById(R.id.feature_pagination_layout)).removeAllViews();
						for (int i = 0; i < size; i++) {
							ImageView dot = new ImageView(getActivity().getApplicationContext());
							dot.setImageResource(R.drawable.icn_pagemark);
							pagingDots.addView(dot);
						}
					}
				}
			}
		}
	}

	/**
	 * An empty list leaves only the spinner page with no dots; otherwise there is one page per
	 * category plus the spinner, e.g. three categories give four pages and four dots.
	 */
	private void updateTeamLeaders(ArrayList<TeamLeaders> teamLeadersList) {
		if (teamLeadersList != null && mPagerAdapter != null) {
			// Copies the leaders into mLeaders before the page count changes, so pages recreated
			// by the count change read the new data.
			mPagerAdapter.updateData(teamLeadersList);
			if (teamLeadersList.size() <= 0) {
				if (mPagerAdapter != null) {
					mPagerAdapter.updateNumberOfPages(1);
					((LinearLayout) _mainView.findViewById(R.id.feature_pagination_layout)).removeAllViews();
				}
			} else if (teamLeadersList.size() > 0) {
				if (mPagerAdapter != null) {
					/* Create the number of dots based on number of pages. */
					int size = mh2hCategories.size() + 1;
					mPagerAdapter.updateNumberOfPages(size);
					LinearLayout pagingDots = (LinearLayout) _mainView.findViewById(R.id.feature_pagination_layout);
					if (pagingDots.getChildCount() != size) {
						((LinearLayout) _mainView.findViewById(R.id.feature_pagination_layout)).removeAllViews();
						for (int i = 0; i < size; i++) {
							ImageView dot = new ImageView(getActivity().getApplicationContext());
							dot.setImageResource(R.drawable.icn_pagemark);
							pagingDots.addView(dot);
						}
					}
				}
			}
		}
	}

	/*
	 * Pager adapter for the player pulse section: a player spinner page
	 * followed by head to head pages
	 */
	private class PlayerPulsePagerAdapter extends PagerAdapter {
		/**
		 * Starts at one so only the spinner page shows until a schedule or team leaders set a
		 * larger count.
		 */
		private int num_pages = 1;
		public PlayerPulseSpinnerAdapter spinnerAdapter = new PlayerPulseSpinnerAdapter();
		/**
		 * Assigned by the fragment in onCreateView and shown as page 0.
		 */
		Spinner spinner;

		public PlayerPulsePagerAdapter() {
		}

		/**
		 * With getItemPosition returning POSITION_NONE, this recreates every page rather than only
		 * adding or removing some.
		 */
		public void updateNumberOfPages(int newNumber) {
			num_pages = newNumber;
			notifyDataSetChanged();
		}

		public void changeStatData(PlayerCardInterface data) {
			spinnerAdapter.setPlayerData(data);
		}

		/**
		 * Spinner index i maps to entry i of this list, so it must match what the spinner adapter
		 * was given.
		 */
		private ArrayList<RosterInterface> roster = new ArrayList<RosterInterface>();

		public void changePlayerNames(ArrayList<RosterInterface> roster) {
			// For CFL the positions OL, C, OT and G are left out of a separate list, e.g. [QB, OL,
			// WR] becomes [QB, WR] and spinner index 1 selects WR. Other sports keep the caller's
			// list itself.
			if (Framework.mSport != null && Framework.mSport.equalsIgnoreCase("CFL")) {
				this.roster.clear();
				for (int index = 0; index < roster.size(); index++) {
					RosterInterface player = roster.get(index);
					if (player.getPositionAbv().equals("OL") || player.getPositionAbv().equals("C")
							|| player.getPositionAbv().equals("OT") || player.getPositionAbv().equals("G")) {
						continue;
					}
					this.roster.add(player);
				}
			} else
				this.roster = roster;

			spinnerAdapter.setPlayersInRoster(this.roster);
		}

		/**
		 * Copies the leaders one by one into the shared mLeaders and then asks the pager to
		 * rebuild its pages.
		 */
		public void updateData(ArrayList<TeamLeaders> teamLeadersList) {
			mLeaders.clear();
			for (int i = 0; i < teamLeadersList.size(); i++)
				try {
					mLeaders.add(teamLeadersList.get(i));
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			notifyDataSetChanged();
		}

		/**
		 * The object passed in is the view returned by instantiateItem, so it can be removed
		 * directly.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		/*
		 * This function updates the paging dots
		 */
		private void updatePagingDots(int position) {
			// Highlights the dot whose index equals the page position and resets the rest; dots
			// beyond the page count are never highlighted.
			LinearLayout pagingDots = (LinearLayout) _mainView.findViewById(R.id.feature_pagination_layout);
			for (int i = 0; i < pagingDots.getChildCount(); i++) {
				ImageView dot = (ImageView) pagingDots.getChildAt(i);
				if (position == i)
					dot.setImageResource(R.drawable.icn_pagemark_a);
				else
					dot.setImageResource(R.drawable.icn_pagemark);
			}
		}

		@Override
		public Object instantiateItem(View container, final int position) {
			DebugUtils.Log.i("Zenneria", "Creating view at position: " + position);
			View v;

			LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (position == 0) {
				// The listener is set again each time page 0 is recreated, which happens on every
				// data change because of POSITION_NONE.
				spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> adapterView, View view, int index, long id) {
						if (spinnerInitialLoad == false) {
							SharedPreferences settings = android.preference.PreferenceManager
									.getDefaultSharedPreferences(ZenneriaApplication.getInstance());
							SharedPreferences.Editor edit = settings.edit();

							// Guards against a selection index beyond the roster, e.g. when the
							// spinner adapter and this list differ in size.
							if (roster.size() > index) {
								RosterInterface player = roster.get(index);

								// Saved as a String, which onActivityCreated reads back to restore
								// the choice on the next start.
								edit.putString("first_run", player.getId());
								edit.commit();

								PlayerCardInterface card = CachedRequestManager.getPlayerCard(player.getId());
								if (card != null)
									changeStatData(card);
								else
									RequestPlayerCard.start(getActivity(), player.getId());
							} else {
								DebugUtils.Log.e("FeatureFragment", "Invalid index requested into roster (index: "
										+ index + ")");
							}
						}
						spinnerInitialLoad = false;
					}

					@Override
					public void onNothingSelected(AdapterView<?> adapterView) {
					}
				});
				v = spinner;
			} else {
				// An empty mLeaders means no team leaders have been loaded, so the off-season
				// layout is used.
				if (mLeaders.size() != 0)
					v = li.inflate(R.layout.feature_h2h, null);
				else
					v = li.inflate(R.layout.feature_h2h_offseason, null);
				// mutate() keeps the tile mode change off the drawable state shared with other
				// uses of the same resource.
				BitmapDrawable b = (BitmapDrawable) getResources().getDrawable(R.drawable.playerpulse_h2h_bkg).mutate();
				b.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
				v.findViewById(R.id.playerpulse_h2h).setBackgroundDrawable(b);

				// The ahome values fill the view's home slots from "home" leaders, and the home
				// values fill its away slots from "away" leaders.
				String ahomeNum = "", ahomeName = "", ahomeUrl = "", homeNum = "", homeName = "", homeUrl = "";
				for (TeamLeaders leader : mLeaders) {
					if (leader.type.equalsIgnoreCase("home")) {
						if (leader.category.equalsIgnoreCase(mh2hCategories.get(position - 1))) {
							// A row goes the team way when the page type is not "player" or the
							// row has an empty ln, but is used only if the type is "team" and ln
							// is empty; any other later row with a different num replaces it.
							// Other rows go the player way, where only the first matching one is
							// kept. A null mh2hTypes sends every row the player way.
							if (mh2hTypes != null
									&& (!mh2hTypes[position - 1].equalsIgnoreCase("player") || leader.ln.equals(""))) {
								if (mh2hTypes[position - 1].equalsIgnoreCase("team") && leader.ln.equals("")) {
									/* Use team leaders for the top team. */
									((TextView) v.findViewById(R.id.head2head_title)).setText(getString(LocalizationMapping
											.getStringId(leader.category)));
									if (!leader.num.equalsIgnoreCase(ahomeNum)) {
										ahomeNum = leader.num;
										ahomeName = leader.ta;
										ahomeUrl = leader.tn;
									}
								}
							} else {
								((TextView) v.findViewById(R.id.head2head_title)).setText(getString(LocalizationMapping
										.getStringId(leader.category)));
								if (!leader.num.equalsIgnoreCase(ahomeNum) && ahomeNum.equals("")) {
									ahomeNum = leader.num;
									if (leader.fn != null && !leader.fn.equals(""))
										ahomeName = leader.fn.substring(0, 1) + " " + leader.ln;
									else
										ahomeName = leader.ln;
									ahomeUrl = leader.tn;
								}
							}
						}
					} else if (leader.type.equalsIgnoreCase("away")) {
						// Same selection as for home rows, but the page title is set only from
						// home rows.
						if (leader.category.equalsIgnoreCase(mh2hCategories.get(position - 1))) {
							if (mh2hTypes != null
									&& (!mh2hTypes[position - 1].equalsIgnoreCase("player") || leader.ln
											.equalsIgnoreCase(""))) {
								if (mh2hTypes[position - 1].equalsIgnoreCase("team") && leader.ln.equals("")) {
									/*
									 * Use team leaders for bottom team.
									 */
									if (!leader.num.equalsIgnoreCase(homeNum)) {
										homeNum = leader.num;
										homeName = leader.ta;
										homeUrl = leader.tn;
									}
								}
							} else {
								if (!leader.num.equalsIgnoreCase(homeNum) && homeNum.equals("")) {
									homeNum = leader.num;
									if (leader.fn != null && !leader.fn.equals(""))
										homeName = leader.fn.substring(0, 1) + " " + leader.ln;
									else
										homeName = leader.ln;
									homeUrl = leader.tn;
								}
							}
						}
					}
				}
				// Any failure while filling images or text is logged and the page is left partly
				// filled rather than breaking the pager.
				try {
					if (!homeNum.equals("")) {
						// The URL contains a DEVICE token that is replaced with a fixed value
						// before the download.
						homeUrl = homeUrl.replace("DEVICE", "iphone4");
						ImageView thumbnail = (ImageView) v.findViewById(R.id.playerAway_image);
						ImageService.DownloadImageScaleType(getActivity(), placeholderImage, thumbnail, homeUrl, ImageView.ScaleType.CENTER_CROP);
						((TextView) v.findViewById(R.id.head2head_away_name)).setText(homeName);
						((TextView) v.findViewById(R.id.head2head_away_value)).setText(String.valueOf(homeNum));
					}
					if (!ahomeNum.equals("")) {
						ahomeUrl = ahomeUrl.replace("DEVICE", "iphone4");
						ImageView ahomeThumbnail = (ImageView) v.findViewById(R.id.playerHome_image);
						ImageService.DownloadImageScaleType(getActivity(), placeholderImage, ahomeThumbnail,
								ahomeUrl, ImageView.ScaleType.CENTER_CROP);
						((TextView) v.findViewById(R.id.head2head_home_name)).setText(ahomeName);
						((TextView) v.findViewById(R.id.head2head_home_value)).setText(String.valueOf(ahomeNum));
					}
				} catch (Exception e) {
					DebugUtils.Log.e("Zenneria", "Error populating playerpulse pager:", e);
					// Can't load stats for whatever reason... just ignore and move on
				}
			}

			((ViewPager) container).addView(v, 0);
			// The view itself is the page key, which isViewFromObject compares by identity.
			return v;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == ((View) object);
		}

		@Override
		public int getCount() {
			return num_pages;
		}

		@Override
		public int getItemPosition(Object object) {
			// Tells the pager that no existing page is still valid, so notifyDataSetChanged
			// rebuilds each page from the current data.
			return POSITION_NONE;
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, and restoreState ignores what it is given, so pages are
			// always rebuilt from the fragment's data.
			return null;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void finishUpdate(View container) {
			// Runs after every pager update, so the highlighted dot follows both swipes and page
			// rebuilds.
			this.updatePagingDots(((ViewPager) container).getCurrentItem());
		}
	}
}
