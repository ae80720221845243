/*
 * Stand-in for Urban Airship's PushManager (com.urbanairship.push): keeps the receiver class that
 * pushes go to; the device gets a random push id kept in its preferences.
 */
package com.urbanairship.push;

import android.content.BroadcastReceiver;

import com.urbanairship.Logger;
import com.urbanairship.UAirship;

public class PushManager {

    public static final String ACTION_NOTIFICATION_OPENED = "com.urbanairship.push.NOTIFICATION_OPENED";

    private static PushManager sShared;
    private Class<? extends BroadcastReceiver> mReceiver;
    private final PushPreferences mPreferences = new PushPreferences(UAirship.getApplication());

    public static void enablePush() {
        Logger.info("push enabled");
    }

    public static synchronized PushManager shared() {
        if (sShared == null) {
            sShared = new PushManager();
        }
        return sShared;
    }

    public void setIntentReceiver(Class<? extends BroadcastReceiver> receiver) {
        mReceiver = receiver;
    }

    public Class<? extends BroadcastReceiver> getIntentReceiver() {
        return mReceiver;
    }

    public PushPreferences getPreferences() {
        return mPreferences;
    }
}
