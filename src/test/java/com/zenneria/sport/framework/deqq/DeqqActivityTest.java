/*
 * Robolectric tests of DeqqActivity's pages against Host's served endpoints: choosing a login
 * type, registering, logging in with a password or through a web sign-in, posting, replying and
 * logging out. The pages are children of one ViewFlipper, and the tests check which child is
 * shown. `start` replaces any running activity. `setUp` opens a fresh NewsDatabase in the static
 * `Framework.mNewsDatabase`, where posts and replies are looked up. Validation failures must show
 * a toast and start no service.
 */
package com.zenneria.sport.framework.deqq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zenneria.sport.framework.Framework;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.NewsDatabase;
import com.zenneria.testing.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class DeqqActivityTest {

    private ActivityController<DeqqActivity> controller;
    private DeqqActivity activity;

    @Before
    public void setUp() throws Exception {
        Host.serve();
        // Posts and replies are checked in this database, so each test opens a new one before the
        // activity starts.
        Framework.mNewsDatabase = new NewsDatabase(Host.app());
        Framework.mNewsDatabase.open();
    }

    private void start(Intent intent) {
        // Only one activity is live at a time; the previous one is destroyed before the next is
        // built.
        if (controller != null) controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(DeqqActivity.class, intent).setup();
        activity = controller.get();
    }

    /**
     * Flipper child indices seen in the tests: 0 after logout, 1 login form, 2 web sign-in, 3 post
     * or reply, 4 register.
     */
    private int page() {
        return ((ViewFlipper) activity.findViewById(R.id.flipper)).getDisplayedChild();
    }

    private boolean pageBecomes(int page) throws Exception {
        return Host.until(() -> page() == page, 10000);
    }

    /**
     * Writes into the field of the page currently shown, so the same id on several pages reaches
     * the visible one.
     */
    private void type(int id, String text) {
        ((EditText) ((ViewFlipper) activity.findViewById(R.id.flipper)).getCurrentView().findViewById(id)).setText(text);
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
    }

    /** Whether the screen has asked the service for action. */
    private boolean requested(int action) {
        // Scans every service started on the application and compares its action with the string
        // resource. The validation checks use it to prove no request went out.
        for (Intent intent : shadowOf(Host.app()).getAllStartedServices()) {
            if (activity.getString(action).equals(intent.getAction())) return true;
        }
        return false;
    }

    /** Whether a row of the cursor has this Summary; the cursor is closed. */
    private static boolean has(Cursor c, String summary) {
        // OR-ing across all rows makes the result true if any row matches; the whole cursor is
        // consumed before closing.
        boolean found = false;
        while (c.moveToNext()) found |= summary.equals(c.getString(c.getColumnIndex("Summary")));
        c.close();
        return found;
    }

    @Test
    public void registerThenLogInSubscribesAndOpensPostPage() throws Exception {
        start(null);
        tap(R.id.register_type);
        // The register control switches straight to page 4.
        assertEquals(4, page());
        type(R.id.deqq_username, "rita");
        type(R.id.deqq_password, "garden");
        type(R.id.deqq_confirm_password, "garden");
        type(R.id.deqq_name, "Rita Park");
        type(R.id.deqq_email, "rita@example.com");
        tap(R.id.deqq_signup_button);
        // A successful sign-up returns to the login form (page 1) with the success toast.
        assertTrue(pageBecomes(1));
        assertEquals(activity.getString(R.string.register_successfull_message), ShadowToast.getTextOfLatestToast());

        type(R.id.deqq_username, "rita");
        type(R.id.deqq_password, "garden");
        tap(R.id.deqq_login_button);
        // Logging in moves to the post page and sets the shared Deqq instance as logged in.
        assertTrue(pageBecomes(3));
        assertTrue(Deqq.getInstance().isLoggedIn());
        assertEquals("Post", ((TextView) activity.findViewById(R.id.post_title)).getText().toString());
    }

    @Test
    public void twitterLoginPostReplyAndLogout() throws Exception {
        start(null);
        // Item 1 of the login type list opens the web sign-in page (2), which loads the sign-in
        // URL from resources.
        shadowOf((ListView) activity.findViewById(R.id.deqq_login_type_list)).performItemClick(1);
        assertEquals(2, page());
        WebView web = (WebView) ((ViewGroup) activity.findViewById(R.id.deqq_web_view)).getChildAt(0);
        String signIn = activity.getString(R.string.deqq_twitter_url);
        assertEquals(signIn, shadowOf(web).getLastLoadedUrl());
        // The user signs in on the stand-in's page, which ends on a URL with the token.
        HttpURLConnection conn = (HttpURLConnection) new URL(signIn + "/signin?user=kim").openConnection();
        // Redirects are left unfollowed, so the Location header gives the URL the sign-in ends on.
        conn.setInstanceFollowRedirects(false);
        String done = conn.getHeaderField("Location");
        // Handing that URL to the web client's onPageStarted acts as the web view reaching it,
        // which completes the login.
        shadowOf(web).getWebViewClient().onPageStarted(web, done, null);
        assertTrue(pageBecomes(3));

        type(R.id.post_data, "Kim is at the Nets game");
        tap(R.id.post_button);
        assertTrue(Host.until(() -> has(Framework.mNewsDatabase.getDeqqList(), "Kim is at the Nets game"), 10000));
        // After a post the activity finishes itself.
        assertTrue(activity.isFinishing());

        Cursor feed = Framework.mNewsDatabase.getDeqqList();
        feed.moveToFirst();
        // The first row's Url serves as the parent of the reply.
        String parent = feed.getString(feed.getColumnIndex("Url"));
        feed.close();
        // These extras start the activity in reply mode, on page 3 with the "Reply" title.
        start(new Intent().putExtra("isRepliedMode", true).putExtra("parent", parent).putExtra("mediaType", "deqq"));
        assertEquals(3, page());
        assertEquals("Reply", ((TextView) activity.findViewById(R.id.post_title)).getText().toString());
        type(R.id.post_data, "See you there");
        tap(R.id.post_button);
        assertTrue(Host.until(() -> has(Framework.mNewsDatabase.getRepliesList(parent), "See you there"), 10000));

        start(null);
        tap(R.id.logout_button);
        // Confirming the logout dialog returns to page 0 and clears the login.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(pageBecomes(0));
        assertFalse(Deqq.getInstance().isLoggedIn());
    }

    @Test
    public void screenRefusesEmptyFieldsAndShowsServerError() throws Exception {
        start(null);
        // Item 0 opens the username/password form, and an empty username must be refused before
        // any request.
        shadowOf((ListView) activity.findViewById(R.id.deqq_login_type_list)).performItemClick(0);
        type(R.id.deqq_password, "secret");
        tap(R.id.deqq_login_button);
        assertEquals(activity.getString(R.string.error_login_validation), ShadowToast.getTextOfLatestToast());
        assertFalse(requested(R.string.ACTION_DEQQ_REQUEST_LOGIN));

        type(R.id.deqq_username, "nobody");
        tap(R.id.deqq_login_button);
        // With both fields filled, the login goes out, and the server's error text comes back as
        // the toast.
        assertTrue(Host.until(() -> "Wrong user name or password.".equals(ShadowToast.getTextOfLatestToast()), 10000));

        activity.onBackPressed();
        tap(R.id.register_type);
        type(R.id.deqq_username, "lee");
        type(R.id.deqq_password, "pw");
        type(R.id.deqq_confirm_password, "pw");
        type(R.id.deqq_email, "lee@example.com");
        // The name is left empty, so registration is refused locally.
        tap(R.id.deqq_signup_button);
        assertEquals(activity.getString(R.string.error_register_validation), ShadowToast.getTextOfLatestToast());
        assertFalse(requested(R.string.ACTION_DEQQ_REQUEST_REGISTER));

        // Setting credentials makes the new activity open on the post page. A whitespace-only
        // message is then refused.
        Deqq.getInstance().setCredentials("lee", "pw", "token", (byte) 0);
        start(null);
        type(R.id.post_data, "   ");
        tap(R.id.post_button);
        assertEquals(activity.getString(R.string.error_post_message_validation), ShadowToast.getTextOfLatestToast());
        assertFalse(requested(R.string.ACTION_DEQQ_REQUEST_POST));
    }
}
