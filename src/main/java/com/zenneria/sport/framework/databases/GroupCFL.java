/*
 * Describes each CFL stats group as a title resource, pages of column-header resources, and the
 * matching PlayerStatisticsCFL field names, and answers index-based lookups on them. The static
 * methods take a group index and check it against TOTAL's ordinal, so TOTAL and out-of-range
 * indexes give "", "does not exist" or null. The instance methods then give a group's page count,
 * a page's column count, the field behind a column and the feed key. Each page has three fixed
 * columns plus one per field, e.g. PASSING page 0 has 7 headers for 4 fields.
 */
package com.zenneria.sport.framework.databases;

import android.content.res.Resources;

import java.util.Locale;

import com.zenneria.sport.framework.R;

/**
 * Stats groups for CFL, in the shape of GroupNHL. Besides the header resources each page names
 * the PlayerStatisticsCFL field shown in its columns from 3 on (columns 0 to 2 are number,
 * position and name). The lower-case group name is the group's key in the statistics feed.
 * TOTAL is the sentinel whose ordinal is the number of real groups.
 */
public enum GroupCFL {

    /**
     * Each page's header row is three fixed columns plus one per field, so page 0 has 7 headers
     * for 4 fields and page 1 has 6 for 3; getField gives null for any column beyond the fields.
     */
    PASSING (
            R.string.stats_header_cfl_group_passing,
            new int[][] {
                    {R.string.stats_header_number, R.string.stats_header_position, R.string.stats_header_name,
                            R.string.stats_header_games_played, R.string.stats_header_cfl_pass_attempts, R.string.stats_header_cfl_pass_completions, R.string.stats_header_cfl_pass_percentage},
                    {R.string.stats_header_number, R.string.stats_header_position, R.string.stats_header_name,
                            R.string.stats_header_cfl_pass_gross_yards, R.string.stats_header_cfl_pass_touchdowns, R.string.stats_header_cfl_pass_interceptions},
            },
            new String[][] {{"GP", "ATT", "COMP", "PCT"}, {"YDS", "TD", "INT"}}),
    /**
     * Same layout as PASSING: four stats on page 0 and three on page 1, with games played first.
     */
    RUSHING (
            R.string.stats_header_cfl_group_rushing,
            new int[][] {
                    {R.string.stats_header_number, R.string.stats_header_position, R.string.stats_header_name,
                            R.string.stats_header_games_played, R.string.stats_header_cfl_rush_attempts, R.string.stats_header_cfl_rush_yards, R.string.stats_header_cfl_rush_average_yards},
                    {R.string.stats_header_number, R.string.stats_header_position, R.string.stats_header_name,
                            R.string.stats_header_cfl_rush_longest, R.string.stats_header_cfl_rush_touchdowns, R.string.stats_header_cfl_rush_fumbles},
            },
            new String[][] {{"GP", "ATT", "YDS", "AVG"}, {"LONG", "TD", "FUM"}}),
    RECEIVING (
            R.string.stats_header_cfl_group_receiving,
            new int[][] {
                    {R.string.stats_header_number, R.string.stats_header_position, R.string.stats_header_name,
                            R.string.stats_header_games_played, R.string.stats_header_cfl_recv_receptions_total, R.string.stats_header_cfl_recv_receptions_yards, R.string.stats_header_cfl_recv_avg_yards_per},
                    {R.string.stats_header_number, R.string.stats_header_position, R.string.stats_header_name,
                            R.string.stats_header_cfl_recv_longest, R.string.stats_header_cfl_recv_touchdowns, R.string.stats_header_cfl_recv_fumbles},
            },
            new String[][] {{"GP", "REC", "YDS", "AVG"}, {"LONG", "TD", "FUM"}}),
    DEFENCE (
            R.string.stats_header_cfl_group_defence,
            new int[][] {
                    {R.string.stats_header_number, R.string.stats_header_position, R.string.stats_header_name,
                            R.string.stats_header_games_played, R.string.stats_header_cfl_def_tackles, R.string.stats_header_cfl_def_tackles_for_loss, R.string.stats_header_cfl_def_sacks},
                    {R.string.stats_header_number, R.string.stats_header_position, R.string.stats_header_name,
                            R.string.stats_header_cfl_def_interceptions, R.string.stats_header_cfl_def_fumbles_forced, R.string.stats_header_cfl_def_passes_defenced},
            },
            new String[][] {{"GP", "TCK", "TFL", "SACK"}, {"INT", "FF", "PD"}}),
    KICKING (
            R.string.stats_header_cfl_group_kicking,
            new int[][] {
                    {R.string.stats_header_number, R.string.stats_header_position, R.string.stats_header_name,
                            R.string.stats_header_games_played, R.string.stats_header_cfl_kick_field_goal_attempts, R.string.stats_header_cfl_kick_field_goals_made, R.string.stats_header_cfl_kick_field_goals_made_percentage},
                    {R.string.stats_header_number, R.string.stats_header_position, R.string.stats_header_name,
                            R.string.stats_header_cfl_kick_field_goals_longest, R.string.stats_header_cfl_kick_field_goals_yards, R.string.stats_header_cfl_kick_extra_points_made},
            },
            new String[][] {{"GP", "FGA", "FGM", "PCT"}, {"LONG", "YDS", "XPM"}}),
    PUNTING (
            R.string.stats_header_cfl_group_punting,
            new int[][] {
                    {R.string.stats_header_number, R.string.stats_header_position, R.string.stats_header_name,
                            R.string.stats_header_games_played, R.string.stats_header_cfl_punts_total, R.string.stats_header_cfl_punts_yards_gross, R.string.stats_header_cfl_punts_yards_net},
                    {R.string.stats_header_number, R.string.stats_header_position, R.string.stats_header_name,
                            R.string.stats_header_cfl_punts_average, R.string.stats_header_cfl_punts_longest, R.string.stats_header_cfl_punts_singles},
            },
            new String[][] {{"GP", "PUNT", "YDS", "NET"}, {"AVG", "LONG", "SGL"}}),
    /**
     * Kick and punt returns, special-teams tackles and touchdowns, laid out like the other groups.
     */
    SPECIAL (
            R.string.stats_header_cfl_group_special,
            new int[][] {
                    {R.string.stats_header_number, R.string.stats_header_position, R.string.stats_header_name,
                            R.string.stats_header_games_played, R.string.stats_header_cfl_special_kick_return, R.string.stats_header_cfl_special_kick_return_yards, R.string.stats_header_cfl_special_punt_return},
                    {R.string.stats_header_number, R.string.stats_header_position, R.string.stats_header_name,
                            R.string.stats_header_cfl_special_punt_return_yards, R.string.stats_header_cfl_special_team_tackles, R.string.stats_header_cfl_special_touchdown},
            },
            new String[][] {{"GP", "KR", "KRY", "PR"}, {"PRY", "STT", "TD"}}),
    /**
     * TOTAL has no pages and stays last, since its ordinal is both the group count and the bound
     * for every static lookup.
     */
    TOTAL (
            R.string.stats_header_default,
            new int[][] {
            },
            new String[][] {
            });


    /**
     * String resource id of the group title, which is not the enum's name() that getFeedKey uses.
     */
    private int name;
    /**
     * Per page, the header resource ids of all columns, including the three fixed ones.
     */
    private int[][] columnHeaders;
    /**
     * Per page, the field names of columns 3 and up only.
     */
    private String[][] fields;


    private GroupCFL(int name, int[][] columnHeaders, String[][] fields) {
        this.name = name;
        this.columnHeaders = columnHeaders;
        this.fields = fields;
    }

    public static int getNumberOfGroups() {
        // With the seven real groups above, this is 7.
        return TOTAL.ordinal();
    }

    public static String getGroupName(int group, Resources res) {
        String resource = "";
        if (group >= 0 && group < TOTAL.ordinal()) {
            resource = res.getString(values()[group].name);
        }
        return resource;
    }

    public static String getColumnHeader(int group, int page, int columnIndex, Resources res) {
        // Any group, page or column out of range leaves this literal text rather than a resource
        // string.
        String resource = "does not exist";
        if (group >= 0 && group < TOTAL.ordinal()) {
            GroupCFL g = values()[group];
            if (page >= 0 && page < g.columnHeaders.length) {
                if (columnIndex >= 0 && columnIndex < g.columnHeaders[page].length) {
                    resource = res.getString(g.columnHeaders[page][columnIndex]);
                }
            }
        }
        return resource;
    }

    /**
     * Null for TOTAL or an index out of range, so no TOTAL instance is handed out here.
     */
    public static GroupCFL getGroup(int group) {
        if (group >= 0 && group < TOTAL.ordinal()) {
            return values()[group];
        }
        return null;
    }

    public int getTotalPages() {
        return columnHeaders.length;
    }

    public int getTotalColumns(int page) {
        int totalColumns = 0;
        // A page at or past the page count gives 0 columns.
        if (page < getTotalPages()) {
            totalColumns = columnHeaders[page].length;
        }
        return totalColumns;
    }

    /**
     * The field of a stat column (3 and up) of a page, or null for any other column.
     */
    public String getField(int page, int columnIndex) {
        // E.g. PASSING page 1 column 4 gives fields[1][1], "TD"; columns 0 to 2 give null because
        // they are number, position and name.
        if (page >= 0 && page < fields.length && columnIndex >= 3 && columnIndex - 3 < fields[page].length) {
            return fields[page][columnIndex - 3];
        }
        return null;
    }

    public String getFeedKey() {
        // E.g. PASSING gives "passing" and DEFENCE gives "defence"; Locale.ROOT keeps the
        // lower-casing the same whatever the device language.
        return name().toLowerCase(Locale.ROOT);
    }
}
