/*
 * Adds a setter to ReceiverProperty that takes a receiver and a value and returns UnitObject.
 */
package com.dornevan.ads;

import kotlin.jvm.functions.Function2;

public interface MutableReceiverProperty<T, R> extends ReceiverProperty<T, R>, Marker3<R> {
    MutableReceiverProperty.Setter<T, R> getSetter();

    public interface Setter<T, R> extends Function1Base<R>, Function2<T, R, UnitObject> {
    }


}
