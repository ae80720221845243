/*
 * Parses hand-written JSON with each league's parser, with no network and no activity, and checks
 * how they treat bad input. Rows that are not objects, or that lack the fields an id needs, are
 * dropped. Unparsable numbers read as 0, out-of-range columns give the string "does not exist",
 * and missing stats give "" or "-". Labels come from the app's resources, which is why parsers
 * that render text take `res`.
 */
package com.zenneria.sport.framework.databases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import com.zenneria.sport.cfl.databases.FootballStandings;
import com.zenneria.sport.mls.databases.SoccerStandings;
import com.zenneria.testing.Host;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LeagueParsingTest {

    /**
     * Resources for the calls that turn parsed values into labels.
     */
    private final Resources res = Host.app().getResources();

    @Test
    public void rosterRowsThatAreNoObjectsAreSkippedAndLastNamesNeverNull() throws Exception {
        // Of the four elements, 5 and "x" are not objects and are skipped, leaving two entries. A
        // null lastName and a missing one both come back as "".
        ArrayList<RosterInterface> roster = TeamRoster.parseTeamRoster(new JSONArray(
                "[{\"player_id\":\"7\",\"firstName\":\"Al\",\"lastName\":null}, 5, \"x\", {\"player_id\":\"8\"}]"));
        assertEquals(2, roster.size());
        assertEquals("7", roster.get(0).getId());
        assertEquals("", roster.get(0).getLastName());
        assertEquals("", roster.get(1).getLastName());
    }

    @Test
    public void statisticsSkipMalformedRowsAndReadBadNumbersAsZero() throws Exception {
        // The "withdrawn" string row is dropped, and the "gk" row is left out of the field
        // players, so only Al is returned.
        JSONArray soccer = new JSONArray("[\"withdrawn\", {\"NAME\":\"Al\",\"POS\":\"D\",\"G\":\"n/a\",\"MIN\":\"80\"},"
                + " {\"NAME\":\"Kim\",\"POS\":\"gk\",\"SVP\":\"\"}]");
        PlayerStatisticsInterface player = PlayerStatisticsMLS.parseSoccerPlayers(soccer).get(0);
        assertEquals(1, PlayerStatisticsMLS.parseSoccerPlayers(soccer).size());
        // The "n/a" value reads as 0 rather than failing the row.
        assertEquals(0, player.getColumnStat(0, 0, 4));
        // The minutes value "80" comes back formatted with one decimal, as "80.0".
        assertEquals("80.0", player.getColumnStatString(0, 1, 3));
        // Kim's empty SVP reads as zero and is formatted with three decimals, as "0.000".
        assertEquals("0.000", PlayerStatisticsMLS.parseSoccerKeepers(soccer).get(0).getColumnStatString(1, 0, 7));

        JSONObject football = new JSONObject("{\"statistics\":{\"kicking\":{\"categories\":\"#,NAME,POS,GP,FGA\","
                + "\"playerStats\":[7, {\"data\":\"3,Lew,K,x,12\"}]}}}");
        // The JSON holds only a kicking group, so asking for PASSING gives an empty list; the
        // leading 7 in playerStats is skipped.
        assertEquals(0, PlayerStatisticsCFL.parseFootballPlayers(football, GroupCFL.PASSING).size());
        PlayerStatisticsInterface kicker = PlayerStatisticsCFL.parseFootballPlayers(football, GroupCFL.KICKING).get(0);
        // The unparsable "x" reads as 0, while "12" in the next column parses to 12.
        assertEquals(0, kicker.getColumnStat(4, 0, 3));
        assertEquals(12, kicker.getColumnStat(4, 0, 4));
        // An index past the row's columns yields the string "does not exist" instead of throwing.
        assertEquals("does not exist", kicker.getColumnStat(4, 1, 6));
    }

    @Test
    public void cardsFallBackWhenStatsAreMissing() throws Exception {
        // statsTab is a string, not an object, so the card has no group rows: the pulse stat is ""
        // and a group cell is "-".
        PlayerCardInterface broken = PlayerCardNBA.parse(new JSONObject("{\"player_id\":\"9\",\"statsTab\":\"n/a\"}"));
        assertEquals(0, broken.getPlayerCardGroupRowCountTotal());
        assertEquals("", broken.getPlayerPulseColumnStat(0));
        assertEquals("-", broken.getPlayerCardGroupRowColumnStat(0, 0, 2, res));

        // Without recent games the pulse shows the season's per-game stats.
        PlayerCardInterface season = PlayerCardNBA.parse(new JSONObject("{\"player_id\":\"8\",\"statsTab\":{\"season\":"
                + "{\"categories\":\"SEASON,TEAM,GP,PPG\",\"data\":[\"2024-25,NYK,40,12.4\"]}}}"));
        // The pulse takes its header and value from the season row's PPG column, and names the
        // SEASON value as its source.
        assertEquals("PPG", season.getPlayerPulseColumnHeader(0, res));
        assertEquals("12.4", season.getPlayerPulseColumnStat(0));
        assertEquals("2024-25", season.getPlayerPulseStatSource());

        // Positions outside the offence and kicking game show defence; field players their own.
        assertEquals("TKL", PlayerCardCFL.parse(new JSONObject("{\"positionAbv\":\"LB\"}")).getPlayerPulseColumnHeader(0, res));
        // A field player's second pulse column is headed "G".
        assertEquals("G", PlayerCardMLS.parse(new JSONObject("{\"position\":\"Forward\"}")).getPlayerPulseColumnHeader(1, res));
    }

    @Test
    public void standingsAndBoxScoreRules() throws Exception {
        // The "x" row is skipped. The "?" win count reads as 0, and index 8 gives the "does not
        // exist" string.
        StandingsInterface team = FootballStandings.parseStandings(new JSONObject("{\"categories\":\"Rank,City,Team,Division,GP,W,L,T,Pts\","
                + "\"league\":[\"x\", {\"data\":\"1,Calgary,Stampeders,West Division,14,?,3,0,22\"}]}")).get(0);
        assertEquals(0, team.getColumnStat(2));
        assertEquals(22, (int) team.getPoints());
        assertEquals("does not exist", team.getColumnStat(8));
        // Tab 1's name is read from resources.
        assertEquals("League", FootballStandings.getTabName(1, res));
        // A row short of the fields that make its id is skipped; a blank points value sorts as 0.
        ArrayList<StandingsInterface> soccer = SoccerStandings.parseStandings(new JSONObject("{\"categories\":\"Rank,City,Team,Conference,Points\","
                + "\"league\":[{\"data\":\"2\"}, {\"data\":\"1,Toronto,FC,Eastern Conference,\"}]}"));
        assertEquals(1, soccer.size());
        assertEquals(0, (int) soccer.get(0).getPoints());

        // A scoreless period: the goal of the period after it is still listed under its period.
        BoxScoreInterface hockey = BoxScoreNHL.parse(new JSONObject("{\"gameId\":\"2\",\"penalties\":[],"
                + "\"goals\":[{\"per\":\"1\",\"et\":\"04:12\"},{\"per\":\"3\",\"et\":\"02:00\"}]}"), null, res);
        // Plays are counted by zero-based period index. Index 1 (the 2nd period) is empty, and
        // index 2 holds the 3rd period's goal.
        assertEquals(0, hockey.getPlaysCount(1));
        assertEquals(1, hockey.getPlaysCount(2));

        // Away, the opponent is the home team; stats need both teams' rows.
        ScheduleInterface away = Schedule.parseSchedule(new JSONArray("[{\"gameId\":\"7\",\"location\":\"away\",\"abbreviation\":\"SEA\"}]")).get(0);
        // With the schedule marked away, the one SEA goal gives home 1, away 0. periods "2" shows
        // as "2nd". Only one team has a stats row, so there are no stats rows. The reason "hand"
        // shows as "Handball".
        BoxScoreInterface box = BoxScoreMLS.parse(new JSONObject("{\"game_id\":\"7\",\"gameState\":\"3\",\"periods\":\"2\","
                + "\"gameStats\":{\"categories\":\"TEAM,POSS\",\"data\":[\"SEA,60%\"]},"
                + "\"goals\":[{\"team\":\"SEA\",\"period\":\"2\"}],\"cards\":[{\"card\":\"red\",\"player\":\"Al\",\"reason\":\"hand\"}],"
                + "\"substitutions\":[{\"player\":\"Bo\",\"playerOut\":\"Cy\"}]}"), away, res);
        assertEquals("1", box.getHomeScoreTotal());
        assertEquals("0", box.getAwayScoreTotal());
        assertEquals("2nd", box.getCurrentPeriodForDisplay());
        assertEquals(0, box.getGameStatsCount());
        assertEquals("Red card: Al - Handball", box.getSummaryGroupItem(1, 0, 0).getTextLine1(res));
        assertEquals("Bo for Cy", box.getSummaryGroupItem(2, 0, 0).getTextLine1(res));
        // A gameState of "3" is not final.
        assertTrue(!box.isFinal());
    }
}
