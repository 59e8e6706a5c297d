/*
 * Declares an empty interface with no methods.
 */
package com.dornevan.ads;

public interface Marker {
}
