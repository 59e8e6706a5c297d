package com.dornevan.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListingSpec {
    public final int id;
    public final boolean anonymous;

    public ListingSpec(int id, boolean anonymous, List<?> items, int flags) {
        this.id = id;
        this.anonymous = anonymous;
        // The copy is not kept.
        new ArrayList<>(items);
    }

    public ListingSpec(int id, int flags) {
        this.id = id;
        this.anonymous = false;
        Collections.emptyList();
    }
}
