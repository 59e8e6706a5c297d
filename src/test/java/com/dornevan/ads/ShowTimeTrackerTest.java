/*
 * Checks ShowTimeTracker's per-key window on Robolectric's shadow clock. A key counts as recently
 * shown for the given number of milliseconds after its first markShown, keys are independent, and
 * a second mark inside the window does not extend it.
 */
package com.dornevan.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class ShowTimeTrackerTest {

	@Test
	public void aShowCountsOnlyWithinTheWindowFromTheFirstMark() {
		ShowTimeTracker tracker = new ShowTimeTracker(1000);
		assertFalse(tracker.isRecentlyShown("full"));
		tracker.markShown("full");
		assertTrue(tracker.isRecentlyShown("full"));
		assertFalse(tracker.isRecentlyShown("other"));

		// Marks happen at 0 ms and 600 ms. At 1000 ms the key no longer counts as recent, so the
		// window runs from the first mark; a window from the second mark would last until 1600 ms.
		ShadowSystemClock.advanceBy(Duration.ofMillis(600));
		tracker.markShown("full");
		ShadowSystemClock.advanceBy(Duration.ofMillis(400));
		assertFalse(tracker.isRecentlyShown("full"));
	}
}
