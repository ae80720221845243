/*
 * A fixed table of MLS stats groups, each with a title string resource and pages of column-header
 * string resources arranged as [page][column]. Callers pass a group index, page and column as
 * plain ints to the static lookups. Each lookup checks the group against TOTAL.ordinal() and then
 * the page and column against the array lengths. Out-of-range input gives a default ("" for names,
 * "does not exist" for headers, null for groups) rather than an exception.
 */
package com.zenneria.sport.framework.databases;

import android.content.res.Resources;

import com.zenneria.sport.framework.R;

/**
 * Stats groups for MLS, in the shape of GroupNHL: a title resource and pages of column-header
 * resources. TOTAL is the sentinel whose ordinal is the number of real groups.
 */
public enum GroupMLS {

    /**
     * Field players and goalkeepers carry different stats, so each group has its own columns.
     * Neither has a title. Columns follow PlayerStatisticsMLS.getColumnStat.
     */
    PLAYERS (
            R.string.stats_header_default,
            new int[][] {
                    {
                            R.string.stats_header_number,
                            R.string.stats_header_position,
                            R.string.stats_header_name,
                            R.string.stats_header_games_played,
                            R.string.stats_header_mls_goals,
                            R.string.stats_header_mls_assists,
                            R.string.stats_header_mls_shots,
                            R.string.stats_header_mls_penalty_kick_goals_attempts,
                    },
                    {
                            R.string.stats_header_number,
                            R.string.stats_header_position,
                            R.string.stats_header_name,
                            R.string.stats_header_mls_average_minutes_per_game,
                            R.string.stats_header_mls_fouls_committed,
                            R.string.stats_header_mls_yellow_cards,
                            R.string.stats_header_mls_red_cards,
                    },
            }),
    /**
     * Goalkeeper columns; like PLAYERS, the first three columns of both pages are number, position
     * and name.
     */
    KEEPERS (
            R.string.stats_header_default,
            new int[][] {
                    {
                            R.string.stats_header_number,
                            R.string.stats_header_position,
                            R.string.stats_header_name,
                            R.string.stats_header_games_played,
                            R.string.stats_header_mls_goals_against,
                            R.string.stats_header_mls_goals_against_average,
                            R.string.stats_header_mls_saves,
                            R.string.stats_header_mls_save_percentage,
                    },
                    {
                            R.string.stats_header_number,
                            R.string.stats_header_position,
                            R.string.stats_header_name,
                            R.string.stats_header_mls_shots_faced,
                            R.string.stats_header_mls_average_minutes_per_game,
                            R.string.stats_header_mls_yellow_cards,
                            R.string.stats_header_mls_red_cards,
                    },
            }),
    /**
     * TOTAL has no pages and is never returned, because every lookup stops at its ordinal; a new
     * group must be declared above it or it will be unreachable.
     */
    TOTAL (
            R.string.stats_header_default,
            new int[][] {
            });


    /**
     * String resource id of the title, resolved only in getGroupName.
     */
    private int name;
    /**
     * Pages need not be the same width: PLAYERS has 8 columns on page 0 and 7 on page 1.
     */
    private int[][] columnHeaders;


    private GroupMLS(int name, int[][] columnHeaders) {
        this.name = name;
        this.columnHeaders = columnHeaders;
    }

    /**
     * PLAYERS and KEEPERS precede TOTAL, so this is 2.
     */
    public static int getNumberOfGroups() {
        return TOTAL.ordinal();
    }

    /**
     * getGroupName(1, res) resolves KEEPERS' title; getGroupName(2, res) hits TOTAL and returns
     * "".
     */
    public static String getGroupName(int group, Resources res) {
        String resource = "";
        if (group >= 0 && group < TOTAL.ordinal()) {
            resource = res.getString(values()[group].name);
        }
        return resource;
    }

    /**
     * Each index is checked in turn. getColumnHeader(1, 0, 4, res) gives KEEPERS, page 0, and
     * column 4, which is goals against; column 8 on that page fails the length check.
     */
    public static String getColumnHeader(int group, int page, int columnIndex, Resources res) {
        // Returned unchanged whenever any of the three indexes is out of range.
        String resource = "does not exist";
        if (group >= 0 && group < TOTAL.ordinal()) {
            GroupMLS g = values()[group];
            if (page >= 0 && page < g.columnHeaders.length) {
                if (columnIndex >= 0 && columnIndex < g.columnHeaders[page].length) {
                    resource = res.getString(g.columnHeaders[page][columnIndex]);
                }
            }
        }
        return resource;
    }

    /**
     * Returns null for TOTAL's index and anything outside 0..1, so callers must check.
     */
    public static GroupMLS getGroup(int group) {
        if (group >= 0 && group < TOTAL.ordinal()) {
            return values()[group];
        }
        return null;
    }

    public int getTotalPages() {
        return columnHeaders.length;
    }

    /**
     * Only checks that the page is below the page count, so PLAYERS.getTotalColumns(1) is 7 and
     * getTotalColumns(2) is 0.
     */
    public int getTotalColumns(int page) {
        int totalColumns = 0;
        if (page < getTotalPages()) {
            totalColumns = columnHeaders[page].length;
        }
        return totalColumns;
    }
}
