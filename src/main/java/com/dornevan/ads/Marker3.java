package com.dornevan.ads;

/** A property with a value of type R, as Kotlin's KProperty. */
public interface Marker3<R> {

    /** The property's getter. */
    interface Getter<R> {
    }
}
