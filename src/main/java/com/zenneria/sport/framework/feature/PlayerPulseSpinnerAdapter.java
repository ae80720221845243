/*
 * Drives a spinner that lists roster players by full name in its drop-down, while the closed view
 * shows a stats card for the single player given to setPlayerData. getView ignores the position
 * and draws the card from playerData, or, when none is set, a selection prompt and background.
 * Both setters call notifyDataSetChanged so the spinner redraws. The prompt depends on whether the
 * PLAYER_CHOSEN key exists in the default shared preferences.
 */
package com.zenneria.sport.framework.feature;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.zenneria.bower.imageservice.ImageService;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.PlayerCardInterface;
import com.zenneria.sport.framework.databases.RosterInterface;

import java.util.ArrayList;

/**
 * this class is the adapter for the player list spinner controls.
 * 
 */
class PlayerPulseSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
	public final static String SETTINGS			= "settings";
    /**
     * Only the presence of this key in the default preferences is checked, not its value.
     */
    public final static String PLAYER_CHOSEN 	= "first_run";
    PlayerCardInterface playerData;
	/**
	 * Replaced as a whole by setPlayersInRoster, which stores the caller's list itself.
	 */
	ArrayList<RosterInterface> roster = new ArrayList<RosterInterface>();

	public void setPlayerData(PlayerCardInterface data) {
		playerData = data;
		notifyDataSetChanged();
	}

	public void setPlayersInRoster(ArrayList<RosterInterface> players) {
		roster = players;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return roster.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the player's name string rather than the roster entry.
		return roster.get(position).getFullName();
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater li = LayoutInflater.from(parent.getContext());
		// A new card is inflated on each call and convertView is not reused.
		View v = li.inflate(R.layout.feature_player_pulse, null);
		
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(parent.getContext());
		boolean playerChosen = settings.contains(PLAYER_CHOSEN);
		
		Drawable placeholderImage = parent.getContext().getResources().getDrawable(R.drawable.placeholder_image);

		ImageView playerImage =(ImageView) v.findViewById(R.id.player_image);
		TextView playerName = (TextView) v.findViewById(R.id.player_name);
		TextView playerPosition = (TextView) v.findViewById(R.id.player_position);
		TextView sourceName = (TextView) v.findViewById(R.id.footer);
		
		TextView statHeaderView1 = (TextView) v.findViewById(R.id.player_header_col1);
		TextView statHeaderView2 = (TextView) v.findViewById(R.id.player_header_col2);
		TextView statHeaderView3 = (TextView) v.findViewById(R.id.player_header_col3);
		TextView statHeaderView4 = (TextView) v.findViewById(R.id.player_header_col4);
		TextView statHeaderView5 = (TextView) v.findViewById(R.id.player_header_col5);
		TextView statHeaderView6 = (TextView) v.findViewById(R.id.player_header_col6);
		
		TextView col1 = (TextView) v.findViewById(R.id.player_stats_col1);
		TextView col2 = (TextView) v.findViewById(R.id.player_stats_col2);
		TextView col3 = (TextView) v.findViewById(R.id.player_stats_col3);
		TextView col4 = (TextView) v.findViewById(R.id.player_stats_col4);
		TextView col5 = (TextView) v.findViewById(R.id.player_stats_col5);
		TextView col6 = (TextView) v.findViewById(R.id.player_stats_col6);
		
		TextView selectionMsg = (TextView) v.findViewById(R.id.player_selection);

		LinearLayout base = (LinearLayout) v.findViewById(R.id.playerpulse_base);
		BitmapDrawable b;
		// With no player data the stat fields keep their layout defaults, and the prompt shows
		// only while the PLAYER_CHOSEN key is absent.
		if (playerData == null) {
			// show the selection message until a player has been chosen
			if (!playerChosen)
				selectionMsg.setVisibility(View.VISIBLE);
			
			 // mutate() gives this view its own drawable state, so changing the tile mode does not
			 // alter other uses of the same resource.
			 b = (BitmapDrawable) parent.getContext().getResources()
			 		.getDrawable(R.drawable.playerpulse_h2h_bkg).mutate();
			 b.setTileModeX(Shader.TileMode.REPEAT);
			 base.setBackgroundDrawable(b);
		} 
		else {
			// hide the selection message once a player is chosen
        	selectionMsg.setVisibility(View.GONE);
        	
        	b = (BitmapDrawable) parent.getContext().getResources()
			 		.getDrawable(R.drawable.playerpulse_h2h_bkg).mutate();
			 // With a player shown, the background repeats in both directions rather than only
			 // horizontally.
			 b.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			 base.setBackgroundDrawable(b);
			
			playerName.setText(playerData.getName());
			playerPosition.setText(playerData.getNumber() + " - " + playerData.getPosition()); 
			// The thumbnail is fetched only for a non-empty URL, with every "DEVICE" token
			// replaced and the placeholder drawable and center-crop scaling passed to the image
			// service.
			if (playerData.getThumbnailUrl().length() > 0) {
				String url = playerData.getThumbnailUrl().replace("DEVICE", "iphone4"); // TODO - global ref?
				ImageService.DownloadImageScaleType(parent.getContext(), placeholderImage, playerImage, url, ImageView.ScaleType.CENTER_CROP);
			}
			Resources res = parent.getContext().getResources();
			
			// The card has six fixed columns indexed 0 to 5, each filled with a header and a stat.
			statHeaderView1.setText(playerData.getPlayerPulseColumnHeader(0, res));
			statHeaderView2.setText(playerData.getPlayerPulseColumnHeader(1, res));
			statHeaderView3.setText(playerData.getPlayerPulseColumnHeader(2, res));
			statHeaderView4.setText(playerData.getPlayerPulseColumnHeader(3, res));
			statHeaderView5.setText(playerData.getPlayerPulseColumnHeader(4, res));
			statHeaderView6.setText(playerData.getPlayerPulseColumnHeader(5, res));
			
			// Empty stats are shown as "-" so a column never renders blank.
			col1.setText(replaceEmptyStringWithDefault(playerData
					.getPlayerPulseColumnStat(0)));
			col2.setText(replaceEmptyStringWithDefault(playerData
					.getPlayerPulseColumnStat(1)));
			col3.setText(replaceEmptyStringWithDefault(playerData
					.getPlayerPulseColumnStat(2)));
			col4.setText(replaceEmptyStringWithDefault(playerData
					.getPlayerPulseColumnStat(3)));
			col5.setText(replaceEmptyStringWithDefault(playerData
					.getPlayerPulseColumnStat(4)));
			col6.setText(replaceEmptyStringWithDefault(playerData
					.getPlayerPulseColumnStat(5)));

			// An empty source clears the footer; otherwise it reads the stats_from string, a
			// space, then the source.
			String source = playerData.getPlayerPulseStatSource();
			if (source.length() > 0)
				sourceName.setText(parent.getResources().getString(R.string.stats_from) +  " " + playerData.getPlayerPulseStatSource());
			else
				sourceName.setText("");

		}
		return v;
	}

	/**
	 * Returns a defaulted string if value is empty
	 */
	private String replaceEmptyStringWithDefault(String col) {
		// For example "" becomes "-" while "12" is returned unchanged.
		if (col.length() == 0) {
			col = "-";
		}
		return col;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {

		// Drop-down rows reuse convertView and the platform's simple item layout, showing the name
		// at this position.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					android.R.layout.simple_spinner_dropdown_item, null);
		}
		TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
		
		tv.setText(roster.get(position).getFullName());
		return convertView;
	}

}
