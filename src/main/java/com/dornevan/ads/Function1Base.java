package com.dornevan.ads;

/** The setter of a mutable property with a value of type R. */
public interface Function1Base<R> {
}
