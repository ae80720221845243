/*
 * Checks push wiring: the push manager's intent receiver class must be PushIntentReceiver, and a
 * notification-opened broadcast sent directly to that receiver must start Splash.
 */
package com.zenneria.sport.framework;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.urbanairship.push.PushManager;
import com.zenneria.testing.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** The app registers for push at its start; an opened push, sent to its receiver, brings up Splash. */
    @Test
    public void openedPushStartsTheApp() {
        Class<?> receiver = PushManager.shared().getIntentReceiver();
        assertEquals(PushIntentReceiver.class, receiver);
        // setClass makes the broadcast explicit for this receiver. Idling the main looper runs it
        // before the started activity is read.
        Host.app().sendBroadcast(new Intent(PushManager.ACTION_NOTIFICATION_OPENED).setClass(Host.app(), receiver));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Splash.class.getName(), shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());
    }
}
