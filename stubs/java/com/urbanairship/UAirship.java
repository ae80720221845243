/*
 * Stand-in for Urban Airship's push SDK (com.urbanairship), which no registry serves with this API:
 * takeOff keeps the application for PushManager.
 */
package com.urbanairship;

import android.app.Application;

public class UAirship {

    private static Application sApplication;

    public static void takeOff(Application application) {
        sApplication = application;
        Logger.info("UAirship took off");
    }

    public static Application getApplication() {
        return sApplication;
    }
}
