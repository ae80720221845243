/*
 * A fixed table of NBA stats groups with the same shape and lookups as the MLS table: a title
 * string resource plus [page][column] header resource ids. Only PLAYERS sits before the TOTAL
 * sentinel, so the valid group index is 0. Its two pages each have 8 columns.
 */
package com.zenneria.sport.framework.databases;

import android.content.res.Resources;

import com.zenneria.sport.framework.R;

/**
 * Stats groups for NBA, in the shape of GroupNHL: a title resource and pages of column-header
 * resources. TOTAL is the sentinel whose ordinal is the number of real groups.
 */
public enum GroupNBA {

    /**
     * The only group, so it has no title. Its columns follow PlayerStatisticsNBA.getColumnStat.
     */
    PLAYERS (
            R.string.stats_header_default,
            new int[][] {
                    {
                            R.string.stats_header_number,
                            R.string.stats_header_position,
                            R.string.stats_header_name,
                            R.string.stats_header_nba_points_per_game,
                            R.string.stats_header_nba_field_goal_percentage,
                            R.string.stats_header_nba_rebounds_per_game,
                            R.string.stats_header_nba_assists_per_game,
                            R.string.stats_header_nba_minutes_per_game,
                    },
                    {
                            R.string.stats_header_number,
                            R.string.stats_header_position,
                            R.string.stats_header_name,
                            R.string.stats_header_games_played,
                            R.string.stats_header_nba_free_throw_percentage,
                            R.string.stats_header_nba_three_point_percentage,
                            R.string.stats_header_nba_shots_per_game,
                            R.string.stats_header_nba_blocks_per_game,
                    },
            }),
    /**
     * Sentinel: its ordinal, 1, is the group count and the upper bound in every lookup.
     */
    TOTAL (
            R.string.stats_header_default,
            new int[][] {
            });


    private int name;
    /**
     * [page][column] string resource ids; both PLAYERS pages begin with number, position and name.
     */
    private int[][] columnHeaders;


    private GroupNBA(int name, int[][] columnHeaders) {
        this.name = name;
        this.columnHeaders = columnHeaders;
    }

    public static int getNumberOfGroups() {
        return TOTAL.ordinal();
    }

    /**
     * Returns "" for any index other than 0.
     */
    public static String getGroupName(int group, Resources res) {
        String resource = "";
        if (group >= 0 && group < TOTAL.ordinal()) {
            resource = res.getString(values()[group].name);
        }
        return resource;
    }

    /**
     * getColumnHeader(0, 1, 6, res) resolves shots per game; page 2 or column 8 falls through to
     * "does not exist".
     */
    public static String getColumnHeader(int group, int page, int columnIndex, Resources res) {
        String resource = "does not exist";
        if (group >= 0 && group < TOTAL.ordinal()) {
            GroupNBA g = values()[group];
            if (page >= 0 && page < g.columnHeaders.length) {
                if (columnIndex >= 0 && columnIndex < g.columnHeaders[page].length) {
                    resource = res.getString(g.columnHeaders[page][columnIndex]);
                }
            }
        }
        return resource;
    }

    /**
     * Returns null for every index except 0.
     */
    public static GroupNBA getGroup(int group) {
        if (group >= 0 && group < TOTAL.ordinal()) {
            return values()[group];
        }
        return null;
    }

    public int getTotalPages() {
        return columnHeaders.length;
    }

    /**
     * Page 0 or 1 gives 8; page 2 gives 0.
     */
    public int getTotalColumns(int page) {
        int totalColumns = 0;
        if (page < getTotalPages()) {
            totalColumns = columnHeaders[page].length;
        }
        return totalColumns;
    }
}
