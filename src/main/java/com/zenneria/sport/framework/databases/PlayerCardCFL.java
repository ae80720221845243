package com.zenneria.sport.framework.databases;

import android.content.Context;
import android.content.res.Resources;

import com.zenneria.sport.framework.R;

import org.json.JSONObject;

/**
 * A CFL player's card, with stat tabs "season" and "career" (PlayerCardBase). The stat columns are
 * those of the statistics group of the player's position (GroupCFL); the pulse shows that group's
 * stats after games played, from the first season row.
 */
public class PlayerCardCFL extends PlayerCardBase<PlayerCardCFL.FootballPlayerStatRow> {

    private static final int[] playerInfoLabels = {
            R.string.team_card_height_label,
            R.string.team_card_weight_label,
            R.string.team_card_born_label,
            R.string.team_card_hometown_label,
            R.string.team_card_college_label,
            R.string.team_card_years_label,
            R.string.team_card_status_label,
    };

    private static final String[] tabNames = {"season", "career"};
    private static final int[] groupTitles = {R.string.current_regular_season, R.string.career_regular_season};

    public String hometown = "";
    public String college = "";
    public String years = "";
    public String status = "";

    public PlayerCardCFL() {
        super(tabNames, groupTitles, playerInfoLabels);
    }

    public static synchronized PlayerCardInterface getCachedCFLPlayerCard(Context context, String playerId) throws Exception {
        return getCachedCard(context, PlayerCardCFL.class, playerId);
    }

    public static PlayerCardCFL parse(JSONObject result) {
        return parse(new PlayerCardCFL(), result);
    }

    @Override
    protected FootballPlayerStatRow newRow() {
        return new FootballPlayerStatRow();
    }

    @Override
    protected String getTeam(FootballPlayerStatRow row) {
        return row.TEAM;
    }

    /**
     * By the position abbreviation: quarterbacks pass, running and fullbacks rush, receivers,
     * slotbacks and tight ends receive, kickers kick, punters punt; any other position is defence.
     */
    private GroupCFL getStatGroup() {
        String pos = positionAbv.toUpperCase();
        if (pos.equals("QB")) return GroupCFL.PASSING;
        if (pos.equals("RB") || pos.equals("FB")) return GroupCFL.RUSHING;
        if (pos.equals("WR") || pos.equals("SB") || pos.equals("TE")) return GroupCFL.RECEIVING;
        if (pos.equals("K")) return GroupCFL.KICKING;
        if (pos.equals("P")) return GroupCFL.PUNTING;
        return GroupCFL.DEFENCE;
    }

    private int getStatCount() {
        GroupCFL group = getStatGroup();
        return group.getTotalColumns(0) - 3 + group.getTotalColumns(1) - 3;
    }

    /**
     * Page and column of the group's stat number statIndex (games played is 0), counted over its
     * two statistics pages.
     */
    private int[] getStatColumn(int statIndex) {
        int onFirstPage = getStatGroup().getTotalColumns(0) - 3;
        return statIndex < onFirstPage ? new int[] {0, statIndex + 3} : new int[] {1, statIndex - onFirstPage + 3};
    }

    private String getStatHeader(int statIndex, Resources res) {
        int[] column = getStatColumn(statIndex);
        return GroupCFL.getColumnHeader(getStatGroup().ordinal(), column[0], column[1], res);
    }

    private String getStat(FootballPlayerStatRow row, int statIndex) {
        int[] column = getStatColumn(statIndex);
        try {
            return (String) FootballPlayerStatRow.class.getField(getStatGroup().getField(column[0], column[1])).get(row);
        } catch (Exception e) {
            return "-";
        }
    }

    @Override
    public int getPlayerCardGroupColumnCount(int index) {
        return 2 + getStatCount();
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
            return getStatHeader(columnIndex - 2, res);
        }
        return res.getString(R.string.stats_header_default);
    }

    @Override
    public String getPlayerCardGroupRowColumnStat(int groupIndex, int rowIndex, int columnIndex, Resources res) {
        FootballPlayerStatRow row = getRow(groupIndex, rowIndex);
        if (row != null && columnIndex == 0) {
            return row.SEASON;
        } else if (row != null && columnIndex == 1) {
            return row.TEAM;
        } else if (row != null && columnIndex > 1 && columnIndex < getPlayerCardGroupColumnCount(groupIndex)) {
            return getStat(row, columnIndex - 2);
        }
        return "-";
    }

    @Override
    public String getPlayerPulseColumnHeader(int index, Resources res) {
        if (index >= 0 && index < getPlayerPulseColumnCount()) {
            return getStatHeader(index + 1, res);
        }
        return res.getString(R.string.stats_header_default);
    }

    @Override
    public String getPlayerPulseColumnStat(int index) {
        FootballPlayerStatRow season = getRow(0, 0);
        return season != null && index >= 0 && index < getPlayerPulseColumnCount() ? getStat(season, index + 1) : "";
    }

    @Override
    public String getPlayerPulseStatSource() {
        FootballPlayerStatRow season = getRow(0, 0);
        return season != null ? season.SEASON.toUpperCase() : "";
    }

    @Override
    public int getPlayerPulseColumnCount() {
        return getStatCount() - 1;
    }

    @Override
    public String getBioValue(int index, Resources res) {
        return new String[] {height, weight, dob, hometown, college, years, status}[index];
    }

    /**
     * A season or career line: the stat fields of PlayerStatisticsCFL, with the season and team.
     */
    static class FootballPlayerStatRow extends PlayerStatisticsCFL {
        public String SEASON = "";
        public String TEAM = "";
    }
}
