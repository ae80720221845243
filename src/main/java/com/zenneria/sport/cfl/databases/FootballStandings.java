package com.zenneria.sport.cfl.databases;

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
 * One team's standings row, cached by the key column "uniqueId" (city and team joined). All stats
 * are kept as strings. Rank is the team's rank within its division.
 */
public class FootballStandings extends CachedJsonObject implements StandingsInterface {

	public static ArrayList<StandingsInterface> parseStandings(JSONObject result) {
		ArrayList<StandingsInterface> standings;
		if (result != null) {
			standings = FootballStandings.parseFootballStandings(result);
		} else {
			standings = new ArrayList<StandingsInterface>();
		}
		return standings;
	}

	public static ArrayList<StandingsInterface> getCachedFootballStandings(Context context) throws Exception {
		return FootballStandings.getCache(context, FootballStandings.class, null, null, null, null);
	}

	public static void deleteAllFootballStandings(Context context) {
		deleteAll(context, FootballStandings.class);
	}

	/**
	 * Reads the "league" rows, each a comma-separated "data" string in the order of the
	 * comma-separated "categories" header list, for example "Rank,City,Team,Division,GP,W,L,T,Pts,F,A".
	 * A row needs at least three values, since city and team make its uniqueId.
	 */
	public static ArrayList<StandingsInterface> parseFootballStandings(JSONObject result) {
		ArrayList<StandingsInterface> teams = new ArrayList<StandingsInterface>();
		String preHeaders = result.optString("categories");
		JSONArray teamsJsonArray = result.optJSONArray("league");

		if ((teamsJsonArray != null) && (preHeaders != null)) {
			String[] headers = (preHeaders + ", uniqueId").split(",");

			for (int index = 0; index < teamsJsonArray.length(); ++index) {
				FootballStandings team = new FootballStandings();
				JSONObject dataJsonObject = teamsJsonArray.optJSONObject(index);
				if (dataJsonObject != null) {
					String dataString = dataJsonObject.optString("data");
					if (dataString != null) {
						String[] data = dataString.split(",");
						if (data.length < 3) {
							continue;
						}
						data = (dataString + ", " + data[1] + data[2]).split(",");

						team.initByArrayAndHeaders(data, headers);
						teams.add(team);
					}
				}
			}
		}
		return teams;
	}

	/**
	 * Tab 0 is by division and 1 is league-wide. Any other index gives "".
	 */
	public static String getTabName(int tabIndex, Resources res) {
		String tabName = "";
		switch (tabIndex) {
		case 0:
			tabName = res.getString(R.string.standings_by_division_button_label);
			break;
		case 1:
			tabName = res.getString(R.string.standings_by_league_button_label);
			break;
		}
		return tabName;
	}

	@Override
	public String getTeamName() {
		return this.City + " " + this.Team;
	}

	@Override
	public Integer getPoints() {
		// A non-numeric value gives 0, as in SoccerStandings.
		try {
			return Integer.valueOf(this.Pts);
		} catch (NumberFormatException e) {
			return Integer.valueOf(0);
		}
	}

	@Override
	public String getDivision() {
		return this.Division;
	}

	@Override
	public String getConference() {
		return null;
	}

	@Override
	public Integer getDivisionRank() {
		try {
			return Integer.valueOf(this.Rank);
		} catch (NumberFormatException e) {
			return Integer.valueOf(0);
		}
	}

	@Override
	public Integer getLeagueRank() {
		return null;
	}

	@Override
	public Integer getConferenceRank() {
		return null;
	}

	@Override
	public int getNumberOfGroups(int pageIndex) {
		if (pageIndex >= 0 && pageIndex < groupNames.length) {
			return groupNames[pageIndex].length;
		}
		return 0;
	}

	@Override
	public String getColumnHeader(int pageIndex, int group, int columnIndex, Resources res) {
		// Column 0 is the group name and columns 1-7 map to columnHeaders[columnIndex - 1].
		if (columnIndex == 0) {
			if (pageIndex >= 0 && pageIndex < groupNames.length) {
				return res.getString(groupNames[pageIndex][group]);
			}
		} else if (columnIndex <= columnHeaders.length) {
			return res.getString(columnHeaders[columnIndex - 1]);
		}
		return "does not exist";
	}

	@Override
	public Object getColumnStat(int columnIndex) {
		// Column 0 is the team name and 1-7 are numbers, 0 when a value does not parse.
		if (columnIndex == 0) {
			return this.getTeamName();
		} else if (columnIndex > 0 && columnIndex <= columnHeaders.length) {
			String[] stats = { this.GP, this.W, this.L, this.T, this.Pts, this.F, this.A };
			try {
				return Integer.valueOf(stats[columnIndex - 1]);
			} catch (NumberFormatException e) {
				return Integer.valueOf(0);
			}
		}
		return "does not exist";
	}

	@Override
	public DecimalFormat getDecimalFormat(int columnIndex) {
		return null; // every stat is an integer
	}

	public String uniqueId;
	public String City = "";
	public String Team = "";
	public String Rank = "";
	public String Division = "";
	public String GP = "";
	public String W = "";
	public String L = "";
	public String T = "";
	public String Pts = "";
	public String F = "";
	public String A = "";

	public FootballStandings() {
		super("uniqueId");
	}

	/**
	 * Columns 1-7, in the order of the stats in getColumnStat. Points is column 5, the one
	 * StandingsFragment highlights.
	 */
	private int columnHeaders[] = { R.string.standings_header_games_played,
			R.string.standings_header_won, R.string.standings_header_lost,
			R.string.standings_header_tie, R.string.standings_header_cfl_points,
			R.string.standings_header_cfl_for, R.string.standings_header_cfl_against };

	/**
	 * Page 0 holds the divisions in the order RequestFootballStandings builds them (west, then
	 * east); page 1 the whole league.
	 */
	private int groupNames[][] = { { R.string.west, R.string.east },
			{ R.string.standings_header_cfl } };
}
