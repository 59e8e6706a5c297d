/*
 * Joins two strings and an int by plain concatenation; for example, "a", "b" and 3 give "ab3".
 */
package com.dornevan.ads;

public final class StringJoin {

    public static String concat(String eventName, String str, int count) {
        return eventName + str + count;
    }

}
