package com.dornevan.ads;

import kotlin.jvm.functions.Function3;

public interface Property3<D, E, R> extends Property2<D, E, R>, Marker3 {
    Setter<D, E, R> getSetter();

    public static interface Setter<D,E,R> extends Function1Base<R>, Function3<D,E,R, UnitObject> {}
}
