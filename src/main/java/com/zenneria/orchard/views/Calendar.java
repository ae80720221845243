package com.zenneria.orchard.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenneria.orchard.R;

import java.util.GregorianCalendar;

/**
 * A month view: the day names, then a row per week. Days are 0-based; a game day is marked and
 * can be selected, by a tap or by setSelectedDay, which tells the listener.
 */
public class Calendar extends LinearLayout {

	public interface OnDaySelectedListener {
		void onDaySelected(int day);
	}

	private static final int[] DAY_NAMES = { R.string.sunday_abb, R.string.monday_abb, R.string.tuesday_abb,
			R.string.wednesday_abb, R.string.thursday_abb, R.string.friday_abb, R.string.saturday_abb };

	/** The first day of the month shown. */
	public java.util.Calendar mCalendar;

	private TextView[] mDays;
	private boolean[] mGameDays;
	private int mSelectedDay = -1;
	private OnDaySelectedListener mListener;

	public Calendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		java.util.Calendar today = java.util.Calendar.getInstance();
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.views_Calendar);
		setMonth(today.get(java.util.Calendar.YEAR), a.getInt(R.styleable.views_Calendar_month, today.get(java.util.Calendar.MONTH)));
		a.recycle();
	}

	public void setOnDaySelectedListener(OnDaySelectedListener listener) {
		mListener = listener;
	}

	/** Shows a month (java.util.Calendar numbering) without game days. */
	public void setMonth(int year, int month) {
		removeAllViews();
		mCalendar = new GregorianCalendar(year, month, 1);
		mDays = new TextView[mCalendar.getActualMaximum(java.util.Calendar.DAY_OF_MONTH)];
		mGameDays = new boolean[mDays.length];
		mSelectedDay = -1;

		LinearLayout row = addRow();
		for (int name : DAY_NAMES) {
			addCell(row, getContext().getString(name), R.style.CalendarDayLabel, LayoutParams.WRAP_CONTENT);
		}
		int height = getResources().getDimensionPixelSize(R.dimen.CalendarGameDaySectionHeight);
		int firstCell = mCalendar.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
		for (int cell = 0; cell < (firstCell + mDays.length + 6) / 7 * 7; cell++) {
			if (cell % 7 == 0) {
				row = addRow();
			}
			int day = cell - firstCell;
			boolean inMonth = day >= 0 && day < mDays.length;
			TextView view = addCell(row, inMonth ? String.valueOf(day + 1) : "", R.style.CalendarDays, height);
			if (inMonth) {
				view.setBackgroundColor(getResources().getColor(R.color.calendar_disabled_box));
				mDays[day] = view;
			}
		}
	}

	/** Marks a day as a game day; a tap on it selects it. */
	public void setGameDay(final int day) {
		mGameDays[day] = true;
		mDays[day].setBackgroundColor(getResources().getColor(R.color.calendar_enabled_box));
		mDays[day].setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setSelectedDay(day);
			}
		});
	}

	/** The selected day, or -1 when none is. */
	public int getSelectedDay() {
		return mSelectedDay;
	}

	/** Selects the day when it is a game day of this month; otherwise returns false. */
	public boolean setSelectedDay(int day) {
		if (day < 0 || day >= mDays.length || !mGameDays[day]) {
			return false;
		}
		if (mSelectedDay != -1) {
			mDays[mSelectedDay].setBackgroundColor(getResources().getColor(R.color.calendar_enabled_box));
			mDays[mSelectedDay].setTextAppearance(getContext(), R.style.CalendarDays);
		}
		mSelectedDay = day;
		mDays[day].setBackgroundColor(getResources().getColor(R.color.primary));
		mDays[day].setTextColor(Color.WHITE);
		if (mListener != null) {
			mListener.onDaySelected(day);
		}
		return true;
	}

	private LinearLayout addRow() {
		LinearLayout row = new LinearLayout(getContext());
		addView(row, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		return row;
	}

	private TextView addCell(LinearLayout row, String text, int style, int height) {
		TextView view = new TextView(getContext());
		view.setTextAppearance(getContext(), style);
		view.setGravity(Gravity.CENTER);
		view.setText(text);
		LayoutParams params = new LayoutParams(0, height, 1);
		params.setMargins(1, 1, 1, 1);
		row.addView(view, params);
		return view;
	}
}
