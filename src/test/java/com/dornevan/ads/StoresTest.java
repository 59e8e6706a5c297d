/*
 * Checks three persistent stores: CountStore's per-day count files, ShowCounter's counts kept
 * through SecurePrefs, and TimestampStore's timestamps. Each test writes, then waits with drain on
 * the store's background executor, then drops or rebuilds the in-memory instance and reads the
 * value back. The value therefore has to come from storage, not from memory.
 */
package com.dornevan.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.util.concurrent.ExecutorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoresTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Submits an empty task and waits for it. This covers earlier writes only when the executor
	 * runs its tasks one at a time, in submission order.
	 */
	private static void drain(ExecutorService executor) throws Exception {
		executor.submit(() -> { }).get();
	}

	@Test
	public void todaysCountsOutliveTheInstanceAndEarlierDaysAreDropped() throws Exception {
		CountStore store = new CountStore(context, false, true, "show");
		// Creates by hand the file that a store would use for the previous day number.
		File yesterday = context.getFileStreamPath(store.fileNameFor(store.dayOfYear - 1));
		assertTrue(yesterday.createNewFile());

		// Building a store again deletes the files of earlier days.
		store = new CountStore(context, false, true, "show");
		assertFalse(yesterday.exists());
		store.incrementCount(context, "slot");
		store.incrementCount(context, "slot");
		drain(CountStore.ioExecutor);

		// A fresh store reads 2 from today's file, so both increments reached storage.
		assertEquals(2, new CountStore(context, false, true, "show").getCount(context, "slot"));
	}

	@Test
	public void clickCountsAreKeptThroughSecurePrefs() throws Exception {
		// Nulling storage makes the next SecurePrefs access load again from storage.
		SecurePrefs.storage = null;
		new ShowCounter().incrementCount(context, 7, 4);
		new ShowCounter().incrementCount(context, 7, 1);
		drain(SecureStorage.executor);

		SecurePrefs.storage = null;
		ShowCounter counter = new ShowCounter();
		// After the calls with third argument 4, 1 and 4 for id 7, the value is 2, so the call
		// with 1 did not add to this key.
		counter.incrementCount(context, 7, 4);
		assertEquals(Integer.valueOf(2), counter.counts.get(ShowCounter.KEY_PREFIX + 7));
		// The count is kept as the string "2".
		assertEquals("2", SecurePrefs.getString(context, ShowCounter.KEY_PREFIX + 7));
	}

	@Test
	public void aTimestampOutlivesTheInstance() throws Exception {
		// Nulling the instance makes TimestampStore load again from storage.
		TimestampStore.instance = null;
		assertFalse(TimestampStore.contains(context, "splash"));
		long before = System.currentTimeMillis();
		TimestampStore.put(context, "splash");
		long shown = TimestampStore.getTimestamp(context, "splash");
		assertTrue(shown >= before && shown <= System.currentTimeMillis()); // the time of day, which a reboot keeps
		drain(TimestampStore.executor);

		TimestampStore.instance = null;
		assertTrue(TimestampStore.contains(context, "splash"));
		// The new instance returns exactly the stored millisecond value.
		assertEquals(shown, TimestampStore.getTimestamp(context, "splash"));
	}
}
