/*
 * Specializes the shared box-score fragment for a quarter-based game. onCreate installs the CFL
 * play-by-play adapter in the inherited boxScoreAdapter field. updateGameBoard copies the
 * inherited boxScore into the activity's scoreboard views. The board shows a final marker, both
 * team names, two fixed period columns, up to three more columns chosen by the period count, and
 * both totals.
 */
package com.zenneria.sport.framework.boxscore;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.utils.TextViewUtils;

public class BoxScoreFragmentCFL extends BoxScoreFragment
{
    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        // Runs the base setup first, then replaces the inherited adapter field with the CFL
        // play-by-play adapter.
        super.onCreate(this.getArguments());

        this.boxScoreAdapter = new BoxScoreGameDetailAdapterCFL();
    }

    @Override
    protected void updateGameBoard()
    {
        // The board views are looked up in the activity's hierarchy, not in this fragment's view;
        // if that layout is absent the whole method does nothing.
        View layout = this.getActivity().findViewById(R.id.game_board_layout);

        if(layout != null)
        {
            TextView tv = (TextView) layout.findViewById(R.id.game_board_final_header);
            // INVISIBLE rather than GONE keeps the header's space, so the board layout does not
            // shift when a game becomes final.
            if(this.boxScore.isFinal())
            {
                tv.setVisibility(View.VISIBLE);
            }
            else
            {
                tv.setVisibility(View.INVISIBLE);
            }

            tv = (TextView) layout.findViewById(R.id.game_board_away_team_name);
            // The full "city name" label is tried first in upper case; if TextViewUtils reports
            // that it does not fit the view, only the upper-case team name is shown.
            String teamName = this.boxScore.getAwayTeamCity(getResources()) + " " + this.boxScore.getAwayTeamName(getResources());
            if(TextViewUtils.fitsInsideView(tv, teamName.toUpperCase()))
            {
                tv.setText(teamName.toUpperCase());
            }
            else
            {
                tv.setText(this.boxScore.getAwayTeamName(getResources()).toUpperCase());
            }

            tv = (TextView) layout.findViewById(R.id.game_board_home_team_name);
            teamName = this.boxScore.getHomeTeamCity(getResources()) + " " + this.boxScore.getHomeTeamName(getResources());
            if(TextViewUtils.fitsInsideView(tv, teamName.toUpperCase()))
            {
                tv.setText(teamName.toUpperCase());
            }
            else
            {
                tv.setText(this.boxScore.getHomeTeamName(getResources()).toUpperCase());
            }

            TextView homeColumn1 = (TextView) layout.findViewById(R.id.game_board_home_column_1);
            // The first two period columns are always filled, whatever the period count; index 0
            // is the first period.
            homeColumn1.setText(this.boxScore.getHomePeriodScoreTotal(0));

            TextView awayColumn1 = (TextView) layout.findViewById(R.id.game_board_away_column_1);
            awayColumn1.setText(this.boxScore.getAwayPeriodScoreTotal(0));

            TextView homeColumn2 = (TextView) layout.findViewById(R.id.game_board_home_column_2);
            homeColumn2.setText(this.boxScore.getHomePeriodScoreTotal(1));

            TextView awayColumn2 = (TextView) layout.findViewById(R.id.game_board_away_column_2);
            awayColumn2.setText(this.boxScore.getAwayPeriodScoreTotal(1));

            // The period count decides which optional columns appear: for example, 4 periods
            // passes the checks for more than 2 and more than 3 but not more than 4, so columns 3
            // and 4 are shown and column 5 is left as it was.
            int periods = this.boxScore.getPeriods();

            // Third Quarter
            if(periods > 2)
            {
                // Optional columns are only ever made visible here; nothing in this method hides
                // them again when the count is lower.
                TextView quarter = (TextView) layout.findViewById(R.id.game_board_column_3_header);
                quarter.setVisibility(View.VISIBLE);
                quarter.setText("3");

                TextView homeColumn3 = (TextView) layout.findViewById(R.id.game_board_home_column_3);
                homeColumn3.setVisibility(View.VISIBLE);
                homeColumn3.setText(this.boxScore.getHomePeriodScoreTotal(2));

                TextView awayColumn3 = (TextView) layout.findViewById(R.id.game_board_away_column_3);
                awayColumn3.setVisibility(View.VISIBLE);
                awayColumn3.setText(this.boxScore.getAwayPeriodScoreTotal(2));
            }

            // Fourth Quarter
            if(periods > 3)
            {
                TextView quarter = (TextView) layout.findViewById(R.id.game_board_column_4_header);
                quarter.setVisibility(View.VISIBLE);
                quarter.setText("4");

                TextView homeColumn4 = (TextView) layout.findViewById(R.id.game_board_home_column_4);
                homeColumn4.setVisibility(View.VISIBLE);
                homeColumn4.setText(this.boxScore.getHomePeriodScoreTotal(3));

                TextView awayColumn4 = (TextView) layout.findViewById(R.id.game_board_away_column_4);
                awayColumn4.setVisibility(View.VISIBLE);
                awayColumn4.setText(this.boxScore.getAwayPeriodScoreTotal(3));
                awayColumn4.setVisibility(View.VISIBLE);
            }

            // Extra Time One
            if(periods > 4)
            {
                TextView quarter = (TextView) layout.findViewById(R.id.game_board_column_5_header);
                quarter.setVisibility(View.VISIBLE);
                // The fifth column's header comes from a string resource instead of a digit.
                quarter.setText(R.string.extra_time_one_header);

                TextView homeColumn5 = (TextView) layout.findViewById(R.id.game_board_home_column_5);
                homeColumn5.setVisibility(View.VISIBLE);
                homeColumn5.setText(this.boxScore.getHomePeriodScoreTotal(4));

                TextView awayColumn5 = (TextView) layout.findViewById(R.id.game_board_away_column_5);
                awayColumn5.setVisibility(View.VISIBLE);
                awayColumn5.setText(this.boxScore.getAwayPeriodScoreTotal(4));
            }

            // TOTAL
            TextView homeTotal = (TextView) layout.findViewById(R.id.game_board_home_column_total);
            homeTotal.setVisibility(View.VISIBLE);
            homeTotal.setText(this.boxScore.getHomeScoreTotal());

            TextView awayTotal = (TextView) layout.findViewById(R.id.game_board_away_column_total);
            awayTotal.setVisibility(View.VISIBLE);
            awayTotal.setText(this.boxScore.getAwayScoreTotal());
        }
    }
}
