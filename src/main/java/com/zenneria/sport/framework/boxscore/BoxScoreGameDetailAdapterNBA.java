/*
 * Builds a basketball box score list for an Android list view. It shows a header, one row per
 * player and a totals row for the app's team, then the same three parts for the opponent.
 * setBoxScoreData reads both player counts and precomputes the positions of the two headers and
 * the two totals rows, plus the offsets that turn a position into a player index. getEntryIndex
 * maps positions back through those fields, and getItemViewType and getView both depend on it, so
 * setBoxScoreData must run first.
 */
package com.zenneria.sport.framework.boxscore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.BoxScoreInterface;
import com.zenneria.sport.framework.databases.BoxScorePlayerStatsInterface;

import java.text.DecimalFormat;

public class BoxScoreGameDetailAdapterNBA extends BoxScoreGameDetailAdapter
{
    /**
     * TOTAL is not a row kind: its ordinal, 3, is the view type count, so any new kind goes above
     * it.
     */
    private enum VIEW_TYPE
    {
        STAT_HEADER,
        STAT,
        TOTALS_ROW,

        TOTAL;
    }

    /**
     * APP rows belong to the app's own team and OPP rows to the opponent; getEntryIndex yields
     * exactly one of these for each position.
     */
    private enum ROW_TYPE
    {
        APP_PLAYER_STATS_HEADER,
        OPP_PLAYER_STATS_HEADER,
        APP_PLAYER_STAT,
        OPP_PLAYER_STAT,
        APP_TOTALS_ROW,
        OPP_TOTALS_ROW
    }

    /**
     * Null until setBoxScoreData runs; while null the list has no rows.
     */
    private BoxScoreInterface boxScore;
    private int appTeamStats;
    private int oppTeamStats;
    /**
     * Absolute positions of the two headers.
     */
    private int appTeamStatHeader;
    private int oppTeamStatHeader;
    /**
     * Each of these holds the absolute position of a totals row, not an offset.
     */
    private int appTotalsIndexOffset;
    private int oppTotalsIndexOffset;

    /**
     * Position of each team's first player row; a position minus this value gives the player
     * index.
     */
    private int appTeamStatIndexOffset;
    private int oppTeamStatIndexOffset;

    @Override
    public int getViewTypeCount()
    {
        return VIEW_TYPE.TOTAL.ordinal();
    }

    @Override
    public int getItemViewType(int position)
    {
        EntryIndex entryIndex = getEntryIndex(position);
        if(entryIndex.rowType.equals(ROW_TYPE.APP_PLAYER_STATS_HEADER) || entryIndex.rowType.equals(ROW_TYPE.OPP_PLAYER_STATS_HEADER))
        {
            return VIEW_TYPE.STAT_HEADER.ordinal();
        }
        else if(entryIndex.rowType.equals(ROW_TYPE.APP_PLAYER_STAT) || entryIndex.rowType.equals(ROW_TYPE.OPP_PLAYER_STAT))
        {
            return VIEW_TYPE.STAT.ordinal();
        }
        else if(entryIndex.rowType.equals(ROW_TYPE.APP_TOTALS_ROW) || entryIndex.rowType.equals(ROW_TYPE.OPP_TOTALS_ROW))
        {
            return VIEW_TYPE.TOTALS_ROW.ordinal();
        }

        return -1;
    }

    /**
     * Order: header at 0, app players, app totals, opponent header, opponent players, opponent
     * totals. Example: 3 app and 2 opponent players put the app totals at 4, the opponent header
     * at 5, its players at 6 and 7, and its totals at 8.
     */
    @Override
    public void setBoxScoreData(BoxScoreInterface boxScore)
    {
        this.boxScore = boxScore;

        appTeamStats = boxScore.getAppPlayersCount();
        oppTeamStats = boxScore.getOppPlayersCount();

        appTeamStatHeader = 0;
        appTotalsIndexOffset = appTeamStatHeader + appTeamStats + 1;
        oppTeamStatHeader = appTotalsIndexOffset + 1;
        oppTotalsIndexOffset = oppTeamStatHeader + oppTeamStats + 1;

        appTeamStatIndexOffset = appTeamStatHeader + 1;
        oppTeamStatIndexOffset = oppTeamStatHeader + 1;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        if(boxScore == null)
        {
            return 0;
        }
        else
        {
            // Both player counts plus two headers and two totals rows. With the example, 3 + 2 + 4
            // = 9 rows, ending at the opponent totals position 8.
            return appTeamStats + oppTeamStats + 2 + 2;
        }
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    /**
     * The four fixed positions are tested first. The app player range below also spans the app
     * totals position, so that check must come earlier. Anything else is an opponent player, with
     * no upper bound check. Example with 3 app players: position 7 is opponent player 7 - 6 = 1.
     */
    private EntryIndex getEntryIndex(int position)
    {
        if(position == appTeamStatHeader)
        {
            return new EntryIndex(ROW_TYPE.APP_PLAYER_STATS_HEADER, 0);
        }
        else if(position == oppTeamStatHeader)
        {
            return new EntryIndex(ROW_TYPE.OPP_PLAYER_STATS_HEADER, 0);
        }
        else if(position == appTotalsIndexOffset)
        {
            return new EntryIndex(ROW_TYPE.APP_TOTALS_ROW, 0);
        }
        else if(position == oppTotalsIndexOffset)
        {
            return new EntryIndex(ROW_TYPE.OPP_TOTALS_ROW, 0);
        }
        else if(position > appTeamStatHeader && position < oppTeamStatHeader)
        {
            return new EntryIndex(ROW_TYPE.APP_PLAYER_STAT, position - appTeamStatIndexOffset);
        }
        else
        {
            return new EntryIndex(ROW_TYPE.OPP_PLAYER_STAT, position - oppTeamStatIndexOffset);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = null;
        if(boxScore == null)
        {
            return null;
        }
        else
        {
            EntryIndex entryIndex = getEntryIndex(position);

            if(entryIndex.rowType.equals(ROW_TYPE.APP_PLAYER_STATS_HEADER) || entryIndex.rowType.equals(ROW_TYPE.OPP_PLAYER_STATS_HEADER))
            {
                // Reuses a recycled view only when its root id matches this layout; otherwise a
                // new one is inflated without attaching it to the parent.
                if(convertView != null && convertView.getId() == R.id.boxscore_player_stats_header_layout)
                {
                    view = convertView;
                }
                else
                {
                    LayoutInflater inflator = LayoutInflater.from(parent.getContext());
                    view = inflator.inflate(R.layout.boxscore_player_stats_header_layout, parent, false);
                }

                // Column 1 is the team label: the app's own team name string, or the opponent name
                // from the box score. Columns 2 to 7 take their titles from getPlayerStatsTitle by
                // column number.
                TextView titleCol1Text = (TextView)view.findViewById(R.id.boxscore_player_stats_title_col_1);
                if(entryIndex.rowType.equals(ROW_TYPE.APP_PLAYER_STATS_HEADER))
                {
                    titleCol1Text.setText(parent.getResources().getString(R.string.team_name));
                }
                else
                {
                    titleCol1Text.setText(boxScore.getOpponentName(parent.getResources()));
                }

                TextView titleCol2Text = (TextView)view.findViewById(R.id.boxscore_player_stats_title_col_2);
                titleCol2Text.setText(boxScore.getPlayerStatsTitle(2, parent.getResources()));
                TextView titleCol3Text = (TextView)view.findViewById(R.id.boxscore_player_stats_title_col_3);
                titleCol3Text.setText(boxScore.getPlayerStatsTitle(3, parent.getResources()));
                TextView titleCol4Text = (TextView)view.findViewById(R.id.boxscore_player_stats_title_col_4);
                titleCol4Text.setText(boxScore.getPlayerStatsTitle(4, parent.getResources()));
                TextView titleCol5Text = (TextView)view.findViewById(R.id.boxscore_player_stats_title_col_5);
                titleCol5Text.setText(boxScore.getPlayerStatsTitle(5, parent.getResources()));
                TextView titleCol6Text = (TextView)view.findViewById(R.id.boxscore_player_stats_title_col_6);
                titleCol6Text.setText(boxScore.getPlayerStatsTitle(6, parent.getResources()));
                TextView titleCol7Text = (TextView)view.findViewById(R.id.boxscore_player_stats_title_col_7);
                titleCol7Text.setText(boxScore.getPlayerStatsTitle(7, parent.getResources()));
            }
            else if(entryIndex.rowType.equals(ROW_TYPE.APP_TOTALS_ROW) || entryIndex.rowType.equals(ROW_TYPE.OPP_TOTALS_ROW))
            {
                if(convertView != null && convertView.getId() == R.id.boxscore_player_stats_totals_row_layout)
                {
                    view = convertView;
                }
                else
                {
                    LayoutInflater inflator = LayoutInflater.from(parent.getContext());
                    view = inflator.inflate(R.layout.boxscore_player_stats_totals_row_layout, parent, false);
                }

                // Team totals must be non-null, since they are dereferenced without a check. This
                // row fills only columns 4 to 8.
                BoxScorePlayerStatsInterface totalStat;
                if(entryIndex.rowType.equals(ROW_TYPE.APP_TOTALS_ROW))
                {
                    totalStat = boxScore.getAppTeamTotalStats();
                }
                else
                {
                    totalStat = boxScore.getOppTeamTotalStats();
                }

                TextView statCol4 = (TextView)view.findViewById(R.id.boxscore_player_stats_total_col_4);
                statCol4.setText(totalStat.getPoints());
                TextView statCol5 = (TextView)view.findViewById(R.id.boxscore_player_stats_total_col_5);
                // Field goal and free throw totals arrive as text and are shown as percentages
                // with at most one decimal. For example, "45.678" becomes "45.7%" and "45" stays
                // "45%". Non-numeric text makes parseDouble throw NumberFormatException.
                double col5val = Double.parseDouble(totalStat.getFieldGoals());
                String formattedCol5val = formatDecimalPlaces(col5val) + "%";
                statCol5.setText(formattedCol5val);
                TextView statCol6 = (TextView)view.findViewById(R.id.boxscore_player_stats_total_col_6);
                double col6val = Double.parseDouble(totalStat.getFreeThrows());
                String formattedCol6val = formatDecimalPlaces(col6val) + "%";
                statCol6.setText(formattedCol6val);
                TextView statCol7 = (TextView)view.findViewById(R.id.boxscore_player_stats_total_col_7);
                statCol7.setText(totalStat.getRebounds());
                TextView statCol8 = (TextView)view.findViewById(R.id.boxscore_player_stats_total_col_8);
                statCol8.setText(totalStat.getAssists());
            }
            else if(entryIndex.rowType.equals(ROW_TYPE.APP_PLAYER_STAT) || entryIndex.rowType.equals(ROW_TYPE.OPP_PLAYER_STAT))
            {
                if(convertView != null && convertView.getId() == R.id.boxscore_player_stats_row_layout)
                {
                    view = convertView;
                }
                else
                {
                    LayoutInflater inflator = LayoutInflater.from(parent.getContext());
                    view = inflator.inflate(R.layout.boxscore_player_stats_row_layout, parent, false);
                }

                BoxScorePlayerStatsInterface playerStat;
                if(entryIndex.rowType.equals(ROW_TYPE.APP_PLAYER_STAT))
                {
                    playerStat = boxScore.getAppPlayerStats(entryIndex.index);
                }
                else
                {
                    playerStat = boxScore.getOppPlayerStats(entryIndex.index);
                }

                if(playerStat != null)
                {
                    TextView statCol1 = (TextView) view.findViewById(R.id.boxscore_player_stats_value_col_1);
                    statCol1.setText(playerStat.getNumber());
                    TextView statCol2 = (TextView) view.findViewById(R.id.boxscore_player_stats_value_col_2);
                    statCol2.setText(playerStat.getName());
                    TextView statCol3 = (TextView) view.findViewById(R.id.boxscore_player_stats_value_col_3);
                    // Seconds are turned into whole minutes by integer division, so 754 seconds
                    // shows 12. The text must parse as an int, or NumberFormatException is thrown.
                    int minutes = Integer.parseInt((playerStat.getSeconds())) / 60;
                    statCol3.setText(String.valueOf(minutes));
                    TextView statCol4 = (TextView) view.findViewById(R.id.boxscore_player_stats_value_col_4);
                    statCol4.setText(playerStat.getPoints());
                    TextView statCol5 = (TextView) view.findViewById(R.id.boxscore_player_stats_value_col_5);
                    statCol5.setText(playerStat.getFieldGoals());
                    TextView statCol6 = (TextView) view.findViewById(R.id.boxscore_player_stats_value_col_6);
                    statCol6.setText(playerStat.getFreeThrows());
                    TextView statCol7 = (TextView) view.findViewById(R.id.boxscore_player_stats_value_col_7);
                    statCol7.setText(playerStat.getRebounds());
                    TextView statCol8 = (TextView) view.findViewById(R.id.boxscore_player_stats_value_col_8);
                    statCol8.setText(playerStat.getAssists());
                }

                // The points column gets a fixed light gray background on every player row. This
                // is set outside the null check, so it applies even when no stats are found.
                TextView pointsCol = (TextView)view.findViewById(R.id.boxscore_player_stats_value_col_4);
                pointsCol.setBackgroundColor(parent.getResources().getColor(R.color.very_light_gray));

                // Striping uses the index within the team, so each team's first player row is
                // white. Both colors are set because recycled rows keep their old background.
                if(entryIndex.index % 2 == 1)
                {
                    view.setBackgroundResource(R.color.very_light_gray);
                }
                else
                {
                    view.setBackgroundResource(android.R.color.white);
                }
            }
        }
        return view;
    }

    /**
     * Pairs a row kind with a zero-based player index; headers and totals rows use 0.
     */
    private class EntryIndex
    {
        public ROW_TYPE rowType;
        public int index;

        public EntryIndex(ROW_TYPE rowType, int index)
        {
            this.rowType = rowType;
            this.index = index;
        }
    }

    /**
     * Pattern "#.#" gives at most one fraction digit and no trailing zero. It rounds half-even,
     * DecimalFormat's default, and uses the default locale's decimal separator. A new formatter is
     * built on each call.
     */
    private String formatDecimalPlaces(double numberToFormat)
    {
        DecimalFormat df = new DecimalFormat("#.#");
        return df.format(numberToFormat);
    }
}
