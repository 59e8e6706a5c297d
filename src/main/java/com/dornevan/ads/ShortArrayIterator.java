/*
 * Walks a short array from index 0 upward, returning primitive values without boxing.
 */
package com.dornevan.ads;

import java.util.NoSuchElementException;

public final class ShortArrayIterator extends ShortIterator {
    public final short[] values;
    public int index;

    public ShortArrayIterator(short[] values) {
        this.values = values;
    }

    @Override
    public boolean hasNext() {
        return this.index < this.values.length;
    }

    @Override
    public short nextShort() {
        try {
            // The post-increment past the end is undone in the catch, so index stays at length and
            // a repeated call fails the same way.
            return this.values[this.index++];
        } catch (ArrayIndexOutOfBoundsException e) {
            --this.index;
            throw new NoSuchElementException(e.getMessage());
        }
    }
}
