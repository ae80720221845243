package com.zenneria.sport.framework.databases;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RosterParsingTest {

    @Test
    public void rowsThatAreNoObjectsAreSkippedAndNamesNeverNull() throws Exception {
        ArrayList<RosterInterface> roster = TeamRoster.parseTeamRoster(new JSONArray(
                "[{\"player_id\":\"7\",\"firstName\":\"Al\",\"lastName\":null}, 5, \"x\", {\"player_id\":\"8\"}]"));
        assertEquals(2, roster.size());
        assertEquals("7", roster.get(0).getId());
        assertEquals("", roster.get(0).getLastName());
        assertEquals("", roster.get(1).getLastName());
    }
}
