/*
 * Walks a short array front to back, with index holding the next position to return.
 */
package com.dornevan.ads;

import java.util.NoSuchElementException;

public final class ShortArrayIterator2 extends ShortIterator {
    public int index;

    public final short[] array;

    public ShortArrayIterator2(short[] array) {
        super();
        // A null array is rejected before any field is set.
        if (array == null) {
            Hasher.throwParameterNotNull("array");
            throw null;
        }
        this.array = array;
    }

    @Override // com.dornevan.ads.ShortIterator
    public boolean hasNext() {
        return this.index < this.array.length;
    }

    @Override // com.dornevan.ads.ShortIterator
    public short nextShort() {
        if (this.index < this.array.length) {
            return this.array[this.index++];
        }
        // Past the end, the exception message carries the index, which then equals the array
        // length.
        throw new NoSuchElementException(String.valueOf(this.index));
    }
}
