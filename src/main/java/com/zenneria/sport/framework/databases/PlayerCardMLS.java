/*
 * Builds an MLS player card on PlayerCardBase from the "season" and "career" stat tabs. Each tab
 * becomes a list of SoccerPlayerStatRow. The position picks goalkeeper or field-player stats:
 * getStats returns six values in the same order as the matching header array. Both the card table
 * (season, team, six stats) and the pulse read values from getStats and headers from
 * getPlayerPulseColumnHeader.
 */
package com.zenneria.sport.framework.databases;

import android.content.Context;
import android.content.res.Resources;

import com.zenneria.sport.framework.R;

import org.json.JSONObject;

/**
 * An MLS player's card, with stat tabs "season" and "career" (PlayerCardBase). Goalkeepers get
 * goalkeeping columns. The pulse shows the six stat columns of the first season row.
 */
public class PlayerCardMLS extends PlayerCardBase<PlayerCardMLS.SoccerPlayerStatRow> {

    /**
     * Compared ignoring case against the full position, not positionAbv.
     */
    private static final String GOALKEEPER = "Goalkeeper";

    private static final int[] playerInfoLabels = {
            R.string.team_card_height_label,
            R.string.team_card_weight_label,
            R.string.team_card_born_label,
            R.string.team_card_place_of_birth_label,
    };

    /**
     * Order must match the field-player branch of getStats.
     */
    private static final int[] playerHeaders = {
            R.string.stats_header_games_played,
            R.string.stats_header_mls_goals,
            R.string.stats_header_mls_assists,
            R.string.stats_header_mls_shots,
            R.string.stats_header_mls_yellow_cards,
            R.string.stats_header_mls_red_cards,
    };

    /**
     * Order must match the goalkeeper branch of getStats; both header arrays must stay at six,
     * because the column counts use playerHeaders.length for keepers too.
     */
    private static final int[] keeperHeaders = {
            R.string.stats_header_games_played,
            R.string.stats_header_mls_goals_against,
            R.string.stats_header_mls_goals_against_average,
            R.string.stats_header_mls_saves,
            R.string.stats_header_mls_save_percentage,
            R.string.stats_header_mls_shots_faced,
    };

    /**
     * Group 0 is built from "season" and group 1 from "career", in this order.
     */
    private static final String[] tabNames = {"season", "career"};
    private static final int[] groupTitles = {R.string.current_regular_season, R.string.career_regular_season};

    public String birthplace = "";

    public PlayerCardMLS() {
        super(tabNames, groupTitles, playerInfoLabels);
    }

    /**
     * Synchronized on the class; returns null when no cached card has this id.
     */
    public static synchronized PlayerCardInterface getCachedMLSPlayerCard(Context context, String playerId) throws Exception {
        return getCachedCard(context, PlayerCardMLS.class, playerId);
    }

    public static PlayerCardMLS parse(JSONObject result) {
        return parse(new PlayerCardMLS(), result);
    }

    @Override
    protected SoccerPlayerStatRow newRow() {
        return new SoccerPlayerStatRow();
    }

    @Override
    protected String getTeam(SoccerPlayerStatRow row) {
        return row.TEAM;
    }

    private boolean isKeeper() {
        return position.equalsIgnoreCase(GOALKEEPER);
    }

    /**
     * The six stat values of a row, in the order of the player or goalkeeper headers.
     */
    private String[] getStats(SoccerPlayerStatRow row) {
        // For a keeper, index 2 is GAA; for a field player it is A.
        return isKeeper() ? new String[] {row.GP, row.GA, row.GAA, row.SV, row.SVP, row.SF}
                : new String[] {row.GP, row.G, row.A, row.SH, row.YC, row.RC};
    }

    @Override
    public int getPlayerCardGroupColumnCount(int index) {
        // Always 8 columns for either group: 2 fixed plus the 6 stats.
        return 2 + playerHeaders.length;
    }

    /**
     * Column 0 has no header; column 1 is the season for the current group and the team for the
     * career group.
     */
    @Override
    public String getPlayerCardGroupColumnHeader(int groupIndex, int columnIndex, Resources res) {
        if (columnIndex == 0) {
            return "";
        } else if (columnIndex == 1) {
            return res.getString(groupIndex == 0 ? R.string.stats_header_season : R.string.stats_header_team);
        } else if (columnIndex < getPlayerCardGroupColumnCount(groupIndex)) {
            // Columns 2 to 7 map to stat 0 to 5; columnIndex 4 gives assists, or goals against
            // average for a keeper.
            return getPlayerPulseColumnHeader(columnIndex - 2, res);
        }
        return res.getString(R.string.stats_header_default);
    }

    @Override
    public String getPlayerCardGroupRowColumnStat(int groupIndex, int rowIndex, int columnIndex, Resources res) {
        // A null row, from a bad group or row index, falls through to "-".
        SoccerPlayerStatRow row = getRow(groupIndex, rowIndex);
        if (row != null && columnIndex == 0) {
            return row.SEASON;
        } else if (row != null && columnIndex == 1) {
            return row.TEAM;
        } else if (row != null && columnIndex > 1 && columnIndex < getPlayerCardGroupColumnCount(groupIndex)) {
            // columnIndex 7 returns getStats(row)[5], which is RC or SF.
            return getStats(row)[columnIndex - 2];
        }
        return "-";
    }

    @Override
    public String getPlayerPulseColumnHeader(int index, Resources res) {
        if (index >= 0 && index < getPlayerPulseColumnCount()) {
            return res.getString(isKeeper() ? keeperHeaders[index] : playerHeaders[index]);
        }
        return res.getString(R.string.stats_header_default);
    }

    @Override
    public String getPlayerPulseColumnStat(int index) {
        // The pulse always reads the first row of the season group.
        SoccerPlayerStatRow season = getRow(0, 0);
        return season != null && index >= 0 && index < getPlayerPulseColumnCount() ? getStats(season)[index] : "";
    }

    @Override
    public String getPlayerPulseStatSource() {
        SoccerPlayerStatRow season = getRow(0, 0);
        // Upper-cased season of that first row, or "" if the season tab had no rows.
        return season != null ? season.SEASON.toUpperCase() : "";
    }

    @Override
    public int getPlayerPulseColumnCount() {
        return playerHeaders.length;
    }

    @Override
    public String getBioValue(int index, Resources res) {
        // Follows playerInfoLabels order; valid indexes are 0 to 3.
        return new String[] {height, weight, dob, birthplace}[index];
    }

    /**
     * One season or career line, filled by PlayerCardBase.readTab from a comma-separated data row
     * and the tab's categories; every field starts as "".
     */
    static class SoccerPlayerStatRow extends CachedJsonObject {

        protected SoccerPlayerStatRow() {
            super("");
        }

        public String SEASON = "";
        public String TEAM = "";
        public String GP = "";
        public String G = "";
        public String A = "";
        public String SH = "";
        public String YC = "";
        public String RC = "";
        public String GA = "";
        public String GAA = "";
        public String SV = "";
        public String SVP = "";
        public String SF = "";
    }
}
