/*
 * Holds one row of a player's or goalie's statistics for a team card, with every value kept as a
 * string. All three constructors share a two-step setup. initCommon stores the identifying fields
 * and games played, then a goalie or player initializer fills its own stat group and sets the
 * other group to empty strings. Because every parameter is a String, only the argument count tells
 * the constructors apart: twelve for goalie stats, thirteen for player stats without shots and
 * fourteen with shots. Fields are private with getters only.
 */
package com.zenneria.sport.framework.objects;

public class TeamCardStatItem {
    /**
     * These are constants for callers to use as dataOrCategories. The class stores whatever string
     * it is given and never checks it against them.
     */
    public static final String CATEGORY_CATEGORIES = "categories";
    public static final String CATEGORY_DATA = "data";

    /**
     * Like the category constants, these are not checked by the constructors. The constructors
     * choose the goalie or player layout from the argument list, not from a type string.
     */
    public static final String ATHELETE_TYPE_PLAYER = "player";
    public static final String ATHELETE_TYPE_GOALIE = "goalie";

    /**
     * Every stat is a String, so values such as a save percentage or a plus-minus are stored
     * exactly as supplied and never parsed here.
     */
    private String mAssists;
    private String mPlusMinus;
    private String mPoints;
    private String mGoals;
    private String mPenaltiesInMinutes;
    private String mPowerPlayGoals;
    private String mShorthandedGoals;
    private String mGamesPlayed;
    private String mWon;
    private String mLost;
    private String mOverTimeLosses;
    private String mGoalsAgainstAverage;
    private String mSavePercentage;
    private String mShutouts;
    private String mShots;
    private String mDataOrCategories;
    private String mPlayerId;
    private String mStatisticsType;
    private String mSeason;
    private String mTeamOrGame;

    /**
     * Goalie row: the six goalie stats are stored, and every player stat, shots included, becomes
     * an empty string.
     */
    public TeamCardStatItem(String playerId, String dataOrCategories, String statisticsType,
            String season, String teamOrGame, String gamesPlayed, String won, String lost, String overTimeLosses,
            String goalsAgainstAverage, String savePercentage, String shutouts) {
        initCommon(playerId, dataOrCategories, statisticsType, gamesPlayed, season, teamOrGame);
        initValueForGoalie(won, lost, overTimeLosses, goalsAgainstAverage,
                savePercentage, shutouts);
    }

    /**
     * Player row without shots. Shots is set to an empty string, as are the six goalie stats.
     */
    public TeamCardStatItem(String playerId, String dataOrCategories, String statisticsType,
            String season, String teamOrGame, String gamesPlayed, String goals, String assists, String points,
            String plusMinus, String penaltiesInMinutes, String powerPlayGoals, String shorthandedGoals) {
        initCommon(playerId, dataOrCategories, statisticsType, gamesPlayed, season, teamOrGame);
        initValueForPlayer(goals, assists, points, plusMinus, penaltiesInMinutes,
                powerPlayGoals, shorthandedGoals);
    }

    /**
     * Player row with shots. The only difference from the thirteen-argument constructor is that
     * shots is stored.
     */
    public TeamCardStatItem(String playerId, String dataOrCategories, String statisticsType,
            String season, String teamOrGame, String gamesPlayed, String goals, String assists, String points,
            String plusMinus, String penaltiesInMinutes, String powerPlayGoals, String shorthandedGoals, String shots) {
        initCommon(playerId, dataOrCategories, statisticsType, gamesPlayed, season, teamOrGame);
        initValueForPlayer(goals, assists, points, plusMinus, penaltiesInMinutes, powerPlayGoals, shorthandedGoals, shots);
    }

    public String getAssists() {
        return mAssists;
    }

    public String getShots() {
        return mShots;
    }

    public String getDataOrCategories() {
        return mDataOrCategories;
    }

    public String getGamesPlayed() {
        return mGamesPlayed;
    }

    public String getGoals() {
        return mGoals;
    }

    public String getGoalsAgainstAverage() {
        return mGoalsAgainstAverage;
    }

    public String getLost() {
        return mLost;
    }

    /**
     * Returns the same field as getDataOrCategories. Likewise, getmPlayerId and getmStatisticsType
     * duplicate getPlayerId and getStatisticsType.
     */
    public String getmDataOrCategories() {
        return mDataOrCategories;
    }

    public String getmPlayerId() {
        return mPlayerId;
    }

    public String getmStatisticsType() {
        return mStatisticsType;
    }

    public String getOverTimeLosses() {
        return mOverTimeLosses;
    }

    public String getPenaltiesInMinutes() {
        return mPenaltiesInMinutes;
    }

    public String getPlayerId() {
        return mPlayerId;
    }

    public String getPlusMinus() {
        return mPlusMinus;
    }

    public String getPoints() {
        return mPoints;
    }

    public String getPowerPlayGoals() {
        return mPowerPlayGoals;
    }

    public String getSavePercentage() {
        return mSavePercentage;
    }

    public String getSeason() {
        return mSeason;
    }

    public String getShorthandedGoals() {
        return mShorthandedGoals;
    }

    public String getShutouts() {
        return mShutouts;
    }

    public String getStatisticsType() {
        return mStatisticsType;
    }

    public String getTeamOrGame() {
        return mTeamOrGame;
    }

    public String getWon() {
        return mWon;
    }

    /**
     * The parameter order differs from the constructors': gamesPlayed comes before season and
     * teamOrGame here. A new call must pass the arguments in this order, or the values land in the
     * wrong fields.
     */
    private void initCommon(String playerId, String dataOrCategories,
            String statisticsType, String gamesPlayed, String season, String teamOrGame) {
        this.mPlayerId = playerId;
        this.mDataOrCategories = dataOrCategories;
        this.mStatisticsType = statisticsType;
        this.mGamesPlayed = gamesPlayed;
        this.mSeason = season;
        this.mTeamOrGame = teamOrGame;
    }

    /**
     * Blanks all eight player fields before storing the goalie stats, so a getter for the player
     * group returns an empty string rather than null.
     */
    private void initValueForGoalie(String won, String lost, String overTimeLosses,
            String goalsAgainstAverage, String savePercentage, String shutouts) {
        mGoals = "";
        mAssists = "";
        mPoints = "";
        mPlusMinus = "";
        mPenaltiesInMinutes = "";
        mPowerPlayGoals = "";
        mShorthandedGoals = "";
        mShots = "";

        this.mWon = won;
        this.mLost = lost;
        this.mOverTimeLosses = overTimeLosses;
        this.mGoalsAgainstAverage = goalsAgainstAverage;
        this.mSavePercentage = savePercentage;
        this.mShutouts = shutouts;
    }

    /**
     * Overload without shots: it blanks shots and all six goalie fields.
     */
    private void initValueForPlayer(String goals, String assists, String points,
            String plusMinus, String penaltiesInMinutes, String powerPlayGoals,
            String shorthandedGoals) {
        mGoals = goals;
        mAssists = assists;
        mPoints = points;
        mPlusMinus = plusMinus;
        mPenaltiesInMinutes = penaltiesInMinutes;
        mPowerPlayGoals = powerPlayGoals;
        mShorthandedGoals = shorthandedGoals;
        mShots = "";

        mWon = "";
        mLost = "";
        mOverTimeLosses = "";
        mGoalsAgainstAverage = "";
        mSavePercentage = "";
        mShutouts = "";
    }

    /**
     * Same as the seven-stat overload, except that shots is stored instead of blanked. Keep the
     * two overloads in step when adding a field.
     */
    private void initValueForPlayer(String goals, String assists, String points,
            String plusMinus, String penaltiesInMinutes, String powerPlayGoals,
            String shorthandedGoals, String shots) {
        mGoals = goals;
        mAssists = assists;
        mPoints = points;
        mPlusMinus = plusMinus;
        mPenaltiesInMinutes = penaltiesInMinutes;
        mPowerPlayGoals = powerPlayGoals;
        mShorthandedGoals = shorthandedGoals;
        mShots = shots;

        mWon = "";
        mLost = "";
        mOverTimeLosses = "";
        mGoalsAgainstAverage = "";
        mSavePercentage = "";
        mShutouts = "";
    }
}
