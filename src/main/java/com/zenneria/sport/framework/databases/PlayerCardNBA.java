/*
 * Builds a basketball player card from the feed and serves it to the card and pulse screens. parse
 * and getCachedNBAPlayerCard hand a fresh card to the base class, which makes rows with newRow and
 * maps feed headers to row fields through getHeaders; extractStatsTabData also reads the
 * "recentGames" tab into recentGames. Every group row is read as nine columns: season, team, then
 * the seven statHeaders columns. The pulse reads the first recent game, or the first
 * current-season row when recentGames is empty, as it is until extractStatsTabData has run.
 */
package com.zenneria.sport.framework.databases;

import android.content.Context;
import android.content.res.Resources;

import com.zenneria.sport.framework.R;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * An NBA player's card, with stat tabs "season", "playoff", "career", "careerPlayoff" and
 * "recentGames" (PlayerCardBase). A season row whose first value is "League Rank" holds the
 * player's league ranks.
 */
public class PlayerCardNBA extends PlayerCardBase<PlayerCardNBA.BasketballPlayerStatRow> {

    /**
     * Passed to the base class as the bio labels; index i here labels index i of getBioValue's
     * array (height, weight, dob, college, years), so the two orders must change together.
     */
    private static final int[] playerInfoLabels = {
            R.string.team_card_height_label,
            R.string.team_card_weight_label,
            R.string.team_card_born_label,
            R.string.team_card_college_label,
            R.string.team_card_years_label,
    };

    /**
     * Card columns from 2 on, and the season columns of the pulse.
     */
    private static final int[] statHeaders = {
            R.string.stats_header_games_played,
            R.string.stats_header_nba_minutes_per_game,
            R.string.stats_header_nba_field_goal_percentage,
            R.string.stats_header_nba_free_throw_percentage,
            R.string.stats_header_nba_points_per_game,
            R.string.stats_header_nba_rebounds_per_game,
            R.string.stats_header_nba_assists_per_game,
    };

    /**
     * Same order as the game fields getPlayerPulseColumnStat returns (PTS, REB, AST, FGM, FTM,
     * MIN); the length matches getPlayerPulseColumnCount, 6.
     */
    private static final int[] recentGameHeaders = {
            R.string.stats_header_nba_points,
            R.string.stats_header_nba_rebounds,
            R.string.stats_header_nba_assists,
            R.string.stats_header_nba_field_goals,
            R.string.stats_header_nba_free_throws,
            R.string.boxscore_playerstat_nba_mins,
    };

    /**
     * college and years are the fourth and fifth bio values getBioValue returns.
     */
    public String college = "";
    public String years = "";

    /**
     * The ordinals are the group indexes callers pass in.
     */
    private enum NBAPlayerCardGroup {
        CURRENT_REGULAR_SEASON,
        CURRENT_PLAYOFFS,
        CAREER_REGULAR_SEASON,
        CAREER_PLAYOFFS
    }

    /**
     * tabNames and groupTitles are index-aligned with NBAPlayerCardGroup ordinals, so index 0 is
     * the "season" tab that getRow(CURRENT_REGULAR_SEASON.ordinal(), ...) reads. "recentGames" is
     * left out because extractStatsTabData reads it separately.
     */
    private static final String[] tabNames = {"season", "playoff", "career", "careerPlayoff"};
    private static final int[] groupTitles = {
            R.string.current_regular_season,
            R.string.current_playoffs,
            R.string.career_regular_season,
            R.string.career_playoffs,
    };

    /**
     * Replaced whenever extractStatsTabData runs; while empty, every pulse method falls back to
     * the season row.
     */
    private ArrayList<BasketballPlayerStatRow> recentGames = new ArrayList<BasketballPlayerStatRow>();

    public PlayerCardNBA() {
        super(tabNames, groupTitles, playerInfoLabels);
    }

    public static synchronized PlayerCardInterface getCachedNBAPlayerCard(Context context, String playerId) throws Exception {
        return getCachedCard(context, PlayerCardNBA.class, playerId);
    }

    public static PlayerCardNBA parse(JSONObject result) {
        return parse(new PlayerCardNBA(), result);
    }

    @Override
    protected BasketballPlayerStatRow newRow() {
        return new BasketballPlayerStatRow();
    }

    @Override
    protected String getTeam(BasketballPlayerStatRow row) {
        return row.TEAM;
    }

    /**
     * Reads the recent games beside the groups.
     */
    @Override
    protected JSONObject extractStatsTabData() {
        JSONObject tabs = super.extractStatsTabData();
        // When the tabs object is missing, null goes on to readTab instead of failing here, and
        // the base result is still returned unchanged.
        recentGames = readTab(tabs == null ? null : tabs.optJSONObject("recentGames"));
        return tabs;
    }

    /**
     * "FG%" and "FT%" headers fill FG and FT.
     */
    @Override
    protected String[] getHeaders(String categories) {
        // For example "GP,MPG,FG%,FT%,PPG" becomes ["GP", "MPG", "FG", "FT", "PPG"], so the
        // percentage columns land in the FG and FT fields.
        return categories.replace("FG%", "FG").replace("FT%", "FT").split(",");
    }

    @Override
    public int getPlayerCardGroupColumnCount(int index) {
        // The same for every group: 2 + 7 = 9 columns, whatever the index.
        return 2 + statHeaders.length;
    }

    /**
     * Column 0, the season or a row label such as "League Rank", has no header; column 1 is the team.
     */
    @Override
    public String getPlayerCardGroupColumnHeader(int groupIndex, int columnIndex, Resources res) {
        if (columnIndex == 0) {
            return "";
        } else if (columnIndex == 1) {
            return res.getString(R.string.stats_header_team);
        } else if (columnIndex < getPlayerCardGroupColumnCount(groupIndex)) {
            return res.getString(statHeaders[columnIndex - 2]);
        }
        // Columns from 9 on get the default header.
        return res.getString(R.string.stats_header_default);
    }

    @Override
    public String getPlayerCardGroupRowColumnStat(int groupIndex, int rowIndex, int columnIndex, Resources res) {
        BasketballPlayerStatRow row = getRow(groupIndex, rowIndex);
        if (row != null && columnIndex >= 0 && columnIndex < getPlayerCardGroupColumnCount(groupIndex)) {
            // The order must stay aligned with the headers: column 2 is GP under statHeaders[0],
            // and column 4 is FG under statHeaders[2], the field goal percentage.
            return new String[] {row.SEASON, row.TEAM, row.GP, row.MPG, row.FG, row.FT, row.PPG, row.RPG, row.APG}[columnIndex];
        }
        // "-" marks a missing row or a column outside 0 to 8.
        return "-";
    }

    /**
     * The pulse shows the first recent game when there is one, else the first current-season row;
     * headers follow the same choice.
     */
    @Override
    public String getPlayerPulseColumnHeader(int index, Resources res) {
        if (index >= 0 && index < getPlayerPulseColumnCount()) {
            // The fallback picks statHeaders[4], [5], [6], [2], [3], [1], i.e. PPG, RPG, APG, FG,
            // FT, MPG, the same order as the season fields in getPlayerPulseColumnStat.
            return res.getString(recentGames.size() > 0 ? recentGameHeaders[index] : new int[] {
                    statHeaders[4], statHeaders[5], statHeaders[6], statHeaders[2], statHeaders[3], statHeaders[1]}[index]);
        }
        return res.getString(R.string.stats_header_default);
    }

    @Override
    public String getPlayerPulseColumnStat(int index) {
        if (index < 0 || index >= getPlayerPulseColumnCount()) {
            return "";
        } else if (recentGames.size() > 0) {
            // Only element 0 is shown, whatever order the feed gives.
            BasketballPlayerStatRow game = recentGames.get(0);
            return new String[] {game.PTS, game.REB, game.AST, game.FGM, game.FTM, game.MIN}[index];
        }
        // Row 0 of the current regular season group; with no such row every column reads "".
        BasketballPlayerStatRow season = getRow(NBAPlayerCardGroup.CURRENT_REGULAR_SEASON.ordinal(), 0);
        return season == null ? "" : new String[] {season.PPG, season.RPG, season.APG, season.FG, season.FT, season.MPG}[index];
    }

    @Override
    public String getPlayerPulseStatSource() {
        BasketballPlayerStatRow season = getRow(NBAPlayerCardGroup.CURRENT_REGULAR_SEASON.ordinal(), 0);
        // The label follows the stat choice: the game's GAME text when there is a recent game,
        // else the season's SEASON, upper-cased, else "".
        return recentGames.size() > 0 ? recentGames.get(0).GAME.toUpperCase() : season != null ? season.SEASON.toUpperCase() : "";
    }

    @Override
    public int getPlayerPulseColumnCount() {
        return 6;
    }

    @Override
    public String getBioValue(int index, Resources res) {
        // Ordered to match playerInfoLabels.
        return new String[] {height, weight, dob, college, years}[index];
    }

    /**
     * Field names are the rewritten header names; a column with no value keeps "".
     */
    static class BasketballPlayerStatRow extends CachedJsonObject {

        protected BasketballPlayerStatRow() {
            super("");
        }

        public String SEASON = "";
        public String TEAM = "";
        /**
         * GAME and MIN to FTM come only from recent-game rows; the other fields come from group
         * rows.
         */
        public String GAME = "";
        public String GP = "";
        public String MPG = "";
        /**
         * FG and FT take the "FG%" and "FT%" columns once getHeaders has renamed them.
         */
        public String FG = "";
        public String FT = "";
        public String PPG = "";
        public String RPG = "";
        public String APG = "";
        public String MIN = "";
        public String PTS = "";
        public String REB = "";
        public String AST = "";
        public String FGM = "";
        public String FTM = "";
    }
}
