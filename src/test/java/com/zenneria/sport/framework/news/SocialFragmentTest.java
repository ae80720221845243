/*
 * Tests the social feed fragment end to end against the stub host: the first load, loading older
 * messages, the replies dialog, refetching replies and opening a link in a reply. The fragment is
 * loaded straight into the Framework activity's main view. The rows are read through the adapter's
 * getView, so checks don't depend on which rows are on screen. The reply refetch is checked
 * against the news database reached through Framework.mNewsDatabase. The activity is taken down at
 * the end through its controller.
 */
package com.zenneria.sport.framework.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenneria.sport.framework.Framework;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.networkservices.UpdateSocialNews;
import com.zenneria.testing.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SocialFragmentTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The position of the row whose body is body, among all but the last row. */
    private static int find(ListView list, String body) {
        for (int i = 0; i < list.getCount() - 1; i++) {
            if (text(list.getAdapter().getView(i, null, list), R.id.body).equals(body)) return i;
        }
        throw new AssertionError("no row " + body);
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void feedOlderMessagesAndConversation() throws Exception {
        Host.serve();
        ActivityController<Framework> controller = Robolectric.buildActivity(Framework.class).setup();
        Framework activity = controller.get();
        // SocialFragment.class is a Class of the subclass, so it is cast through the raw Class to
        // the Class<Fragment> the method takes; this is why the warnings are suppressed.
        activity.loadFragmentInMainView((Class<Fragment>) (Class) SocialFragment.class, false, null);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.getSupportFragmentManager()
                .findFragmentByTag(SocialFragment.class.getName()).getView().findViewById(R.id.list_view);

        // The first update stores the initial_news_count newest messages.
        assertTrue(Host.until(() -> list.getCount() == 20, 10000));
        String body = "What a finish against the Heat! Who is coming to the Celtics game?";
        View row = list.getAdapter().getView(find(list, body), null, list);
        assertEquals("Maria Gomez", text(row, R.id.title));
        // The date row reads like "3 days ago via deqq", so the pattern allows a day count and an
        // optional plural.
        assertTrue(text(row, R.id.date), text(row, R.id.date).matches("\\d+ days? ago via deqq"));
        assertEquals("2", text(row, R.id.reply_icon));

        // Reaching the last row asks for the older ones.
        list.setSelection(19);
        assertTrue(Host.until(() -> list.getCount() > 20, 10000));

        // Searched again because the list changed when the older rows arrived.
        int position = find(list, body);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView replies = (ListView) dialog.findViewById(R.id.list_view);
        // The dialog lists the message itself first and then its replies, three rows in all.
        assertTrue(Host.until(() -> replies.getCount() == 3, 10000));
        assertEquals(body, text(replies.getAdapter().getView(0, null, replies), R.id.body));
        assertEquals("Tom Rivera", text(replies.getAdapter().getView(1, null, replies), R.id.title));
        // Replies fetched again are stored once.
        Cursor message = ((CursorAdapter) replies.getAdapter()).getCursor();
        message.moveToFirst();
        String url = message.getString(message.getColumnIndex("Url"));
        UpdateSocialNews.deqqReplies(Host.app(), url);
        // Fetching the same replies again leaves two stored rows, so refetched replies are not
        // duplicated.
        assertEquals(2, Framework.mNewsDatabase.getRepliesList(url).getCount());

        // A reply with a link opens it.
        replies.getAdapter().getView(2, null, replies).performClick();
        Intent link = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://127.0.0.1:18089/news.json", link.getDataString());
        // Takes the activity through pause, stop and destroy so it does not outlive the test.
        controller.pause().stop().destroy();
    }
}
