/*
 * Joins the shared ad listener base to the full-screen video callback interface, giving the base
 * zero.
 */
package com.dornevan.ads;

import com.bytedance.sdk.openadsdk.TTAdNative;

public abstract class FullScreenVideoListener extends AdListenerBase implements TTAdNative.FullScreenVideoAdListener {
    public FullScreenVideoListener() {
        super(0);
    }
}
