package com.dornevan.ads;

import java.util.NoSuchElementException;

/** An iterator over an array. */
public final class LongArrayIterator extends LongIterator {
    public final long[] array;
    public int index;

    /**
     * Creates an iterator over the given array.
     *
     * @param array The array to iterate over
     */
    public LongArrayIterator(long[] array) {
        this.array = array;
    }

    /** {@inheritDoc} */
    @Override
    public boolean hasNext() {
        return index < array.length;
    }

    /** {@inheritDoc} */
    @Override
    public long nextLong() {
        try {
            return array[index++];
        } catch (ArrayIndexOutOfBoundsException e) {
            index--;
            throw new NoSuchElementException(e.getMessage());
        }
    }
}
