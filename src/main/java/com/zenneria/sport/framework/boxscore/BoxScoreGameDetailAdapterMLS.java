/*
 * Turns one soccer box score into a flat list of rows for an Android list view. The rows are a
 * scoring, a disciplinary and a substitution section, each a header followed by its items or by
 * one placeholder row when the section is empty, then a game-stats header and one row per stat.
 * setBoxScoreData counts each group and precomputes the header positions and item offsets.
 * getEntryIndex maps a list position back to a row kind and a zero-based index within its section,
 * and both getItemViewType and getView rely on that mapping, so setBoxScoreData must run before
 * rows are drawn.
 */
package com.zenneria.sport.framework.boxscore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.BoxScoreInterface;
import com.zenneria.sport.framework.databases.BoxScoreMLS;
import com.zenneria.sport.framework.databases.BoxScorePlayInterface;

public class BoxScoreGameDetailAdapterMLS extends BoxScoreGameDetailAdapter
{
    /**
     * View kinds reported to the list for recycling. TOTAL is not a real kind: its ordinal, 4, is
     * the count returned by getViewTypeCount, so any new kind must be added above it.
     */
    private enum VIEW_TYPE
    {
        HEADER,
        STAT_HEADER,
        SUMMARY,
        STAT,

        TOTAL;
    }

    /**
     * Logical row kinds produced by getEntryIndex. resource is a string resource id; getView reads
     * it only for the three summary headers, so the 0 entries are never passed to setText.
     */
    private enum ROW_TYPE
    {
        GOAL_HEADER(R.string.boxscore_summary_mls_score_summary_header),
        GOAL(R.string.boxscore_summary_mls_goal),
        DISCIPLINE_HEADER(R.string.boxscore_summary_mls_disciplinary_summary_header),
        DISCIPLINE(0),
        SUBSTITUTION_HEADER(R.string.boxscore_summary_mls_substitution_summary_header),
        SUBSTITUTION(R.string.boxscore_summary_mls_for),
        GAME_STATS_HEADER(0),
        GAME_STAT(0);

        public int resource;

        ROW_TYPE(int resource)
        {
            this.resource = resource;
        }
    }

    /**
     * Set by setBoxScoreData; while null the adapter reports no rows and getView returns null.
     */
    private BoxScoreInterface boxScore;
    /**
     * Item counts per section: goals, cards and subs come from the summary groups, stats from the
     * game stats.
     */
    private int goals;
    private int cards;
    private int subs;
    private int stats;
    /**
     * Each placeholder is 1 when its group has no items and 0 otherwise, so an empty section still
     * takes exactly one row that can show a "none" message.
     */
    private int placeholderGoal;
    private int placeholderCards;
    private int placeholderSubs;
    /**
     * Absolute list positions of the four section headers.
     */
    private int goalHeader;
    private int cardHeader;
    private int subHeader;
    private int statHeader;
    /**
     * Position of the first item of each section; subtracting it from a list position gives the
     * item's index within its group.
     */
    private int goalIndexOffset;
    private int cardIndexOffset;
    private int subIndexOffset;
    private int statIndexOffset;

    @Override
    public int getViewTypeCount()
    {
        return VIEW_TYPE.TOTAL.ordinal();
    }

    /**
     * Collapses the eight row kinds into the four view kinds, so that, for example, all three
     * summary headers share one recycled layout.
     */
    @Override
    public int getItemViewType(int position)
    {
        EntryIndex entryIndex = getEntryIndex(position);
        if(entryIndex.rowType.equals(ROW_TYPE.GOAL_HEADER) || entryIndex.rowType.equals(ROW_TYPE.DISCIPLINE_HEADER) || entryIndex.rowType.equals(ROW_TYPE.SUBSTITUTION_HEADER))
        {
            return VIEW_TYPE.HEADER.ordinal();
        }
        else if(entryIndex.rowType.equals(ROW_TYPE.GAME_STATS_HEADER))
        {
            return VIEW_TYPE.STAT_HEADER.ordinal();
        }
        else if(entryIndex.rowType.equals(ROW_TYPE.GOAL) || entryIndex.rowType.equals(ROW_TYPE.SUBSTITUTION) || entryIndex.rowType.equals(ROW_TYPE.DISCIPLINE))
        {
            return VIEW_TYPE.SUMMARY.ordinal();
        }
        else if(entryIndex.rowType.equals(ROW_TYPE.GAME_STAT))
        {
            return VIEW_TYPE.STAT.ordinal();
        }

        return -1;
    }

    /**
     * boxScore must be non-null, since it is dereferenced at once. Each header sits one past the
     * previous section's items and placeholder. Example: 2 goals, 0 cards, 3 subs and 5 stats give
     * headers at 0, 3, 5 and 9, the card placeholder at 4, substitutions at 6 to 8 and stat rows
     * at 10 to 14.
     */
    @Override
    public void setBoxScoreData(BoxScoreInterface boxScore)
    {
        this.boxScore = boxScore;

        this.goals = boxScore.getSummaryGroupItemCount(BoxScoreMLS.MLS_SUMMARY_GROUPS.SCORING_SUMMARY.ordinal(), 0);
        this.cards = boxScore.getSummaryGroupItemCount(BoxScoreMLS.MLS_SUMMARY_GROUPS.DISCIPLINARY_SUMMARY.ordinal(), 0);
        this.subs = boxScore.getSummaryGroupItemCount(BoxScoreMLS.MLS_SUMMARY_GROUPS.SUBSTITUTION_SUMMARY.ordinal(), 0);
        this.stats = boxScore.getGameStatsCount();

        this.placeholderGoal = goals == 0 ? 1 : 0;
        this.placeholderCards = cards == 0 ? 1 : 0;
        this.placeholderSubs = subs == 0 ? 1 : 0;

        goalHeader = 0;
        cardHeader = goals + placeholderGoal + 1;
        subHeader = cardHeader + cards + placeholderCards + 1;
        statHeader = subHeader + subs + placeholderSubs + 1;

        goalIndexOffset = 1;
        cardIndexOffset = cardHeader + 1;
        subIndexOffset = subHeader + 1;
        statIndexOffset = statHeader + 1;
        // Makes the list re-query the count and rows using the new layout.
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
            // Four headers plus every group's items and placeholders plus the stat rows. With the
            // example above, 4 + 2 + 0 + 3 + 0 + 1 + 0 + 5 = 15, which equals statHeader + stats +
            // 1.
            return 4 + goals + cards + subs + placeholderGoal + placeholderCards + placeholderSubs + stats;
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
     * Tests the sections in list order. Each range check excludes both bounding headers, so a
     * header position never lands in an item range. Everything past statHeader is treated as a
     * game stat with no upper bound check, so positions must stay below getCount. Example with the
     * layout above: position 7 is substitution index 7 - 6 = 1, and position 4 is discipline index
     * 0, the placeholder row.
     */
    private EntryIndex getEntryIndex(int position)
    {
        if(position == goalHeader)
        {
            return new EntryIndex(ROW_TYPE.GOAL_HEADER, 0);
        }
        else if(position > goalHeader && position < cardHeader)
        {
            return new EntryIndex(ROW_TYPE.GOAL, position - goalIndexOffset);
        }
        else if(position == cardHeader)
        {
            return new EntryIndex(ROW_TYPE.DISCIPLINE_HEADER, 0);
        }
        else if(position > cardHeader && position < subHeader)
        {
            return new EntryIndex(ROW_TYPE.DISCIPLINE, position - cardIndexOffset);
        }
        else if(position == subHeader)
        {
            return new EntryIndex(ROW_TYPE.SUBSTITUTION_HEADER, 0);
        }
        else if(position > subHeader && position < statHeader)
        {
            return new EntryIndex(ROW_TYPE.SUBSTITUTION, position - subIndexOffset);
        }
        else if(position == statHeader)
        {
            return new EntryIndex(ROW_TYPE.GAME_STATS_HEADER, 0);
        }
        else
        {
            return new EntryIndex(ROW_TYPE.GAME_STAT, position - statIndexOffset);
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

            if(entryIndex.rowType.equals(ROW_TYPE.GOAL_HEADER) || entryIndex.rowType.equals(ROW_TYPE.DISCIPLINE_HEADER) || entryIndex.rowType.equals(ROW_TYPE.SUBSTITUTION_HEADER))
            {
                // A recycled view is reused only when its root id matches this layout, because the
                // list may hand back a view inflated for another row kind. Otherwise a new one is
                // inflated without attaching it, since the list adds it itself.
                if(convertView != null && convertView.getId() == R.id.boxscore_summary_header_layout)
                {
                    view = convertView;
                }
                else
                {
                    LayoutInflater inflator = LayoutInflater.from(parent.getContext());
                    view = inflator.inflate(R.layout.boxscore_summary_header_layout, parent, false);
                }

                TextView headerText = (TextView)view.findViewById(R.id.boxscore_summary_header_text);
                headerText.setText(entryIndex.rowType.resource);
            }
            else if(entryIndex.rowType.equals(ROW_TYPE.GAME_STATS_HEADER))
            {
                if(convertView != null && convertView.getId() == R.id.boxscore_game_stats_header_layout)
                {
                    view = convertView;
                }
                else
                {
                    LayoutInflater inflator = LayoutInflater.from(parent.getContext());
                    view = inflator.inflate(R.layout.boxscore_game_stats_header_layout, parent, false);
                }

                TextView awayTeamText = (TextView)view.findViewById(R.id.boxscore_game_stats_away_team_text);
                // The column titles are the away and home team cities, upper-cased with the
                // default locale.
                String teamString = boxScore.getAwayTeamCity(parent.getResources());
                awayTeamText.setText(teamString.toUpperCase());

                TextView homeTeamText = (TextView)view.findViewById(R.id.boxscore_game_stats_home_team_text);
                homeTeamText.setText(boxScore.getHomeTeamCity(parent.getResources()).toUpperCase());
            }
            else if(entryIndex.rowType.equals(ROW_TYPE.GAME_STAT))
            {
                if(convertView != null && convertView.getId() == R.id.boxscore_game_stats_row_layout)
                {
                    view = convertView;
                }
                else
                {
                    LayoutInflater inflator = LayoutInflater.from(parent.getContext());
                    view = inflator.inflate(R.layout.boxscore_game_stats_row_layout, parent, false);
                }

                TextView awayValueText = (TextView)view.findViewById(R.id.boxscore_game_stats_away_value_text);
                // Away value, home value and title all use the same zero-based stat index.
                awayValueText.setText(boxScore.getGameStatsAway(entryIndex.index));

                TextView homeValueText = (TextView)view.findViewById(R.id.boxscore_game_stats_home_value_text);
                homeValueText.setText(boxScore.getGameStatsHome(entryIndex.index));

                TextView titleText = (TextView)view.findViewById(R.id.boxscore_game_stats_title_text);
                titleText.setText(boxScore.getGameStatsTitle(entryIndex.index, parent.getResources()));

                // Stripes alternate by index within the section, so each section starts white.
                // Both branches set a color because a recycled view keeps its previous background.
                if(entryIndex.index % 2 == 1)
                {
                    view.setBackgroundResource(R.color.very_light_gray);
                }
                else
                {
                    view.setBackgroundResource(android.R.color.white);
                }
            }
            else
            {
                if(convertView != null && convertView.getId() == R.id.boxscore_summary_row_layout)
                {
                    view = convertView;
                }
                else
                {
                    LayoutInflater inflator = LayoutInflater.from(parent.getContext());
                    view = inflator.inflate(R.layout.boxscore_summary_row_layout, parent, false);
                }

                // Stays empty unless the row's item lookup returns null, in which case it holds
                // that group's "none" message.
                String placeholderString = "";
                BoxScorePlayInterface boxScoreRowItemMLS = null;
                // For an empty group the single placeholder row asks for index 0. The message is
                // shown only if that lookup returns null.
                if(entryIndex.rowType.equals(ROW_TYPE.GOAL))
                {
                    boxScoreRowItemMLS = boxScore.getSummaryGroupItem(BoxScoreMLS.MLS_SUMMARY_GROUPS.SCORING_SUMMARY.ordinal(), 0, entryIndex.index);
                    if(boxScoreRowItemMLS == null)
                    {
                        placeholderString = parent.getContext().getString(R.string.boxscore_summary_mls_nogoals);
                    }
                }
                else if(entryIndex.rowType.equals(ROW_TYPE.DISCIPLINE))
                {
                    boxScoreRowItemMLS = boxScore.getSummaryGroupItem(BoxScoreMLS.MLS_SUMMARY_GROUPS.DISCIPLINARY_SUMMARY.ordinal(), 0, entryIndex.index);
                    if(boxScoreRowItemMLS == null)
                    {
                        placeholderString = parent.getContext().getString(R.string.boxscore_summary_mls_nocards);
                    }
                }
                else if(entryIndex.rowType.equals(ROW_TYPE.SUBSTITUTION))
                {
                    boxScoreRowItemMLS = boxScore.getSummaryGroupItem(BoxScoreMLS.MLS_SUMMARY_GROUPS.SUBSTITUTION_SUMMARY.ordinal(), 0, entryIndex.index);
                    if(boxScoreRowItemMLS == null)
                    {
                        placeholderString = parent.getContext().getString(R.string.boxscore_summary_mls_nosubs);
                    }
                }

                // Time, team and summary come from the play's left banner text, right banner text
                // and first text line.
                if(boxScoreRowItemMLS != null)
                {
                    TextView timeText = (TextView)view.findViewById(R.id.boxscore_summary_row_time_text);
                    timeText.setText(boxScoreRowItemMLS.getBannerLeftText());

                    TextView teamText = (TextView)view.findViewById(R.id.boxscore_summary_row_team_text);
                    teamText.setText(boxScoreRowItemMLS.getBannerRightText());

                    TextView summaryText = (TextView)view.findViewById(R.id.boxscore_summary_row_summary_text);
                    summaryText.setText(boxScoreRowItemMLS.getTextLine1(parent.getContext().getResources()));
                }
                else
                {
                    // Team and summary are cleared so that a recycled row does not keep text from
                    // an earlier play.
                    TextView timeText = (TextView)view.findViewById(R.id.boxscore_summary_row_time_text);
                    timeText.setText(placeholderString);

                    TextView teamText = (TextView)view.findViewById(R.id.boxscore_summary_row_team_text);
                    teamText.setText("");

                    TextView summaryText = (TextView)view.findViewById(R.id.boxscore_summary_row_summary_text);
                    summaryText.setText("");
                }

                // Placeholder rows have index 0, so they are always white.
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
     * Pairs a row kind with its zero-based index inside its section; headers always get index 0.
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
}
