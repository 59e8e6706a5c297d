/*
 * Property that combines PropertyGetter and Marker3 and exposes a Setter, a one-argument function
 * returning UnitObject.
 */
package com.dornevan.ads;

import kotlin.jvm.functions.Function1;

public interface MutableProperty<R> extends PropertyGetter<R>, Marker3<R> {
	MutableProperty.Setter<R> getSetter();

	interface Setter<R> extends Function1Base<R>, Function1<R, UnitObject> {
	}
}
