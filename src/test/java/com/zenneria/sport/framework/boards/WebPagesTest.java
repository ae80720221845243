/*
 * Opens three board fragments in Framework's main view and checks their WebView. Each must load
 * its own URL resource, and a board link must stay in the WebView. Back must walk the history, and
 * a failed load must show the error view and hide the progress bar. The checks go through
 * Robolectric's ShadowWebView and call the page's WebViewClient and key listener directly.
 */
package com.zenneria.sport.framework.boards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.zenneria.sport.framework.Framework;
import com.zenneria.sport.framework.R;
import com.zenneria.testing.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    private Framework activity;

    @Before
    public void setUp() throws Exception {
        Host.serve();
        activity = Robolectric.buildActivity(Framework.class).setup().get();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private WebView open(Class fragment) {
        activity.loadFragmentInMainView((Class<Fragment>) fragment, false, null);
        shadowOf(Looper.getMainLooper()).idle();
        return (WebView) activity.findViewById(R.id.message_board_webview);
    }

    @Test
    public void eachPageLoadsItsUrl() {
        assertEquals(activity.getString(R.string.teamboard_url), shadowOf(open(BoardsFragment.class)).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.webview2_url),
                shadowOf(open(com.zenneria.sport.framework.webview2.BoardsFragment.class)).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.webview3_url),
                shadowOf(open(com.zenneria.sport.framework.webview3.BoardsFragment.class)).getLastLoadedUrl());
    }

    @Test
    public void boardLinksStayInsideBackWalksHistoryAndAFailedLoadShowsTheError() {
        WebView web = open(BoardsFragment.class);
        ShadowWebView shadow = shadowOf(web);
        // Built from the board URL, so the link points to a page beside the board.
        String link = activity.getString(R.string.teamboard_url).replace("boards.html", "board_topic.html");

        // Returning true means the client handled the link itself, here by loading it in the same
        // WebView.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals(link, shadow.getLastLoadedUrl());
        shadow.setCanGoBack(true);
        // The key listener is read from View's private listener fields by reflection. With
        // canGoBack set, Back must be consumed and must call goBack once.
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(web, "mListenerInfo"), "mOnKeyListener");
        assertTrue(keys.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadow.getGoBackInvocations());

        // Reporting a load error to the client must swap in the error view. The views are looked
        // up from the WebView's parent.
        shadow.getWebViewClient().onReceivedError(web, -2, "host lookup", link);
        View page = (View) web.getParent();
        assertEquals(View.VISIBLE, page.findViewById(R.id.message_board_error_view).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.progress_bar).getVisibility());
    }
}
