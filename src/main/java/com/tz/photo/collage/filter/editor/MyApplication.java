/*
 * Creates the process-wide AppOpenManager at start, so it sees every activity from the first one
 * onward.
 */
package com.tz.photo.collage.filter.editor;

import android.app.Application;

public class MyApplication extends Application {
    public static AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        appOpenManager = new AppOpenManager(this);
    }
}
