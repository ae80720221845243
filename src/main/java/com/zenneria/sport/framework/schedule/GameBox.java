/*
 * Shows one game of the local team's schedule as a compact score box, choosing the game from the
 * cached schedule and then keeping it current. Data comes from CachedRequestManager, and there are
 * three ways in: the initial load in init, two java.util.Timer tasks that poll the cache, and a
 * broadcast receiver that reacts to schedule or box score update intents. All three end in
 * updateDisplayedGame or updateGameBoxFromBoxScoreFeed. These write the shared fields mGame,
 * mGameState and the score and clock strings, then redraw through updateScoresAndTime. The parsed
 * game state decides which timer runs: schedule polling for state 1, box score polling for states
 * 3 and 4, and neither for state 7.
 */
package com.zenneria.sport.framework.schedule;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenneria.sport.framework.Framework;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.boxscore.BoxScoreFragmentCFL;
import com.zenneria.sport.framework.boxscore.BoxScoreFragmentMLS;
import com.zenneria.sport.framework.boxscore.BoxScoreFragmentNBA;
import com.zenneria.sport.framework.boxscore.BoxScoreFragmentNHL;
import com.zenneria.sport.framework.databases.BoxScoreInterface;
import com.zenneria.sport.framework.databases.CachedRequestManager;
import com.zenneria.sport.framework.databases.ScheduleInterface;
import com.zenneria.sport.framework.networkservices.RequestBoxScore;
import com.zenneria.sport.framework.networkservices.RequestSchedule;
import com.zenneria.sport.framework.teams.LogoLookup;
import com.zenneria.sport.framework.utils.TextViewUtils;
import com.flurry.android.FlurryAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Also works as a tappable entry point: onClick either offers a reminder dialog for a future game
 * or opens the sport-specific box score fragment.
 */
public class GameBox extends FrameLayout {
   
	/**
	 * The game currently on screen; null until a schedule entry has been shown. Later schedule
	 * updates only replace it with an entry that has the same game id.
	 */
	private ScheduleInterface mGame;
	/**
	 * Either timer may be null; code checks for null before creating one, so repeated calls do not
	 * stack up several polling timers of the same kind.
	 */
	private Timer mBoxScoreUpdateTimer, mScheduleUpdateTimer;

	/**
	 * Created in init on the constructing thread, so Runnables posted from timer threads run there
	 * and may touch the views.
	 */
	private Handler mHandler;
	private boolean mShowGameDate, mIsScheduleView;

    private TextView mNetworkView, mClockView, mPeriodView, mHomeScoreView, mAwayScoreView, mNextGameView;
    private TextView mHomeTeamName, mAwayTeamName, mLeftSpacer, mRightSpacer;
	private ImageView mHomeTeamIcon, mAwayTeamIcon;
	
	/**
	 * Field initializers run after the FrameLayout super constructor, so getContext() is already
	 * available here.
	 */
	private Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-BoldCondensed.ttf");
	
	private String mHomeScore, mAwayScore, mTimeRemaining, mPeriod;
	private String[] mPreferredNetworks;
	private String localTeamAbb, localTeam;
	/**
	 * Parsed numeric game state; it stays 0 until a game has been displayed or a box score has
	 * been applied.
	 */
	private int mGameState;

	/**
	 * Inflated from XML: styleable index 0 sets mIsScheduleView and index 1 sets mShowGameDate,
	 * both false when absent. Other indices are ignored.
	 */
	public GameBox (Context context, AttributeSet attrs) {
		super(context, attrs);		
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GameBox);
	    final int N = a.getIndexCount();
	    for (int i = 0; i < N; ++i) {
	        int attr = a.getIndex(i);
	        switch (attr) {
	            case 0:
	                mIsScheduleView = a.getBoolean(attr, false);
	                break;
	            case 1:
	                mShowGameDate = a.getBoolean(attr, false);
	                break;
	        }
	    }
	    // The TypedArray must be recycled before init runs, because init does not read attributes.
	    a.recycle();		
		
		init(context);
	}
	
	/**
	 * Code-created instances keep both flags false, so they behave as the landing-page variant
	 * with the next-game line visible.
	 */
	public GameBox(Context context) {
		super(context);

		init(context);

	}
	
	public ScheduleInterface getDisplayedGame(){
		return mGame;
	}

	
	/**
	 * Order matters here: the views must be bound before any update method writes to them, and the
	 * receiver is registered before the first cache read so that later broadcasts are not missed.
	 */
	private void init(final Context context) {

		inflate(context, R.layout.gamebox_layout, this);
		
		mNetworkView = (TextView) findViewById(R.id.network);
		mClockView = (TextView) findViewById(R.id.clock);
		mPeriodView = (TextView) findViewById(R.id.period);
		mNextGameView = (TextView) findViewById(R.id.next_game_view);

		mHomeTeamIcon = (ImageView) findViewById(R.id.home_team_icon);
		mHomeTeamName = (TextView) findViewById(R.id.home_team_name);		
		mAwayTeamIcon = (ImageView) findViewById(R.id.away_team_icon);
		mAwayTeamName = (TextView) findViewById(R.id.away_team_name);

		mHomeScoreView = (TextView) findViewById(R.id.home_score);
		mAwayScoreView = (TextView) findViewById(R.id.away_score);
		
		mRightSpacer = (TextView) findViewById(R.id.spacer_right);
		mLeftSpacer = (TextView) findViewById(R.id.spacer_left);
		
		localTeamAbb = getResources().getString(R.string.team_abbriviation);
		localTeam = getResources().getString(R.string.team_name);
		
		// Passed to ScheduleInterface.getNetwork when the broadcaster text is filled in.
		mPreferredNetworks = getResources().getStringArray(R.array.tv_network_list);
		
		mHandler = new Handler();
		
		IntentFilter filter = new IntentFilter(context.getString(R.string.ACTION_SCHEDULE_UPDATED));
		filter.addAction(context.getString(R.string.ACTION_BOX_SCORE_UPDATED));
		// Unregistered in onDetachedFromWindow; init registers it once per instance.
		getContext().registerReceiver(mReceiver, filter);
		
		ArrayList<ScheduleInterface> scheduleArray = CachedRequestManager.getSchedules();
		// No fresh schedule in the cache: a network request is started, and meanwhile any stale
		// copy is drawn so the box is not left empty.
		if (scheduleArray == null) {
			RequestSchedule.start(getContext());
			
			scheduleArray = CachedRequestManager.getStaleSchedules();
			if (scheduleArray != null) {
				updateGameBoxFromScheduleFeed(scheduleArray);
			}
		}
		else {
			updateGameBoxFromScheduleFeed(scheduleArray);
		}	
		
		// updateDisplayedGame may already have started the schedule timer (state 1) or the box
		// score timer (states 3/4), so a timer is only added when neither exists and the game is
		// not in state 7. A resource value of 60 gives 60000 ms, and the first run comes one full
		// period later.
		if (mScheduleUpdateTimer == null && mBoxScoreUpdateTimer == null && mGameState != 7) {
			mScheduleUpdateTimer = new Timer();
			int updateTime = getResources().getInteger(R.integer.schedule_update_time) * 1000;
			mScheduleUpdateTimer.scheduleAtFixedRate(new ScheduleUpdateTask(), updateTime, updateTime);
		}
	}
	
	
	/**
	 * Runs on the UI thread, from either the handler post in BoxScoreUpdateTask or the receiver.
	 * It overwrites all four display strings and the state before redrawing.
	 */
	private void updateGameBoxFromBoxScoreFeed(BoxScoreInterface boxScore) {
		Log.i("GameBox", "Boxscore updated!");
		mTimeRemaining = boxScore.getTimeRemaining();
		mPeriod = boxScore.getCurrentPeriodForDisplay();
		mHomeScore = boxScore.getHomeScoreTotal();
		mAwayScore = boxScore.getAwayScoreTotal();
		mGameState = boxScore.getGameState();
		
		updateScoresAndTime();
		
		// State 7 stops box score polling. The schedule timer was already cancelled when box score
		// polling began, so no polling is left.
		if (mGameState == 7) {
			if (mBoxScoreUpdateTimer != null) {
				mBoxScoreUpdateTimer.cancel();
				mBoxScoreUpdateTimer = null;
			}
		}
		else if (mGameState == 3 || mGameState == 4) {
			try {
				Resources res = getResources();
				SimpleDateFormat format = new SimpleDateFormat(res.getString(R.string.last_updated_time_format));
				Date date = CachedRequestManager.getBoxScoreTimestamp(boxScore.getGameId());
				if (date != null) {
					String gameDate = res.getString(R.string.last_updated) + " " + format.format(date);
					mNextGameView.setText(gameDate.toUpperCase());
				}
				else {
					mNextGameView.setText("");
				}
			}
			catch (Exception e) {
				Log.i("GameBox", "Last updated date formatting failed for boxscore");
			}
		}
	}
	
	
	/**
	 * Picks the game to show by scanning for the first entry dated after now. Example with three
	 * games where now falls between game 0 and game 1: at i=1 it shows game 0 and lists game 1 as
	 * next. If game 0 is already in the future it is shown with season-opener text. If no game is
	 * in the future, the last entry is shown. The list order is used as given.
	 */
	private void updateGameBoxFromScheduleFeed(ArrayList<ScheduleInterface> scheduleArray) {
		
		if (scheduleArray != null) {
			Log.i("GameBox", "Schedule updated!");
			Date now = new Date();
			for (int i = 0; i < scheduleArray.size(); i++) {
				if (scheduleArray.get(i).getLocalizedDate(getResources()).after(now)) {

					if (i == 0) {
						// A different game is only put on screen when nothing is shown yet or the
						// ids match. Otherwise the current game stays, and the code only moves to
						// box score polling if the chosen entry's state string is "3" or "4".
						if (mGame == null || mGame.getGameId().equalsIgnoreCase(scheduleArray.get(i).getGameId())) {						
							
							updateDisplayedGame(scheduleArray.get(i));
							updateNextGame(scheduleArray.get(i), true);
						}
						else if (scheduleArray.get(i).getGameState(getResources()).equalsIgnoreCase("3") || scheduleArray.get(i).getGameState(getResources()).equalsIgnoreCase("4")) {							
							
							switchToBoxscoreUpdates();
						}
					}

					else if (mGame == null || mGame.getGameId().equalsIgnoreCase(scheduleArray.get(i-1).getGameId())) {
						
						updateDisplayedGame(scheduleArray.get(i-1));
						updateNextGame(scheduleArray.get(i), false);
					}
					else if (scheduleArray.get(i-1).getGameState(getResources()).equalsIgnoreCase("3") || scheduleArray.get(i-1).getGameState(getResources()).equalsIgnoreCase("4")) {
						
						switchToBoxscoreUpdates();
					}

					// Stops after the first future game, so later entries are never examined.
					return;
				}
			}

			// Reached only when every game is dated at or before now; an empty list changes
			// nothing.
			if (scheduleArray.size() > 0) {
				if (mGame == null || mGame.getGameId().equalsIgnoreCase(scheduleArray.get(scheduleArray.size()-1).getGameId())) {
					
					updateDisplayedGame(scheduleArray.get(scheduleArray.size()-1));
				}
				else if  (scheduleArray.get(scheduleArray.size()-1).getGameState(getResources()).equalsIgnoreCase("3") || scheduleArray.get(scheduleArray.size()-1).getGameState(getResources()).equalsIgnoreCase("4")) {

					switchToBoxscoreUpdates();
				}
			}
		}	
	}
	
	
	/**
	 * Safe to call repeatedly: the schedule timer is cancelled if present, and a box score timer
	 * is created only when none exists. It has a zero initial delay, so the first poll runs at
	 * once.
	 */
	private void switchToBoxscoreUpdates() {
		if (mScheduleUpdateTimer != null) {
			mScheduleUpdateTimer.cancel();
			mScheduleUpdateTimer = null;
		}

		if (mBoxScoreUpdateTimer == null) {
			mBoxScoreUpdateTimer = new Timer();
			int updateTime = getResources().getInteger(R.integer.score_update_time) * 1000;
			mBoxScoreUpdateTimer.scheduleAtFixedRate(new BoxScoreUpdateTask(), 0, updateTime);
		}
	}
	
	
	/**
	 * Example for an away game against abbreviation "ABC": the format gets (localTeamAbb, "ABC")
	 * and then " / " plus the upper-cased date. A home game swaps the order, so the visiting team
	 * always fills the first slot.
	 */
	private void updateNextGame(ScheduleInterface game, boolean isSeasonOpener) {
		Resources res = getResources();
		String nextGameStr;

		// The season-opener text uses its own date format and includes only the date, not the two
		// teams.
		if (isSeasonOpener && game != null) {
			SimpleDateFormat formatter = new SimpleDateFormat(res.getString(R.string.season_opener_display_date_format));
			String date = formatter.format(game.getLocalizedDate(getResources()));
			nextGameStr = res.getString(R.string.gamedaybox_season_opener) + " " + date.toUpperCase();
		}
		else {
			SimpleDateFormat formatter = new SimpleDateFormat(res.getString(R.string.next_game_display_date_format));
			String date = formatter.format(game.getLocalizedDate(getResources())).toUpperCase();
			if (game.getLocation().equalsIgnoreCase("home")) {
				nextGameStr = String.format(res.getString(R.string.next_game), game.getAbbreviation(), localTeamAbb);
			}
			else {
				nextGameStr =  String.format(res.getString(R.string.next_game), localTeamAbb, game.getAbbreviation());
			}
			nextGameStr = nextGameStr + " / " + date;
		}

		mNextGameView.setText(nextGameStr);
	}
	
	
	/**
	 * Public way to show a specific game, e.g. one chosen from a list. It first does the full
	 * display update, then fills the bottom line according to mShowGameDate.
	 */
	public void updateGameBox(ScheduleInterface game){
		
		updateDisplayedGame(game);

		if (mShowGameDate) {
			Resources res = getResources();
			// This parse has no fallback: a non-numeric state string throws NumberFormatException
			// to the caller, while updateDisplayedGame uses 1 in that case.
			mGameState = Integer.valueOf(game.getGameState(res));
			if (mGameState == 3 || mGameState == 4) {
				
				try {
					SimpleDateFormat format = new SimpleDateFormat(res.getString(R.string.last_updated_time_format));
					// For live games the stamp comes from the schedule cache timestamp, not from a
					// box score timestamp as in updateGameBoxFromBoxScoreFeed.
					Date date = CachedRequestManager.getScheduleTimestamp();
					if (date != null) {
						String gameDate = res.getString(R.string.last_updated) + " " + format.format(date);
						mNextGameView.setText(gameDate.toUpperCase());
					}
					else {
						mNextGameView.setText("");
					}
				}
				catch (Exception e) {
					Log.i("GameBox", "Last updated date formatting failed for schedule");
				}
			}
			else {
				Date date = game.getLocalizedDate(res);
				SimpleDateFormat format = new SimpleDateFormat(res.getString(R.string.reminder_display_date_format));
				mNextGameView.setText(format.format(date).toUpperCase());
			}
		}
		else {
			// Finds the following game with indexOf, so the result depends on ScheduleInterface
			// equality. If the game is not in the list, indexOf gives -1, the index becomes 0, and
			// the first listed game is shown as next.
			ArrayList<ScheduleInterface> scheduleList = CachedRequestManager.getStaleSchedules();
			if (scheduleList != null) {
				int indexOfNextGame = scheduleList.indexOf(game) + 1;
				if (indexOfNextGame < scheduleList.size()) {
					updateNextGame(scheduleList.get(indexOfNextGame), false);
				}
			}
		}
	}
	
	
	/**
	 * Null input is ignored and leaves the previous game on screen. For a game it sets the
	 * background, logos and colours, reads state and scores, starts or stops the timers to match
	 * the state, and updates the network label.
	 */
	private void updateDisplayedGame(ScheduleInterface game){
		
		if (game != null) {
			
			mGame = game;
			
			Bitmap opponentLogo = LogoLookup.GetLogo(game.getOpponentTeamName(), true);
			Bitmap teamLogo = LogoLookup.GetLogo(localTeam, true);

			// In an away game the opponent takes the home slot and the local team the away slot.
			// Schedule-view instances use the box score tiles and hide the next-game line.
			if (game.getLocation().equalsIgnoreCase("away")) {
				if (!mIsScheduleView) {
					setBackgroundResource(R.drawable.landing_score_away_tiled);
					((BitmapDrawable) getBackground()).setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
					mNextGameView.setVisibility(View.VISIBLE);
				}
				else {
					setBackgroundResource(R.drawable.landing_boxscore_away_tile);
					((BitmapDrawable) getBackground()).setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
					mNextGameView.setVisibility(View.GONE);
				}
				mHomeTeamIcon.setImageBitmap(opponentLogo);
				mAwayTeamIcon.setImageBitmap(teamLogo);	
			}
			else {
				if (!mIsScheduleView) {
					setBackgroundResource(R.drawable.landing_score_home_tiled);
					((BitmapDrawable) getBackground()).setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
					mNextGameView.setVisibility(View.VISIBLE);
				}
				else {
					setBackgroundResource(R.drawable.landing_boxscore_home_tile);
					((BitmapDrawable) getBackground()).setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
					mNextGameView.setVisibility(View.GONE);
				}
				mHomeTeamIcon.setImageBitmap(teamLogo);
				mAwayTeamIcon.setImageBitmap(opponentLogo);
			}
			
			setTextColours();
			
			//get game state
			try {
				// A state string that is not a number is treated as state 1, so the box shows the
				// start time and schedule polling is kept on.
				mGameState = Integer.valueOf(game.getGameState(getResources()));
			}
			catch (NumberFormatException nfe) {
				mGameState = 1;
			}
			
			if (mGameState == 3 || mGameState == 4) {
				// Live scores come from the cached box score. If none is cached yet, the score,
				// clock and period fields keep their earlier values until a box score arrives.
				BoxScoreInterface boxScore = CachedRequestManager.getBoxScore(mGame.getGameId());	
				if (boxScore != null) {
					mHomeScore = boxScore.getHomeScoreTotal();
					mAwayScore = boxScore.getAwayScoreTotal();
					mTimeRemaining = boxScore.getTimeRemaining();
					mPeriod = boxScore.getCurrentPeriodForDisplay();
				}
			}
			else {
				mHomeScore = game.getHomeScore();
				mAwayScore = game.getAwayScore();
			}
			
			updateScoresAndTime();
			
			// States other than 1, 3, 4 and 7 (e.g. 2) leave whatever timers are running
			// untouched.
			if (mGameState == 1) {
				if (mScheduleUpdateTimer == null) {
					mScheduleUpdateTimer = new Timer();
					int updateTime = getResources().getInteger(R.integer.schedule_update_time) * 1000;
					mScheduleUpdateTimer.scheduleAtFixedRate(new ScheduleUpdateTask(), updateTime, updateTime);
				}
				if (mBoxScoreUpdateTimer != null) {
					mBoxScoreUpdateTimer.cancel();
					mBoxScoreUpdateTimer = null;
				}
			}
			
			else if (mGameState == 7) {
				if (mScheduleUpdateTimer != null) {
					mScheduleUpdateTimer.cancel();
					mScheduleUpdateTimer = null;
				}
				if (mBoxScoreUpdateTimer != null) {
					mBoxScoreUpdateTimer.cancel();
					mBoxScoreUpdateTimer = null;
				}
			}
			
			else if (mGameState == 3 || mGameState == 4) {
				switchToBoxscoreUpdates();
			}

			
			if (mGameState == 7) {
				// INVISIBLE rather than GONE keeps the label's space, so the layout does not
				// shift.
				mNetworkView.setVisibility(View.INVISIBLE);
			}
			else {
				mNetworkView.setVisibility(View.VISIBLE);
				String channelName = game.getNetwork(mPreferredNetworks);
				mNetworkView.setText(channelName);
			}
		}
	}
	
	
	/**
	 * Scores are hidden and the spacers shown when no game is set or the state is 1 or 2. The
	 * clock text then depends on the sport and the state.
	 */
	private void updateScoresAndTime() {

		if (mGame == null || (mGameState == 1 || mGameState == 2)) {
			mHomeScoreView.setVisibility(View.GONE);
			mAwayScoreView.setVisibility(View.GONE);
			mRightSpacer.setVisibility(View.VISIBLE);
			mLeftSpacer.setVisibility(View.VISIBLE);
		}
		else {
			mHomeScoreView.setText(mHomeScore);
			mHomeScoreView.setTypeface(tf);
			mAwayScoreView.setText(mAwayScore);
			mAwayScoreView.setTypeface(tf);
			
			mHomeScoreView.setVisibility(View.VISIBLE);
			mAwayScoreView.setVisibility(View.VISIBLE);
			mRightSpacer.setVisibility(View.GONE);
			mLeftSpacer.setVisibility(View.GONE);			
		}

		// The MLS branch has no separate state-2 case and no end-of-period check: any state other
		// than 1 or 7 shows the live string with the period visible.
		if (Framework.mSport.equalsIgnoreCase("MLS")) {

			if (mGameState == 1) {
				mClockView.setText(mGame.getLocalGameTime(getResources()));
				mPeriodView.setVisibility(View.INVISIBLE);
			}
			else if (mGameState == 7) {
				mClockView.setText(getResources().getString(R.string.final_label));
				mPeriodView.setVisibility(View.INVISIBLE);
			}
			else {
				mClockView.setText(R.string.live);
				mPeriodView.setVisibility(View.VISIBLE);
			}
		}
		else {
			if (mGameState == 1) {
				mClockView.setText(mGame.getLocalGameTime(getResources()));
				mPeriodView.setVisibility(View.INVISIBLE);
			}
			else if (mGameState == 2) {
				mClockView.setText(getResources().getString(R.string.pre));
				mPeriodView.setVisibility(View.INVISIBLE);
			}
			else if (mGameState == 7) {
				mClockView.setText(getResources().getString(R.string.final_label));
				mPeriodView.setVisibility(View.INVISIBLE);
			}
			else if (mTimeRemaining != null && (mTimeRemaining.equalsIgnoreCase("00:00") || mTimeRemaining.equalsIgnoreCase(""))){
				mClockView.setText(getResources().getString(R.string.end));
				mPeriodView.setVisibility(View.VISIBLE);
			}
			else {
				mClockView.setText(mTimeRemaining);
				mPeriodView.setVisibility(View.VISIBLE);
			}
		}

		// The period is only rewritten in states that show it, so hidden states keep their old
		// text.
		if (mGameState != 1 && mGameState != 2 && mGameState != 7) {
			mPeriodView.setText(mPeriod);
		}		
	}
	
	
	/**
	 * Called by the owning code, not registered as a View listener here. A future game in state 1
	 * gets the reminder dialog; anything else opens the box score fragment.
	 */
	public void onClick() {
		
		Resources res = getResources();
		
		if(mGameState == 1 && mGame.getLocalizedDate(getResources()).after(new Date())){
			String message = "";

			// If formatting fails the dialog still opens, with an empty message.
			try {
				message = String.format(res.getString(R.string.upcoming_game_message), 
						res.getString(R.string.team_name), mGame.getOpponentTeamName(), mGame.getReminderDate(getResources()));
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
			AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
			alert.setIcon(android.R.drawable.ic_dialog_alert);
			alert.setTitle(R.string.upcoming_game_title);
			alert.setMessage(message);
			// The buttons map to reminderClickListener by role: positive dismisses, negative adds
			// a calendar event, neutral schedules a notification.
			alert.setPositiveButton(R.string.upcoming_game_no_button,reminderClickListener);
			alert.setNegativeButton(R.string.upcoming_game_calendar_button, reminderClickListener);
			alert.setNeutralButton(R.string.upcoming_game_notify_button, reminderClickListener);

			AlertDialog dialog = alert.show();
			// The message view exists only after show(), so centring has to come after it.
			TextView distanceTv = (TextView) dialog.findViewById(android.R.id.message);
			distanceTv.setGravity(Gravity.CENTER);
		}
		else{
			try {
				@SuppressWarnings("unchecked")
				Class<Fragment> c;
				Bundle args = new Bundle();	
				
				// The fragment is picked from Framework.mSport; a null or unknown value falls
				// through to the NHL fragment. The game id goes to every fragment under "game_id".
				if (Framework.mSport != null && Framework.mSport.equalsIgnoreCase("MLS")) {
					c = (Class<Fragment>) Class.forName(BoxScoreFragmentMLS.class.getName());
					args.putString("game_id", mGame.getGameId());
				}
				else if (Framework.mSport != null && Framework.mSport.equalsIgnoreCase("CFL")) {
					c = (Class<Fragment>) Class.forName(BoxScoreFragmentCFL.class.getName());
					args.putString("game_id", mGame.getGameId());
				}
				else if (Framework.mSport != null && Framework.mSport.equalsIgnoreCase("NBA")) {
					c = (Class<Fragment>) Class.forName(BoxScoreFragmentNBA.class.getName());
					args.putString("game_id", mGame.getGameId());
				}				
				else {
					c = (Class<Fragment>) Class.forName(BoxScoreFragmentNHL.class.getName());
					args.putString("game_id", mGame.getGameId());
				}
				((Framework)getContext()).loadFragmentInMainView(c, true, args);
				// The analytics event is sent only after the fragment load call returns without
				// throwing.
				FlurryAgent.onEvent(res.getString(R.string.flurry_schedule_game_clicked));
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	//==============================================================================
	//set the text colours based on local/opponent
	//==============================================================================
	private void setTextColours(){
		// Away games use the secondary font colour and home games the primary one, applied to all
		// seven text views.
		int colour;
		if (mGame.getLocation().equalsIgnoreCase("away")) {
			colour = getResources().getColor(R.color.secondary_fontcolor);
		}
		else{
			colour = getResources().getColor(R.color.primary_fontcolor);
		}

		TextView view = (TextView)findViewById(R.id.away_score);
		view.setTextColor(colour);
		view = (TextView)findViewById(R.id.away_team_name);
		view.setTextColor(colour);
		view = (TextView)findViewById(R.id.home_score);
		view.setTextColor(colour);
		view = (TextView)findViewById(R.id.home_team_name);
		view.setTextColor(colour);

		view = (TextView)findViewById(R.id.period);
		view.setTextColor(colour);
		view = (TextView)findViewById(R.id.clock);
		view.setTextColor(colour);
		view = (TextView)findViewById(R.id.network);
		view.setTextColor(colour);
	}

	//==============================================================================
	//make the team names short or long depending on space
	//==============================================================================	
	private void setTeamNames() {

		// Each slot gets the full upper-cased team name when TextViewUtils says it fits, otherwise
		// the city name. The local team's name and city come from string resources.
		if (mGame.getLocation().equalsIgnoreCase("away")){

			if (TextViewUtils.fitsInsideView(mHomeTeamName, mGame.getOpponentTeamName().toUpperCase())) {
				mHomeTeamName.setText(mGame.getOpponentTeamName().toUpperCase());
			}
			else {
				mHomeTeamName.setText(mGame.getOpponentCity().toUpperCase());
			}
			if (TextViewUtils.fitsInsideView(mAwayTeamName, getResources().getString(R.string.team_name).toUpperCase())){
				mAwayTeamName.setText(getResources().getString(R.string.team_name).toUpperCase());
			}
			else {
				mAwayTeamName.setText(getResources().getString(R.string.team_city).toUpperCase());
			}
		}
		else {  
			if (TextViewUtils.fitsInsideView(mAwayTeamName, mGame.getOpponentTeamName().toUpperCase())) {
				mAwayTeamName.setText(mGame.getOpponentTeamName().toUpperCase());
			}
			else{
				mAwayTeamName.setText(mGame.getOpponentCity().toUpperCase());
			}
			if (TextViewUtils.fitsInsideView(mHomeTeamName, getResources().getString(R.string.team_name).toUpperCase())) {
				mHomeTeamName.setText(getResources().getString(R.string.team_name).toUpperCase());
			}
			else {
				mHomeTeamName.setText(getResources().getString(R.string.team_city).toUpperCase());
			}
		}
	}

	
	@Override
	protected void onDraw(Canvas canvas) {
		// Team names are re-chosen on every draw. A FrameLayout skips onDraw unless it has a
		// background, and updateDisplayedGame sets one, so this runs only once a game has been
		// shown.
		super.onDraw(canvas);
		setTeamNames();
	}
	
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Unregistering a receiver that is not registered throws IllegalArgumentException, e.g. on
		// a second detach, so the catch only logs.
		try{
			getContext().unregisterReceiver(mReceiver);
		}
		catch (Exception e){
			Log.i("GameBox", "GameBox broadcast receiver already unregistered");
		}
		
		// Both timers are cancelled so that no task keeps posting updates to a detached view.
		if (mBoxScoreUpdateTimer != null) {
			mBoxScoreUpdateTimer.cancel();
			mBoxScoreUpdateTimer = null;
		}
		if (mScheduleUpdateTimer != null) {
			mScheduleUpdateTimer.cancel();
			mScheduleUpdateTimer = null;
		}
	}
	

	/**
	 * Runs on the timer thread. A cache miss starts a network request and waits for the broadcast;
	 * a hit is posted to mHandler so the views are changed on the UI thread.
	 */
	private class BoxScoreUpdateTask extends TimerTask {
		@Override
		public void run() {
			if (mGame != null) {
				final BoxScoreInterface boxScore = CachedRequestManager.getBoxScore(mGame.getGameId());
				if (boxScore == null) {
					RequestBoxScore.start(getContext(), mGame);
				}
				else {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							updateGameBoxFromBoxScoreFeed(boxScore);
						}
					});
				}
			}
		}
	}

	
	/**
	 * Same pattern for the schedule: fetch on a miss, otherwise post the cached list to the UI
	 * thread.
	 */
	private class ScheduleUpdateTask extends TimerTask {
		@Override
		public void run() {
			final ArrayList<ScheduleInterface> scheduleArray = CachedRequestManager.getSchedules();
			if (scheduleArray == null) {
				RequestSchedule.start(getContext());
			}
			else {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						updateGameBoxFromScheduleFeed(scheduleArray);
					}
				});
			}
		}
	}
	
	
	/**
	 * Receivers registered without a handler run on the main thread, so the updates here call the
	 * view methods directly, without mHandler.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			
			if (intent.getAction().equalsIgnoreCase(context.getString(R.string.ACTION_SCHEDULE_UPDATED))) {
				Log.i("GameBox", "Schedule updated intent received!");
				ArrayList<ScheduleInterface> scheduleArray = CachedRequestManager.getSchedules();
				if (scheduleArray != null) {
					updateGameBoxFromScheduleFeed(scheduleArray);
				}
			}
			else if ((intent.getAction().equalsIgnoreCase(context.getString(R.string.ACTION_BOX_SCORE_UPDATED)))) {
				Log.i("GameBox", "Boxscore updated intent received!");
				// Box score broadcasts are ignored until a game is shown, since the cache lookup
				// needs its id.
				if (mGame != null) {
					BoxScoreInterface boxScore = CachedRequestManager.getBoxScore(mGame.getGameId());
					if (boxScore != null) {
						updateGameBoxFromBoxScoreFeed(boxScore);
					}
				}
			}
		}
	};
		
	
	private DialogInterface.OnClickListener reminderClickListener = new DialogInterface.OnClickListener() {

		public void onClick(DialogInterface dialog, int which) {

			Resources res = getResources();
			Calendar cal;

			switch(which){

			case DialogInterface.BUTTON_NEUTRAL:
				// Create a bundle for the game information

				Bundle gameInfo = new Bundle();
				// The bundle carries the app name, opponent and display time; GameReminder gets it
				// with the trigger time.
				gameInfo.putString("appName", getResources().getString(R.string.app_name));
				gameInfo.putString("opponent", mGame.getOpponentTeamName());
				gameInfo.putString("time", mGame.getLocalGameTime(getResources()));

				// subtract 15 minutes from the game time.
				cal = Calendar.getInstance();
				cal.setTime(mGame.getLocalizedDate(getResources()));
				// The reminder fires 15 minutes early: a game at 19:00 gives a trigger at 18:45
				// local time.
				cal.add(Calendar.MINUTE, -15);

				long timeOfGameInMillis = cal.getTimeInMillis();
				new GameReminder(getContext(), gameInfo, timeOfGameInMillis);

				dialog.dismiss();
				break;

			case DialogInterface.BUTTON_POSITIVE:

				dialog.dismiss();
				break;

			case DialogInterface.BUTTON_NEGATIVE:

				cal = Calendar.getInstance();
				cal.setTime(mGame.getLocalizedDate(getResources()));

				Intent calendarIntent = new Intent(Intent.ACTION_EDIT);
				calendarIntent.setType("vnd.android.cursor.item/event");
				// The event starts at the game time. COUNT=1 makes it a single occurrence, and the
				// end adds 3*60*60*1000 = 10800000 ms, three hours.
				calendarIntent.putExtra("beginTime", cal.getTimeInMillis());
				calendarIntent.putExtra("allDay", false);
				calendarIntent.putExtra("rrule", "FREQ=DAILY;COUNT=1");
				calendarIntent.putExtra("endTime", cal.getTimeInMillis() + 3*60*60*1000);

				String homeTeam, awayTeam;
				if (mGame.getLocation().equalsIgnoreCase("home")) {
					homeTeam = res.getString(R.string.team_name);
					awayTeam = mGame.getOpponentTeamName();
				}
				else {
					awayTeam = res.getString(R.string.team_name);
					homeTeam = mGame.getOpponentTeamName();
				}	

				// The title format gets the away team first and the home team second, worked out
				// from the game location just above.
				calendarIntent.putExtra("title", String.format(res.getString(R.string.calendar_entry_title), awayTeam, homeTeam));
				getContext().startActivity(calendarIntent);

				dialog.dismiss();
				break;

			default:
				break;
			}

		}
	};
	
	
}
