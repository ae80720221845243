/*
 * Builds an MLS box score from a feed JSON object or from a cached row, and serves it through
 * BoxScoreInterface. parse copies the feed with init, then fills date, location and opponent
 * details from the schedule entry, then calls extract. getCachedBoxScore reads the first row for a
 * game id and also calls extract. extract works out the home team's abbreviation from location and
 * turns the stats and summary JSON text into the GameStats pair and three Play lists. The score,
 * stat and summary getters read only those derived values, so they give zero or empty results
 * until extract has run.
 */
package com.zenneria.sport.framework.databases;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.zenneria.sport.framework.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * MLS box score: the game's goals, cards and substitutions (the three summary groups) and the two
 * teams' game stats. The summaries and stats are kept as the feed's JSON text in public fields, so
 * they are cached with the row and rebuilt into lists after parse and after a cache read.
 */
public class BoxScoreMLS extends CachedJsonObject implements BoxScoreInterface {

    /**
     * The ordinals are the summary group indexes BoxScoreGameDetailAdapterMLS asks for.
     */
    public enum MLS_SUMMARY_GROUPS {
        SCORING_SUMMARY,
        DISCIPLINARY_SUMMARY,
        SUBSTITUTION_SUMMARY
    }

    /**
     * Indexed by summary group ordinal, so its order has to match MLS_SUMMARY_GROUPS.
     */
    private static final int[] summaryTitles = {
            R.string.boxscore_summary_mls_score_summary_header,
            R.string.boxscore_summary_mls_disciplinary_summary_header,
            R.string.boxscore_summary_mls_substitution_summary_header,
    };

    /**
     * Game stat rows in display order, each a GameStats field and its label.
     */
    private static final String[] gameStatFields = {"POSS", "ATT", "SOG", "SOFF", "BLK", "CRN", "FLS", "OFF", "YC", "RC"};
    /**
     * Parallel to gameStatFields: label i heads the row whose value comes from field i, so both
     * arrays keep the same length and order.
     */
    private static final int[] gameStatLabels = {
            R.string.boxscore_gamestat_mls_total_possession,
            R.string.boxscore_gamestat_mls_attempts_on_goal,
            R.string.boxscore_gamestat_mls_shots_on_goal,
            R.string.boxscore_gamestat_mls_shots_off_goal,
            R.string.boxscore_gamestat_mls_blocked_shots,
            R.string.boxscore_gamestat_mls_corners,
            R.string.boxscore_gamestat_mls_fouls,
            R.string.boxscore_gamestat_mls_offsides,
            R.string.boxscore_gamestat_mls_yellows,
            R.string.boxscore_gamestat_mls_reds,
    };

    public String game_id = "";
    public String periods = "";
    public String gameState = "";
    public String timeRemaining = "";
    public String refreshInterval = "";
    public String timestamp = "";
    public String date = "";
    public String location = "";
    public String opponentAbv = "";
    public String opponentCity = "";
    public String opponentName = "";
    public String tvBroadcast = "";
    public String gameStats = "";
    public String goals = "";
    public String cards = "";
    public String substitutions = "";

    /**
     * Derived by extract from the public fields above.
     */
    private String homeTeamAbv = "";
    private GameStats awayTeamGameStats = null;
    private GameStats homeTeamGameStats = null;
    private ArrayList<ArrayList<Play>> summaries = new ArrayList<ArrayList<Play>>();

    public BoxScoreMLS() {
        // "game_id" is also the column getCachedBoxScore filters on.
        super("game_id");
    }

    public static BoxScoreInterface getCachedBoxScore(Context context, String gameId) {
        try {
            // Selects rows whose game_id equals gameId; any exception here, including a failed
            // cast, is logged and ends in null.
            ArrayList<BoxScoreInterface> boxScoreData = CachedJsonObject.getCache(context, BoxScoreMLS.class, null, "game_id=?", new String[] {gameId}, null);
            // The first matching row is used, with its lists rebuilt from the cached JSON text.
            for (BoxScoreInterface boxScore : boxScoreData) {
                ((BoxScoreMLS) boxScore).extract(context.getResources());
                // Returning inside the loop means only the first row is used, and an empty result
                // falls through to null.
                return boxScore;
            }
        } catch (Exception e) {
            Log.i("BoxScore", "Failed to find boxScore for gameId: " + gameId);
        }
        return null;
    }

    public static BoxScoreInterface parse(JSONObject result, ScheduleInterface gameSchedule, Resources res) {
        BoxScoreMLS boxScore = new BoxScoreMLS();
        // The schedule values are assigned after init, so they replace whatever init set for those
        // fields.
        boxScore.init(result);
        if (gameSchedule != null) {
            boxScore.date = gameSchedule.getDate();
            boxScore.location = gameSchedule.getLocation();
            boxScore.opponentAbv = gameSchedule.getAbbreviation();
            boxScore.opponentCity = gameSchedule.getOpponentCity();
            boxScore.opponentName = gameSchedule.getOpponentTeamName();
            boxScore.tvBroadcast = gameSchedule.getTvBroadcast();
        }
        // extract runs last because it needs location and opponentAbv from the schedule to tell
        // home from away.
        boxScore.extract(res);
        return boxScore;
    }

    /**
     * The home team is the opponent for an away game, else this team. Then the game stats and the
     * summaries are rebuilt; stats rows and summary items are home or away by their team.
     */
    private void extract(Resources res) {
        // E.g. location "away" with opponentAbv "TOR" makes TOR the home side; any other location,
        // including empty, makes the team's own abbreviation home.
        homeTeamAbv = location.equalsIgnoreCase("away") ? opponentAbv : res.getString(R.string.team_abbriviation);
        // Cleared first so a pair from an earlier call does not survive when the stats text is
        // empty or fails to parse.
        homeTeamGameStats = awayTeamGameStats = null;
        try {
            if (gameStats.length() > 0) {
                JSONObject jsonData = new JSONObject(gameStats);
                // The stats text is an object with a comma-separated "categories" header and a
                // "data" array of comma-separated rows; each row is mapped onto GameStats fields
                // by those headers.
                String[] categoryArray = jsonData.optString("categories").split(",");
                JSONArray data = jsonData.optJSONArray("data");
                for (int i = 0; data != null && i < data.length(); i++) {
                    GameStats stats = new GameStats();
                    stats.initByArrayAndHeaders(data.getString(i).split(","), categoryArray);
                    // A row whose TEAM matches the home abbreviation, ignoring case, becomes home
                    // and any other row becomes away; with more rows than two, the last row of
                    // each side wins.
                    if (stats.TEAM.equalsIgnoreCase(homeTeamAbv))
                        homeTeamGameStats = stats;
                    else
                        awayTeamGameStats = stats;
                }
            }
        } catch (JSONException e) {
            Log.i("BoxScore", "Failed to parse game stat data");
        }
        // Rebuilt from scratch so a repeated extract does not append duplicate groups.
        summaries.clear();
        // This order follows the MLS_SUMMARY_GROUPS ordinals, since the group index is the ordinal
        // that getSummary and Play compare against.
        String[] summaryJson = {goals, cards, substitutions};
        for (int group = 0; group < summaryJson.length; group++) {
            ArrayList<Play> plays = new ArrayList<Play>();
            try {
                // Empty or malformed text throws here; the group is still added as an empty list
                // below, so the three groups keep their positions.
                JSONArray playsJsonArray = new JSONArray(summaryJson[group]);
                // Entries that are not JSON objects are skipped.
                for (int i = 0; i < playsJsonArray.length(); i++) {
                    JSONObject playJson = playsJsonArray.optJSONObject(i);
                    if (playJson != null) {
                        Play play = new Play(group);
                        play.init(playJson);
                        plays.add(play);
                    }
                }
            } catch (JSONException e) {
                Log.i("BoxScore", "Failed to parse summary data of group " + group);
            }
            summaries.add(plays);
        }
    }

    @Override
    public int getGameState() {
        // Empty text gives 0; other text is parsed as a decimal integer.
        return gameState.length() > 0 ? Integer.valueOf(gameState) : 0;
    }

    @Override
    public Date getDate(Resources res) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(res.getString(R.string.date_time_format));
        // The date text is read as GMT with the pattern from the date_time_format resource; text
        // that does not parse gives null.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return simpleDateFormat.parse(date);
        } catch (ParseException e) {
            Log.i("BoxScore", "Failed to parse date: " + this.date);
            return null;
        }
    }

    @Override
    public String getTimeRemaining() {
        return timeRemaining;
    }

    @Override
    public int getPeriods() {
        return periods.length() > 0 ? Integer.valueOf(periods) : 0;
    }

    /**
     * The half being played, or "ET" in extra time; nothing for the states 1, 2 and 7, as in the
     * other leagues.
     */
    @Override
    public String getCurrentPeriodForDisplay() {
        // States 1, 2 and 7 show no period label; state 7 is also treated as final by isFinal.
        if (getGameState() == 1 || getGameState() == 2 || getGameState() == 7) {
            return "";
        }
        // Periods 3 and 4 both show as extra time, e.g. periods "4" gives "ET"; 0 or any value
        // above 4 gives nothing.
        switch (getPeriods()) {
            case 1:
                return "1st";
            case 2:
                return "2nd";
            case 3:
            case 4:
                return "ET";
            default:
                return "";
        }
    }

    /**
     * Goals of a team in a period (1-based in the feed), counted from the scoring summary.
     */
    private int countGoals(boolean home, int period) {
        int count = 0;
        for (Play goal : getSummary(MLS_SUMMARY_GROUPS.SCORING_SUMMARY.ordinal())) {
            // Period 0 counts every goal; otherwise the period is compared as text, so a goal with
            // period "2" matches 2. A goal is home when its team equals homeTeamAbv ignoring case,
            // else away.
            if (goal.team.equalsIgnoreCase(homeTeamAbv) == home && (period == 0 || goal.period.equals(String.valueOf(period)))) {
                count++;
            }
        }
        return count;
    }

    @Override
    public String getHomePeriodScoreTotal(int zeroIndex) {
        // zeroIndex 0 asks for the feed's period 1.
        return String.valueOf(countGoals(true, zeroIndex + 1));
    }

    @Override
    public String getHomeScoreTotal() {
        return String.valueOf(countGoals(true, 0));
    }

    @Override
    public String getAwayPeriodScoreTotal(int zeroIndex) {
        return String.valueOf(countGoals(false, zeroIndex + 1));
    }

    @Override
    public String getAwayScoreTotal() {
        return String.valueOf(countGoals(false, 0));
    }

    @Override
    public boolean isFinal() {
        // Final when the refresh interval is exactly "0" or the state is exactly "7".
        return refreshInterval.equals("0") || gameState.equals("7");
    }

    /**
     * The stat rows show only when both teams' stats came in.
     */
    @Override
    public int getGameStatsCount() {
        return (homeTeamGameStats != null && awayTeamGameStats != null) ? gameStatFields.length : 0;
    }

    @Override
    public String getGameStatsTitle(int zeroIndex, Resources res) {
        // Indexes past the last label give an empty title.
        return zeroIndex < gameStatLabels.length ? res.getString(gameStatLabels[zeroIndex]) : "";
    }

    @Override
    public String getGameStatsHome(int zeroIndex) {
        return getGameStats(zeroIndex, homeTeamGameStats);
    }

    @Override
    public String getGameStatsAway(int zeroIndex) {
        return getGameStats(zeroIndex, awayTeamGameStats);
    }

    private String getGameStats(int statIndex, GameStats stats) {
        if (stats != null && statIndex < gameStatFields.length) {
            try {
                // The value is read by reflection with the name from gameStatFields, so each name
                // there has to be a public String field of GameStats; one that is missing is
                // logged and gives "".
                return (String) GameStats.class.getField(gameStatFields[statIndex]).get(stats);
            } catch (Exception e) {
                Log.i("BoxScore", "No game stat " + gameStatFields[statIndex]);
            }
        }
        return "";
    }

    @Override
    public int getAppPlayersCount() {
        // No player stat rows or play-by-play are offered for MLS, so these counts are 0 and the
        // item getters below return null.
        return 0;
    }

    @Override
    public int getOppPlayersCount() {
        return 0;
    }

    @Override
    public String getPlayerStatsTitle(int zeroIndex, Resources res) {
        return "";
    }

    @Override
    public BoxScorePlayerStatsInterface getAppPlayerStats(int zeroIndex) {
        return null;
    }

    @Override
    public BoxScorePlayerStatsInterface getOppPlayerStats(int zeroIndex) {
        return null;
    }

    @Override
    public BoxScorePlayerStatsInterface getAppTeamTotalStats() {
        return null;
    }

    @Override
    public BoxScorePlayerStatsInterface getOppTeamTotalStats() {
        return null;
    }

    @Override
    public int getPlaysCount(int period) {
        return 0;
    }

    @Override
    public BoxScorePlayInterface getPlay(int period, int zeroIndex) {
        return null;
    }

    @Override
    public int getSummaryGroupCount() {
        // Three, one per enum constant.
        return MLS_SUMMARY_GROUPS.values().length;
    }

    @Override
    public String getSummaryGroupTitle(int groupIndex, Resources res) {
        // Outside 0 to 2 this gives null, unlike getGameStatsTitle, which gives "".
        return groupIndex >= 0 && groupIndex < summaryTitles.length ? res.getString(summaryTitles[groupIndex]) : null;
    }

    private ArrayList<Play> getSummary(int groupIndex) {
        // A missing group, e.g. before extract has run, reads as a new empty list, so callers
        // never get null.
        return groupIndex >= 0 && groupIndex < summaries.size() ? summaries.get(groupIndex) : new ArrayList<Play>();
    }

    /**
     * A summary group has a single level, so periodIndex is not used.
     */
    @Override
    public int getSummaryGroupItemCount(int groupIndex, int periodIndex) {
        return getSummary(groupIndex).size();
    }

    /**
     * Null past the end of the group, so an empty group gives null for its placeholder row.
     */
    @Override
    public BoxScorePlayInterface getSummaryGroupItem(int groupIndex, int periodIndex, int entryIndex) {
        ArrayList<Play> plays = getSummary(groupIndex);
        return entryIndex >= 0 && entryIndex < plays.size() ? plays.get(entryIndex) : null;
    }

    @Override
    public String getGameId() {
        return game_id;
    }

    @Override
    public String getAwayTeamCity(Resources res) {
        // opponentAbv equal to homeTeamAbv means the opponent is the home side, so the away side
        // is this team and shows its own city; the other three name getters follow the same test.
        return opponentAbv.equalsIgnoreCase(homeTeamAbv) ? res.getString(R.string.team_city) : opponentCity;
    }

    @Override
    public String getHomeTeamCity(Resources res) {
        return opponentAbv.equalsIgnoreCase(homeTeamAbv) ? opponentCity : res.getString(R.string.team_city);
    }

    @Override
    public String getAwayTeamName(Resources res) {
        return opponentAbv.equalsIgnoreCase(homeTeamAbv) ? res.getString(R.string.team_name) : opponentName;
    }

    @Override
    public String getHomeTeamName(Resources res) {
        return opponentAbv.equalsIgnoreCase(homeTeamAbv) ? opponentName : res.getString(R.string.team_name);
    }

    @Override
    public String getOpponentName(Resources res) {
        return opponentName;
    }

    /**
     * One team's row of game stats; the field names match the feed's category headers so that
     * initByArrayAndHeaders and the reflection lookup in getGameStats can find them.
     */
    public class GameStats extends CachedJsonObject {
        public String TEAM = "";
        public String POSS = "";
        public String ATT = "";
        public String SOG = "";
        public String SOFF = "";
        public String BLK = "";
        public String CRN = "";
        public String FLS = "";
        public String OFF = "";
        public String YC = "";
        public String RC = "";

        protected GameStats() {
            super("");
        }
    }

    /**
     * A goal, card or substitution: time and team in the banner, the details in the first line.
     */
    public class Play extends CachedJsonObject implements BoxScorePlayInterface {
        public String time = "";
        public String period = "";
        public String team = "";
        public String player = "";
        public String assist = "";
        public String card = "";
        public String reason = "";
        public String playerOut = "";
        /**
         * The summary ordinal given at construction; it picks the banner and text format.
         */
        private int group;

        protected Play(int group) {
            super("");
            this.group = group;
        }

        @Override
        public String getBannerLeftText() {
            return time;
        }

        @Override
        public String getBannerCenterText(Resources res) {
            // Substitutions, the third group, have no centre text.
            if (group == MLS_SUMMARY_GROUPS.SCORING_SUMMARY.ordinal())
                return res.getString(R.string.boxscore_summary_mls_goal);
            // A card of "red", ignoring case, gives the red label; any other value, including
            // empty, gives the yellow label.
            if (group == MLS_SUMMARY_GROUPS.DISCIPLINARY_SUMMARY.ordinal())
                return res.getString(card.equalsIgnoreCase("red") ? R.string.boxscore_summary_mls_red : R.string.boxscore_summary_mls_yellow);
            return "";
        }

        @Override
        public String getBannerRightText() {
            return team;
        }

        /**
         * "Scorer (Assist: Name)", "Yellow: Player - Foul" (reasons foul, dissent and hand have
         * labels, others show as sent) or "PlayerIn for PlayerOut".
         */
        @Override
        public String getTextLine1(Resources res) {
            if (group == MLS_SUMMARY_GROUPS.SCORING_SUMMARY.ordinal()) {
                // E.g. scorer X with assist Y gives "X (Assist: Y)", the word coming from
                // resources; an empty assist gives just the scorer.
                return assist.length() > 0 ? player + " (" + res.getString(R.string.boxscore_summary_mls_assist) + ": " + assist + ")" : player;
            } else if (group == MLS_SUMMARY_GROUPS.DISCIPLINARY_SUMMARY.ordinal()) {
                // The reason text is shown as sent unless it matches one of the three labelled
                // reasons, ignoring case.
                String why = reason.equalsIgnoreCase("foul") ? res.getString(R.string.boxscore_summary_mls_foul)
                        : reason.equalsIgnoreCase("dissent") ? res.getString(R.string.boxscore_summary_mls_dissent)
                        : reason.equalsIgnoreCase("hand") ? res.getString(R.string.boxscore_summary_mls_hand) : reason;
                // E.g. a yellow for "dissent" reads as the yellow label, ": ", the player, " - "
                // and the dissent label; an empty reason drops the dash.
                return getBannerCenterText(res) + ": " + player + (why.length() > 0 ? " - " + why : "");
            }
            // Any group other than the first two, i.e. substitutions, joins the incoming player
            // and playerOut around the "for" label.
            return player + " " + res.getString(R.string.boxscore_summary_mls_for) + " " + playerOut;
        }

        @Override
        public String getTextLine2(Resources res) {
            return "";
        }
    }
}
