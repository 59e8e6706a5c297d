/*
 * Marks a callable and reports through isSuspend whether calling it suspends.
 */
package com.dornevan.ads;

/** A function or property that can be called, as Kotlin's KCallable. */
public interface CallableBase<R> {
    boolean isSuspend();
}
