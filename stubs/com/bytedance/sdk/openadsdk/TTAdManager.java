// Stand-in for Pangle's TTAdManager: makes the ad loaders and names its version.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /**
     * Pangle gives its real version string.
     */
    public String getSDKVersion() {
        return "stand-in";
    }
}
