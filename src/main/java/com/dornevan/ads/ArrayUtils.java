/*
 * Fills the index range start to end of a non-null array with null and ignores the value argument;
 * a null array calls Hasher.throwParameterNotNull and then throws NullPointerException.
 */
package com.dornevan.ads;

import java.util.Arrays;

public class ArrayUtils extends AdHelper {
	public static final <T> void clearRange(T[] source, T value, int start, int end) {
		if (source != null) {
			Arrays.fill(source, start, end, null);
			return;
		}

		Hasher.throwParameterNotNull("");
		throw new NullPointerException();
	}
}
