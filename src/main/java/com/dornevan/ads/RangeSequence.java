/*
 * Declares next(), which returns another RangeSequence, and getRange(), which returns an IntRange.
 */
package com.dornevan.ads;

public interface RangeSequence {
    RangeSequence next();

    IntRange getRange();
}
