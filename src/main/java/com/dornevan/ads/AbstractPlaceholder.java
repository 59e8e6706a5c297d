/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.dornevan.ads;

public abstract class AbstractPlaceholder {
}
