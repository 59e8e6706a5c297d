/*
 * Appends the string s.d returns for frame and key, then suffix, to builder, and returns the
 * builder's whole text.
 */
package com.dornevan.ads;

import mimo_1011.s.s.s;

public final class StringAppender {
    public static String appendDecodedString(byte[] frame, String key, StringBuilder builder, String suffix) {
        String decoded = s.d(frame, key);
        builder.append(decoded);
        builder.append(suffix);
        return builder.toString();
    }
}
