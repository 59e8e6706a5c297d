/*
 * Keeps the two bounds and the step of an int range exactly as given.
 */
package com.dornevan.ads;

/** The ints from first to last by step, as Kotlin's IntProgression. */
public class IntProgressionBase {
    public final int first;
    public final int last;
    public final int step;

    public IntProgressionBase(int start, int endInclusive, int step) {
        this.first = start;
        this.last = endInclusive;
        this.step = step;
    }

    public boolean isEmpty() {
        // With step 2, bounds 5 to 3 give an empty range; with step -1, the same bounds do not.
        return step > 0 ? first > last : first < last;
    }
}
