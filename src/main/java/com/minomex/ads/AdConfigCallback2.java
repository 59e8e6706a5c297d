package com.minomex.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;
import com.core.ads.ConfigStore;
import com.dornevan.ads.StringDecoder;

import org.json.JSONObject;

/**
 * 广告配置回调类，实现 Gs.ConfigCallback 接口
 * 用于处理广告配置请求的响应结果，根据配置信息加载相应类型的广告
 */
public class AdConfigCallback2 implements Gs.ConfigCallback {
    // 广告加载器实例
    public final AdManager2 loader;
    // 广告类型
    public final String adType;
    // 当前 Activity，用于加载广告
    public final Activity activity;
    // 失败时回调
    public final AdCallback callback;

    public AdConfigCallback2(AdManager2 loader, AdCallback callback, String adType, Activity activity) {
        this.loader = loader;
        this.adType = adType;
        this.activity = activity;
        this.callback = callback;
    }

    @Override // com.android.support.sdk.Gs.ConfigCallback
    public void onResult(String result) {
        try {
            if (TextUtils.isEmpty(result)) {
                AdManager2.notifyCallback(this.loader, this.callback, 3);
                return;
            }
            
            JSONObject jsonObj = new JSONObject(result);
            int isShowAd = jsonObj.optInt(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            jsonObj.optString(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            String configId = jsonObj.optString(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            String storedName = jsonObj.optString(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            
            String storedPositions = AdManager2.findConfigValue(this.loader, ConfigStore.values, storedName);
            if (!TextUtils.isEmpty(storedPositions)) {
                configId = storedPositions;
            }

            if (TextUtils.isEmpty(configId)) {
                AdManager2.notifyCallback(this.loader, this.callback, 3);
                return;
            }
            
            if (StringDecoder.decode(new byte[]{},
                    new byte[]{}).equals(adType)
                    && !configId.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                configId = configId + StringDecoder.decode(new byte[]{}, new byte[]{}) + "10";
            }
            
            AdConfigCache config = new AdConfigCache();
            config.updateConfig(configId, "");

            if (isShowAd != 0 && config.getActiveEntries().size() > 0) {
                if (config.getEntriesByType(0).size() > 0) {
                    AdManager.getInstance().loadNativeAd(activity, configId, null);
                }
                if (config.getEntriesByType(10).size() > 0) {
                    AdManager.getInstance().loadSplashAd(activity, configId, null);
                }
                if (config.getEntriesByType(4).size() > 0) {
                    AdManager.getInstance().loadRewardVideoAd(activity, configId, null);
                }
                if (config.getEntriesByType(5).size() > 0) {
                    AdManager.getInstance().loadInterstitialAd(activity, configId, null);
                }
                if (config.getEntriesByType(2).size() > 0) {
                    AdManager.getInstance().loadInterstitialAd(activity, configId, null);
                }
                if (config.getEntriesByType(8).size() > 0) {
                    AdManager.getInstance().loadNativeExpressAd(activity, configId, null);
                }
            }else {
                AdManager2.notifyCallback(this.loader, this.callback, 3);
            }
            
        } catch (Throwable e) {
            AdManager2.notifyCallback(this.loader, this.callback, 3);
        }
    }
}
