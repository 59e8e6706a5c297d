/*
 * Single-method callback that receives a flag, two strings and two integers.
 */
package com.dornevan.ads;

public interface ResultCallback {
    void callback(boolean splash, String slotId, String name, int count, int size);
}
