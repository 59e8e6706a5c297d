/*
 * Builds the range start..end-1, which leaves out end. An end of Integer.MIN_VALUE returns the
 * empty range, because end - 1 would overflow.
 */
package com.dornevan.ads;

public final class IntRangeUtil extends CoreUtilsKt {
    public static final IntRange untilRange(int start, int end) {
        if (end <= Integer.MIN_VALUE) {
            return IntRange.EMPTY_RANGE;
        }
        return new IntRange(start, end - 1);
    }
}
