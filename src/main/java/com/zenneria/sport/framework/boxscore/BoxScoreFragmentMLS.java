/*
 * Reuses the shared box-score fragment with the MLS adapter but shows no scoreboard.
 */
package com.zenneria.sport.framework.boxscore;

import android.os.Bundle;
import android.view.View;

import com.zenneria.sport.framework.R;

public class BoxScoreFragmentMLS extends BoxScoreFragment
{
    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(this.getArguments());

        this.boxScoreAdapter = new BoxScoreGameDetailAdapterMLS();
    }

    @Override
    protected void updateGameBoard()
    {
        View layout = this.getActivity().findViewById(R.id.game_board_layout);
        // GONE removes both the board and its bottom frame from layout, so they take no space.
        layout.setVisibility(View.GONE);

        layout = this.getActivity().findViewById(R.id.game_board_bottom_frame);
        layout.setVisibility(View.GONE);
    }
}
