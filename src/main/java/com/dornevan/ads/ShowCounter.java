/*
 * Per-placement counter reached through the singleton in InstanceHolder, which the JVM creates on
 * first use of that holder class. incrementCount is its only operation.
 */
package com.dornevan.ads;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ShowCounter {

    public static final String KEY_PREFIX = StringDecoder.xorDecode(new byte[]{}, new byte[]{});

    public Map<String, Integer> counts = new HashMap<>();

    public static class InstanceHolder {
        public static final ShowCounter instance = new ShowCounter();
    }

    // Only ad type 4 is counted; the count is kept in memory and persisted through SecurePrefs.
    public void incrementCount(Context context, int placementId, int adType) {
        if (4 == adType) {
            // Locking the map serialises concurrent increments of the same key.
            synchronized (this.counts) {
                String key = KEY_PREFIX + placementId;
                int count = 1;
                // The in-memory value wins; the saved string is read only the first time a key is
                // seen.
                if (this.counts.containsKey(key)) {
                    count = this.counts.get(key) + 1;
                } else {
                    String saved = SecurePrefs.getString(context, key);
                    if (!TextUtils.isEmpty(saved)) {
                        // Integer.valueOf throws NumberFormatException if the saved text is not
                        // numeric.
                        count = 1 + Integer.valueOf(saved);
                    }
                }
                // Clamps to at least 1: a saved "-5" gives -4, which is stored as 1.
                if (count < 1) {
                    count = 1;
                }
                this.counts.put(key, count);
                SecurePrefs.putString(context, key, "" + count);
            }
        }
    }
}
