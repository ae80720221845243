/*
 * Represents one trivia question with four answer choices, handled through the CachedJsonObject
 * helpers and shown as a recent-updates item. The in-memory parseTrivia flattens each raw JSON
 * entry before init: the id comes out of a nested "@attributes" object and the "choice" array is
 * spread into choice1 to choice4. The Context overload clears stored trivia only when
 * recentUpdates is false, then hands the array to parseList as given. The getCachedTrivia
 * overloads read entries back. The RecentUpdatesInterface methods return fixed resource texts, no
 * date and no intent, and point to TriviaFragment as the screen class.
 */
package com.zenneria.sport.framework.databases;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.trivia.TriviaFragment;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class Trivia extends CachedJsonObject implements RecentUpdatesInterface {

    public String id = "";
    public String question = "";
    public String choice1 = "";
    public String choice2 = "";
    public String choice3 = "";
    public String choice4 = "";
    public String answer = "";
    public String author = "";

    /**
     * Passes "id" to the base class, the field that equals compares.
     */
    public Trivia() {
        super("id");
    }

    public static ArrayList<Trivia> parseTrivia(JSONArray array) {
        ArrayList<Trivia> list = new ArrayList<Trivia>();
        for (int i = 0; i < array.length(); i++) {
            Trivia entry = new Trivia();
            JSONObject json = array.optJSONObject(i);
            if (json != null) {
                try {
                    String id = ((JSONObject) json.remove("@attributes")).optString("id", "");
                    json.put("id", id);

                    // Choices beyond the array's length become "". For example, ["A", "B"] gives
                    // choice1 "A", choice2 "B", and empty third and fourth choices.
                    JSONArray choices = (JSONArray) json.remove("choice");
                    json.put("choice1", choices.optString(0, ""));
                    json.put("choice2", choices.optString(1, ""));
                    json.put("choice3", choices.optString(2, ""));
                    json.put("choice4", choices.optString(3, ""));

                    entry.init(json);
                    list.add(entry);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        return list;
    }

    /**
     * When recentUpdates is true, existing entries are kept and the new ones are added through
     * parseList. On any exception, the method returns null.
     */
    public synchronized static ArrayList<Trivia> parseTrivia(Context context,
                                                             JSONArray array,
                                                             boolean recentUpdates) {
        ArrayList<Trivia> list = null;
        try {
            if (!recentUpdates) {
                deleteAllTriviaData(context);
            }

            list = CachedJsonObject.parseList(context, array, Trivia.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return list;
    }

    public static void deleteAllTriviaData(Context context) throws Exception {
        deleteAll(context, Trivia.class);
    }

    public synchronized static ArrayList<Trivia> getCachedTrivia(Context context) throws Exception {
        return getCache(context, Trivia.class, null, null, null, null);
    }

    public synchronized static ArrayList<Trivia> getCachedTrivia(Context context, String[] projection) throws Exception {
        return getCache(context, Trivia.class, projection);
    }

    public synchronized static ArrayList<Trivia> getCachedTrivia(Context context, String selection, String[] selectionArgs) throws Exception {
        return getCache(context, Trivia.class, null, selection, selectionArgs, null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Trivia)) return false;

        Trivia recentUpdates = (Trivia) obj;
        return (id.equals(recentUpdates.id));
    }

    @Override
    public Boolean isBreaking() {
        return false;
    }

    @Override
    public String getBody(Resources resources) {
        return resources.getString(R.string.trivia_game);
    }

    @Override
    public Date getDate(Resources resources) {
        return null;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getTitle(Resources resources) {
        return resources.getString(R.string.trivia_game_title);
    }

    /**
     * Resolves TriviaFragment by its class name. It returns null if the class cannot be loaded,
     * and the raw Class is returned under an unchecked Fragment type.
     */
    @Override
    public Class<Fragment> getClassFragment() {
        Class triviaClass;
        try {
            triviaClass = Class.forName(TriviaFragment.class.getName());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            triviaClass = null;
        }
        return triviaClass;
    }

    @Override
    public Bundle getBundle(){
        return new Bundle();
    }

    /**
     * Always null; this item's destination is given by getClassFragment and getBundle instead.
     */
    @Override
    public Intent getIntent(Activity activity) {
        return null;
    }
}
