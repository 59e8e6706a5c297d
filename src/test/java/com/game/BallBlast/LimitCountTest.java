/*
 * Tests the two LimitCount gates, each kept separately per event type: count passes every third
 * call, and limit passes once the set time has gone since that type's last pass.
 */
package com.game.BallBlast;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LimitCountTest {

	@Test
	public void countPassesEveryNthEventOfAType() {
		LimitCount limits = new LimitCount(1000, 3, 0);
		assertFalse(limits.count("insert"));
		assertFalse(limits.count("insert"));
		assertTrue(limits.count("insert"));
		assertFalse(limits.count("reward"));
		assertFalse(limits.count("insert"));
		assertFalse(limits.count("insert"));
		assertTrue(limits.count("insert"));
	}

	@Test
	public void limitPassesOnceItsTimeHasGoneSinceTheLastPass() throws InterruptedException {
		// LimitCount reads the wall clock, which Robolectric leaves running: a real wait.
		LimitCount limits = new LimitCount(500, 3, 0);
		assertFalse(limits.limit("insert"));
		assertFalse(limits.limit("insert"));
		Thread.sleep(500);
		// A reward call after the wait still fails, so the wait is kept per type. The insert call
		// right after a pass fails again, so a pass starts the wait over.
		assertFalse(limits.limit("reward"));
		assertTrue(limits.limit("insert"));
		assertFalse(limits.limit("insert"));
	}
}
