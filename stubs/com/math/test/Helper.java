// Stand-in for the Unity game's side that receives ad results: it keeps the last one.
package com.math.test;

public class Helper {
    /** The last ad result given (1 reward earned, 0 failed), -1 before any. */
    public static int lastADCallback = -1;

    public static void setADCallback(int result) {
        lastADCallback = result;
    }
}
