package com.dornevan.ads;

/** An iterator over ints, as Kotlin's IntIterator: next() boxes nextInt(), remove() is not supported. */
public abstract class IntIteratorBase extends kotlin.collections.IntIterator {
}
