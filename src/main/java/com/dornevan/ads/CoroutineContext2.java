package com.dornevan.ads;

/** The context a {@link Continuation2} runs in. */
public interface CoroutineContext2 extends kotlin.coroutines.CoroutineContext {
}
