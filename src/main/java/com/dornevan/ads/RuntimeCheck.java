/*
 * Static flags that the ad layer sets and reads at run time; all start false and nothing here
 * resets them.
 */
package com.dornevan.ads;

/**
 * What the ad layer checks at run time; com.shell.ads.RuntimeCheck shares it.
 */
public class RuntimeCheck {
    /** MiAdManager has started the SDKs. */
    public static boolean initialized;
    /** The base config answered. */
    public static boolean enabled;
    /** The user agreed to the privacy policy in this run. */
    public static boolean privacyAccepted;

    public static boolean isPrivacyAccepted() {
        return privacyAccepted;
    }
}
