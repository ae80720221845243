/*
 * Declares what a standings row exposes: a team name, division, conference and league ranks,
 * points, and grouping names, plus per-column stats and headers and number formats that depend on
 * the grouping type.
 */
package com.zenneria.sport.framework.databases;

import android.content.res.Resources;

import java.text.DecimalFormat;

public interface StandingsInterface {

    public static final String COLUMN_DNE = "does not exist";

    DecimalFormat getDecimalFormat(int groupType);

    int getNumberOfGroups(int groupType);

    String getTeamName();

    Integer getDivisionRank();

    Integer getConferenceRank();

    Integer getLeagueRank();

    Integer getPoints();

    String getDivision();

    String getConference();

    Object getColumnStat(int column);

    String getColumnHeader(int column, int groupType, int ranks, Resources res);


}
