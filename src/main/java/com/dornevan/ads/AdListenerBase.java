/*
 * Holds the code id that the Pangle load listeners share; the int passed to the constructor is not
 * kept.
 */
package com.dornevan.ads;

/**
 * Base of the Pangle load listeners: AdPreloader puts the code id of the ad it hands out in
 * {@link #slotId} before it calls the listener, and the listeners report under it.
 */
public abstract class AdListenerBase {
    public String slotId;

    public AdListenerBase(int unused) {
    }
}
