/*
 * Pages a roster as TeamCardViews. updateItems swaps in the caller's list, and instantiateItem
 * builds a fresh card for each position, filled from the cached player card or by starting
 * RequestPlayerCard. destroyItem releases the card's receiver before removing it.
 */
package com.zenneria.sport.framework.team;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zenneria.sport.framework.databases.CachedRequestManager;
import com.zenneria.sport.framework.databases.PlayerCardInterface;
import com.zenneria.sport.framework.databases.RosterInterface;
import com.zenneria.sport.framework.networkservices.RequestPlayerCard;

import java.util.ArrayList;

/**
 * Pager over the cards of a roster; every page is a new TeamCardView and nothing is recycled.
 */
class ViewPagerAdapter extends android.support.v4.view.PagerAdapter
{
	private ArrayList<RosterInterface> mRoster = new ArrayList<RosterInterface>();

	public void updateItems(ArrayList<RosterInterface> roster)
	{
		mRoster = roster;
		notifyDataSetChanged();
	}

	public int getCount()
	{
		return mRoster.size();
	}

	public int getItemPosition(Object object)
	{
		// Every page is reported gone, so after updateItems the pager destroys and rebuilds all
		// cards from the new list.
		return POSITION_NONE;
	}

	public boolean isViewFromObject(View view, Object object)
	{
		return view == ((View) object);
	}

	/**
	 * Shows the cached card at once; otherwise the card fills in when RequestPlayerCard broadcasts.
	 */
	public Object instantiateItem(View container, int position)
	{
		RosterInterface player = mRoster.get(position);
		TeamCardView card = new TeamCardView(container.getContext(), player.getId(), player.getImageUrl(),
				player.getNumber(), player.getFullName(), player.getPosition());
		PlayerCardInterface playerCard = CachedRequestManager.getPlayerCard(player.getId());
		// With no cached card, RequestPlayerCard.start runs for this player each time its page is
		// instantiated.
		if (playerCard != null)
			card.showData(playerCard);
		else
			RequestPlayerCard.start(container.getContext(), player.getId());
		((ViewPager) container).addView(card);
		return card;
	}

	public void destroyItem(View collection, int position, Object view)
	{
		((TeamCardView) view).unregisterBackReceiver();
		((ViewPager) collection).removeView((View) view);
	}

	public void finishUpdate(View container) {}

	public void restoreState(Parcelable state, ClassLoader loader) {}

	/**
	 * No pager state is saved, and restoreState ignores what it is given, so this adapter does not
	 * restore the position.
	 */
	public Parcelable saveState()
	{
		return null;
	}

	public void startUpdate(View container) {}
}
