/*
 * Holds one game's box score, built either from a JSON feed result plus optional schedule data in
 * parse, or from a cached row in getCachedBoxScore. Both paths set the home team abbreviation
 * first and then run the three extract methods. These turn the raw JSON text in gameStats,
 * periodStats and plays into home and away stat rows and per-period play lists. The abbreviation
 * must come first because each stat row is sorted into home or away by comparing its TEAM with it.
 * The getters then answer the BoxScoreInterface queries from those parsed lists, giving empty
 * strings, zero or null where no such data is kept.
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

public class BoxScoreCFL extends CachedJsonObject implements BoxScoreInterface {
    /**
     * Values are held as text, and the getters convert numeric ones such as periods and gameState
     * on demand, reading an empty string as 0.
     */
    public String game_id = "";
    public String periods = "";
    public String gameState = "";
    public String easternStartTime = "";
    public String timeRemaining = "";
    public String refreshInterval = "";
    public String timestamp = "";
    public String feedType = "";
    public String date = "";
    public String location = "";
    public String opponentAbv = "";
    public String opponentCity = "";
    public String opponentName = "";
    public String tvBroadcast = "";
    /**
     * gameStats and periodStats hold a JSON object with a comma-separated categories string and a
     * data array of comma-separated rows, while plays holds a JSON array of play objects.
     */
    public String gameStats = "";
    public String playerStats = "";
    public String periodStats = "";
    public String plays = "";

    private String homeTeamAbv = "";

    /**
     * Must run before the extract methods, since they sort rows into home and away by this value.
     * location is compared with "away" ignoring case.
     */
    private void setHomeTeamAbv(Resources res) {
        // If this game is away, the home team abbreviation string is the opponent abbreviation, otherwise it's the local team
        if (location.equalsIgnoreCase("away")) // Home team is the opponent
            homeTeamAbv = opponentAbv;
        else // Home team is this team
            homeTeamAbv = res.getString(R.string.team_abbriviation);
    }
    /**
     * These are filled only by the extract methods. The period lists keep feed row order, and
     * playsArray holds one list of plays per period, with index 0 being period 1.
     */
    private GameStats awayTeamGameStats = null;
    private GameStats homeTeamGameStats = null;
    private ArrayList<PeriodStats> awayTeamPeriodStats = new ArrayList<PeriodStats>();
    private ArrayList<PeriodStats> homeTeamPeriodStats = new ArrayList<PeriodStats>();
    private ArrayList<ArrayList<Play>> playsArray = new ArrayList<ArrayList<Play>>();

    protected BoxScoreCFL() {
        super("game_id");
    }

    // CACHED BOX SCORE DATA METHODS
    public static void deleteAllBoxScores( Context context )
        throws Exception {
        deleteAll(context, BoxScoreCFL.class);
    }

    /**
     * Returns the first cached box score for gameId, rebuilt the same way parse builds one. It
     * returns null when nothing is cached or any step throws, and the failure is only logged.
     */
    public static BoxScoreInterface getCachedBoxScore( Context context, String gameId )
    {
        // get box score data from cache
        String whereClause = "game_id=?";
        String whereArgs[] = {gameId};

        try
        {
            // retrieve the box score info from the database
            ArrayList<BoxScoreInterface> boxScoreData = CachedJsonObject.getCache(context, BoxScoreCFL.class, null, whereClause, whereArgs, null );
            for( BoxScoreInterface boxScore : boxScoreData ) {
                // homeTeamAbv is not cached, so it is derived again as in parse before rebuilding.
                ((BoxScoreCFL)boxScore).setHomeTeamAbv(context.getResources());
                ((BoxScoreCFL)boxScore).extractGameStatsData();
                ((BoxScoreCFL)boxScore).extractPeriodStatsData();
                ((BoxScoreCFL)boxScore).extractPlayData();
                return boxScore;
            }
        }
        catch (Exception e)
        {
            Log.i("BoxScore", "Failed to find boxScore for gameId: " + gameId);
        }

        return null;
    }

    /**
     * Schedule fields are copied only when gameSchedule is non-null. Without it, location stays
     * empty, so the local team is taken as home.
     */
    public static BoxScoreInterface parse(JSONObject result, ScheduleInterface gameSchedule, Resources res) {
        BoxScoreCFL boxScore = new BoxScoreCFL();
        boxScore.init(result);
        if( gameSchedule != null ) {
            boxScore.date = gameSchedule.getDate();
            boxScore.location = gameSchedule.getLocation();
            boxScore.opponentAbv = gameSchedule.getAbbreviation();
            boxScore.opponentCity = gameSchedule.getOpponentCity();
            boxScore.opponentName = gameSchedule.getOpponentTeamName();
            boxScore.tvBroadcast = gameSchedule.getTvBroadcast();
        }

        boxScore.setHomeTeamAbv(res);

        boxScore.extractGameStatsData();
        boxScore.extractPeriodStatsData();
        boxScore.extractPlayData();
        return boxScore;
    }

    /**
     * Expects exactly two data rows, each split on commas and paired with the split category
     * headers. A row whose TEAM equals homeTeamAbv, ignoring case, goes to home and any other to
     * away, so a later row replaces an earlier one in the same slot. Returns true only when both
     * sides are filled, and JSON errors are logged and give false.
     */
    private boolean extractGameStatsData() {
        boolean retVal = false;
        if( gameStats != null && gameStats.length() > 0 ) {
            try {
                JSONObject jsonData = new JSONObject(gameStats);
                // Cleared before the rows are read, so an incomplete parse leaves no stats from an
                // earlier call.
                homeTeamGameStats = awayTeamGameStats = null;
                String categories = jsonData.optString("categories");
                JSONArray data = jsonData.optJSONArray("data");
                if( categories != null && categories.length() > 0 && data != null && data.length() == 2 ) {
                    String[] categoryArray = categories.split(",");
                    for( int i = 0; i < data.length(); i++) {
                        String valueCSV = data.getString(i);
                        if( valueCSV != null && valueCSV.length() > 0 ) {
                            String[] valueArray = valueCSV.split(",");
                            GameStats gameStats = new GameStats();
                            gameStats.initByArrayAndHeaders(valueArray, categoryArray);
                            //figure out if home or away
                            if( gameStats.TEAM.equalsIgnoreCase(homeTeamAbv) )
                                homeTeamGameStats = gameStats;
                            else
                                awayTeamGameStats = gameStats;
                        }
                    }
                }
                if( homeTeamGameStats != null && awayTeamGameStats != null ) {
                    retVal = true;
                }
            } catch (JSONException e) {
                Log.i("BoxScore", "Failed to parse game stat data");
            }
        }
        return retVal;
    }

    /**
     * Uses the same row format as game stats but with any number of rows, each appended to the
     * home or away list in feed order. List index therefore follows row order, not any PERIOD
     * value. Returns true once the JSON parses, even if categories are missing and no rows were
     * added.
     */
    private boolean extractPeriodStatsData() {
        boolean retVal = false;
        if( periodStats != null && periodStats.length() > 0 ) {
            try {
                JSONObject jsonData = new JSONObject(periodStats);
                // Clearing keeps repeated calls from appending duplicate rows.
                homeTeamPeriodStats.clear();
                awayTeamPeriodStats.clear();
                String categories = jsonData.optString("categories");
                JSONArray data = jsonData.optJSONArray("data");
                if( categories != null && categories.length() > 0 && data != null ) {
                    String[] categoryArray = categories.split(",");
                    for( int i = 0; i < data.length(); i++) {
                        String valueCSV = data.getString(i);
                        if( valueCSV != null && valueCSV.length() > 0 ) {
                            String[] valueArray = valueCSV.split(",");
                            PeriodStats periodStats = new PeriodStats();
                            periodStats.initByArrayAndHeaders(valueArray, categoryArray);
                            //figure out if home or away
                            if( periodStats.TEAM.equalsIgnoreCase(homeTeamAbv) )
                                homeTeamPeriodStats.add(periodStats);
                            else
                                awayTeamPeriodStats.add(periodStats);
                        }
                    }
                }
                retVal = true;
            } catch (JSONException e) {
                Log.i("BoxScore", "Failed to parse game stat data");
            }
        }
        return retVal;
    }

    /**
     * A play whose period text is not a number is logged and skipped. The result is true when any
     * period list exists, even if some lists are empty, because lists for earlier periods are
     * created when a later period's play arrives.
     */
    private boolean extractPlayData() {
        if( plays != null && plays.length() > 0 ) {
            try {
                JSONArray playsJsonArray = new JSONArray(plays);
                // Cleared only after the JSON parses, so malformed text leaves the previous lists
                // in place.
                playsArray.clear();
                for( int i = 0; i < playsJsonArray.length(); i++ ){
                    Play play = new Play();
                    play.init(playsJsonArray.getJSONObject(i));
                    try {
                        int period = Integer.valueOf(play.period);
                        // Plays are grouped by 1-based period into playsArray[period - 1]. Lists
                        // are added until one exists for the play's period, and the play is kept
                        // only when the list count then equals its period. So plays must arrive in
                        // period order: a period 1 play seen after two lists exist is dropped.
                        while( playsArray.size() < period )
                            playsArray.add(new ArrayList<Play>());
                        if( playsArray.size() == period )
                            playsArray.get(period-1).add(play);
                    } catch (NumberFormatException e) {
                        Log.i("BoxScore", "Failed to convert period to int (" + play.period + ")");
                    } catch (NullPointerException e) {
                        Log.e("BoxScore", "Null pointer exception encountered on play #" + play.playValue);
                    }
                }
            } catch (JSONException e) {
                Log.i("BoxScore", "Failed to parse game stat data");
            }
        }
        return (playsArray.size() > 0);
    }

    @Override
    public int getGameState() {
        return gameState.length() > 0 ? Integer.valueOf(gameState) : 0;
    }

    @Override
    public Date getDate(Resources res) {
        // The date is parsed with the resource pattern in GMT, and an unparseable date gives null
        // plus a log entry.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(res.getString(R.string.date_time_format));
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

        Date boxScoreDate = null;
        try {
            boxScoreDate = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            boxScoreDate = null;
            Log.i("BoxScore", "Failed to parse date: " + this.date + "   with pattern: " + res.getString(R.string.date_time_format));
        }
        return boxScoreDate;
    }

    @Override
    public String getTimeRemaining() {
        return timeRemaining;
    }

    @Override
    public int getPeriods() {
        return periods.length() > 0 ? Integer.valueOf(periods) : 0;
    }

    @Override
    public String getCurrentPeriodForDisplay() {
        String retVal = "";
        // no period is shown for these game states
        if (getGameState() != 1 &&
                getGameState() != 2 &&
                getGameState() != 7) {
            // The label comes from the total period count, not from a separate current-period
            // field. Counts 1 to 4 give 1st to 4th, and any other count gives an empty string.
            switch (getPeriods())
            {
                case 1:
                    retVal = "1st";
                    break;
                case 2:
                    retVal = "2nd";
                    break;
                case 3:
                    retVal = "3rd";
                    break;
                case 4:
                    retVal = "4th";
                    break;
                default:
                    break;
            }
        }
        return retVal;
    }

    @Override
    public String getHomePeriodScoreTotal(int periodIndex) {
        // periodIndex is a zero-based position in the home period rows in feed order, and an index
        // past the end gives an empty string; the away getter follows the same rule.
        String retVal = "";
        if( homeTeamPeriodStats.size() > periodIndex )
            retVal = homeTeamPeriodStats.get(periodIndex).PTS;
        return retVal;
    }

    @Override
    public String getHomeScoreTotal() {
        // Sums every home period's PTS. A value that is not an integer, including an empty one, is
        // logged and counted as 0. Example: PTS of 7, 3 and empty give "10".
        int scoreTotal = 0;
        for( PeriodStats periodStats : homeTeamPeriodStats ) {
            try {
                scoreTotal += Integer.valueOf(periodStats.PTS);
            } catch (NumberFormatException e) {
                Log.e("BoxScore", "Failed to convert home PTS to int for quarter " + periodStats.PERIOD + " (" + periodStats.PTS + ")");
            }
        }
        return String.valueOf(scoreTotal);
    }

    @Override
    public String getAwayPeriodScoreTotal(int periodIndex) {
        String retVal = "";
        if( awayTeamPeriodStats.size() > periodIndex )
            retVal = awayTeamPeriodStats.get(periodIndex).PTS;
        return retVal;
    }

    @Override
    public String getAwayScoreTotal() {
        // Uses the same summing rule as the home total, over the away period rows.
        int scoreTotal = 0;
        for( PeriodStats periodStats : awayTeamPeriodStats ) {
            try {
                scoreTotal += Integer.valueOf(periodStats.PTS);
            } catch (NumberFormatException e) {
                Log.e("BoxScore", "Failed to convert away PTS to int for quarter " + periodStats.PERIOD + " (" + periodStats.PTS + ")");
            }
        }
        return String.valueOf(scoreTotal);
    }

    @Override
    public int getGameStatsCount() {
        return 0;
    }

    @Override
    public String getGameStatsTitle(int statIndex, Resources res) {
        String retVal = "";
        return retVal;
    }

    @Override
    public String getGameStatsHome(int statIndex) {
        return getGameStats( statIndex, homeTeamGameStats );
    }

    @Override
    public String getGameStatsAway(int statIndex) {
        return getGameStats( statIndex, awayTeamGameStats );
    }

    /**
     * Maps indexes 0 to 6 onto fixed GameStats fields, from TOP to NPY. Any other index, or a side
     * with no stats, gives an empty string.
     */
    private String getGameStats( int statIndex, GameStats gameStats ) {
        String retVal = "";
        if( gameStats != null ) {
            switch(statIndex) {
                case 0:
                    retVal = gameStats.TOP;
                    break;
                case 1:
                    retVal = gameStats.OPY;
                    break;
                case 2:
                    retVal = gameStats.PYT;
                    break;
                case 3:
                    retVal = gameStats.INT;
                    break;
                case 4:
                    retVal = gameStats.TD;
                    break;
                case 5:
                    retVal = gameStats.FFC;
                    break;
                case 6:
                    retVal = gameStats.NPY;
                    break;
            }
        }
        return retVal;
    }

    @Override
    public int getAppPlayersCount() {
        return 0;
    }

    @Override
    public int getOppPlayersCount() {
        return 0;
    }

    @Override
    public String getPlayerStatsTitle(int statIndex, Resources res) {
        return "";
    }

    @Override
    public BoxScorePlayerStatsInterface getAppPlayerStats(int playerIndex) {
        return null;
    }

    @Override
    public BoxScorePlayerStatsInterface getOppPlayerStats(int playerIndex) {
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
    public int getPlaysCount(int periodIndex) {
        // periodIndex is zero-based, so index 0 is period 1, and a period with no list counts 0
        // plays.
        return periodIndex < playsArray.size() ? playsArray.get(periodIndex).size() : 0;
    }

    @Override
    public BoxScorePlayInterface getPlay(int periodIndex, int playIndex) {
        // Gives null when either index is past the end of its list.
        BoxScorePlayInterface play = null;
        if( periodIndex < playsArray.size() ) {
            ArrayList<Play> playArray = playsArray.get(periodIndex);
            if( playIndex < playArray.size() )
                play = playArray.get(playIndex);
        }
        return play;
    }

    @Override
    public String getGameId() {
        return game_id;
    }

    @Override
    public boolean isFinal() {
        // Both values are compared as exact text: refreshInterval "0" or gameState "7" means
        // final.
        return refreshInterval.equals("0") || gameState.equals("7");
    }

    @Override
    public String getAwayTeamCity(Resources res) {
        // opponentAbv equals homeTeamAbv for away games, or when the opponent shares the local
        // abbreviation, and then the local team is the away side. Example: location "away" with
        // opponentAbv "ABC" sets homeTeamAbv to "ABC", so this returns the local team city.
        return opponentAbv.equalsIgnoreCase(homeTeamAbv) ? res.getString(R.string.team_city) : opponentCity;
    }

    @Override
    public String getHomeTeamCity(Resources res) {
        return opponentAbv.equalsIgnoreCase(homeTeamAbv) ? opponentCity : res.getString(R.string.team_city);
    }

    @Override
    public String getAwayTeamName(Resources res) {
        // Team names use the same home and away test as the city getters.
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

    @Override
    public int getSummaryGroupCount() {
        return 0;
    }

    @Override
    public String getSummaryGroupTitle(int groupIndex, Resources res) {
        // not used
        return null;
    }

    @Override
    public int getSummaryGroupItemCount(int groupIndex, int periodIndex) {
        // not used
        return 0;
    }

    @Override
    public BoxScorePlayInterface getSummaryGroupItem(int groupIndex, int periodIndex, int itemIndex) {
        // not used
        return null;
    }

    /**
     * One team's row for one period: TEAM picks home or away, and PTS feeds the period and total
     * score getters.
     */
    public class PeriodStats extends CachedJsonObject {
        public String TEAM = "";
        public String PTS = "";
        public String PERIOD = "";

        protected PeriodStats() {
            super("");
        }
    }

    /**
     * One team's whole-game row: TEAM picks home or away, and getGameStats reads TOP through NPY
     * at indexes 0 to 6.
     */
    public class GameStats extends CachedJsonObject {
        public String TEAM = "";
        public String PERIOD = "";
        public String TOP = "";
        public String OPY = "";
        public String PYT = "";
        public String INT = "";
        public String TD = "";
        public String FFC = "";
        public String NPY = "";

        protected GameStats() {
            super("");
        }
    }

    /**
     * One entry from the plays array. extractPlayData parses period to choose the play's list, and
     * playValue appears only in a log message.
     */
    public class Play extends CachedJsonObject implements BoxScorePlayInterface {
        public String playValue = "";
        public String period = "";
        public String team = "";
        public String time = "";
        public String position = "";
        public String downs = "";
        public String yards = "";
        public String play = "";

        protected Play() {
            super("");
        }

        @Override
        public String getBannerLeftText() {
            return position;
        }

        @Override
        public String getBannerCenterText(Resources res) {
            // Every play shows the same centre banner text, taken from resources.
            return res.getString(R.string.boxscore_plays_cfl_play);
        }

        @Override
        public String getBannerRightText() {
            return team;
        }

        @Override
        public String getTextLine1(Resources res) {
            return play;
        }

        /**
         * Always empty, so the NHL adapter's getView hides the second summary line for these
         * plays.
         */
        @Override
        public String getTextLine2(Resources res) {
            return "";
        }
    }

}
