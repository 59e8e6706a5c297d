package com.dornevan.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the app's activities once registered with the Application: whether the app is in the
 * foreground, which activity is on top, and the application context.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private static final ActivityTracker INSTANCE = new ActivityTracker();

    /** True while one of the app's activities is started. */
    public boolean appVisible;

    Context appContext;
    final List<Activity> resumed = new ArrayList<>();
    private int started;

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        appContext = activity.getApplicationContext();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
        appVisible = true;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed.remove(activity);
        resumed.add(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        resumed.remove(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started = Math.max(0, started - 1);
        appVisible = started > 0;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        resumed.remove(activity);
    }
}
