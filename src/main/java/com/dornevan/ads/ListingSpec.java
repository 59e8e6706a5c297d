/*
 * Holds an id and an anonymity flag; the shorter constructor always sets anonymous to false.
 */
package com.dornevan.ads;

import java.util.List;

public class ListingSpec {
    public final int id;
    public final boolean anonymous;

    public ListingSpec(int id, boolean anonymous, List<?> items, int flags) {
        this.id = id;
        this.anonymous = anonymous;
    }

    public ListingSpec(int id, int flags) {
        this.id = id;
        this.anonymous = false;
    }
}
