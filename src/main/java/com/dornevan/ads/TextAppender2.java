/*
 * Appends baseStr and the two delimiters to the given builder, changing it, and returns the
 * builder's entire contents.
 */
package com.dornevan.ads;

public final class TextAppender2 {

    public static String appendAll(StringBuilder stringBuilder, String baseStr, char delimiter1, char delimiter2) {
        stringBuilder.append(baseStr);
        stringBuilder.append(delimiter1);
        stringBuilder.append(delimiter2);
        return stringBuilder.toString();
    }
}
