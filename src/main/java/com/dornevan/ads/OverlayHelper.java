/*
 * Shows a timed ad container over an activity. show gets the container from FloatingViewHelper,
 * anchored to the window's decor view, and schedules hide on the main looper after durationMs. The
 * static instance lets hideLast remove the latest overlay early.
 */
package com.dornevan.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/** A container over an activity's window for an ad shown away from its own screen; it goes after a while. */
public class OverlayHelper {
    /** The overlay shown last. */
    public static OverlayHelper instance;

    public final Activity activity;
    public final int gravity;
    public final long durationMs;
    public ViewGroup container;

    public OverlayHelper(Activity activity, int gravity, long durationMs) {
        this.activity = activity;
        this.gravity = gravity;
        this.durationMs = durationMs;
    }

    /** Takes the last overlay away. */
    public static void hideLast() {
        if (instance != null) {
            instance.hide();
            instance = null;
        }
    }

    /** Adds the container at the gravity's edge of the window and takes it away after durationMs. */
    public void show() {
        container = FloatingViewHelper.getInstance().showContainer(activity, gravity, (ViewGroup) activity.getWindow().getDecorView());
        // The pending hide keeps this helper, and with it the activity, reachable until it runs.
        new Handler(Looper.getMainLooper()).postDelayed(this::hide, durationMs);
    }

    public void hide() {
        // Only a container that is still attached is removed, so a second hide, or a hide before
        // show, does nothing.
        if (container != null && container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
    }
}
