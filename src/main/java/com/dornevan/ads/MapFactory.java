/*
 * Makes HashMaps whose single calls are synchronized; iterating one still needs the caller to hold
 * its lock.
 */
package com.dornevan.ads;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MapFactory {

    /** A new empty map that is safe to share between threads. */
    public static <K, V> Map<K, V> create() {
        return Collections.synchronizedMap(new HashMap<K, V>());
    }
}
