/*
 * Returns prefix followed by value in decimal, so "id" and 42 give "id42".
 */
package com.dornevan.ads;

public final class StringConcatLong {
    public static String concatLong(String prefix, long value) {
        return prefix + value;
    }
}
