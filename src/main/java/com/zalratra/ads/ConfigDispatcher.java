/*
 * Turns a remote config response into one ad load. The JSON is parsed, a position id is resolved,
 * and the AdConfig's dispatch cache is refreshed with that id. The type of the next cache entry
 * then picks an interstitial, banner or native load, and each load gets its matching callback.
 * Empty input, a zero enabled flag, no entry, an unknown type or any Throwable all end in
 * result(3) on the main callback when it is not null.
 */
package com.zalratra.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;
import com.dornevan.ads.AdConfig;
import com.core.ads.ConfigStore;
import com.dornevan.ads.StringDecoder;
import com.minomex.ads.AdConfigCache;

import org.json.JSONObject;

public class ConfigDispatcher implements Gs.ConfigCallback {
    public final Activity activity;
    public final AdCallback callback;
    public final AdCallback interstitialCallback;
    public final AdCallback nativeCallback;
    public final AdConfig config;
    public final String defaultPlacement;

    public ConfigDispatcher(AdConfig adConfig, AdCallback callback, String defaultPlacement, Activity activity, AdCallback interstitialAdCallback, AdCallback nativeAdCallback) {
        this.config = adConfig;
        this.defaultPlacement = defaultPlacement;
        this.callback = callback;
        this.activity = activity;
        this.interstitialCallback = interstitialAdCallback;
        this.nativeCallback = nativeAdCallback;
    }

    @Override
    public void onResult(String result) {
        try {
            if (TextUtils.isEmpty(result)) {
                if (this.callback != null) {
                    this.callback.result(3);
                    return;
                }
                return;
            }
            JSONObject root = new JSONObject("" + result);
            // optInt yields 0 when the key is absent, and a 0 here later ends in result(3).
            int enabled = root.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            root.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            root.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            // This response value loses to a non-empty lookup result below, and is replaced by
            // defaultPlacement only if it is still empty.
            String posId = root.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            String storedName = root.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            // The lookup key is defaultPlacement only when storedName is empty and
            // defaultPlacement contains the decoded marker; otherwise it is storedName, which may
            // itself be empty.
            String lookupPos = TextUtils.isEmpty(storedName) && !TextUtils.isEmpty(defaultPlacement)
                    && defaultPlacement.contains(StringDecoder.xorDecode(new byte[]{}, new byte[]{})) ? defaultPlacement
                    : storedName;
            String resolvedPos = AdConfig.findConfigValue(config, ConfigStore.values, lookupPos);
            if (!TextUtils.isEmpty(resolvedPos)) {
                posId = resolvedPos;
            }
            if (TextUtils.isEmpty(posId)) {
                posId = defaultPlacement;
            }
            if (!TextUtils.isEmpty(posId)) {
                // The cache is updated before nextEntry so the entry taken next follows this
                // position; an empty posId leaves the cache unchanged.
                config.dispatchCache.updateConfig(posId, "");
            }
            // nextEntry is called before the enabled check, so it runs even when the response
            // disables loading.
            AdConfigCache.ConfigEntry configEntry = config.dispatchCache.nextEntry();
            if (enabled == 0 || configEntry == null) {
                if (callback != null) {
                    callback.result(3);
                    return;
                }
                return;
            }
            // Only the path that goes on to a load reaches reset; every early return skips it.
            config.reset();
            switch (configEntry.type) {
                case 2 -> config.loadInterstitial(activity, configEntry.adName, posId, interstitialCallback);
                case 4 -> config.loadBanner(activity, configEntry.adName, posId, callback);
                case 5 -> config.loadNative(activity, configEntry.adName, posId, nativeCallback);
                default -> {
                    if (callback != null) {
                        callback.result(3);
                    }
                }
            }
        } catch (Throwable th) {
            if (callback != null) {
                callback.result(3);
            }
        }
    }
}
