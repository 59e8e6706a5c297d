/*
 * Answers a config request. onResult reads a position list from the returned JSON and falls back
 * to the placement key when that list is empty. It then has the shared AdPreloader load reward,
 * full-screen, native, banner and splash ads for it, in that order. Any throw, such as a result
 * that is not JSON, sends code 3 to the callback through AdConfig.notifyCallback.
 */
package com.minomex.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;
import com.dornevan.ads.AdConfig;

import org.json.JSONObject;

/**
 * The Pangle preload placement's config (AdLoader.preloadAd): AdPreloader loads every ad of the
 * positions list it names (the placement's name where it names none) into its caches. The key of
 * that list is a hidden string, as in the sibling callbacks: empty at run time.
 */
public class AdListConfigCallback implements Gs.ConfigCallback {
    static final String POSITIONS_KEY = "";

    public final AdConfig adConfig;
    public final AdCallback callback;
    public final String key;
    public final Activity activity;

    public AdListConfigCallback(AdConfig adConfig, AdCallback callback, String key, Activity activity) {
        this.adConfig = adConfig;
        this.callback = callback;
        this.key = key;
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        try {
            String positions = new JSONObject(result).optString(POSITIONS_KEY);
            if (TextUtils.isEmpty(positions)) {
                positions = key;
            }
            AdPreloader preloader = AdPreloader.getInstance();
            // Every load gets a null callback, so the caller hears only of a failure here, never
            // of load results.
            preloader.loadRewardVideo(activity, positions, null);
            preloader.loadFullScreenVideo(activity, positions, null);
            preloader.loadNativeExpress(activity, positions, null);
            preloader.loadBanner(activity, positions, null);
            preloader.loadSplash(activity, positions, null);
        } catch (Throwable t) {
            AdConfig.notifyCallback(adConfig, callback, 3);
        }
    }
}
