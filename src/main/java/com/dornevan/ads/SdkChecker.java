/*
 * Answers with the Pangle SDK's own report of whether its initialization succeeded.
 */
package com.dornevan.ads;

import com.bytedance.sdk.openadsdk.TTAdSdk;

public final class SdkChecker {

    /** Whether the Pangle SDK has been started (MiAdManager.initApp). */
    public static boolean isReady() {
        return TTAdSdk.isInitSuccess();
    }
}
