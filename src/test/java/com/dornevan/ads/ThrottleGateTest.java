/*
 * Checks ThrottleGate.isIntervalElapsed, a static per-key gate on the shadow clock. The first call
 * for a key passes and starts its interval, and later calls fail until more than the interval has
 * passed. Keys are timed separately, and the empty key is never held back.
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
public class ThrottleGateTest {

	@Test
	public void aKeyPassesAgainOnlyAfterItsInterval() {
		assertTrue(ThrottleGate.isIntervalElapsed("insert", 1000));
		ShadowSystemClock.advanceBy(Duration.ofMillis(10));
		assertFalse(ThrottleGate.isIntervalElapsed("insert", 1000));
		assertTrue(ThrottleGate.isIntervalElapsed("other", 1000));
		// The call comes 10 + 991 = 1001 ms after the first one, just over the 1000 ms interval.
		// The test does not show what happens at exactly 1000 ms.
		ShadowSystemClock.advanceBy(Duration.ofMillis(991));
		assertTrue(ThrottleGate.isIntervalElapsed("insert", 1000));
		// Two calls in a row with the empty key both pass.
		assertTrue(ThrottleGate.isIntervalElapsed("", 1000));
		assertTrue(ThrottleGate.isIntervalElapsed("", 1000));
	}
}
