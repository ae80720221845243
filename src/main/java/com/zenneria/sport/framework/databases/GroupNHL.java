/*
 * Describes the NHL statistics tables as three player groups plus a TOTAL marker. Each holds a
 * string resource for its title and a table of column-header resources split into pages. Static
 * lookups take a group index and treat TOTAL's ordinal as the exclusive upper bound. When an index
 * is out of range they return an empty string, a placeholder text or null. Instance methods report
 * how many pages and columns a group has. Groups are addressed by ordinal, so the declaration
 * order of the constants and their rows is the order used.
 */
package com.zenneria.sport.framework.databases;

import android.content.res.Resources;

import com.zenneria.sport.framework.R;

public enum GroupNHL {

    /**
     * Each inner array is one page. Both pages of every player group begin with number, position
     * and name, and hold eight headers in all.
     */
    FORWARDS (
            R.string.stats_header_nhl_group_forwards,
            new int[][] {
                    {
                            R.string.stats_header_number,
                            R.string.stats_header_position,
                            R.string.stats_header_name,
                            R.string.stats_header_games_played,
                            R.string.stats_header_nhl_player_goals,
                            R.string.stats_header_nhl_player_assists,
                            R.string.stats_header_nhl_player_points,
                            R.string.stats_header_nhl_player_penalty_minutes,
                    },
                    {
                            R.string.stats_header_number,
                            R.string.stats_header_position,
                            R.string.stats_header_name,
                            R.string.stats_header_nhl_player_power_play_goals,
                            R.string.stats_header_nhl_player_shorthanded_goals,
                            R.string.stats_header_nhl_player_shots_on_goal,
                            R.string.stats_header_nhl_player_game_winning_goals,
                            R.string.stats_header_nhl_player_plus_minus,
                    },
            }),
    DEFENCEMEN (
            R.string.stats_header_nhl_group_defencemen,
            new int[][] {
                    {
                            R.string.stats_header_number,
                            R.string.stats_header_position,
                            R.string.stats_header_name,
                            R.string.stats_header_games_played,
                            R.string.stats_header_nhl_player_goals,
                            R.string.stats_header_nhl_player_assists,
                            R.string.stats_header_nhl_player_points,
                            R.string.stats_header_nhl_player_penalty_minutes,
                    },
                    {
                            R.string.stats_header_number,
                            R.string.stats_header_position,
                            R.string.stats_header_name,
                            R.string.stats_header_nhl_player_power_play_goals,
                            R.string.stats_header_nhl_player_shorthanded_goals,
                            R.string.stats_header_nhl_player_shots_on_goal,
                            R.string.stats_header_nhl_player_game_winning_goals,
                            R.string.stats_header_nhl_player_plus_minus,
                    },
            }),
    GOALIES (
            R.string.stats_header_nhl_group_goalies,
            new int[][] {
                    {
                            R.string.stats_header_number,
                            R.string.stats_header_position,
                            R.string.stats_header_name,
                            R.string.stats_header_nhl_goalie_games_played_in,
                            R.string.stats_header_nhl_goalie_games_started,
                            R.string.stats_header_nhl_goalie_goals_against_average,
                            R.string.stats_header_nhl_goalie_save_percentage,
                            R.string.stats_header_nhl_goalie_shutouts,
                    },
                    {
                            R.string.stats_header_number,
                            R.string.stats_header_position,
                            R.string.stats_header_name,
                            R.string.stats_header_nhl_goalie_wins,
                            R.string.stats_header_nhl_goalie_losses,
                            R.string.stats_header_nhl_goalie_overtime_losses,
                            R.string.stats_header_nhl_goalie_minutes_played,
                            R.string.stats_header_nhl_goalie_shots_against,
                    },
            }),
    /**
     * TOTAL is not a group: its ordinal, 3, is the group count, and its header table is empty, so
     * it has zero pages. It must stay last, or any group declared after it would fall outside
     * every range check.
     */
    TOTAL (
            R.string.stats_header_default,
            new int[][] {
            });


    private int name;
    private int[][] columnHeaders;


    private GroupNHL(int name, int[][] columnHeaders) {
        this.name = name;
        this.columnHeaders = columnHeaders;
    }


    /*
    Static methods
     */

    public static int getNumberOfGroups() {
        // With three groups declared before TOTAL, this returns 3.
        return TOTAL.ordinal();
    }

    public static String getGroupName(int group, Resources res) {
        String resource = "";
        if (group >= 0 && group < TOTAL.ordinal()) {
            // values()[group] maps an index back to its constant; for example, 1 gives DEFENCEMEN.
            resource = res.getString(values()[group].name);
        }
        return resource;
    }

    /**
     * All three indexes are checked before the lookup, and any one out of range returns the
     * literal text "does not exist". Example: group 2, page 1, column 3 reads GOALIES, second
     * page, fourth entry, which is the goalie wins header.
     */
    public static String getColumnHeader(int group, int page, int columnIndex, Resources res) {
        String resource = "does not exist";
        if (group >= 0 && group < TOTAL.ordinal()) {
            GroupNHL g = values()[group];
            if (page >= 0 && page < g.columnHeaders.length) {
                if (columnIndex >= 0 && columnIndex < g.columnHeaders[page].length) {
                    resource = res.getString(g.columnHeaders[page][columnIndex]);
                }
            }
        }
        return resource;
    }

    public static GroupNHL getGroup(int group) {
        if (group >= 0 && group < TOTAL.ordinal()) {
            return values()[group];
        }
        // Null for a negative index or one at or past TOTAL, so callers must check the result
        // before using it.
        return null;
    }


    /*
    Instance methods
     */

    public int getTotalPages() {
        return columnHeaders.length;
    }

    public int getTotalColumns(int page) {
        int totalColumns = 0;
        // A page at or past the page count gives 0 columns. TOTAL has no pages, so it gives 0 for
        // every non-negative page.
        if (page < getTotalPages()) {
            totalColumns = columnHeaders[page].length;
        }
        return totalColumns;
    }
}
