/*
 * Joins Marker3 with Kotlin's no-argument Function0 and adds accessors for a nested Getter type
 * and for a delegate object.
 */
package com.dornevan.ads;

import kotlin.jvm.functions.Function0;

public interface PropertyGetter<R> extends Marker3<R>, Function0<R> {
    PropertyGetter.Getter<R> getGetter();

    Object getDelegate();

    public interface Getter<R> extends Marker3.Getter<R>, Function0<R> {
    }
}
