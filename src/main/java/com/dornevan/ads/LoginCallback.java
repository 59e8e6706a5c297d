/*
 * Declares a callback that takes two flags and four strings, plus a loginMi method with no
 * arguments.
 */
package com.dornevan.ads;

public interface LoginCallback {
    void callback(boolean available, boolean privacyTexts, String privacyUrl, String agreementUrl, String gravity, String height);

    void loginMi();
}
