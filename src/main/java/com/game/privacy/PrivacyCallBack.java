/*
 * Receives the dialog's outcome as a single boolean.
 */
package com.game.privacy;

/** The user's answer to the privacy dialog. */
public interface PrivacyCallBack {
    void result(boolean allowed);
}
