package com.dornevan.ads;

import kotlin.jvm.functions.Function1;

public interface ReceiverProperty<T, R> extends PropertyBase<R>, Function1<T, R> {

    Getter<T, R> getGetter();

    Object getDelegate(T receiver);

    interface Getter<T, R> extends PropertyBase.Getter<R>, Function1<T, R> {

    }

}
