/*
 * Joins a, count, b and level in that order, so "a", 1, "b", 2 give "a1b2".
 */
package com.dornevan.ads;

public final class StringConcatMixed {
    public static String concatMixed(String a, int count, String b, int level) {
        return a + count + b + level;
    }
}
