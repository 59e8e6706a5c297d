package com.dornevan.ads;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ThrottleGate {

	public static final Map<String, Long> lastCallTimes = new HashMap<String, Long>();

	/**
	 * Returns {@code false} if the key was last recorded less than the given
	 * minimum interval ago; otherwise records the current time and returns
	 * {@code true}. Empty keys always pass and are not recorded.
	 */
	public static synchronized boolean isIntervalElapsed(String key, long minIntervalMs) {
		if (TextUtils.isEmpty(key)) {
			return true;
		}

		long now = SystemClock.elapsedRealtime();

		try {
			if (lastCallTimes.containsKey(key)) {
				long then = lastCallTimes.get(key);
				long diff = now - then;
				if (0 < diff && diff < minIntervalMs) {
					return false;
				}
			}
		} catch (Throwable t) {
			// ignore
		}

		lastCallTimes.put(key, now);
		return true;
	}
}
