/*
 * Application startup that initializes the ad service and, when the push_on resource reads "true",
 * starts Urban Airship, enables push, routes push intents to PushIntentReceiver and logs the push
 * id. Any exception during push setup is caught and logged at info level, so the app then runs
 * without push.
 */
package com.zenneria.sport.framework;

import android.util.Log;

import com.zenneria.ZenneriaApplication;
import com.zenneria.bower.debug.DebugUtils;
import com.zenneria.orchard.ads.adService;
import com.urbanairship.Logger;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushManager;
import com.urbanairship.push.PushPreferences;

public class FrameworkApplication extends ZenneriaApplication
{

    @Override
    public void onCreate()
    {
        super.onCreate();

        adService.Initialize();

        if ( getResources().getString( R.string.push_on ).equalsIgnoreCase( "true" ) ) {
            // Init Urban Airship and configure messaging...
            try {

                UAirship.takeOff(this);

                // Sets the push library's logging to debug level.
                Logger.logLevel = Log.DEBUG;

                // Enable push notifications
                PushManager.enablePush();

                PushManager.shared().setIntentReceiver(PushIntentReceiver.class);
                PushPreferences prefs = PushManager.shared().getPreferences();
                Logger.info("My Application onCreate - App APID: " + prefs.getPushId());

            } catch (Exception e) {
                DebugUtils.Log.i("FrameworkApplication", "Urban Airship not Configured");
            }

        }

    }

}
