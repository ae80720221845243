package com.zenneria.sport.framework.databases;

import android.content.Context;
import android.content.res.Resources;

import com.zenneria.bower.debug.DebugUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the NBA, MLS and CFL cards share. The card JSON carries the player's id and its stats as
 * the statsTab JSON object, kept as text so that it is cached with the row: one group per tab
 * name, each tab with comma-separated "categories" and an array of comma-separated "data" rows.
 */
public abstract class PlayerCardBase<Row extends CachedJsonObject> extends CachedJsonObject implements PlayerCardInterface {

    public String player_id = "";
    public String position = "";
    public String positionAbv = "";
    public String firstName = "";
    public String lastName = "";
    public String number = "";
    public String height = "";
    public String weight = "";
    public String dob = "";
    public String thumbnailUrl = "";
    public String bioText = "";
    public String statsTab = "";

    protected ArrayList<ArrayList<Row>> groups = new ArrayList<ArrayList<Row>>();
    private final String[] tabNames;
    private final int[] groupTitles;
    private final int[] bioLabels;

    protected PlayerCardBase(String[] tabNames, int[] groupTitles, int[] bioLabels) {
        super("player_id");
        this.tabNames = tabNames;
        this.groupTitles = groupTitles;
        this.bioLabels = bioLabels;
    }

    protected abstract Row newRow();

    protected abstract String getTeam(Row row);

    /**
     * The first cached card of the class with the id, its stats rebuilt from statsTab, or null.
     */
    @SuppressWarnings("unchecked")
    protected static <C extends PlayerCardBase<?>> C getCachedCard(Context context, Class<C> c, String playerId) throws Exception {
        ArrayList<C> cacheArray = getCache(context, c, null, "player_id=?", new String[] {playerId}, null);
        for (C card : cacheArray) {
            if (card.getPlayerId().equals(playerId)) {
                card.extractStatsTabData();
                return card;
            }
        }
        return null;
    }

    protected static <C extends PlayerCardBase<?>> C parse(C card, JSONObject result) {
        card.init(result);
        card.extractStatsTabData();
        return card;
    }

    /**
     * Rebuilds the groups from statsTab and returns its tabs. Missing tabs give empty groups; text
     * that is not JSON leaves every group empty and returns null.
     */
    protected JSONObject extractStatsTabData() {
        groups.clear();
        JSONObject tabs = null;
        try {
            tabs = new JSONObject(statsTab);
        } catch (JSONException e) {
            DebugUtils.Log.e(getClass().getSimpleName(), "No stats for player " + player_id);
        }
        for (String tabName : tabNames) {
            groups.add(readTab(tabs == null ? null : tabs.optJSONObject(tabName)));
        }
        return tabs;
    }

    /**
     * One row per non-empty "data" entry, its values named by the tab's headers.
     */
    protected ArrayList<Row> readTab(JSONObject tab) {
        ArrayList<Row> rows = new ArrayList<Row>();
        JSONArray data = tab == null ? null : tab.optJSONArray("data");
        if (data != null) {
            String[] headers = getHeaders(tab.optString("categories"));
            for (int i = 0; i < data.length(); i++) {
                if (data.optString(i).length() > 0) {
                    Row row = newRow();
                    row.initByArrayAndHeaders(data.optString(i).split(","), headers);
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    protected String[] getHeaders(String categories) {
        return categories.split(",");
    }

    protected Row getRow(int groupIndex, int rowIndex) {
        if (groupIndex >= 0 && groupIndex < groups.size() && rowIndex < groups.get(groupIndex).size()) {
            return groups.get(groupIndex).get(rowIndex);
        }
        return null;
    }

    @Override
    public String getPlayerId() {
        return player_id;
    }

    @Override
    public String getName() {
        return firstName + " " + lastName;
    }

    @Override
    public String getPosition() {
        return position.toUpperCase();
    }

    @Override
    public String getPositionAbbrev() {
        return positionAbv;
    }

    @Override
    public String getNumber() {
        return number;
    }

    @Override
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    @Override
    public String getBioText() {
        return bioText;
    }

    @Override
    public int getPlayerCardGroupCount() {
        return tabNames.length;
    }

    @Override
    public String getPlayerCardGroupTitle(int index, Resources res) {
        return index >= 0 && index < groupTitles.length ? res.getString(groupTitles[index]) : "";
    }

    @Override
    public int getPlayerCardGroupRowCount(int index) {
        return index >= 0 && index < groups.size() ? groups.get(index).size() : 0;
    }

    @Override
    public int getPlayerCardGroupRowCountTotal() {
        int total = 0;
        for (ArrayList<Row> group : groups) {
            total += group.size();
        }
        return total;
    }

    @Override
    public String getPlayerCardGroupRowTeamName(int groupIndex, int rowIndex) {
        Row row = getRow(groupIndex, rowIndex);
        return row != null ? getTeam(row) : "";
    }

    @Override
    public int getBioLineCount() {
        return bioLabels.length;
    }

    @Override
    public String getBioLabel(int index, Resources res) {
        return res.getString(bioLabels[index]);
    }
}
