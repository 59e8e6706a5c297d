/*
 * On start, registers the activity tracker for lifecycle callbacks and starts the game SDK with a
 * DeferredTask; consent is recorded later.
 */
package com.game.BallBlast;

import android.app.Application;

import com.dornevan.ads.ActivityTracker;
import com.dornevan.ads.DeferredTask;
import com.dornevan.ads.RuntimeCheck;

/**
 * The application: follows the activities and sets the SDKs up; the work that waits for the
 * user's consent runs from StartActivity through {@link DeferredTask}.
 */
public class GameApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        GameSdk.initialization(this, new DeferredTask(this));
    }

    /** The user agreed to the privacy policy: the ad layer takes it from now on. */
    public static void runPendingTask(GameApp app) {
        // Only the in-memory flag changes, so it lasts for this run; PrivacyManager keeps the
        // stored consent.
        RuntimeCheck.privacyAccepted = true;
    }
}
