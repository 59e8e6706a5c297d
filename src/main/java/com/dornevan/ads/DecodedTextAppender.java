/*
 * Appends the s.d result to builder, adds the builder's whole text to list, and returns a fresh
 * builder that starts with next.
 */
package com.dornevan.ads;

import java.util.ArrayList;

import mimo_1011.s.s.s;

public final class DecodedTextAppender {
    public static StringBuilder appendDecoded(byte[] data, String key, StringBuilder builder, ArrayList list, String next) {
        builder.append(s.d(data, key));
        list.add(builder.toString());
        return new StringBuilder().append(next);
    }
}
