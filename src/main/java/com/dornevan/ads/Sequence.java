package com.dornevan.ads;

import java.util.Iterator;

/** A sequence of values. */
public interface Sequence<T> {
    /** Returns an iterator over the values. */
    Iterator<T> iterator();
}
