package com.zenneria.sport.framework.databases;

import java.util.Calendar;

/**
 * A cached box score with the time it was fetched and its lifespan in seconds.
 */
public class BoxScoreEntry {
	public BoxScoreInterface boxScore;
	public Calendar boxScoreTimestamp;
	public int boxScoreLifespan;

	public BoxScoreEntry(BoxScoreInterface boxScore, Calendar boxScoreTimestamp, int boxScoreLifespan) {
		this.boxScore = boxScore;
		this.boxScoreTimestamp = boxScoreTimestamp;
		this.boxScoreLifespan = boxScoreLifespan;
	}
}
