package com.zenneria.sport.mls.databases;

import android.content.Context;
import android.content.res.Resources;

import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.CachedJsonObject;
import com.zenneria.sport.framework.databases.StandingsInterface;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One team's standings row, cached by the key column "uniqueId". All stats are kept as strings,
 * and every field but uniqueId defaults to empty.
 */
public class SoccerStandings extends CachedJsonObject implements
		StandingsInterface {

	/**
	 * A null result gives an empty list, never null.
	 */
	public static ArrayList<StandingsInterface> parseStandings(
			JSONObject result) {
		ArrayList<StandingsInterface> standings;
		if (result != null) {
			standings = SoccerStandings.parseSoccerStandings(result);
		} else {
			standings = new ArrayList<StandingsInterface>();
		}
		return standings;
	}

	public static ArrayList<StandingsInterface> getCachedSoccerStandings(
			Context context) throws Exception {
		return SoccerStandings.getCache(context, SoccerStandings.class, null,
				null, null, null);
	}

	public static void deleteAllSoccerStandings(Context context) {
		deleteAll(context, SoccerStandings.class);
	}

	public static ArrayList<StandingsInterface> getCachedSoccerStandings(
			Context context, String selection, String[] selectionArgs)
			throws Exception {
		return SoccerStandings.getCache(context, SoccerStandings.class, null,
				selection, selectionArgs, null);
	}

	public static ArrayList<StandingsInterface> parseSoccerStandings(
			JSONObject result) {

		ArrayList<StandingsInterface> teams = new ArrayList<StandingsInterface>();
		// optString returns "" rather than null for a missing key. Then headers become ["", "
		// uniqueId"].
		String preHeaders = result.optString("categories");
		JSONArray teamsJsonArray = result.optJSONArray("league");

		if ((teamsJsonArray != null) && (preHeaders != null)) {
			// the headers row happens to have "Games Played" instead of
			// "GamesPlayed" so
			// the parsing will be messed up. I have to do this replacement.
			preHeaders = preHeaders.replace("Games Played", "GamesPlayed");

			// I am making up a uniqueId field since when we are pulling from
			// database, the
			// parsed string array won't have it.
			String[] headers = (preHeaders + ", uniqueId").split(",");

			for (int index = 0; index < teamsJsonArray.length(); ++index) {
				SoccerStandings team = new SoccerStandings();

				JSONObject dataJsonObject = teamsJsonArray
						.optJSONObject(index);
				if (dataJsonObject != null) {

					String dataString = dataJsonObject.optString("data");
					if (dataString != null) {

						// In order to insert into database, we need to have
						// unique ID. The combined city and team should be
						// unique
						// so I just concatenate them.
						String[] data = dataString.split(",");
						if (data.length < 3) {
							continue;
						}
						// Needs at least three comma fields; shorter rows are skipped. Example:
						// "1,Toronto,FC,40" gets " TorontoFC" appended as the last element, lining
						// up with the uniqueId header.
						data = (dataString + ", " + data[1] + data[2])
								.split(",");

						team.initByArrayAndHeaders(data, headers);
						teams.add(team);
					}
				}
			}
		}
		return teams;
	}

	/**
	 * Tab 0 is by conference and 1 is league-wide. Any other index gives "".
	 */
	public static String getTabName(int tabIndex, Resources res) {
		String tabName = "";
		switch (tabIndex) {
		case 0:
			tabName = res
					.getString(R.string.standings_by_conference_button_label);
			break;
		case 1:
			tabName = res.getString(R.string.standings_by_league_button_label);
			break;
		}
		return tabName;
	}

	@Override
	public String getTeamName() {
		return this.Team;
	}

	@Override
	public Integer getPoints() {
		// Like getColumnStat, a non-numeric value such as the default "" gives 0. The points
		// sort depends on this.
		try {
			return Integer.valueOf(this.Points);
		} catch (NumberFormatException e) {
			return Integer.valueOf(0);
		}
	}

	@Override
	public String getDivision() {
		return null;
	}

	@Override
	public String getConference() {
		return this.Conference;
	}

	@Override
	public Integer getDivisionRank() {
		return null;
	}

	@Override
	public Integer getLeagueRank() {
		return null;
	}

	@Override
	public Integer getConferenceRank() {
		// Same as getPoints: an empty or non-numeric Rank gives 0 here.
		try {
			return Integer.valueOf(this.Rank);
		} catch (NumberFormatException e) {
			return Integer.valueOf(0);
		}
	}

	@Override
	public int getNumberOfGroups(int pageIndex) {
		// Page 0 has two groups (eastern, western) and page 1 has one. Any other page has none.
		if (pageIndex >= 0 && pageIndex < groupNames.length) {
			return groupNames[pageIndex].length;
		}

		return 0;
	}

	@Override
	public String getColumnHeader(int pageIndex, int group, int columnIndex,
			Resources res) {
		// Column 0 is the group name. Columns 1-5 map to columnHeaders[columnIndex - 1]. group
		// itself is not range-checked.
		if (columnIndex == 0) {
			if (pageIndex >= 0 && pageIndex < groupNames.length) {
				return res.getString(groupNames[pageIndex][group]);
			}
		} else if (columnIndex <= columnHeaders.length) {
			return res.getString(columnHeaders[columnIndex - 1]);
		}
		return "does not exist";
	};

	@Override
	public Object getColumnStat(int columnIndex) {
		// Column 0 is the team name and 1-5 are numbers, with 0 used when a value does not parse.
		// A negative index skips the switch and returns "does not exist".
		if (columnIndex <= columnHeaders.length) {
			// 0th column is team name and all other columns can be parsed as
			// integers.
			switch (columnIndex) {
			case 0:
				return this.getTeamName();
			case 1:
				try {
					return Integer.valueOf(this.Points);
				} catch (NumberFormatException e) {
					return Integer.valueOf(0);
				}
			case 2:
				try {
					return Integer.valueOf(this.GamesPlayed);
				} catch (NumberFormatException e) {
					return Integer.valueOf(0);
				}
			case 3:
				try {
					return Integer.valueOf(this.Wins);
				} catch (NumberFormatException e) {
					return Integer.valueOf(0);
				}
			case 4:
				try {
					return Integer.valueOf(this.Losses);
				} catch (NumberFormatException e) {
					return Integer.valueOf(0);
				}
			case 5:
				try {
					return Integer.valueOf(this.Ties);
				} catch (NumberFormatException e) {
					return Integer.valueOf(0);
				}
			}
		}

		return "does not exist";
	}

	@Override
	public DecimalFormat getDecimalFormat(int columnIndex) {
		return null; // default format
	}

	public String uniqueId;
	public String City = "";
	public String Team = "";
	public String Rank = "";
	public String Conference = "";
	public String Points = "";
	public String GamesPlayed = "";
	public String Wins = "";
	public String Losses = "";
	public String Ties = "";

	public SoccerStandings() {
		super("uniqueId");
	}

	/**
	 * The order is columns 1-5 and must match the getColumnStat cases.
	 */
	private int columnHeaders[] = { R.string.standings_header_mls_points,
			R.string.standings_header_games_played,
			R.string.standings_header_won, R.string.standings_header_lost,
			R.string.standings_header_tie };

	private int groupNames[][] = {
			{ R.string.eastern, R.string.western },
			{ R.string.standings_header_mls } };

}
