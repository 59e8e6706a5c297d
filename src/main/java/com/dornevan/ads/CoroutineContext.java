package com.dornevan.ads;

/** The context a {@link Continuation} runs in. */
public interface CoroutineContext {
}
