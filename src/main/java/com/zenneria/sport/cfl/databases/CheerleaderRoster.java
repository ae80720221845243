/*
 * Holds one cheerleader's fields as a CachedJsonObject keyed on cheerleader_id and exposes them
 * through RosterInterface. Static helpers turn a JSON array into a list of these rows, read every
 * stored row back from the cache, and delete all stored rows. The roster request task uses these
 * helpers to refill the database after each download.
 */
package com.zenneria.sport.cfl.databases;

import android.content.Context;

import com.zenneria.sport.framework.databases.CachedJsonObject;
import com.zenneria.sport.framework.databases.RosterInterface;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One cheerleader of the cheerleader roster. Cheerleaders wear no number, so getNumber is null.
 */
public class CheerleaderRoster extends CachedJsonObject implements RosterInterface {

    /**
     * Each field starts as an empty string rather than null.
     */
    public String cheerleader_id = "";
    public String position = "";
    public String firstName = "";
    public String lastName = "";
    public String thumbnailUrl = "";

    public CheerleaderRoster() {
        // Passes cheerleader_id to the cache base class as the key column.
        super("cheerleader_id");
    }

    /**
     * Offline parse; entries that are not JSON objects are skipped.
     */
    public static ArrayList<RosterInterface> parseCheerleaderRoster(JSONArray jsonRoster) {
        ArrayList<RosterInterface> roster = new ArrayList<RosterInterface>();
        for (int i = 0; i < jsonRoster.length(); i++) {
            JSONObject jsonCheerleader = jsonRoster.optJSONObject(i);
            if (jsonCheerleader != null) {
                CheerleaderRoster cheerleader = new CheerleaderRoster();
                cheerleader.init(jsonCheerleader);
                roster.add(cheerleader);
            }
        }
        return roster;
    }

    public static void deleteAllCheerleaderRosterData(Context context) throws Exception {
        deleteAll(context, CheerleaderRoster.class);
    }

    public static ArrayList<RosterInterface> getCachedCheerleaderRoster(Context context) throws Exception {
        // The cast through Object is unchecked, so the elements are not verified here to be
        // RosterInterface.
        return (ArrayList<RosterInterface>)(Object)getCache(context, CheerleaderRoster.class, null, null, null, null);
    }

    @Override
    public String getId() {
        return cheerleader_id;
    }

    @Override
    public String getNumber() {
        return null;
    }

    @Override
    public String getPosition() {
        return position;
    }

    @Override
    public String getPositionAbv() {
        // No separate abbreviation is stored, so the full position doubles as the abbreviation.
        return position;
    }

    @Override
    public String getFullName() {
        // Joins the two names with one space; with an empty first name the result starts with a
        // space.
        return firstName + " " + lastName;
    }

    @Override
    public String getLastName() {
        return lastName;
    }

    @Override
    public String getImageUrl() {
        // The thumbnail URL doubles as the roster image.
        return thumbnailUrl;
    }
}
