/*
 * Holds a player's biography for a team card, set either field by field or from a JSON message,
 * and exposes each field through a getter. The JSON constructor reads each key only when it is
 * present. Absent text keys become an empty string and absent number or weight become zero, so
 * absent keys never yield null. There are no setters, so the fields are fixed after construction.
 */
package com.zenneria.sport.framework.objects;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamCardBioItem {
    private String mPlayerId;
    /**
     * Player number. It is 0 when the JSON message has neither a sweater nor a number key.
     */
    private int mPlayerNumber;
    private String mPlayerPosition;
    private String mPlayerFirstName;
    private String mPlayerLastName;
    private String mNotes;
    private String mPlayerHeight;
    /**
     * Weight is stored as an int, unlike height, which is kept as text.
     */
    private int mPlayerWeight;
    private String mPlayerBirthplace;
    private String mPlayerDateOfBirth;
    private String mShootsOrCatches;
    private String mDraftRound;
    private String mDraftedYearAndTeam;
    private String mThumbnailUrl;
    private String mAcquired;
    private String mBioText;
    private String mYears;

    /**
     * Stores the arguments as given, with no defaults. Null arguments stay null here, unlike the
     * JSON constructor's empty-string fallbacks.
     */
    public TeamCardBioItem(String playerId, int playerNumber, String playerPosition,
            String playerFirstName, String playerLastName, String notes, String playerHeight, int playerWeight,
            String playerBirthplace, String playerDateOfBirth,  String shootsOrCatches, String draftRound,
            String draftedYearAndTeam, String thumbnailUrl, String acquired, String bioText, String years) {
        this.mPlayerId = playerId;
        this.mPlayerNumber = playerNumber;
        this.mPlayerPosition = playerPosition;
        this.mPlayerFirstName = playerFirstName;
        this.mPlayerLastName = playerLastName;
        this.mNotes = notes;
        this.mPlayerHeight = playerHeight;
        this.mPlayerWeight = playerWeight;
        this.mPlayerBirthplace = playerBirthplace;
        this.mPlayerDateOfBirth = playerDateOfBirth;
        this.mShootsOrCatches = shootsOrCatches;
        this.mDraftRound = draftRound;
        this.mDraftedYearAndTeam = draftedYearAndTeam;
        this.mThumbnailUrl = thumbnailUrl;
        this.mAcquired = acquired;
        this.mBioText = bioText;
        this.mYears = years;
    }

    /**
     * The playerId comes from the caller, not from the message. Numeric keys are read as strings
     * and then parsed, so a non-numeric sweater, number or weight throws NumberFormatException out
     * of this constructor.
     */
    public TeamCardBioItem(String playerId, JSONObject message) throws JSONException {
        mPlayerId = playerId;

        // Sweater is read first and number second, so number wins when both keys exist. For
        // example, sweater "12" with number "21" gives 21, while sweater "12" alone gives 12.
        mPlayerNumber = (message.has("sweater")) ? Integer.parseInt(message.getString("sweater")) : 0;
        mPlayerNumber = (message.has("number")) ? Integer.parseInt(message.getString("number")) : mPlayerNumber;
        // Each remaining text key follows the same pattern: the value when present, otherwise an
        // empty string.
        mPlayerPosition = (message.has("position")) ? message.getString("position") : "";
        mPlayerFirstName = (message.has("firstName")) ? message.getString("firstName") : "";
        mPlayerLastName = (message.has("lastName")) ? message.getString("lastName") : "";
        mNotes = (message.has("notesText")) ? message.getString("notesText") : "";
        mPlayerHeight = (message.has("height")) ? message.getString("height") : "";
        // Weight must be an integer string such as "190". A value like "190.5" or "190 lbs" throws
        // NumberFormatException.
        mPlayerWeight = (message.has("weight")) ? Integer.parseInt(message.getString("weight")) : 0;
        mPlayerBirthplace = (message.has("birthplace")) ? message.getString("birthplace") : "";
        mPlayerDateOfBirth = (message.has("dob")) ? message.getString("dob") : "";
        mShootsOrCatches = (message.has("shootscatches")) ? message.getString("shootscatches") : "";
        mDraftRound = (message.has("draftRound")) ? message.getString("draftRound") : "";
        mDraftedYearAndTeam = (message.has("drafted")) ? message.getString("drafted") : "";
        mThumbnailUrl = (message.has("thumbnailUrl")) ? message.getString("thumbnailUrl") : "";
        mAcquired = (message.has("acquired")) ? message.getString("acquired") : "";
        mBioText = (message.has("bioText")) ? message.getString("bioText") : "";
        mYears = (message.has("years")) ? message.getString("years") : "";
    }

    public String getAcquired() {
        return this.mAcquired;
    }

    public String getBioText() {
        return mBioText;
    }

    public String getDraftedYearAndTeam() {
        return mDraftedYearAndTeam;
    }

    public String getDraftRound() {
        return mDraftRound;
    }

    public String getNotes() {
        return mNotes;
    }

    public String getPlayerBirthplace() {
        return mPlayerBirthplace;
    }

    public String getPlayerDateOfBirth() {
        return mPlayerDateOfBirth;
    }

    public String getPlayerFirstName() {
        return mPlayerFirstName;
    }

    public String getPlayerHeight() {
        return mPlayerHeight;
    }

    public String getPlayerId() {
        return mPlayerId;
    }

    public String getPlayerLastName() {
        return mPlayerLastName;
    }

    public int getPlayerNumber() {
        return mPlayerNumber;
    }

    public String getPlayerPosition() {
        return mPlayerPosition;
    }

    public int getPlayerWeight() {
        return mPlayerWeight;
    }

    public String getShootsOrCatches() {
        return mShootsOrCatches;
    }

    public String getThumbnailUrl() {
        return mThumbnailUrl;
    }


    public String getYears() {
        return mYears;
    }
}
