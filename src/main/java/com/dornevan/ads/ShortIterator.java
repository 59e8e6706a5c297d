/*
 * Read-only iterator base in which subclasses supply primitive values through nextShort, and next
 * boxes each one as a Short. remove always throws UnsupportedOperationException.
 */
package com.dornevan.ads;

import java.util.Iterator;

public abstract class ShortIterator implements Iterator<Object> {

    public abstract short nextShort();

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    // Returns the boxed result of nextShort().
    @Override
    public Object next() {
        return nextShort();
    }
}
