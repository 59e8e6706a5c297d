/*
 * Base for read-only long iterators: subclasses supply nextLong, next boxes its result, and remove
 * always throws.
 */
package com.dornevan.ads;

import java.util.Iterator;

public abstract class LongIterator implements Iterator<Long> {
    public abstract long nextLong();

    @Override // java.util.Iterator
    public Long next() {
        return Long.valueOf(nextLong());
    }

    @Override // java.util.Iterator
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
