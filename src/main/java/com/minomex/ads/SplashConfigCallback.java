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
    public final String fallbackUrl;
    public final String adType;
    public final Activity activity;

    public SplashConfigCallback(AdConfig adManager, AdCallback callback, String fallbackUrl, String adType, Activity activity) {
        this.adManager = adManager;
        this.callback = callback;
        this.fallbackUrl = fallbackUrl;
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
            int adLevel = configObj.optInt(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            configObj.optInt(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            configObj.optInt(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            String isAd = configObj.optString(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            String status = configObj.optString(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            
            if (TextUtils.isEmpty(status) && !TextUtils.isEmpty(fallbackUrl)
                    && fallbackUrl.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                status = fallbackUrl;
            }
            
            String configStatus = AdConfig.findConfigValue(adManager, ConfigStore.values, status);
            if (!TextUtils.isEmpty(configStatus)) {
                isAd = configStatus;
            }

            if (TextUtils.isEmpty(isAd)) {
                isAd = fallbackUrl;
            }
            
            if (!TextUtils.isEmpty(isAd)
                    && !isAd.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                isAd = isAd + StringDecoder.decode(new byte[]{}, new byte[]{}) + "10";
            }
            
            AdConfigCache config = adManager.configCache;
            if (StringDecoder.decode(new byte[]{},
                    new byte[]{}).equals(adType)) {
                config = adManager.alternateCache;
            }
            
            config.updateConfig(isAd, "");
            AdConfigCache.ConfigEntry entry = config.nextEntry();
            
            if (adLevel != 0 && entry != null) {
                adManager.loadAd(activity, entry.adName, isAd, callback, entry.timeout);
            } else {
                if (adLevel != 0) {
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
