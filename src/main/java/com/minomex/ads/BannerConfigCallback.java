/*
 * Lets the banner placement's config result carry its target container. The container given at
 * construction is set on the shared config just before ConfigDispatcher handles the result.
 */
package com.minomex.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.android.gs.mi.AdCallback;
import com.dornevan.ads.AdConfig;
import com.zalratra.ads.ConfigDispatcher;

/** The Pangle banner placement's config: ConfigDispatcher's ads, a banner or native ad in this container. */
public class BannerConfigCallback extends ConfigDispatcher {
    public final ViewGroup container;

    public BannerConfigCallback(AdConfig adConfig, AdCallback callback, String key, Activity activity, ViewGroup container) {
        // The one AdCallback is passed for all three of ConfigDispatcher's callback parameters, so
        // every event reaches the same caller.
        super(adConfig, callback, key, activity, callback, callback);
        this.container = container;
    }

    @Override
    public void onResult(String result) {
        // This must come before super.onResult, which works from config, so the container is in
        // place when the result is handled.
        config.container = container;
        super.onResult(result);
    }
}
