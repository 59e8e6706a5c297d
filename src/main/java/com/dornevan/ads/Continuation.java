/*
 * Callback contract exposing a context, resuming with a value or a failure.
 */
package com.dornevan.ads;

public interface Continuation<T> {
    CoroutineContext getContext();

    void resume(T t);

    void resumeWithException(Throwable th);
}
