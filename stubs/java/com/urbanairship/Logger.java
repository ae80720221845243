/* Stand-in for Urban Airship's Logger (com.urbanairship): logs at or above logLevel. */
package com.urbanairship;

import android.util.Log;

public class Logger {

    public static int logLevel = Log.INFO;

    public static void info(String message) {
        if (logLevel <= Log.INFO) {
            Log.i("UrbanAirship", message);
        }
    }
}
