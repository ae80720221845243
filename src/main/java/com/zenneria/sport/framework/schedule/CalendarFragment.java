/*
 * Schedule screen showing a ViewPager of months built from CachedRequestManager's cached
 * schedules, reloaded whenever a schedule-updated broadcast arrives and re-requested on a fixed
 * timer. onResume registers the receiver, starts the timer and loads cached data or starts a
 * request; onPause undoes both and remembers the page and selected day for the next resume. The
 * first time months exist, the pager jumps to the creation-time month and its next game day. The
 * options menu shares the game shown in the day flipper, filled from templates by game state.
 */
package com.zenneria.sport.framework.schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ViewFlipper;

import com.zenneria.bower.debug.DebugUtils;
import com.zenneria.bower.utils.ProgressManager;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.BoxScoreInterface;
import com.zenneria.sport.framework.databases.CachedRequestManager;
import com.zenneria.sport.framework.databases.ScheduleInterface;
import com.zenneria.sport.framework.networkservices.RequestSchedule;
import com.zenneria.sport.framework.teams.LogoLookup;
import com.flurry.android.FlurryAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Timer;
import java.util.TimerTask;

public class CalendarFragment extends Fragment  {

	static final String TAG = "CalendarFragment";    
	
    public static final String UPDATE_FROM_TIMER = "from_timer";
	/**
	 * Captured once, when the fragment is created; all month comparisons use that moment, not
	 * the current time.
	 */
	private final GregorianCalendar now = new GregorianCalendar();

	private View _mainView;

	/**
	 * Bound to the looper of the thread that constructs the fragment; the timer task uses it to
	 * reach the progress view from the timer thread.
	 */
	Handler handler = new Handler();

	private ProgressBar mLargePM = null;
	ProgressManager mSmallPM; // small progress mgr    
	
	/**
	 * One entry per month page; pages index into it, so onPause and onResume check its size before
	 * reading mCurrentPage.
	 */
	ArrayList<HockeySchedule> Months = new ArrayList<HockeySchedule>();

	private Timer scoreUpdateTimer;
	private Timer scheduleUpdateTimer;

	/**
	 * Once false it never turns true again, so the jump to the current month happens at most once
	 * per fragment.
	 */
	private boolean isFirstLoad = true;

	private ImageView mFrameScheduleBottom;
	ViewFlipper mGameDayBoxFlipper;
	private ViewPager mPager;
	private myPagerAdapter pagerAdapter;

	/**
	 * Saved in onPause and put back on later resumes, together with mSelectedDay.
	 */
	private int mCurrentPage = 0;
	private int mSelectedDay = 0;
	private boolean isFromCache;

    /**
     * Registered only between onResume and onPause, for the schedule-updated action.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
    DebugUtils.Log.i("Zenneria ScheduleFragment", "Received Broadcast" + intent.getAction());

    isFromCache = intent.getBooleanExtra("fromCache",false);
    DebugUtils.Log.d("Zenneria Network Service", "Received schedule update intent: " + intent.getAction() +




                                             " from cache? " + isFromCache);
    loadData();
    // Covers the case where onResume found no months yet: the first broadcast that yields months
    // does the current-month jump.
    if (isFirstLoad && !Months.isEmpty()) {
        SelectCurrentMonth();
        isFirstLoad = false;
    }


   }
  };



	/**
	* Reloads the pager with the cached schedules.
	*/
	private void loadData() {
		// Does nothing when the cache returns null. With a non-empty list and a pager, old months
		// are cleared and the adapter, created on demand, receives the new list; the bottom frame
		// and progress bars change even for an empty list. Exceptions are only printed.
		try {
		ArrayList<ScheduleInterface> scheduleList = CachedRequestManager.getSchedules();
			if (scheduleList != null) {
				if (mPager != null && scheduleList.size()!=0) {
					Months.clear();

					if (pagerAdapter == null) {
						pagerAdapter = new myPagerAdapter(this);
						mPager.setAdapter(pagerAdapter);
					}
					pagerAdapter.updateData(scheduleList);
				}
					mFrameScheduleBottom.setVisibility( View.VISIBLE);


		            // Hide the progress bar
					if (mSmallPM != null) {
						// Hides the "schedule" indicator that ScheduleUpdateTask shows before each
						// request, along with the large bar shown in onCreateView.
						mSmallPM.hide( "schedule");
						mLargePM.setVisibility(View.GONE);

					}
			}
		} catch (Exception e){
			e.printStackTrace();

		}
	}


	@Override
	public boolean onContextItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.share_menu, menu);
	}    


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
      DebugUtils.Log.i("Zenneria TabRenderer", "In onCreateView for fragment");

      try {
          _mainView = inflater.inflate(R.layout.calendar_layout, container, false);


  			((GameBox)_mainView.findViewById(R.id.game_day_box)).setOnClickListener(new View.OnClickListener() {
  			// GameBox handles its own click; the listener only forwards it, and the second box is
  			// wired the same way.
  			public void onClick(View v) {
  				((GameBox)v).onClick();
  			}
  		});
  	    ((GameBox)_mainView.findViewById(R.id.game_day_box2)).setOnClickListener(new View.OnClickListener() {
  			public void onClick(View v) {
  				((GameBox)v).onClick();
  			}
  		});

  		mSmallPM = new ProgressManager( (ProgressBar) ( (ProgressBar)_mainView.findViewById( R.id.progress) ) );

  		mLargePM = (ProgressBar) _mainView.findViewById(R.id.progress_bar);
  		mLargePM.setVisibility(View.VISIBLE);
  		mPager = (ViewPager)_mainView.findViewById(R.id.calendar_pager);
  		pagerAdapter = new myPagerAdapter(this);
  		mPager.setAdapter(pagerAdapter);

  		mGameDayBoxFlipper = (ViewFlipper)_mainView.findViewById(R.id.GameDayFlipper);
  		mFrameScheduleBottom = (ImageView)_mainView.findViewById(R.id.frame_schedule_bottom);
  		// Hidden until loadData shows it.
  		mFrameScheduleBottom.setVisibility( View.GONE);
  		mGameDayBoxFlipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(),
  				android.R.anim.fade_in));
  		mGameDayBoxFlipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(),
  				android.R.anim.fade_out));


  		LogoLookup.init(getActivity());
  	} catch (Exception e) {

        e.printStackTrace();
  	}

  	return _mainView;
  }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean ret = false;
		if (item.getItemId() == R.id.share_menu_share_selected) {
			// The game comes from whichever GameBox the flipper currently shows; nothing is shared
			// when it has no game.
			ScheduleInterface game = ((GameBox)mGameDayBoxFlipper.getCurrentView()).getDisplayedGame();
			if (game != null) {
				BoxScoreInterface boxscore = CachedRequestManager.getBoxScore(game.getGameId());
				String dateFormat = getActivity().getString(R.string.sharing_date_time_format);
				SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
				String teamName = getActivity().getString(R.string.team_name);
				String subject = "";
				String text = "";
				String opponentName = game.getOpponentTeamName();
			    String gameDate = formatter.format(game.getLocalizedDate(getResources()));
				String homeScore;
				String awayScore;
				String period = "";
				
				// Box score totals and period are used when a cached box score exists and the
				// state is not "7"; otherwise the scores come from the schedule entry and the
				// period stays empty.
				if ((boxscore != null) && !game.getGameState(getResources()).equalsIgnoreCase("7")) {
					awayScore = boxscore.getAwayScoreTotal();
					homeScore = boxscore.getHomeScoreTotal();
					period = boxscore.getCurrentPeriodForDisplay();
				} else {
					awayScore = game.getAwayScore();
					homeScore = game.getHomeScore();
				}

		    	
				//Subject
				if (game.getLocation().equalsIgnoreCase("home")) {
					// A "home" location joins the names with R.string.vs, any other location with
					// R.string.at.
					subject = teamName + " " + getString(R.string.vs) + " " + opponentName;
				} else {
					subject = teamName + " " + getString(R.string.at) + " " + opponentName;
				}
				
				//body of message
				if (game.getGameState(getResources()).equalsIgnoreCase("1") || game.getGameState(getResources()).equalsIgnoreCase("2")) {
					// States "1" and "2" use the future-game template with the date, "3" and "4"
					// the live template with period and scores, and any other state the past
					// template with scores and date.
					text = getString(R.string.share_future_game).replace("%DATE%", gameDate);
				} else if (game.getGameState(getResources()).equalsIgnoreCase("3") || game.getGameState(getResources()).equalsIgnoreCase("4")) {
					text = getString(R.string.share_live_game).replace("%PERIOD%", period).replace("%HOMESCORE%", homeScore).replace("%AWAYSCORE%", awayScore);
				} else {
					text = getString(R.string.share_past_game).replace("%HOMESCORE%", homeScore).replace("%AWAYSCORE%", awayScore).replace("%DATE%", gameDate);

					
				}
				// Example: location "away" with opponent O gives %HOMETEAM% = O and %AWAYTEAM% =
				// the team name, matching the home and away scores filled in above.
				if (game.getLocation().equalsIgnoreCase("home")) {
					text = text.replace("%HOMETEAM%", teamName).replace("%AWAYTEAM%", opponentName);
				} else {
					text = text.replace("%HOMETEAM%", opponentName).replace("%AWAYTEAM%", teamName);
				}

				
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
				sendIntent.putExtra(Intent.EXTRA_TEXT, text);
				// True only when a game was found, reporting the share item as handled.
				ret = true;
				
				//Flurry event 
				FlurryAgent.onEvent(getString(R.string.share_flurry_event, "Game details"));
				
				startActivity(Intent.createChooser(sendIntent, getString(R.string.share_using_prompt)));
			}
		}
		
		
		
		return ret;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without this, onCreateOptionsMenu is not called and the share menu never appears.
		this.setHasOptionsMenu(true);
		
	  }

	@Override
    public void onPause() {
		super.onPause();
		DebugUtils.Log.i("CalendarFragment","onPause()");
		if (mPager != null ) {
				mCurrentPage = mPager.getCurrentItem();
				
				// Months may hold fewer pages than the current index after a reload, hence the
				// bound check.
				if (Months.size() > mCurrentPage) {
					mSelectedDay = Months.get(mCurrentPage).mCalendar.getSelectedDay();
				}
			
		}
    	// Timers are cancelled and dropped so onResume can create fresh ones; a failure to
    	// unregister the receiver is only logged.
    	try {
    		if (null != scoreUpdateTimer) {
    			scoreUpdateTimer.cancel();
    			scoreUpdateTimer.purge();
    			scoreUpdateTimer = null;
    		}
    		if (null != scheduleUpdateTimer) {
				scheduleUpdateTimer.cancel();
				scheduleUpdateTimer.purge();
				scheduleUpdateTimer = null;
    		}

  	      try {
  	    	getActivity().unregisterReceiver(mReceiver);
  	      } catch (Exception e) {
  				DebugUtils.Log.e("CalendarFragment", "An exception was caught for mBoxscoreReceiver. " + e.toString());
  	      }
    	} catch (Exception e) {
    		DebugUtils.Log.e("CalendarFragment", "An exception was caught for mReceiver. " + e.toString());
    	}
    }
    
    @Override
    public void onResume() {
      super.onResume();
      
      //Flurry event 
  	  FlurryAgent.onEvent(getString(R.string.flurry_schedule_screen_opened));

      getActivity().registerReceiver(mReceiver, new IntentFilter(getActivity().getString(R.string.ACTION_SCHEDULE_UPDATED)));
        // Start a timer for getting the list of schedules.
        scheduleUpdateTimer = new Timer();
        // The resource value is multiplied into milliseconds: 60 gives 60000 ms for both the first
        // delay and the period.
        int scheduleUpdateTime = getActivity().getResources().getInteger(R.integer.schedule_update_time) * 1000;
        scheduleUpdateTimer.scheduleAtFixedRate(new ScheduleUpdateTask(), scheduleUpdateTime, scheduleUpdateTime);
        ArrayList<ScheduleInterface> array = CachedRequestManager.getSchedules();
        // With nothing cached a request is started and the data arrives later through mReceiver;
        // otherwise the cache is shown right away.
        if (array == null) {
        	RequestSchedule.start(getActivity());
        } else {
        	loadData();
        }

        // The first resume with months loaded jumps to the current month; later resumes restore
        // the saved page and day, which needs Months to hold mCurrentPage.
        if (isFirstLoad) {
		SelectCurrentMonth();
		// Stays true while no months are loaded, leaving the jump to the receiver.
		isFirstLoad = Months.isEmpty();
	}  else {
		mPager.setCurrentItem(mCurrentPage);



		if (Months.size() > mCurrentPage) {
			Months.get(mCurrentPage).mCalendar.setSelectedDay(mSelectedDay);
		}
	}

    }


    /**
     * Starts at today's day of month minus one and tries each higher index until setSelectedDay
     * accepts one; on the 10th it tries 9, then 10, and so on. Returns false when no index below
     * 32 is accepted. Uses the current time, not now.
     */
    private boolean selectGameDay(HockeySchedule hs) {

    	int dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1;
    	boolean nextGameFound = false;
    	while (!nextGameFound && dayOfMonth < 32) {
    		if (!hs.mCalendar.setSelectedDay(dayOfMonth)) {
    			dayOfMonth++;
    		} else {
    			nextGameFound = true;
    		}
    		if (dayOfMonth >= 32) {
    			return false;
    		}
    	}

    	return true;
    }
    
	private void SelectCurrentMonth() {
		boolean haveSetCurrentPage = false;
		if (Months != null) {
			HockeySchedule hs;
			for (int i = 0; i < Months.size(); i++) {
				hs = Months.get(i);
				if (hs == null) {
					return;
				}
				// Only the month field is compared, not the year, and the loop does not stop at a
				// match, so the last matching entry decides the page and day.
				if (hs.mCalendar.mCalendar.get(Calendar.MONTH) == now.get(Calendar.MONTH))
				{
					if (mPager == null) 
						return;
					mPager.setCurrentItem(i);
					haveSetCurrentPage = true;
					selectGameDay(hs);
					
				}
			}
			//Check to see if now is beyond the schedule and if so, set the current month appropriately.
			if (!haveSetCurrentPage && Months.size() > 0) {
				// With no match, a time before the first month's calendar shows the first page and
				// a time after the last month's shows the last page; otherwise the page is left
				// alone.
				hs = Months.get(0);
				if (now.before(hs.mCalendar.mCalendar)) {
					mPager.setCurrentItem(0);
				}
				hs = Months.get(Months.size() - 1);
				if (now.after(hs.mCalendar.mCalendar)) {
					mPager.setCurrentItem(Months.size() - 1);
				}
			}
		}
	}


/**
 * Runs on the timer thread: the small progress indicator is shown through handler, then a new
 * schedule request is started; loadData hides the indicator once data is loaded.
 */
private class ScheduleUpdateTask extends TimerTask
   {
      @Override
      public void run()
      {
         try
         {
        	 handler.post(new Runnable() {

				public void run() {
					mSmallPM.show("schedule");
				}
			});
            RequestSchedule.start(getActivity());
         }
         catch( Exception e )
         {
            e.printStackTrace();
         }
      }
   }
}
