/*
 * Two process-wide mutable statics, starting as empty text and disabled.
 */
package com.dornevan.ads;

public class SharedState {
    public static String text = "";

    public static boolean enabled = false;
}
