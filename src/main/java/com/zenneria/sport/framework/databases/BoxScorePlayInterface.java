package com.zenneria.sport.framework.databases;

import android.content.res.Resources;

/**
 * One play or summary item of a box score: a banner (left, centre, right) and two text lines.
 */
public interface BoxScorePlayInterface {
	public String getBannerLeftText();
	public String getBannerCenterText(Resources res);
	public String getBannerRightText();
	public String getTextLine1(Resources res);
	public String getTextLine2(Resources res);
}
