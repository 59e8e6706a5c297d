package com.dornevan.ads;

/** Called before a house ad's card is taken off the screen. */
public final class ViewHelper {

    /** Nothing in the code says what needs readying: the card holds no state of its own, so this does nothing. */
    public static void prepare() {
    }
}
