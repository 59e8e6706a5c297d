/*
 * Drives the floating notice that ProbNotice puts over an activity's window, using synthetic
 * touches on its icon. A swipe that barely moves acts as a tap and toggles the text box. A longer
 * swipe drags the icon, and on release it snaps to the left or right screen edge, depending on
 * which half it was dropped in. The test finds the container as the last child of the decor view,
 * with the box first and the icon second. hide then detaches the whole container.
 */
package com.game.BallBlast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProbNoticeTest {

	/** A finger put down on the icon at x, moved to toX and lifted there. */
	private static void swipe(View icon, int x, int toX) {
		icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 400, 0));
		icon.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, 400, 0));
		icon.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, 400, 0));
		// Runs the main looper 300 ms ahead so that work posted by the release has finished before
		// the test reads the views.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	@Test
	public void aTapTogglesTheBoxAndADragSnapsTheIconToTheNearerEdge() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		ProbNotice notice = new ProbNotice(activity);
		notice.show("odds");
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		ViewGroup container = (ViewGroup) decor.getChildAt(decor.getChildCount() - 1);
		View box = container.getChildAt(0);
		View icon = container.getChildAt(1);

		// Moves of 0 and then 2 pixels both count as taps: the first opens the box and the second
		// closes it again.
		swipe(icon, 10, 10);
		assertEquals(View.VISIBLE, box.getVisibility());
		swipe(icon, 10, 12);
		assertEquals(View.GONE, box.getVisibility());

		int width = Resources.getSystem().getDisplayMetrics().widthPixels;
		// Dropped 10 px right of the middle, the icon snaps right, so leftMargin = screen width -
		// icon width.
		swipe(icon, 10, width / 2 + 10);
		assertEquals(width - icon.getWidth(), ((FrameLayout.LayoutParams) icon.getLayoutParams()).leftMargin);
		// Started at the right and dropped a full icon width left of the middle, it snaps back to
		// 0. Dragging leaves the box as it was.
		swipe(icon, width - 10, width / 2 - icon.getWidth());
		assertEquals(0, ((FrameLayout.LayoutParams) icon.getLayoutParams()).leftMargin);
		assertEquals(View.GONE, box.getVisibility());

		notice.hide();
		shadowOf(Looper.getMainLooper()).idle();
		// A null parent shows that hide removed the container from the decor view.
		assertNull(container.getParent());
	}
}
