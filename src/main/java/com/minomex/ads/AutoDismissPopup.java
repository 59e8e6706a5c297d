/*
 * Shows a transparent, non-focusable popup tied to one activity that ignores ordinary dismiss
 * calls. It registers application lifecycle callbacks when built. It closes, and unregisters them,
 * when that activity is destroyed or unregisterAndDismiss is called. dragListener moves the popup
 * vertically by changing offset.
 */
package com.minomex.ads;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class AutoDismissPopup extends PopupWindow {
    public Activity anchorActivity;
    public int gravity;
    /**
     * Vertical offset passed to update, changed by each drag.
     */
    public int offset;
    public DraggableFrameLayout dragLayout;

    public AutoDismissPopup(Activity activity, int gravity, int offset) {
        super(activity);
        this.anchorActivity = activity;
        this.gravity = gravity;
        this.offset = offset;
        // Without focus, key input and focus stay with the activity underneath.
        setFocusable(false);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // These callbacks stay registered until unregisterAndDismiss runs.
        this.anchorActivity.getApplication().registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
    }

    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // The destruction of any other activity is ignored.
            if(activity != null && activity.equals(anchorActivity)) {
                unregisterAndDismiss();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }


    };

    public void unregisterAndDismiss() {
        // Calls the superclass directly, because the overridden dismiss does nothing.
        super.dismiss();
        // An unregister error is swallowed, since the popup is already closed at this point.
        try {
            this.anchorActivity.getApplication().unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
        }catch (Throwable e){

        }

    }

    // 只能通过 unregisterAndDismiss() 关闭
    @Override
    public void dismiss() {

    }

    /** Moves the popup up or down with the finger; at the bottom the offset counts upwards. */
    public DraggableFrameLayout.DragListener dragListener = new DraggableFrameLayout.DragListener(){
        @Override
        public void onDrag(float dx, float dy) {
            // With bottom gravity a dy of 10 lowers offset by 10; with other gravities it raises
            // it by 10.
            offset += (int) ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? -dy : dy);
            // Width and height of -1 keep the current size, so only the position moves: x stays 0
            // and y becomes offset.
            update(0, offset, -1, -1);
        }
    };
}
