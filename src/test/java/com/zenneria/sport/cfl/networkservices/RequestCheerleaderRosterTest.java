/*
 * Runs the cheerleader roster request against the served feed and checks the cached roster's size,
 * its first member and that member's missing number. It waits for the three rows to be stored,
 * then reruns the request with the feed pointed at a missing path, so the roster has to be read
 * back from storage.
 */
package com.zenneria.sport.cfl.networkservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.zenneria.sport.cfl.databases.CheerleaderRoster;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.CachedRequestManager;
import com.zenneria.sport.framework.databases.RosterInterface;
import com.zenneria.testing.Host;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestCheerleaderRosterTest {

    /**
     * Reports whether the roster-updated broadcast was sent, and clears the recorded broadcasts
     * when it was. That way the second wait cannot match the first run's broadcast.
     */
    private boolean broadcast(Application app) {
        boolean sent = shadowOf(app).getBroadcastIntents().stream().anyMatch(
                i -> i.getAction().equals(app.getString(R.string.ACTION_CHEERLEADER_ROSTER_UPDATED)));
        if (sent) shadowOf(app).clearBroadcastIntents();
        return sent;
    }

    @Test
    public void cheerleadersAreCachedSortedAndStored() throws Exception {
        Host.serve();
        Application app = Host.app();
        RequestCheerleaderRoster.start(app);
        assertTrue(Host.until(() -> broadcast(app), 10000));
        ArrayList<RosterInterface> roster = CachedRequestManager.getCheerleaderRoster();
        assertEquals(3, roster.size());
        assertEquals("Bree Castillo", roster.get(0).getFullName());
        assertNull(roster.get(0).getNumber());
        assertTrue(Host.until(() -> CheerleaderRoster.getCachedCheerleaderRoster(app).size() == 3, 10000));

        // Offline: the stored roster is read back.
        Host.feed("cheerleader_roster_feed_url", "/feeds/missing.json");
        RequestCheerleaderRoster.start(app);
        assertTrue(Host.until(() -> broadcast(app), 10000));
        // Left-to-right evaluation compares the old list with the new one before roster is
        // reassigned, which proves the offline run replaced the cached list.
        assertNotSame(roster, roster = CachedRequestManager.getCheerleaderRoster());
        assertEquals("c02", roster.get(0).getId());
    }
}
