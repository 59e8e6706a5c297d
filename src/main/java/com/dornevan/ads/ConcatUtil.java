/*
 * Returns a new StringBuilder holding the three strings in the order given.
 */
package com.dornevan.ads;

public final class ConcatUtil {
    public static StringBuilder concatToBuilder(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }
}
