package com.minomex.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;
import com.dornevan.ads.AdConfig;
import com.core.ads.ConfigStore;
import com.dornevan.ads.StringDecoder;

import org.json.JSONObject;

public class SplashConfigCallback implements Gs.ConfigCallback {
    public final AdConfig adManager;
    public final AdCallback callback;
    public final String defaultPlacement;
    public final String adType;
    public final Activity activity;

    public SplashConfigCallback(AdConfig adManager, AdCallback callback, String defaultPlacement, String adType, Activity activity) {
        this.adManager = adManager;
        this.callback = callback;
        this.defaultPlacement = defaultPlacement;
        this.adType = adType;
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        try {
            if (TextUtils.isEmpty(result)) {
                if (callback != null) {
                    callback.result(3);
                }
                return;
            }
            
            JSONObject configObj = new JSONObject("" + result);
            int enabled = configObj.optInt(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            configObj.optInt(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            configObj.optInt(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            String positions = configObj.optString(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            String storedName = configObj.optString(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            
            if (TextUtils.isEmpty(storedName) && !TextUtils.isEmpty(defaultPlacement)
                    && defaultPlacement.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                storedName = defaultPlacement;
            }
            
            String storedPositions = AdConfig.findConfigValue(adManager, ConfigStore.values, storedName);
            if (!TextUtils.isEmpty(storedPositions)) {
                positions = storedPositions;
            }

            if (TextUtils.isEmpty(positions)) {
                positions = defaultPlacement;
            }
            
            if (!TextUtils.isEmpty(positions)
                    && !positions.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                positions = positions + StringDecoder.decode(new byte[]{}, new byte[]{}) + "10";
            }
            
            AdConfigCache config = adManager.configCache;
            if (StringDecoder.decode(new byte[]{},
                    new byte[]{}).equals(adType)) {
                config = adManager.alternateCache;
            }
            
            config.updateConfig(positions, "");
            AdConfigCache.ConfigEntry entry = config.nextEntry();
            
            if (enabled != 0 && entry != null) {
                adManager.loadAd(activity, entry.adName, positions, callback, entry.timeout);
            } else {
                if (enabled != 0) {
                    adManager.reportEvent(activity, "", "", adType, 3,
                            StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
                AdConfig.notifyCallback(adManager, callback, 3);
            }
            
        } catch (Throwable e) {
            AdConfig.notifyCallback(adManager, callback, 3);
        }
    }
}
