/*
 * Iterates an arithmetic progression from start by step up to an inclusive end.
 */
package com.dornevan.ads;

import java.util.NoSuchElementException;

public final class IntRangeIterator extends IntIteratorBase {
    public final int end;
    public boolean hasMore;
    public int nextValue;
    public final int step;

    public IntRangeIterator(int start, int end, int step) {
        this.step = step;
        this.end = end;
        // The range is empty when the step points away from end, for example start 5, end 1, step
        // 1. In that case nextValue is set to end, so the first nextInt throws.
        boolean nonEmpty = step > 0 ? start <= end : start >= end;
        this.hasMore = nonEmpty;
        this.nextValue = !nonEmpty ? end : start;
    }

    @Override
    public boolean hasNext() {
        return this.hasMore;
    }

    @Override
    public int nextInt() {
        int value = this.nextValue;
        // Iteration stops only when a value equals end exactly, so end must be reachable in whole
        // steps. For example, start 0, end 10, step 5 yields 0, 5, 10.
        if (value == this.end) {
            if (!this.hasMore) {
                throw new NoSuchElementException();
            }
            this.hasMore = false;
        } else {
            this.nextValue = this.step + value;
        }
        return value;
    }
}
