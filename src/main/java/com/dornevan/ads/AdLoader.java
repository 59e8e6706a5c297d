/*
 * Static entry points decide whether an ad request may go ahead and, if it may, pass it to the
 * shared AdConfig singleton. Each loader first requires SdkChecker.isReady(). It then requires
 * that the loader's own switch in AdConfig's SwitchConfig is off, because a switch that is on
 * blocks the request. An allowed request goes to AdConfig.loadAd with a callback object that
 * carries the caller's AdCallback, key and activity. A blocked request reports result code 3 to
 * the callback at once.
 */
package com.dornevan.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.minomex.ads.AdListConfigCallback;
import com.minomex.ads.BannerConfigCallback;
import com.minomex.ads.SplashConfigCallback;
import com.android.gs.mi.AdCallback;
import com.zalratra.ads.ConfigResponseHandler;

public class AdLoader {

    public static boolean isInitialized;

    /**
     * Preloading never calls the callback when it refuses, unlike the other loaders. This covers
     * an SDK that is not ready, a switch that is on, and AdConfig already loading.
     */
    public static void preloadAd(Activity activity, String key, AdCallback callback) {
        if (SdkChecker.isReady() && !AdConfig.getInstance().switchConfig.isKeyHEnabled()) {
            AdConfig adConfig = AdConfig.getInstance();
            if (!adConfig.loading) {
                adConfig.loadAd(activity, key, new AdListConfigCallback(adConfig, callback, key, activity));
            }
        }
    }

    public static void loadInterstitial(Activity activity, AdCallback callback, String key) {
        if (!SdkChecker.isReady()) {
            callback.result(3);
        } else {
            if (!AdConfig.getInstance().switchConfig.isKeyAEnabled()) {
                // ThrottleGate lets the request through only once 3000 ms have elapsed for the
                // decoded key; otherwise the caller gets code 3.
                if (!ThrottleGate.isIntervalElapsed(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), 3000L)) {
                    callback.result(3);
                    return;
                }

                AdConfig adConfig = AdConfig.getInstance();
                // loadAd always receives the fixed interstitial key as the ad type, while the
                // caller's key travels only inside the callback object.
                String typeKey = AdConfig.INTERSTITIAL_KEY;
                adConfig.loadAd(activity, typeKey, new SplashConfigCallback(adConfig, callback, key, typeKey, activity));
                return;
            }

            callback.result(3);
        }
    }

    public static void loadBanner(Activity activity, ViewGroup container, AdCallback callback, String key) {
        if (!SdkChecker.isReady()) {
            callback.result(3);
        } else if (!AdConfig.getInstance().switchConfig.isKeyBEnabled()) {
            int holderValue = IntHolder.value;
            // Banners load only while ActivityTracker reports the app visible; otherwise the
            // caller gets code 3.
            if (!ActivityTracker.getInstance().appVisible) {
                callback.result(3);
            } else {
                AdConfig adConfig = AdConfig.getInstance();
                adConfig.loadAd(activity, AdConfig.BANNER_TYPE, new BannerConfigCallback(adConfig, callback, key, activity, container));
            }
        } else {
            callback.result(3);
        }
    }

    public static void loadRewardAd(Activity activity, AdCallback callback, String key) {
        if (!SdkChecker.isReady()) {
            callback.result(3);
        } else if (!AdConfig.getInstance().switchConfig.isKeyFEnabled()) {
            AdConfig adConfig = AdConfig.getInstance();
            adConfig.loadAd(activity, AdConfig.REWARD_TYPE, new ConfigResponseHandler(adConfig, callback, key, activity));
        } else {
            callback.result(3);
        }
    }

    public interface LoadCallback {
        void success();

        void fail(int code, String message);
    }
}
