/*
 * Returns prefix followed by value in decimal, so ("n", 5) gives "n5".
 */
package com.dornevan.ads;

public final class StringConcat2 {
    public static String concat(String prefix, int value) {
        return prefix + value;
    }
}
