/*
 * Maps English keyword strings, such as region names, seating levels, player positions and stat
 * abbreviations, to Android string resource ids so they can be shown localized. The table is
 * filled once in a static initializer and only read afterwards.
 */
package com.zenneria.sport.framework.localization;

import com.zenneria.sport.framework.R;

import java.util.HashMap;
import java.util.Locale;

public class LocalizationMapping {
	/**
	 * Keys are stored lower-case. Several aliases share one id, e.g. "center" and "centre" both
	 * give R.string.centre, and "defence", "defenceman" and "defenseman" all give
	 * R.string.defenceman.
	 */
	private static HashMap<String, Integer> mappings = new HashMap<String, Integer>(); 
	
	static {
		mappings.put("northeast", R.string.northeast);
		mappings.put("northwest", R.string.northwest);
		mappings.put("atlantic", R.string.atlantic);
		mappings.put("pacific", R.string.pacific);
		mappings.put("southeast", R.string.southeast);
		mappings.put("central", R.string.central);
		mappings.put("eastern", R.string.eastern);
		mappings.put("western", R.string.western);
		
		mappings.put("level 100", R.string.level100);
		mappings.put("level 200", R.string.level200);
		mappings.put("level 300", R.string.level300);
		mappings.put("club level", R.string.clublevel);
		
		
		mappings.put("right wing", R.string.rightwing);
		mappings.put("left wing", R.string.leftwing);
		mappings.put("centre", R.string.centre);
		mappings.put("center", R.string.centre);
	    mappings.put("defenceman", R.string.defenceman);
		mappings.put("defenseman", R.string.defenceman);
		mappings.put("defence", R.string.defenceman);
		mappings.put("goaltender", R.string.goaltender);
		mappings.put("goalie", R.string.goaltender);
		
		mappings.put("w-l", R.string.head2head_nba_win_loss);
		mappings.put("ppg", R.string.head2head_nba_points_per_game);
		mappings.put("rpg", R.string.head2head_nba_rebounds_per_game);
		mappings.put("bpg", R.string.head2head_nba_blocks_per_game);
		
		mappings.put("points", R.string.head2head_nhl_points);
		mappings.put("goals", R.string.head2head_nhl_goals);
		mappings.put("shots", R.string.head2head_nhl_shots);
		mappings.put("assists", R.string.head2head_nhl_assists);
		mappings.put("toi", R.string.head2head_nhl_time_on_ice);
		mappings.put("pim", R.string.head2head_nhl_penalty_minutes);
		
		
	}

	public static int getStringId(String key) throws java.lang.NullPointerException {
		// The key is lower-cased with Locale.ROOT, so "Goalie" finds "goalie" whatever the device
		// locale. A key not in the table throws NullPointerException naming the key, and a null
		// key throws from toLowerCase before the lookup.
		if (!mappings.containsKey(key.toLowerCase(Locale.ROOT))) {
			throw new java.lang.NullPointerException("Key '" + key + "' is not in LocalizationMapping");
		}
		
    	return mappings.get(key.toLowerCase(Locale.ROOT));
	}
}
