/*
 * Computes (x * x2 + y) * y2 in int arithmetic, wrapping on overflow.
 */
package com.dornevan.ads;

public final class MathUtils {

    public static int multiplyAddScale(int x, int x2, int y, int y2) {
        return (x * x2 + y) * y2;
    }
}
