/*
 * Walks an int array front to back, returning each element once through nextInt.
 */
package com.dornevan.ads;

import java.util.NoSuchElementException;

public final class IntIterator extends IntIteratorBase {
    public int index;
    public final int[] values;

    public IntIterator(int[] array) {
        this.values = array;
    }

    @Override
    public boolean hasNext() {
        return index < values.length;
    }

    @Override
    public int nextInt() {
        try {
            return values[index++];
        } catch (ArrayIndexOutOfBoundsException e) {
            // Undoing the increment keeps index at values.length, so hasNext keeps returning
            // false.
            index--;
            throw new NoSuchElementException(e.getMessage());
        }
    }
}
