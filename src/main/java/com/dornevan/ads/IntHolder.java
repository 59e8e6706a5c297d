/*
 * One shared static number that stays zero until something assigns it.
 */
package com.dornevan.ads;

/** A number AdLoader reads before a banner; nothing in the code sets it. */
public final class IntHolder {
    public static int value;
}
