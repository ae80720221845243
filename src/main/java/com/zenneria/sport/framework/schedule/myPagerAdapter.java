package com.zenneria.sport.framework.schedule;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.ScheduleInterface;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Pages of the fragment's Months, one per month that has games, in schedule order.
 */
class myPagerAdapter extends PagerAdapter
{
	private CalendarFragment mFragment;

	public myPagerAdapter(CalendarFragment fragment)
	{
		mFragment = fragment;
	}

	/**
	 * Adds a month page to the fragment's Months for each month of the date-sorted list and
	 * replaces every page shown.
	 */
	public void updateData(ArrayList<ScheduleInterface> scheduleList)
	{
		HockeySchedule month = null;
		for (ScheduleInterface game : scheduleList) {
			Calendar date = Calendar.getInstance();
			date.setTime(game.getLocalizedDate(mFragment.getResources()));
			if (month == null || month.mCalendar.mCalendar.get(Calendar.MONTH) != date.get(Calendar.MONTH)
					|| month.mCalendar.mCalendar.get(Calendar.YEAR) != date.get(Calendar.YEAR)) {
				View page = LayoutInflater.from(mFragment.getActivity()).inflate(R.layout.schedule, null);
				month = new HockeySchedule(page, date, mFragment.mGameDayBoxFlipper);
				mFragment.Months.add(month);
			}
			month.addGame(date.get(Calendar.DAY_OF_MONTH) - 1, game);
		}
		notifyDataSetChanged();
	}

	public int getCount()
	{
		return mFragment.Months.size();
	}

	public int getItemPosition(Object object)
	{
		// Pages are rebuilt on every update, so none is kept.
		return POSITION_NONE;
	}

	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

	public Object instantiateItem(View container, int position)
	{
		View page = mFragment.Months.get(position).mView;
		// A page built before the tab's view was rebuilt (back from a box score) moves over.
		if (page.getParent() != null) {
			((ViewGroup) page.getParent()).removeView(page);
		}
		((ViewPager) container).addView(page);
		return page;
	}

	public void destroyItem(View container, int position, Object view)
	{
		((ViewPager) container).removeView((View) view);
	}
}
