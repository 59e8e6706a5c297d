/*
 * Creates a builder already holding the given string.
 */
package com.dornevan.ads;

public final class StringBuilders2 {
    public static StringBuilder newBuilder(String str) {
        return new StringBuilder().append(str);
    }
}
