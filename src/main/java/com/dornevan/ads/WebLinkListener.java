/*
 * A single callback, with no arguments, for an opened link.
 */
package com.dornevan.ads;

/** Told when a link in an ad's page has been handed to another app. */
public interface WebLinkListener {
    void onLinkOpened();
}
