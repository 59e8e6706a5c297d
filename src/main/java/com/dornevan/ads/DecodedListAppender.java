/*
 * Appends the string s.d returns for frame and secret to builder, adds the builder's whole
 * accumulated text to output, and returns currentOffset plus frameSize.
 */
package com.dornevan.ads;

import java.util.ArrayList;

import mimo_1011.s.s.s;

public final class DecodedListAppender {
    public static int appendDecodedToList(byte[] frame, String secret, StringBuilder builder,
                                          ArrayList<String> output, int currentOffset, int frameSize) {
        String decoded = s.d(frame, secret);
        builder.append(decoded);
        output.add(builder.toString());
        return currentOffset + frameSize;
    }
}
