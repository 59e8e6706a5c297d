/*
 * Parses a remote config response, resolves a position id and refreshes the requester's config
 * cache with it. The id is taken from the lookup result first, then the response value, then
 * defaultPlacement. The next cache entry's type then selects an interstitial, video, banner or
 * native load. Interstitial, type 3 video and banner loads get wrapper callbacks that forward each
 * code to the main callback and add a code 6 after certain codes. Type 8 video and native loads
 * get the main callback directly, and a disabled response or any failure yields result(3).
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

/**
 * 远程配置响应处理器 - 根据返回的配置加载对应类型广告
 */
public class ConfigResponseHandler implements Gs.ConfigCallback {
    /**
     * Its configCache supplies the entry whose type picks the load, and it performs the loads.
     */
    public final AdConfig requester;
    public final AdCallback callback;
    public final String defaultPlacement;
    public final Activity activity;

    public ConfigResponseHandler(AdConfig requester, AdCallback callback, String defaultPlacement, Activity activity) {
        this.requester = requester;
        this.callback = callback;
        this.defaultPlacement = defaultPlacement;
        this.activity = activity;
    }

    @Override
    public void onResult(String response) {
        try {
            if (TextUtils.isEmpty(response)) {
                if (callback != null) callback.result(3);
                return;
            }
            JSONObject data = new JSONObject("" + response);
            
            // optInt gives 0 for a missing key, and a 0 sends result(3) in the else branch.
            int enabled = data.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            // Both of these reads are discarded.
            data.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            data.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            String cfgPos = data.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            String storedName = data.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            
            // defaultPlacement becomes the lookup key only when storedName is empty and
            // defaultPlacement contains the decoded marker.
            String lookupPos = TextUtils.isEmpty(storedName) && !TextUtils.isEmpty(defaultPlacement)
                    && defaultPlacement.contains(StringDecoder.xorDecode(new byte[]{}, new byte[]{}))
                    ? defaultPlacement : storedName;
            
            // A non-empty value found in ConfigStore.values overrides the position read from the
            // response.
            String compatPos = AdConfig.findConfigValue(requester, ConfigStore.values, lookupPos);
            if (!TextUtils.isEmpty(compatPos)) {
                cfgPos = compatPos;
            }
            
            // 默认位置fallback
            if (TextUtils.isEmpty(cfgPos)) {
                cfgPos = defaultPlacement;
            }
            
            if (!TextUtils.isEmpty(cfgPos)) {
                // Updating before nextEntry makes the chosen entry follow cfgPos; nextEntry still
                // runs when cfgPos is empty.
                requester.configCache.updateConfig(cfgPos, "");
            }
            
            AdConfigCache.ConfigEntry configEntry = requester.configCache.nextEntry();
            
            if (enabled != 0 && configEntry != null) {
                // Forwards each code, then adds 6 right after a 1; for example a 1 reaches the
                // callback as 1 then 6, while a 3 arrives alone.
                final AdCallback interstitialCb = new AdCallback() {
                    @Override
                    public void result(int code) {
                        if (callback != null) {
                            callback.result(code);
                            if (1 == code) {
                                callback.result(6);
                            }
                        }
                    }
                };
                // Same forwarding, but the extra 6 follows a 4 or a 5.
                final AdCallback exposeCb = new AdCallback() {
                    @Override
                    public void result(int code) {
                        if (callback != null) {
                            callback.result(code);
                            if (4 == code || 5 == code) {
                                callback.result(6);
                            }
                        }
                    }
                };
                
                // Reset happens only once the response is enabled and an entry exists, just before
                // the load.
                requester.reset();
                
                switch (configEntry.type) {
                    case 2:
                        requester.loadInterstitial(activity, configEntry.adName, cfgPos, interstitialCb);
                        break;
                    case 3:
                        requester.loadVideo(activity, configEntry.adName, cfgPos, configEntry.repeatLimit, interstitialCb, configEntry.timeout);
                        break;
                    // Type 8 loads a video like type 3 but with the plain callback, so no extra 6
                    // is sent.
                    case 8:
                        requester.loadVideo(activity, configEntry.adName, cfgPos, configEntry.repeatLimit, callback, configEntry.timeout);
                        break;
                    case 4:
                        // The decoded value is discarded before the banner load.
                        StringDecoder.xorDecode(new byte[]{}, new byte[]{});
                        requester.loadBanner(activity, configEntry.adName, cfgPos, exposeCb);
                        break;
                    case 5:
                        requester.loadNative(activity, configEntry.adName, cfgPos, callback);
                        break;
                    // Any type not listed here reports 3.
                    default:
                        if (callback != null) callback.result(3);
                }
            } else {
                if (callback != null) callback.result(3);
            }
        } catch (Throwable e) {
            // Catching Throwable covers bad JSON and errors thrown by the load calls, all reported
            // as 3.
            if (callback != null) callback.result(3);
        }
    }
}
