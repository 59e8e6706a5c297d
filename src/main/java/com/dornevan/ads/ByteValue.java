/*
 * Immutable holder of one byte, set once in the constructor.
 */
package com.dornevan.ads;

/** A byte as an object, as {@link ByteIterator2#next()} gives it. */
public final class ByteValue {
    public final byte value;

    public ByteValue(byte value) {
        this.value = value;
    }
}
