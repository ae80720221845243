/*
 * Parses the roster feed array into TeamRoster rows, one per JSON object, and exposes each through
 * RosterInterface so the roster screen reads it like any other roster entry. Rows are read back
 * whole with getCachedTeamRoster and cleared with deleteAllTeamRosterData.
 */
package com.zenneria.sport.framework.databases;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One player of the team roster. The player_id is the id of the player's card feed.
 */
public class TeamRoster extends CachedJsonObject implements RosterInterface {

    public String player_id = "";
    public String position = "";
    public String positionAbv = "";
    public String firstName = "";
    public String lastName = "";
    /**
     * Returned by getNumber as the player's number text.
     */
    public String sweater = "";
    public String thumbnailUrl = "";

    public TeamRoster() {
        super("player_id");
    }

    /**
     * Offline parse; entries that are not JSON objects are skipped.
     */
    public static ArrayList<RosterInterface> parseTeamRoster(JSONArray jsonRoster) {
        ArrayList<RosterInterface> roster = new ArrayList<RosterInterface>();
        // jsonRoster must not be null, since the loop calls length() on it.
        for (int i = 0; i < jsonRoster.length(); i++) {
            JSONObject jsonPlayer = jsonRoster.optJSONObject(i);
            if (jsonPlayer != null) {
                TeamRoster player = new TeamRoster();
                player.init(jsonPlayer);
                roster.add(player);
            }
        }
        return roster;
    }

    public static void deleteAllTeamRosterData(Context context) throws Exception {
        deleteAll(context, TeamRoster.class);
    }

    public static ArrayList<RosterInterface> getCachedTeamRoster(Context context) throws Exception {
        // With no selection, every stored row comes back; the cast through Object turns the cached
        // list into a list of the interface.
        return (ArrayList<RosterInterface>)(Object)getCache(context, TeamRoster.class, null, null, null, null);
    }

    @Override
    public String getId() {
        return player_id;
    }

    @Override
    public String getNumber() {
        return sweater;
    }

    @Override
    public String getPosition() {
        return position;
    }

    @Override
    public String getPositionAbv() {
        return positionAbv;
    }

    @Override
    public String getFullName() {
        // Joined with one space even when a part is empty: firstName "" and lastName "Doe" give "
        // Doe".
        return firstName + " " + lastName;
    }

    @Override
    public String getLastName() {
        return lastName;
    }

    @Override
    public String getImageUrl() {
        return thumbnailUrl;
    }
}
