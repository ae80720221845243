/*
 * List adapter base that subclasses fill from a box score passed to setBoxScoreData.
 */
package com.zenneria.sport.framework.boxscore;

import android.widget.BaseAdapter;

import com.zenneria.sport.framework.databases.BoxScoreInterface;

public abstract class BoxScoreGameDetailAdapter extends BaseAdapter
{
	  public abstract void setBoxScoreData(final BoxScoreInterface boxScoreData);
}
