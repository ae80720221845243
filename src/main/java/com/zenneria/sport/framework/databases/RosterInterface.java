package com.zenneria.sport.framework.databases;

/**
 * One entry of a roster (players or cheerleaders). getNumber may be null when the entry has none.
 */
public interface RosterInterface {
	public String getId();
	public String getNumber();
	public String getPosition();
	public String getPositionAbv();
	public String getFullName();
	public String getLastName();
	public String getImageUrl();
}
