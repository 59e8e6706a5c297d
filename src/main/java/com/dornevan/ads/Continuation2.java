package com.dornevan.ads;

/**
 * Continuation that is resumed with a result of type `T`.
 */
public interface Continuation2<T>
{
	void resumeWith(Object result);

	public CoroutineContext2 getContext();
}
