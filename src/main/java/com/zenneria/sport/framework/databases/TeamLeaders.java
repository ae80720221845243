package com.zenneria.sport.framework.databases;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One head to head leader of a game: type is "home" or "away", category the stat (a team
 * category has no ln), num the value, fn/ln the player's names, ta the team abbreviation and tn
 * the thumbnail URL.
 */
public class TeamLeaders extends CachedJsonObject {

    public String gameId = "";
    public String type = "";
    public String category = "";
    public String fn = "";
    public String ln = "";
    public String num = "";
    public String ta = "";
    public String tn = "";

    public TeamLeaders() {
        super("gameId");
    }

    /**
     * Offline parse; entries that are not JSON objects are skipped. Each leader keeps the game id
     * so that the stored rows are read back for that game only.
     */
    public static ArrayList<TeamLeaders> parseTeamLeaders(JSONArray jsonLeaders, String gameId) {
        ArrayList<TeamLeaders> leaders = new ArrayList<TeamLeaders>();
        for (int i = 0; i < jsonLeaders.length(); i++) {
            JSONObject jsonLeader = jsonLeaders.optJSONObject(i);
            if (jsonLeader != null) {
                TeamLeaders leader = new TeamLeaders();
                leader.init(jsonLeader);
                leader.gameId = gameId;
                leaders.add(leader);
            }
        }
        return leaders;
    }

    public static void deleteTeamLeadersData(Context context, String gameId) throws Exception {
        delete(context, TeamLeaders.class, "gameId=?", new String[] {gameId});
    }

    public static ArrayList<TeamLeaders> getCachedTeamLeaders(Context context, String gameId) throws Exception {
        return getCache(context, TeamLeaders.class, null, "gameId=?", new String[] {gameId}, null);
    }
}
