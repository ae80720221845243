/*
 * Wraps Android logging so that info, debug and warning messages are dropped unless the debug flag
 * is set, while errors always log. It also offers a helper that logs an error and shows its
 * message as a long toast on the main thread.
 */
package com.zenneria.bower.debug;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class DebugUtils {

    /** Logs i/d/w only for a debuggable build (set from the app's flags); errors always. */
    public static class Log {

        /**
         * Starts true, so messages log until setDebug is called with a Context; from then on the
         * flag follows FLAG_DEBUGGABLE of the app's ApplicationInfo.
         */
        static boolean debug = true;

        public static void setDebug(Context ctx) {
            debug = (ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }

        public static void i(String tag, String msg) {
            if (debug) android.util.Log.i(tag, msg);
        }

        public static void d(String tag, String msg) {
            if (debug) android.util.Log.d(tag, msg);
        }

        public static void w(String tag, String msg) {
            if (debug) android.util.Log.w(tag, msg);
        }

        public static void e(String tag, String msg) {
            android.util.Log.e(tag, msg);
        }

        public static void e(String tag, String msg, Exception e) {
            android.util.Log.e(tag, msg, e);
        }
    }

    /** Callable from any thread: the toast is posted to the main thread. */
    public static void ToastAndLog(final String message, final Context ctx, Exception e) {
        Log.e("Zenneria", message, e);
        // Posting to a Handler on the main looper lets background threads call this, since a Toast
        // has to be shown from a thread with a Looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ctx, message, Toast.LENGTH_LONG).show();
            }
        });
    }
}
