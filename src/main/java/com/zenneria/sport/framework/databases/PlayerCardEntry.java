package com.zenneria.sport.framework.databases;

import java.util.Calendar;

/**
 * A cached player card with the time it was fetched.
 */
public class PlayerCardEntry {
	public PlayerCardInterface card;
	public Calendar cardTimestamp;

	public PlayerCardEntry(PlayerCardInterface card, Calendar cardTimestamp) {
		this.card = card;
		this.cardTimestamp = cardTimestamp;
	}
}
