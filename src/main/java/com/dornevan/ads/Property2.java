package com.dornevan.ads;

/** A property that takes two receivers, as Kotlin's KProperty2. */
public interface Property2<D, E, R> {
}
