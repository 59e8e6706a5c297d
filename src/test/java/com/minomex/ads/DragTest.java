/*
 * Checks that a bottom popup holding a DraggableFrameLayout moves with vertical drags only after
 * the finger passes the layout's touch slop. The layout uses the popup's drag listener, so a drag
 * changes the popup's offset and the y of its window layout params together, starting from 100.
 */
package com.minomex.ads;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DragTest {

    /** A bottom popup follows the finger once a move passes the touch slop; a smaller move leaves it where it is. */
    @Test
    public void aDragPastTheSlopMovesTheBottomPopup() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AutoDismissPopup popup = new AutoDismissPopup(activity, Gravity.BOTTOM, 100);
        DraggableFrameLayout layout = new DraggableFrameLayout(activity);
        View ad = new View(activity);
        ad.setClickable(true);
        layout.addView(ad, 200, 200);
        layout.setDragListener(popup.dragListener);
        popup.setContentView(layout);
        popup.showAtLocation(activity.getWindow().getDecorView(), popup.gravity, 0, popup.offset);
        // The slop is a float, truncated here so the moves below land at exactly slop - 1, slop
        // and 3 slop.
        int slop = (int) layout.touchSlop;

        touch(layout, MotionEvent.ACTION_DOWN, 50);
        touch(layout, MotionEvent.ACTION_MOVE, 50 + slop - 1);
        // A move of slop - 1 still counts as a tap, so the offset stays at 100.
        assertEquals(100, popup.offset);
        touch(layout, MotionEvent.ACTION_MOVE, 50 + slop);
        touch(layout, MotionEvent.ACTION_MOVE, 50 + 3 * slop);
        // Once past the slop, the popup follows the full 3 slop of travel from the down point.
        // Moving down lowers the bottom offset: a slop of 8 gives 100 - 24 = 76.
        assertEquals(100 - 3 * slop, popup.offset);
        assertEquals(100 - 3 * slop, ((WindowManager.LayoutParams) layout.getRootView().getLayoutParams()).y);
    }

    private static void touch(View view, int action, float y) {
        // The down time and event time are both the current uptime, and x stays at 50, so only y
        // changes between events.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 50, y, 0));
    }
}
