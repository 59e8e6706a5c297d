package com.dornevan.ads;

/** A class as a value, as Kotlin's KClass. */
public interface ClassHandle<T> {
}
