/*
 * Models one hockey player's card for display: biography fields, a bio table, season and career
 * stat tables, and a single "pulse" line of the latest figures. A card comes from parse, which
 * calls the inherited init with a feed object and then sets the given id, or from
 * getCachedNHLPlayerCard, which asks getCache for cards with that id. Either way, the JSON text
 * held in statsTab is then parsed into five lists of HockeyPlayerStatRow. The getters answer a UI
 * by group, row and column index: the group index comes from NHLPlayerCardGroup ordinals, and the
 * columns depend on whether position equals "Goaltender", ignoring case.
 */
package com.zenneria.sport.framework.databases;

import android.content.Context;
import android.content.res.Resources;

import com.zenneria.bower.debug.DebugUtils;
import com.zenneria.sport.framework.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerCardNHL extends CachedJsonObject implements PlayerCardInterface {

    /**
     * Label resources for the bio table, in display order. getBioValue builds its value array in
     * the same order, so index i of one must describe index i of the other. Reordering one without
     * the other mislabels values.
     */
    private static final int[] playerInfoLabels = {
            R.string.team_card_height_label,
            R.string.team_card_weight_label,
            R.string.team_card_shoots_label,
            R.string.team_card_born_label,
            R.string.team_card_place_of_birth_label,
            R.string.team_card_drafted_label,
            R.string.team_card_round_label,
    };
    /**
     * There are seven labels, so getBioLineCount reports 7 and valid bio indexes are 0 to 6.
     */
    private static final int NUM_PLAYER_INFO_FIELDS = playerInfoLabels.length;

    /**
     * Always compared with equalsIgnoreCase, so "GOALTENDER" or "goaltender" in position also
     * selects the goalie columns and the catches label.
     */
    private static final String GOALTENDER = "Goaltender";

    public String player_id = "";
    public String position = "";
    public String firstName = "";
    public String lastName = "";
    public String sweater = "";
    public String notesText = "";
    public String weight = "";
    public String draftRound = "";
    public String drafted = "";
    public String height = "";
    public String shootscatches = "";
    public String birthplace = "";
    public String dob = "";
    public String thumbnailUrl = "";
    public String acquired = "";
    public String bioText = "";
    /**
     * Raw JSON text of the stats tabs, one object per tab name; extractStatsTabData parses it into
     * the lists below.
     */
    public String statsTab = "";

    /**
     * Each list is cleared and refilled only when its tab is present in statsTab, so a missing tab
     * leaves its list as it was. recentGames feeds only the pulse line, not the four grouped
     * tables.
     */
    private ArrayList<HockeyPlayerStatRow> careerPlayoffs = new ArrayList<HockeyPlayerStatRow>();
    private ArrayList<HockeyPlayerStatRow> careerRegularSeason = new ArrayList<HockeyPlayerStatRow>();
    private ArrayList<HockeyPlayerStatRow> currentPlayoffs = new ArrayList<HockeyPlayerStatRow>();
    private ArrayList<HockeyPlayerStatRow> currentRegularSeason = new ArrayList<HockeyPlayerStatRow>();
    private ArrayList<HockeyPlayerStatRow> recentGames = new ArrayList<HockeyPlayerStatRow>();

    /**
     * Built lazily by getBioValue on its first call and reused after that.
     */
    private String[] playerInfoValues;

    public PlayerCardNHL() {
    	// Passes "player_id", the same column name the cache lookup filters on.
    	super("player_id");
    }

    /**
     * Synchronized on the class, so concurrent lookups run one at a time. The query already
     * filters by player_id, but the loop still checks each result's id and keeps the first exact
     * match, or returns null if none matches. The match's stat lists are rebuilt from its statsTab
     * text before it is returned. The cast holds because getCache is asked for PlayerCardNHL
     * objects.
     */
    public static synchronized PlayerCardInterface getCachedNHLPlayerCard(Context context, String playerId) throws Exception {
        PlayerCardInterface pci = null;
        ArrayList<PlayerCardInterface> cacheArray = getCache(context, PlayerCardNHL.class, null, "player_id=?", new String[] {playerId}, null);
        for (PlayerCardInterface temp : cacheArray) {
            if (temp.getPlayerId().equals(playerId)) {
                pci = temp;
                PlayerCardNHL nhl = (PlayerCardNHL) pci;
                nhl.extractStatsTabData();
                break;
            }
        }
        return pci;
    }

    /**
     * The id is set after init, so the argument wins over any player_id that init may have set.
     * Stats parsing comes last because it reads statsTab after init.
     */
    public static PlayerCardNHL parse(String playerId, JSONObject result) {
        PlayerCardNHL player = new PlayerCardNHL();
        player.init(result);
        player.player_id = playerId;
        player.extractStatsTabData();
        return player;
    }

    /**
     * Returns true when there is nothing to parse (null or empty text) or when parsing succeeds.
     * Returns false when statsTab is not valid JSON; in that case no list is touched, because the
     * tab walk only starts after the parse.
     */
    private boolean extractStatsTabData() {
        if (statsTab == null || statsTab.length() <= 0) {
            return true;
        
        }
        try {
            JSONObject statsTabJson = new JSONObject(statsTab);
            extractTabData(statsTabJson);
        } catch (JSONException e) {
            return false;
        }
        return true;
    }

    /**
     * Walks every top-level key, matching whole names and ignoring case, so "Playoff" fills
     * currentPlayoffs while "careerPlayoff" fills careerPlayoffs. Keys that match no tab, and keys
     * whose value is not a JSON object, are skipped.
     */
    private void extractTabData(JSONObject statsTab) {
        Iterator<String> tabNameIterator = statsTab.keys();
        while (tabNameIterator.hasNext()) {
            String tabName = tabNameIterator.next();
            JSONObject tab = statsTab.optJSONObject(tabName);
            if (tab != null) {
	            if (tabName.equalsIgnoreCase("careerPlayoff")) {
	                populateArrayWithTabData(careerPlayoffs, tab);
	            } else if (tabName.equalsIgnoreCase("recentGames")) {
	                populateArrayWithTabData(recentGames, tab);
	            } else if (tabName.equalsIgnoreCase("playoff")) {
	                populateArrayWithTabData(currentPlayoffs, tab);
	            } else if (tabName.equalsIgnoreCase("season")) {
	                populateArrayWithTabData(currentRegularSeason, tab);
	            } else if (tabName.equalsIgnoreCase("career")) {
	                populateArrayWithTabData(careerRegularSeason, tab);
	            }
            }
        }
    }

    /**
     * Accepts two shapes, and both need a non-empty comma-separated "categories" string. If "data"
     * is an array of CSV strings, each non-empty element becomes one row; if "data" is a single
     * CSV string, it becomes one row. The list is cleared first either way, so refilling never
     * duplicates rows, and header i pairs with value i of each data string.
     */
    private void populateArrayWithTabData(ArrayList<HockeyPlayerStatRow> tabData, JSONObject tabJson) {
        tabData.clear();
        String categoriesString = tabJson.optString("categories");
        JSONArray jsonDataArray = tabJson.optJSONArray("data");
        if (categoriesString != null && categoriesString.length() > 0 && jsonDataArray != null && jsonDataArray.length() > 0) {
            // Has "categories" and "data" array fields
            for (int index = 0; index < jsonDataArray.length(); index++) {
                HockeyPlayerStatRow row =  new HockeyPlayerStatRow();
                String dataString = jsonDataArray.optString(index);
	            if (dataString != null && dataString.length() > 0) {
	                // The renames turn feed headers into HockeyPlayerStatRow field names; for
	                // example, "GP,+/-,PPG,S%" becomes "GP,PM,PP,SHP". They run again for every
	                // row, but after the first pass no pattern matches, so the headers stay the
	                // same.
	                categoriesString = categoriesString.replace("SV%", "SP") // goalie save percentage
	                        .replace("+/-", "PM")		// player plus/minus
	                        .replace("PPG", "PP")		// player power play goals
	                        .replace("SHG", "SH")       // player shorthanded goals
	                        .replace("S%", "SHP")		// shooting percentage
	                        .replace("FO%", "FOP");		// NHL face off percentage
	                String[] headers = categoriesString.split(",");
	                // split drops trailing empty fields, so "3,1,," yields two values and the last
	                // headers get none.
	                String[] data = dataString.split(",");
	                row.initByArrayAndHeaders(data, headers);
	                tabData.add(row);
	            }
            }
        } else {
            // Try to get values directly
        	String dataString = tabJson.optString("data");
        	if (categoriesString != null && categoriesString.length() > 0 && dataString != null && dataString.length() > 0) {
        		HockeyPlayerStatRow row =  new HockeyPlayerStatRow();
	            categoriesString = categoriesString.replace("SV%", "SP") // goalie save percentage
	                    .replace("+/-", "PM")		// player plus/minus
	                    .replace("PPG", "PP")		// player power play goals
	                    .replace("SHG", "SH")       // player shorthanded goals
	                    .replace("S%", "SHP")		// shooting percentage
	                    .replace("FO%", "FOP");		// NHL face off percentage
	            String[] headers = categoriesString.split(",");
	            String[] data = dataString.split(",");
	            row.initByArrayAndHeaders(data, headers);
	            tabData.add(row);
        	} else {
        		// Nothing is added here, so after the clear above the list stays empty.
        		DebugUtils.Log.e("HockeyTeamCardStats", "Failed to find category and data fields in feed results");
        	}
        }
    }

    /**
     * Two cards are equal when their player_id strings match; the identity check returns early for
     * the same instance.
     */
    @Override
    public boolean equals(Object o) {
        if(this == o)
            return true;

        PlayerCardNHL pc = (PlayerCardNHL) o;
        boolean same = player_id.equals(pc.player_id);
        return same;
    }

    @Override
    public String getPlayerId() {
        return player_id;
    }

    /**
     * Joins the names with one space, so a missing first name still yields a leading space, as in
     * " Smith".
     */
    @Override
    public String getName() {
        return firstName + " " + lastName;
    }

    @Override
    public String getPosition() {
        return position.toUpperCase();
    }

    /**
     * Always empty for hockey cards.
     */
    @Override
    public String getPositionAbbrev() {
        return "";
    }

    @Override
    public String getNumber() {
        return sweater;
    }

    @Override
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    @Override
    public String getBioText() {
        return bioText;
    }

    /**
     * The constant order sets the group indexes the UI passes in: 0 is current regular season, 1
     * current playoffs, 2 career regular season and 3 career playoffs. TOTAL must stay last so its
     * ordinal, 4, is the group count.
     */
    private enum NHLPlayerCardGroup {
        CURRENT_REGULAR_SEASON,
        CURRENT_PLAYOFFS,
        CAREER_REGULAR_SEASON,
        CAREER_PLAYOFFS,
        TOTAL
    }

    @Override
    public int getPlayerCardGroupCount() {
        return NHLPlayerCardGroup.TOTAL.ordinal();
    }

    @Override
    public String getPlayerCardGroupTitle(int index, Resources res) {
        if (index == NHLPlayerCardGroup.CAREER_PLAYOFFS.ordinal()) {
            return res.getString(R.string.career_playoffs);
        } else if (index == NHLPlayerCardGroup.CAREER_REGULAR_SEASON.ordinal()) {
            return res.getString(R.string.career_regular_season);
        } else if (index == NHLPlayerCardGroup.CURRENT_PLAYOFFS.ordinal()) {
            return res.getString(R.string.current_playoffs);
        } else if (index == NHLPlayerCardGroup.CURRENT_REGULAR_SEASON.ordinal()) {
            return res.getString(R.string.current_regular_season);
        } else {
            return "";
        }
    }

    @Override
    public int getPlayerCardGroupRowCount(int index) {
        if (index == NHLPlayerCardGroup.CAREER_PLAYOFFS.ordinal()) {
            return careerPlayoffs.size();
        } else if (index == NHLPlayerCardGroup.CAREER_REGULAR_SEASON.ordinal()) {
            return careerRegularSeason.size();
        } else if (index == NHLPlayerCardGroup.CURRENT_PLAYOFFS.ordinal()) {
            return currentPlayoffs.size();
        } else {
            return currentRegularSeason.size();
        }
    }

    @Override
    public int getPlayerCardGroupRowCountTotal() {
        return careerPlayoffs.size() + careerRegularSeason.size() + currentPlayoffs.size() + currentRegularSeason.size();
    }

    @Override
    public String getPlayerCardGroupRowTeamName(int groupIndex, int rowIndex) {
        String teamName = "";
        if (groupIndex == NHLPlayerCardGroup.CAREER_PLAYOFFS.ordinal() && careerPlayoffs.size() > rowIndex) {
            teamName = careerPlayoffs.get(rowIndex).TEAM;
        } else if (groupIndex == NHLPlayerCardGroup.CAREER_REGULAR_SEASON.ordinal() && careerRegularSeason.size() > rowIndex) {
            teamName = careerRegularSeason.get(rowIndex).TEAM;
        }
        return teamName;
    }

    @Override
    public int getPlayerCardGroupColumnCount(int index) {
        return position.equalsIgnoreCase(GOALTENDER) ? 9 : 10;
    }

    @Override
    public String getPlayerCardGroupColumnHeader(int groupIndex, int columnIndex, Resources res) {
        if (position.equalsIgnoreCase(GOALTENDER)) {
            switch (columnIndex) {
                case 0:
                    return "";
                case 1:
                    return groupIndex == NHLPlayerCardGroup.CURRENT_PLAYOFFS.ordinal()
                            || groupIndex == NHLPlayerCardGroup.CURRENT_REGULAR_SEASON.ordinal()
                            ? res.getString(R.string.stats_header_season) : res.getString(R.string.stats_header_team);
                case 2:
                    return res.getString(R.string.stats_header_games_played);
                case 3:
                    return res.getString(R.string.stats_header_nhl_goalie_wins);
                case 4:
                    return res.getString(R.string.stats_header_nhl_goalie_losses);
                case 5:
                    return res.getString(R.string.stats_header_nhl_goalie_overtime_losses);
                case 6:
                    return res.getString(R.string.stats_header_nhl_goalie_goals_against_average);
                case 7:
                    return res.getString(R.string.stats_header_nhl_goalie_save_percentage);
                case 8:
                    return res.getString(R.string.stats_header_nhl_goalie_shutouts);
            }
        } else {
            switch (columnIndex) {
                case 0:
                    return "";
                case 1:
                    return groupIndex == NHLPlayerCardGroup.CURRENT_PLAYOFFS.ordinal()
                            || groupIndex == NHLPlayerCardGroup.CURRENT_REGULAR_SEASON.ordinal()
                            ? res.getString(R.string.stats_header_season) : res.getString(R.string.stats_header_team);
                case 2:
                    return res.getString(R.string.stats_header_games_played);
                case 3:
                    return res.getString(R.string.stats_header_nhl_player_goals);
                case 4:
                    return res.getString(R.string.stats_header_nhl_player_assists);
                case 5:
                    return res.getString(R.string.stats_header_nhl_player_points);
                case 6:
                    return res.getString(R.string.stats_header_nhl_player_plus_minus);
                case 7:
                    return res.getString(R.string.stats_header_nhl_player_penalty_minutes);
                case 8:
                    return res.getString(R.string.stats_header_nhl_player_power_play_goals);
                case 9:
                    return res.getString(R.string.stats_header_nhl_player_shorthanded_goals);
            }
        }
        return res.getString(R.string.stats_header_default);
    }

    @Override
    public String getPlayerCardGroupRowColumnStat(int groupIndex, int rowIndex, int columnIndex, Resources res) {
        HockeyPlayerStatRow row = null;
        if (groupIndex == NHLPlayerCardGroup.CURRENT_PLAYOFFS.ordinal()) {
            row = currentPlayoffs.size() > rowIndex ? currentPlayoffs.get(rowIndex) : null;
        } else if (groupIndex == NHLPlayerCardGroup.CAREER_REGULAR_SEASON.ordinal()) {
            row = careerRegularSeason.size() > rowIndex ? careerRegularSeason.get(rowIndex) : null;
        } else if (groupIndex == NHLPlayerCardGroup.CAREER_PLAYOFFS.ordinal()) {
            row = careerPlayoffs.size() > rowIndex ? careerPlayoffs.get(rowIndex) : null;
        } else {
            row = currentRegularSeason.size() > rowIndex ? currentRegularSeason.get(rowIndex) : null;
        }

        String stat = "-";
        if (row != null) {
            if (position.equalsIgnoreCase(GOALTENDER)) {
                switch (columnIndex) {
                    case 0:
                        return row.SEASON;
                    case 1:
                        return row.TEAM;
                    case 2:
                        return row.GP;
                    case 3:
                        return row.W;
                    case 4:
                        return row.L;
                    case 5:
                        return row.OT;
                    case 6:
                        // Goals-against average is shown with two decimals, so "2.5" becomes
                        // "2.50". A blank value makes Float.valueOf throw, and the cell shows "-".
                        try {
                            DecimalFormat format = new DecimalFormat("0.00");
                            return format.format(Float.valueOf(row.GAA));
                        } catch (NumberFormatException nfe) {
                            return stat;
                        }
                    case 7:
                        // A perfect save percentage shows as "1.00". Other values use three
                        // decimals with no leading zero, so "0.9154" becomes ".915". DecimalFormat
                        // uses the default locale's symbols, so the separator follows the device
                        // locale.
                        try {
                            Float SP = Float.valueOf(row.SP);
                            if (SP.equals(1.000F)) {
                                return "1.00";
                            } else {
                                DecimalFormat format = new DecimalFormat(".000");
                                return format.format(SP);
                            }
                        } catch (NumberFormatException nfe) {
                            return stat;
                        }
                    case 8:
                        return row.SO;
                }
            } else {
                switch (columnIndex) {
                    case 0:
                        return row.SEASON;
                    case 1:
                        return row.TEAM;
                    case 2:
                        return row.GP;
                    case 3:
                        return row.G;
                    case 4:
                        return row.A;
                    case 5:
                        return row.P;
                    case 6:
                        return row.PM;
                    case 7:
                        return row.PIM;
                    case 8:
                        return row.PP;
                    case 9:
                        return row.SH;
                }
            }
        }
        return stat;
    }

    @Override
    public String getPlayerPulseColumnHeader(int index, Resources res) {
        if (position.equalsIgnoreCase(GOALTENDER)) {
            if (recentGames.size() > 0) {
                switch (index) {
                    case 0:
                        return res.getString(R.string.stats_header_nhl_goalie_decision);
                    case 1:
                        return res.getString(R.string.stats_header_nhl_goalie_goals_against);
                    case 2:
                        return res.getString(R.string.stats_header_nhl_goalie_shots_against);
                    case 3:
                        return res.getString(R.string.stats_header_nhl_goalie_saves_made);
                    case 4:
                        return res.getString(R.string.stats_header_nhl_goalie_save_percentage);
                    case 5:
                        return res.getString(R.string.stats_header_nhl_goalie_shutouts);
                }
            } else {
                switch (index) {
                    case 0:
                        return res.getString(R.string.stats_header_nhl_goalie_wins);
                    case 1:
                        return res.getString(R.string.stats_header_nhl_goalie_losses);
                    case 2:
                        return res.getString(R.string.stats_header_nhl_goalie_overtime_losses);
                    case 3:
                        return res.getString(R.string.stats_header_nhl_goalie_goals_against_average);
                    case 4:
                        return res.getString(R.string.stats_header_nhl_goalie_save_percentage);
                    case 5:
                        return res.getString(R.string.stats_header_nhl_goalie_shutouts);
                }
            }
        } else {
            switch (index) {
                case 0:
                    return res.getString(R.string.stats_header_nhl_player_goals);
                case 1:
                    return res.getString(R.string.stats_header_nhl_player_assists);
                case 2:
                    return res.getString(R.string.stats_header_nhl_player_points);
                case 3:
                    return res.getString(R.string.stats_header_nhl_player_plus_minus);
                case 4:
                    return res.getString(R.string.stats_header_nhl_player_penalty_minutes);
                case 5:
                    return res.getString(R.string.stats_header_nhl_player_shots_on_goal);
            }
        }
        return res.getString(R.string.stats_header_default);
    }

    @Override
    public String getPlayerPulseColumnStat(int index) {
        HockeyPlayerStatRow rowData;
        boolean recent = false;
        if (recentGames.size() > 0) {
            rowData = recentGames.get(0);
            recent = true;
        } else if (currentRegularSeason.size() > 0) {
            rowData = currentRegularSeason.get(0);
        } else {
            return "";
        }
        if (position.equalsIgnoreCase(GOALTENDER)) {
            if (recent) {
                switch (index) {
                    case 0:
                        return rowData.DEC;
                    case 1:
                        return rowData.GA;
                    case 2:
                        return rowData.SA;
                    case 3:
                        return rowData.SV;
                    case 4:
                        return rowData.SP;
                    case 5:
                        return rowData.SO;
                }
            } else {
                switch (index) {
                    case 0:
                        return rowData.W;
                    case 1:
                        return rowData.L;
                    case 2:
                        return rowData.OT;
                    case 3:
                        return rowData.GAA;
                    case 4:
                        return rowData.SP;
                    case 5:
                        return rowData.SO;
                }
            }
        } else {
            switch (index) {
                case 0:
                    return rowData.G;
                case 1:
                    return rowData.A;
                case 2:
                    return rowData.P;
                case 3:
                    return rowData.PM;
                case 4:
                    return rowData.PIM;
                case 5:
                    return rowData.S;
            }
        }
        return "";
    }

    @Override
    public String getPlayerPulseStatSource() {
        // Names the pulse line's source in upper case: the GAME field of the first recent-game
        // row, else the SEASON field of the first current-season row, else an empty string. This
        // is the same row choice as getPlayerPulseColumnStat.
        return recentGames.size() > 0 ? recentGames.get(0).GAME.toUpperCase() : currentRegularSeason.size() > 0 ? currentRegularSeason.get(0).SEASON.toUpperCase() : "";
    }

    @Override
    public int getPlayerPulseColumnCount() {
        // Six, matching cases 0 to 5 in both pulse methods.
        return 6;
    }

    @Override
    public int getBioLineCount() {
        return NUM_PLAYER_INFO_FIELDS;
    }

    /**
     * An index outside 0 to 6 throws ArrayIndexOutOfBoundsException here and in getBioValue, since
     * both index seven-element arrays.
     */
    @Override
    public String getBioLabel(int index, Resources res) {
        String label;
        // Goalies see a "catches" label in place of "shoots". This test ignores case, like
        // the equalsIgnoreCase checks used for the stat columns.
        if ((playerInfoLabels[index] == R.string.team_card_shoots_label) && position.equalsIgnoreCase(GOALTENDER)) {
            label = res.getString(R.string.team_card_catches_label);
        } else {
            label = res.getString(playerInfoLabels[index]);
        }
        return label;
    }

    @Override
    public String getBioValue(int index, Resources res) {
        //TODO: work out how to get the 'not available' message to appear here if
        //the info is missing
        if (playerInfoValues == null) {
            // Built once from the field values at the first call, so later changes to height and
            // the other bio fields are not seen. The order must track playerInfoLabels.
            playerInfoValues = new String[] {
                    height, weight, shootscatches, dob, birthplace, drafted, draftRound
            };
        }
        return playerInfoValues[index];
    }

    /**
     * One row of a stats tab. Each public field is named after a header token as it reads after
     * the renames in populateArrayWithTabData. Fields default to an empty string, so a stat the
     * feed omits reads as "". As a non-static inner class, each row holds a reference to its card.
     */
    private class HockeyPlayerStatRow extends CachedJsonObject {

        protected HockeyPlayerStatRow() {
            super("");
        }

        public String SEASON = "";
        public String TEAM = "";
        public String GAME = "";
        public String GP  = "";
        public String G   = "";
        public String A   = "";
        public String P   = "";
        public String PM = "";
        public String PIM = "";
        public String PP  = "";
        public String S  = "";
        public String SH  = "";
        public String DEC  = "";
        public String GA = "";
        public String SA = "";
        public String SV = "";
        public String W = "";
        public String L = "";
        public String OT = "";
        public String GAA = "";
        public String SP = "";
        public String SO   = "";
        public String SHFT = "";
        public String TOI  = "";
        public String PPP = "";
        public String SHP = "";
        public String GW = "";
        public String FOP  = "";

        @Override
        public String toString() {
            return "{ " + SEASON + ", " + TEAM + ", " + GP + ", " +
                    G + ", " + A + ", " + P + ", " + PM + ", " +
                    PIM + ", " + PP + ", " + SH + ", " + S + ", " + SP + " }";
        }

    }
}
