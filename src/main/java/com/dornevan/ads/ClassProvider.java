/*
 * Gives the plain Java class behind a wrapper, through getJavaClass.
 */
package com.dornevan.ads;

/** Something backed by a Java class. */
public interface ClassProvider {
    Class<?> getJavaClass();
}
