package com.dornevan.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Activity helpers over {@link ActivityTracker}.
 */
public class ActivityUtils {

    /** Hides the navigation and status bars (immersive sticky), as MiActivity does on focus. */
    public static void hideSystemUi(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static Context getAppContext() {
        return ActivityTracker.getInstance().appContext;
    }

    /** The resumed activity on top, or null when none of the app's activities is resumed. */
    public static Activity getForegroundActivity() {
        java.util.List<Activity> resumed = ActivityTracker.getInstance().resumed;
        return resumed.isEmpty() ? null : resumed.get(resumed.size() - 1);
    }

    /** Whether the activity on top is the given activity and of the given class. */
    public static boolean isTopActivity(Activity activity, String className) {
        Activity top = getForegroundActivity();
        return top == activity && top.getClass().getName().equals(className);
    }
}
