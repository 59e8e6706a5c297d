package com.dornevan.ads;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Floating containers for ads over the game. */
public class FloatingViewHelper {
    private static final FloatingViewHelper instance = new FloatingViewHelper();

    public static FloatingViewHelper getInstance() {
        return instance;
    }

    /** Adds a container, as wide as the parent, at the gravity's edge of the parent, and returns it. */
    public ViewGroup showContainer(Activity activity, int gravity, ViewGroup parent) {
        FrameLayout container = new FrameLayout(activity);
        parent.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return container;
    }
}
