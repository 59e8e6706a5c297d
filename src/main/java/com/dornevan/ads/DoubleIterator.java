/*
 * Base for read-only double iterators: subclasses supply nextDouble, next boxes its result, and
 * remove always throws.
 */
package com.dornevan.ads;

import java.util.Iterator;

public abstract class DoubleIterator implements Iterator<Double> {
    public abstract double nextDouble();

    @Override // java.util.Iterator
    public Double next() {
        return Double.valueOf(nextDouble());
    }

    @Override // java.util.Iterator
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
