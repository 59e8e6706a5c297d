/*
 * Builds a draggable ad container floating over an activity. showContainer wraps a new
 * DraggableFrameLayout in an AutoDismissPopup, wires the popup's drag listener into the layout,
 * and shows the popup against the anchor. It hands back the layout for callers to fill; every
 * caller shares one instance.
 */
package com.dornevan.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.minomex.ads.AutoDismissPopup;
import com.minomex.ads.DraggableFrameLayout;

/** Floating containers for ads over the game. */
public class FloatingViewHelper {
    private static final FloatingViewHelper instance = new FloatingViewHelper();

    public static FloatingViewHelper getInstance() {
        return instance;
    }

    /**
     * Shows a draggable container in a popup at the gravity's edge of the anchor's window, which
     * goes with the activity, and returns it.
     */
    public ViewGroup showContainer(Activity activity, int gravity, ViewGroup anchor) {
        AutoDismissPopup popup = new AutoDismissPopup(activity, gravity, 0);
        popup.dragLayout = new DraggableFrameLayout(activity);
        popup.dragLayout.dragListener = popup.dragListener;
        popup.setContentView(popup.dragLayout);
        // The x offset is always 0; only the y offset comes from the popup.
        popup.showAtLocation(anchor, gravity, 0, popup.offset);
        return popup.dragLayout;
    }
}
