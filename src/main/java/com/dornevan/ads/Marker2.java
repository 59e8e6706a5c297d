package com.dornevan.ads;

/** Where a loaded image goes. */
public interface Marker2 {
}
