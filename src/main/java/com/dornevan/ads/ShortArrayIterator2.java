package com.dornevan.ads;

import java.util.NoSuchElementException;

public final class ShortArrayIterator2 extends ShortIterator {
    public int index;

    public final short[] array;

    public ShortArrayIterator2(short[] array2) {
        super();
        if (array2 == null) {
            Hasher.throwParameterNotNull("array");
            throw null;
        }
        this.array = array2;
    }

    @Override // com.dornevan.ads.ShortIterator
    public boolean hasNext() {
        return this.index < this.array.length;
    }

    @Override // com.dornevan.ads.ShortIterator
    public short nextShort() {
        int i2 = this.index;
        short[] sArr = this.array;
        if (i2 < sArr.length) {
            this.index = i2 + 1;
            return sArr[i2];
        }
        throw new NoSuchElementException(String.valueOf(this.index));
    }
}
