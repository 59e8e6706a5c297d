/*
 * Base for Pangle reward-video listeners, passing 0 to the AdListenerBase constructor.
 */
package com.dornevan.ads;

import com.bytedance.sdk.openadsdk.TTAdNative;

public abstract class AdBaseListener extends AdListenerBase implements TTAdNative.RewardVideoAdListener {
    public AdBaseListener() {
        super(0);
    }
}
