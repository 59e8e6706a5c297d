/*
 * A contract with a single method; each implementation decides how the key maps to a name.
 */
package com.dornevan.ads;

/** Makes the cache file name for a key (see {@link Hasher}). */
public interface ReservedHook {
    String hashKey(String key);
}
