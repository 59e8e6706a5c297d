/*
 * Wraps a single character in a new StringBuilder for further appending.
 */
package com.dornevan.ads;

public final class CharBuilder {

  public static StringBuilder charToBuilder(char c) {
    StringBuilder builder = new StringBuilder();
    builder.append(c);
    return builder;
  }
}
