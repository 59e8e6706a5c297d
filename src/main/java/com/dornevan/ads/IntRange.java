/*
 * Closed integer range from first to last with step 1. It is empty when first is greater than
 * last.
 */
package com.dornevan.ads;

public final class IntRange extends IntProgressionBase {

    public static final IntRange NULL_RANGE = null;
    public static final IntRange EMPTY_RANGE = new IntRange(1, 0);

    public IntRange(int start, int end) {
        super(start, end, 1);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof IntRange)) return false;
        // Any two empty ranges are equal whatever their bounds, so 1..0 equals 5..2. Non-empty
        // ranges are equal only when both ends match.
        if (!isEmpty() || !((IntRange) other).isEmpty()) {
            if (this.first != ((IntRange) other).first || this.last != ((IntRange) other).last) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Empty ranges share the hash -1 so that hashing agrees with equals. Otherwise the hash is
        // 31 * first + last, so 2..5 hashes to 67.
        if (isEmpty()) return -1;
        return this.first * 31 + this.last;
    }

    @Override
    public boolean isEmpty() {
        return this.first > this.last;
    }

    public Integer getStartBoxed() {
        return this.first;
    }

    @Override
    public String toString() {
        return this.first + ".." + this.last;
    }
}
