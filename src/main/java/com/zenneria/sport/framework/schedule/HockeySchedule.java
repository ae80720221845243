package com.zenneria.sport.framework.schedule;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zenneria.orchard.views.Calendar;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.ScheduleInterface;

import java.text.SimpleDateFormat;

/**
 * One month page of the schedule: the month view with its game days. Selecting a game day shows
 * its game in the flipper's other GameBox and flips to it.
 */
public class HockeySchedule implements Calendar.OnDaySelectedListener {

	View mView;
	Calendar mCalendar;

	private ScheduleInterface[] mGames;
	private ViewFlipper mFlipper;

	public HockeySchedule(View view, java.util.Calendar month, ViewFlipper flipper) {
		mView = view;
		mFlipper = flipper;
		((TextView) view.findViewById(R.id.schedule_monthName)).setText(new SimpleDateFormat("MMMM yyyy").format(month.getTime()).toUpperCase());
		mCalendar = (Calendar) view.findViewById(R.id.schedule_Calendar);
		mCalendar.setMonth(month.get(java.util.Calendar.YEAR), month.get(java.util.Calendar.MONTH));
		mCalendar.setOnDaySelectedListener(this);
		mGames = new ScheduleInterface[month.getActualMaximum(java.util.Calendar.DAY_OF_MONTH)];
	}

	/** day is 0-based; a second game on the same day replaces the first. */
	public void addGame(int day, ScheduleInterface game) {
		mGames[day] = game;
		mCalendar.setGameDay(day);
	}

	public void onDaySelected(int day) {
		GameBox box = (GameBox) mFlipper.getChildAt((mFlipper.getDisplayedChild() + 1) % mFlipper.getChildCount());
		box.updateGameBox(mGames[day]);
		mFlipper.showNext();
	}
}
