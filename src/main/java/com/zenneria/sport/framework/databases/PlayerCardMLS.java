package com.zenneria.sport.framework.databases;

import android.content.Context;
import android.content.res.Resources;

import com.zenneria.bower.debug.DebugUtils;
import com.zenneria.sport.framework.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An MLS player's card. The card JSON carries the player's id and its stats as the statsTab JSON
 * object, kept as text so that it is cached with the row: tabs "season" and "career", each with
 * comma-separated "categories" and an array of comma-separated "data" rows. Goalkeepers get
 * goalkeeping columns. The pulse shows the six stat columns of the first season row.
 */
public class PlayerCardMLS extends CachedJsonObject implements PlayerCardInterface {

    private static final String GOALKEEPER = "Goalkeeper";

    private static final int[] playerInfoLabels = {
            R.string.team_card_height_label,
            R.string.team_card_weight_label,
            R.string.team_card_born_label,
            R.string.team_card_place_of_birth_label,
    };

    private static final int[] playerHeaders = {
            R.string.stats_header_games_played,
            R.string.stats_header_mls_goals,
            R.string.stats_header_mls_assists,
            R.string.stats_header_mls_shots,
            R.string.stats_header_mls_yellow_cards,
            R.string.stats_header_mls_red_cards,
    };

    private static final int[] keeperHeaders = {
            R.string.stats_header_games_played,
            R.string.stats_header_mls_goals_against,
            R.string.stats_header_mls_goals_against_average,
            R.string.stats_header_mls_saves,
            R.string.stats_header_mls_save_percentage,
            R.string.stats_header_mls_shots_faced,
    };

    private static final String[] tabNames = {"season", "career"};
    private static final int[] groupTitles = {R.string.current_regular_season, R.string.career_regular_season};

    public String player_id = "";
    public String position = "";
    public String positionAbv = "";
    public String firstName = "";
    public String lastName = "";
    public String number = "";
    public String height = "";
    public String weight = "";
    public String dob = "";
    public String birthplace = "";
    public String thumbnailUrl = "";
    public String bioText = "";
    public String statsTab = "";

    private ArrayList<ArrayList<SoccerPlayerStatRow>> groups = new ArrayList<ArrayList<SoccerPlayerStatRow>>();

    public PlayerCardMLS() {
        super("player_id");
    }

    public static synchronized PlayerCardInterface getCachedMLSPlayerCard(Context context, String playerId) throws Exception {
        ArrayList<PlayerCardMLS> cacheArray = getCache(context, PlayerCardMLS.class, null, "player_id=?", new String[] {playerId}, null);
        for (PlayerCardMLS card : cacheArray) {
            if (card.getPlayerId().equals(playerId)) {
                card.extractStatsTabData();
                return card;
            }
        }
        return null;
    }

    public static PlayerCardMLS parse(JSONObject result) {
        PlayerCardMLS player = new PlayerCardMLS();
        player.init(result);
        player.extractStatsTabData();
        return player;
    }

    private void extractStatsTabData() {
        groups.clear();
        JSONObject tabs = null;
        try {
            tabs = new JSONObject(statsTab);
        } catch (JSONException e) {
            DebugUtils.Log.e("PlayerCardMLS", "No stats for player " + player_id);
        }
        for (String tabName : tabNames) {
            ArrayList<SoccerPlayerStatRow> rows = new ArrayList<SoccerPlayerStatRow>();
            JSONObject tab = tabs == null ? null : tabs.optJSONObject(tabName);
            JSONArray data = tab == null ? null : tab.optJSONArray("data");
            for (int i = 0; data != null && i < data.length(); i++) {
                if (data.optString(i).length() > 0) {
                    SoccerPlayerStatRow row = new SoccerPlayerStatRow();
                    row.initByArrayAndHeaders(data.optString(i).split(","), tab.optString("categories").split(","));
                    rows.add(row);
                }
            }
            groups.add(rows);
        }
    }

    private boolean isKeeper() {
        return position.equalsIgnoreCase(GOALKEEPER);
    }

    private SoccerPlayerStatRow getRow(int groupIndex, int rowIndex) {
        if (groupIndex >= 0 && groupIndex < groups.size() && rowIndex < groups.get(groupIndex).size()) {
            return groups.get(groupIndex).get(rowIndex);
        }
        return null;
    }

    /**
     * The six stat values of a row, in the order of the player or goalkeeper headers.
     */
    private String[] getStats(SoccerPlayerStatRow row) {
        return isKeeper() ? new String[] {row.GP, row.GA, row.GAA, row.SV, row.SVP, row.SF}
                : new String[] {row.GP, row.G, row.A, row.SH, row.YC, row.RC};
    }

    @Override
    public String getPlayerId() {
        return player_id;
    }

    @Override
    public String getName() {
        return firstName + " " + lastName;
    }

    @Override
    public String getPosition() {
        return position.toUpperCase();
    }

    @Override
    public String getPositionAbbrev() {
        return positionAbv;
    }

    @Override
    public String getNumber() {
        return number;
    }

    @Override
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    @Override
    public String getBioText() {
        return bioText;
    }

    @Override
    public int getPlayerCardGroupCount() {
        return tabNames.length;
    }

    @Override
    public String getPlayerCardGroupTitle(int index, Resources res) {
        return index >= 0 && index < groupTitles.length ? res.getString(groupTitles[index]) : "";
    }

    @Override
    public int getPlayerCardGroupRowCount(int index) {
        return index >= 0 && index < groups.size() ? groups.get(index).size() : 0;
    }

    @Override
    public int getPlayerCardGroupRowCountTotal() {
        int total = 0;
        for (ArrayList<SoccerPlayerStatRow> group : groups) {
            total += group.size();
        }
        return total;
    }

    @Override
    public String getPlayerCardGroupRowTeamName(int groupIndex, int rowIndex) {
        SoccerPlayerStatRow row = getRow(groupIndex, rowIndex);
        return row != null ? row.TEAM : "";
    }

    @Override
    public int getPlayerCardGroupColumnCount(int index) {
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
            return getPlayerPulseColumnHeader(columnIndex - 2, res);
        }
        return res.getString(R.string.stats_header_default);
    }

    @Override
    public String getPlayerCardGroupRowColumnStat(int groupIndex, int rowIndex, int columnIndex, Resources res) {
        SoccerPlayerStatRow row = getRow(groupIndex, rowIndex);
        if (row != null && columnIndex == 0) {
            return row.SEASON;
        } else if (row != null && columnIndex == 1) {
            return row.TEAM;
        } else if (row != null && columnIndex > 1 && columnIndex < getPlayerCardGroupColumnCount(groupIndex)) {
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
        SoccerPlayerStatRow season = getRow(0, 0);
        return season != null && index >= 0 && index < getPlayerPulseColumnCount() ? getStats(season)[index] : "";
    }

    @Override
    public String getPlayerPulseStatSource() {
        SoccerPlayerStatRow season = getRow(0, 0);
        return season != null ? season.SEASON.toUpperCase() : "";
    }

    @Override
    public int getPlayerPulseColumnCount() {
        return playerHeaders.length;
    }

    @Override
    public int getBioLineCount() {
        return playerInfoLabels.length;
    }

    @Override
    public String getBioLabel(int index, Resources res) {
        return res.getString(playerInfoLabels[index]);
    }

    @Override
    public String getBioValue(int index, Resources res) {
        return new String[] {height, weight, dob, birthplace}[index];
    }

    private static class SoccerPlayerStatRow extends CachedJsonObject {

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
