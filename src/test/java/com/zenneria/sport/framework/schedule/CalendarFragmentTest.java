/*
 * Robolectric tests of the schedule tab: setup waits for the schedule to be cached, then opens
 * CalendarFragment and keeps it for every test. The helpers place every date relative to today at
 * 19:30 and find a month page, a day cell, the shown GameBox and the shared text through the
 * views, as a user would. The tests check the month pages against GAME_DAYS, which day and game
 * open first, what a tap selects, the share text, and the three choices of an upcoming game's
 * dialog.
 */
package com.zenneria.sport.framework.schedule;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zenneria.sport.framework.Framework;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.CachedRequestManager;
import com.zenneria.testing.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class CalendarFragmentTest {

    /** The days of the games of feeds/schedule.json, from today; 1007 is live today, 1008 in 3 days. */
    private static final int[] GAME_DAYS = {-75, -60, -45, -30, -14, -4, 0, 3, 10, 24, 40, 55};

    private ActivityController<Framework> controller;
    private Framework activity;
    private CalendarFragment fragment;

    @Before
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void openScheduleTab() throws Exception {
        // Fixes the default zone so day(), month() and shareDate() compute the same calendar days
        // and clock times on every machine.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Host.serve();
        // Clearing the cached schedule means the wait below only passes once a new fetch has
        // stored one.
        CachedRequestManager.setSchedule(null, 0);
        controller = Robolectric.buildActivity(Framework.class).setup();
        activity = controller.get();
        // The featured game box fetches the schedule as the app starts, before the tab is tapped.
        assertTrue(Host.until(() -> CachedRequestManager.getSchedules() != null, 10000));
        // Class<CalendarFragment> cannot be cast straight to Class<Fragment>, so the cast goes
        // through the raw Class type, which is why the warnings are suppressed.
        activity.loadFragmentInMainView((Class<Fragment>) (Class) CalendarFragment.class, false, null);
        // Runs the queued fragment transaction so the lookup on the next line can find the
        // fragment.
        shadowOf(getMainLooper()).idle();
        fragment = (CalendarFragment) activity.getSupportFragmentManager().findFragmentByTag(CalendarFragment.class.getName());
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    /**
     * Today shifted by days, at 19:30:00.000 local time; Calendar.add rolls across month ends, so
     * day(-75) lands in an earlier month than day(0).
     */
    private static Calendar day(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        c.set(Calendar.HOUR_OF_DAY, 19);
        c.set(Calendar.MINUTE, 30);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * The month and year of that day, upper-cased to match the page header text; names come from
     * the default locale.
     */
    private static String month(int days) {
        return new SimpleDateFormat("MMMM yyyy").format(day(days).getTime()).toUpperCase();
    }

    /**
     * Scans the pages for the one whose header matches month(days) and fails the test if no page
     * exists for that month.
     */
    private HockeySchedule page(int days) {
        for (HockeySchedule hs : fragment.Months) {
            if (((TextView) hs.mView.findViewById(R.id.schedule_monthName)).getText().equals(month(days))) return hs;
        }
        throw new AssertionError("no page for " + month(days));
    }

    /** Taps the day of the month view, as a finger would. */
    private void tap(int days) {
        // Child 0 is skipped. Each later row's seven cells are compared with the day-of-month
        // number and the first match is clicked. A day that appears in no cell is not clicked and
        // gives no error.
        ViewGroup calendar = page(days).mCalendar;
        for (int row = 1; row < calendar.getChildCount(); row++) {
            for (int cell = 0; cell < 7; cell++) {
                TextView view = (TextView) ((ViewGroup) calendar.getChildAt(row)).getChildAt(cell);
                if (view.getText().toString().equals(String.valueOf(day(days).get(Calendar.DAY_OF_MONTH)))) {
                    view.performClick();
                    return;
                }
            }
        }
    }

    private GameBox shownBox() {
        return (GameBox) ((ViewFlipper) activity.findViewById(R.id.GameDayFlipper)).getCurrentView();
    }

    /**
     * The share item starts an activity whose intent carries the ACTION_SEND intent as
     * EXTRA_INTENT, so the text is read from that inner intent.
     */
    private String sharedText() {
        assertTrue(shadowOf(activity).clickMenuItem(R.id.share_menu_share_selected));
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    /**
     * Because day() fixes 19:30, the time part is the same for every game, for example "7:30 PM"
     * in an English locale.
     */
    private static String shareDate(int days) {
        return new SimpleDateFormat("EEEE, MMMM d 'at' h:mm a").format(day(days).getTime());
    }

    @Test
    public void monthPagesOpenOnTheNextGameDayAndATapShowsItsGame() {
        // The LinkedHashSet keeps each month once, in first-seen order. For example, -4, 0 and 3
        // can share a month and then give one entry.
        LinkedHashSet<String> months = new LinkedHashSet<String>();
        for (int days : GAME_DAYS) months.add(month(days));
        ArrayList<String> pages = new ArrayList<String>();
        for (HockeySchedule hs : fragment.Months) {
            pages.add(((TextView) hs.mView.findViewById(R.id.schedule_monthName)).getText().toString());
        }
        // Comparing lists checks both the order and the number of pages, not just which months are
        // present.
        assertEquals(new ArrayList<String>(months), pages);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.calendar_pager);
        assertEquals(pages.size(), pager.getAdapter().getCount());

        // Today's live game is the next game day of the current month.
        assertEquals(fragment.Months.indexOf(page(0)), pager.getCurrentItem());
        // getSelectedDay is zero-based, so it is the day of the month minus one.
        assertEquals(day(0).get(Calendar.DAY_OF_MONTH) - 1, page(0).mCalendar.getSelectedDay());
        assertEquals("1007", shownBox().getDisplayedGame().getGameId());

        tap(3);
        assertEquals("1008", shownBox().getDisplayedGame().getGameId());
        assertEquals(day(3).get(Calendar.DAY_OF_MONTH) - 1, page(3).mCalendar.getSelectedDay());

        // A day without a game is neither selected nor shown.
        tap(1);
        assertEquals("1008", shownBox().getDisplayedGame().getGameId());
        assertFalse(page(1).mCalendar.getSelectedDay() == day(1).get(Calendar.DAY_OF_MONTH) - 1);
        // setSelectedDay returns false for a day without a game, so selecting it directly fails
        // too.
        assertFalse(page(1).mCalendar.setSelectedDay(day(1).get(Calendar.DAY_OF_MONTH) - 1));
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void openedBeforeTheScheduleIsInItStillOpensOnTheCurrentMonth() throws Exception {
        // Setup already cached the schedule; clearing it opens a second fragment that must build
        // its pages only after a new fetch.
        CachedRequestManager.setSchedule(null, 0);
        activity.loadFragmentInMainView((Class<Fragment>) (Class) CalendarFragment.class, false, null);
        shadowOf(getMainLooper()).idle();
        fragment = (CalendarFragment) activity.getSupportFragmentManager().findFragmentByTag(CalendarFragment.class.getName());
        assertTrue(Host.until(() -> !fragment.Months.isEmpty(), 10000));
        assertEquals(fragment.Months.indexOf(page(0)), ((ViewPager) activity.findViewById(R.id.calendar_pager)).getCurrentItem());
    }

    @Test
    public void sharesThePastOrUpcomingGameShownAsText() {
        tap(-4);
        assertEquals("Final: Knicks 103, Raptors 97 (" + shareDate(-4) + ")", sharedText());
        tap(3);
        assertEquals("Knicks at Hawks, " + shareDate(3), sharedText());
    }

    @Test
    public void upcomingGameAsksForACalendarEntryOrAReminder() {
        tap(3);
        // The expected start time, because the feed's game in three days is at day(3).
        long start = day(3).getTimeInMillis();
        GameBox box = shownBox();

        box.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("Hawks"));
        // The negative button asks for a calendar entry: an ACTION_EDIT event intent with the
        // game's start and title.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent entry = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, entry.getAction());
        assertEquals("vnd.android.cursor.item/event", entry.getType());
        assertEquals(start, entry.getLongExtra("beginTime", 0));
        assertEquals("Knicks at Hawks", entry.getStringExtra("title"));

        box.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(getMainLooper()).idle();
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // The neutral button sets a reminder 15 minutes before the start, that is start minus
        // 900000 ms.
        assertEquals(start - 15 * 60 * 1000, shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);

        box.performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // getNextStartedActivity consumes each intent it returns, and the edit intent was already
        // taken above, so null means the positive button started nothing.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
