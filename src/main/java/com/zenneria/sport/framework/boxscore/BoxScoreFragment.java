/*
 * Base for a game's box-score screen; subclasses supply the list adapter and draw the game board.
 * The game id comes from saved state or arguments. On resume the fragment reads the cached
 * schedule and box score, starts a request for whichever is missing, and listens for broadcasts
 * announcing updated data. Once a box score is present, the flipper switches from its loading
 * child to the content. While the game isn't final, a runnable re-checks the cache at a set
 * interval. The tab bar stays hidden from onCreate to onDestroy.
 */
package com.zenneria.sport.framework.boxscore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zenneria.sport.framework.Framework;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.BoxScoreInterface;
import com.zenneria.sport.framework.databases.CachedRequestManager;
import com.zenneria.sport.framework.databases.ScheduleInterface;
import com.zenneria.sport.framework.networkservices.RequestBoxScore;
import com.zenneria.sport.framework.networkservices.RequestSchedule;
import com.zenneria.sport.framework.schedule.GameBox;

public abstract class BoxScoreFragment extends Fragment {

	/**
	 * Attached to the list in onCreateView and fed in onResume and the receiver, so a subclass
	 * sets it before the view is created.
	 */
	protected BoxScoreGameDetailAdapter boxScoreAdapter;
	protected String game_id;
	protected BoxScoreInterface boxScore;
	protected ScheduleInterface schedule;

	private ViewFlipper flipper;
	private View progressBar;
	
	private Handler handler = new Handler();
	/**
	 * One-shot layout listener; it is non-null until the game board has been drawn, which is how
	 * onPause and onResume know whether to detach or re-attach it.
	 */
	protected ViewTreeObserver.OnGlobalLayoutListener listener;

	/**
	 * Child indexes of the view flipper: the loading view and the content view.
	 */
	private static final int FLIPPER_LOADING_VIEW = 0;
	private static final int FLIPPER_CONTENT_VIEW = 1;

	

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state takes priority over arguments. When both are absent, game_id stays null and
		// onResume loads nothing.
		if (savedInstanceState != null) {
			game_id = savedInstanceState.getString("game_id");
		} else {
			Bundle b = getArguments();
			if (b != null)
				game_id = b.getString("game_id");
		}

		// hide tab bar
		((Framework) getActivity()).hideTabBar();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// show tab bar again
		((Framework) getActivity()).showTabBar();
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View boxScoreView = inflater.inflate(R.layout.boxscore_layout, container, false);

		progressBar = boxScoreView.findViewById(R.id.boxscore_section_header_progress_bar);
		progressBar.setVisibility(View.GONE);

		// configure the animations
		flipper = ((ViewFlipper) boxScoreView.findViewById(R.id.boxscore_view_flipper));
		flipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
		flipper.setDisplayedChild(FLIPPER_LOADING_VIEW);

        // Runs on each layout pass until the home team name view has a measured width and a box
        // score exists. It then detaches and draws the board once.
        listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                TextView tv = (TextView)getActivity().findViewById(R.id.game_board_home_team_name);
                if(tv == null || tv.getMeasuredWidth() == 0 || boxScore == null)
                    return;

                tv.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
                updateGameBoard();
                listener = null;
            }
        };

		// Setup game board
		View gameBoard = boxScoreView.findViewById(R.id.game_board_layout);
        gameBoard.getViewTreeObserver().addOnGlobalLayoutListener(listener);

		// Setup box score list view
		final ListView boxScoreList = (ListView) boxScoreView.findViewById(R.id.boxscore_list_view);
		boxScoreList.setAdapter(boxScoreAdapter);

		return boxScoreView;
	}

	
	/**
	 * Reads the cache. If it is empty, the runnable requests a box score and stops. Otherwise it
	 * reposts itself every boxscore_update_frequency milliseconds until the score is final.
	 */
	Runnable mUpdateBoxscoreRunnable = new Runnable() {
		@Override
		public void run() {
			boxScore = CachedRequestManager.getBoxScore(game_id);
			if (boxScore == null)
				RequestBoxScore.start(getActivity(), schedule);
			else if (!boxScore.isFinal()) {
				handler.postDelayed(mUpdateBoxscoreRunnable, (getResources().getInteger(R.integer.boxscore_update_frequency)));
			}
		}
	};

	@Override
	public void onPause() {
		super.onPause();

		// Stops the polling loop while the fragment is paused.
		handler.removeCallbacks(mUpdateBoxscoreRunnable);

        if(listener != null) {
            try {
                // Detaching can throw if the view is gone or the listener was already removed, so
                // the failure is only logged.
                getActivity().findViewById(R.id.game_board_layout).getViewTreeObserver().removeGlobalOnLayoutListener(listener);
            } catch(Exception e) {
                Log.i("BoxScoreFragment", "Failed to remove global listener, possibly already done");
            }
        }

		try {
			getActivity().unregisterReceiver(mReceiver);
		} catch (IllegalArgumentException e) {
			Log.i("FeatureFragment", "Receiver already unregistered");
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		if (listener != null) {
			ViewTreeObserver observer = getView().findViewById(R.id.game_board_layout).getViewTreeObserver();
			// Removing before adding keeps the listener registered once, even if onPause did not
			// detach it.
			observer.removeGlobalOnLayoutListener(listener);
			observer.addOnGlobalLayoutListener(listener);
		}

		IntentFilter filter = new IntentFilter(getString(R.string.ACTION_BOX_SCORE_UPDATED));
		filter.addAction(getString(R.string.ACTION_SCHEDULE_UPDATED));
		// Registered on each resume, matching the unregister in onPause.
		getActivity().registerReceiver(mReceiver, filter);

		// Three cases. With no schedule it requests one. With a schedule but no box score it fills
		// the score box and requests the box score. With both it shows the content and starts
		// polling unless the game is final.
		if (game_id != null && game_id.length() > 0) {
			boxScore = CachedRequestManager.getBoxScore(game_id);
			schedule = CachedRequestManager.getSchedule(game_id);
			if (schedule == null) {
				RequestSchedule.start(getActivity());
				// The progress bar appears only as a refresh indicator over content already shown;
				// during the first load the flipper's loading child covers it.
				if (flipper.getDisplayedChild() == FLIPPER_CONTENT_VIEW)
					progressBar.setVisibility(View.VISIBLE);
			} else if (boxScore == null) {
				GameBox gameBox = (GameBox) getView().findViewById(R.id.score_box);
				gameBox.updateGameBox(schedule);
				RequestBoxScore.start(getActivity(), schedule);
				if (flipper.getDisplayedChild() == FLIPPER_CONTENT_VIEW)
					progressBar.setVisibility(View.VISIBLE);
			} else {
				GameBox gameBox = (GameBox) getView().findViewById(R.id.score_box);
				gameBox.updateGameBox(schedule);
				boxScoreAdapter.setBoxScoreData(boxScore);
				flipper.setDisplayedChild(FLIPPER_CONTENT_VIEW);
				progressBar.setVisibility(View.GONE);
				if (!boxScore.isFinal())
					handler.postDelayed(mUpdateBoxscoreRunnable, (getResources().getInteger(R.integer.boxscore_update_frequency)));
			}
		}
	}

	protected abstract void updateGameBoard();
	
	BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A box-score update shows the content, redraws the game board and resumes polling
			// unless the game is final.
			if (intent.getAction().equals(getString(R.string.ACTION_BOX_SCORE_UPDATED))) {
				boxScore = CachedRequestManager.getBoxScore(game_id);
				if (boxScore != null) {
					boxScoreAdapter.setBoxScoreData(boxScore);
					updateGameBoard();
					progressBar.setVisibility(View.GONE);
					flipper.setDisplayedChild(FLIPPER_CONTENT_VIEW);
					if (!boxScore.isFinal())
						handler.postDelayed(mUpdateBoxscoreRunnable, (getResources().getInteger(R.integer.boxscore_update_frequency)));
				}
			} else if (intent.getAction().equals(getString(R.string.ACTION_SCHEDULE_UPDATED))) {
				schedule = CachedRequestManager.getSchedule(game_id);
				// A new schedule triggers a box-score request unless the cached score is already
				// final.
				if (schedule != null && (boxScore == null || !boxScore.isFinal())) {
					RequestBoxScore.start(getActivity(), schedule);
				}
				if (schedule != null) {
					GameBox gameBox = (GameBox) getView().findViewById(R.id.score_box);
					gameBox.updateGameBox(schedule);
				}
			}
		}
	};
}
