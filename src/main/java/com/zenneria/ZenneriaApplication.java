/*
 * Keeps the Application object in a static field set by onCreate, so getInstance returns null
 * until onCreate has run.
 */
package com.zenneria;

import android.app.Application;

public class ZenneriaApplication extends Application {

    private static ZenneriaApplication instance;

    public static ZenneriaApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
