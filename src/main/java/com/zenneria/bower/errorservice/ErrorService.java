/*
 * Forwards ToastAndLog to DebugUtils, which logs the error and shows the message as a long toast.
 */
package com.zenneria.bower.errorservice;

import android.content.Context;

import com.zenneria.bower.debug.DebugUtils;

public class ErrorService {

    public static void ToastAndLog(String message, Context ctx, Exception e) {
        DebugUtils.ToastAndLog(message, ctx, e);
    }
}
