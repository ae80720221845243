/*
 * A table row that inflates the team card bio layout into itself and finds its label and value
 * TextViews once. setLabel and setValue then only change their text.
 */
package com.zenneria.sport.framework.databases;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TableRow;
import android.widget.TextView;

import com.zenneria.sport.framework.R;

/**
 * One label and value row of a team card's bio table.
 */
public class PlayerCardBioRow extends TableRow {
	private TextView mLabel;
	private TextView mValue;

	public PlayerCardBioRow(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.team_card_back_bio_row, this);
		mLabel = (TextView) findViewById(R.id.team_card_bio_label);
		mValue = (TextView) findViewById(R.id.team_card_bio_value);
	}

	public void setLabel(String label) {
		mLabel.setText(label);
	}

	public void setValue(String value) {
		mValue.setText(value);
	}
}
