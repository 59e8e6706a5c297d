/*
 * A property read by applying it to a receiver, with a getter and a per-receiver delegate lookup.
 */
package com.dornevan.ads;

import kotlin.jvm.functions.Function1;

public interface ReceiverProperty<T, R> extends Marker3<R>, Function1<T, R> {

    Getter<T, R> getGetter();

    Object getDelegate(T receiver);

    interface Getter<T, R> extends Marker3.Getter<R>, Function1<T, R> {

    }

}
