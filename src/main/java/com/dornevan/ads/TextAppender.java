package com.dornevan.ads;

import mimo_1011.s.s.s;

/**
 * Decodes an encoded string and appends it, followed by the suffix, to the StringBuilder.
 */
public final class TextAppender {
  public static void appendDecoded(byte[] b0, String key, StringBuilder sb, String suffix) {
    sb.append(s.d(b0, key));
    sb.append(suffix);
  }
}
