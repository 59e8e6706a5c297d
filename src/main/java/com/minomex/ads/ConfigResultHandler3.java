package com.minomex.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;
import com.dornevan.ads.AppUtils;
import com.dornevan.ads.FloatingViewHelper;
import com.dornevan.ads.StringDecoder;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理广告配置回调，并按配置加载对应的广告。
 */
public class ConfigResultHandler3 implements Gs.ConfigCallback { 
    public final AdCallback adCallback;
    public final Activity activity;
    public final ViewGroup container;
    public final AdReporter adManager;

    public ConfigResultHandler3(AdReporter adManager, AdCallback adCallback, Activity activity, long style, ViewGroup container) {
        this.adManager = adManager;
        this.adCallback = adCallback;
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onResult(String response) {
        int configType;
        String configErrMsg;
        try {
            if (TextUtils.isEmpty(response)) {
                adManager.notifyFailure(adCallback, 3);
                adManager.reportError(activity, "", StringDecoder.xorDecode(new byte[]{}, new byte[]{}), "", 3, StringDecoder.xorDecode(
                        new byte[]{}, new byte[]{}) + response);
                return;
            }
            JSONObject jsonObject = new JSONObject(response);
            int ret = jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            configType = jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            String positions = jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            configErrMsg = jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            adManager.setSessionId(jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{})));
            String overridePositions = jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            String adList = !TextUtils.isEmpty(overridePositions) ? overridePositions : positions;
            if (!TextUtils.isEmpty(adList)) {
                adManager.configCache.updateConfig(adList, "");
            }
            adManager.setConfigType(configType);
            AdConfigCache adConfigCache = adManager.configCache;
            AdConfigCache.ConfigEntry nextEntry = adConfigCache.nextEntry();
            if (ret == 0 || nextEntry == null) {
                adManager.notifyFailure(adCallback, 3);
                if (ret != 0) {
                    adManager.reportError(activity, "", StringDecoder.xorDecode(new byte[]{}, new byte[]{}), configErrMsg, 3, StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
                    return;
                }
                return;
            }
            boolean appVisible = AppUtils.isAppVisible();
            String configData = adConfigCache.getLastConfig();
            int adEntryType = nextEntry.type;
            if (adEntryType == 6) {
                adManager.loadInterstitialAd(activity, nextEntry.adName, configData, adCallback, configErrMsg, nextEntry.timeout, false, -1L, StringDecoder.xorDecode(new byte[]{}, new byte[]{}), false);
            } else if (adEntryType != 3) {
                if (adManager.allowsAllAdTypes() && nextEntry.repeatLimit > 1 && nextEntry.type == 8) {
                    try {
                        adManager.removeContainer(adManager.topContainer);
                        adManager.removeContainer(adManager.bottomContainer);
                        for (MMTemplateAd templateAd : adManager.templateAds) {
                            templateAd.destroy();
                        }
                        adManager.templateAds.clear();
                    } catch (Throwable ignored) {
                    }
                    final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
                    FrameLayout firstLayout = new FrameLayout(activity);
                    ViewGroup firstContainerView = firstLayout;
                    decorView.addView(firstContainerView);
                    adManager.topContainer = firstLayout;
                    FrameLayout secondLayout = new FrameLayout(activity);
                    ViewGroup secondContainerView = secondLayout;
                    decorView.addView(secondContainerView, 0);
                    adManager.bottomContainer = secondLayout;
                    final ViewGroup floatingViewContainer = FloatingViewHelper.getInstance().showContainer(activity, Gravity.BOTTOM, firstContainerView);
                    if (adManager.allowsAllAdTypes() && !appVisible) {
                        firstContainerView = floatingViewContainer;
                    }
                    if (adManager.allowsAllAdTypes() && !appVisible) {
                        secondContainerView = floatingViewContainer;
                    }
                    for (int i = 0; i < nextEntry.repeatLimit; i++) {
                        adManager.loadTemplateAd(activity, firstContainerView, secondContainerView, i, nextEntry.adName, configData, adCallback, configErrMsg, nextEntry, false, -1L, StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
                    }
                } else if (nextEntry.type == 8) {
                    adManager.loadFeedAd(activity, nextEntry.adName, container, configData, adCallback, configErrMsg, nextEntry.timeout, false, -1L, StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
                } else {
                    adManager.notifyFailure(adCallback, 3);
                }
            } else if (!adManager.allowsAllAdTypes() || nextEntry.sortOrder != -1) {
                adManager.loadRewardAd(activity, nextEntry.adName, configData, adCallback, configErrMsg, nextEntry.timeout, -1L, StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            } else {
                adManager.loadInterstitialAd(activity, nextEntry.adName, configData, adCallback, configErrMsg, nextEntry.timeout, false, -1L, StringDecoder.xorDecode(new byte[]{}, new byte[]{}), false);
            }
        } catch (Throwable e) {
            adManager.notifyFailure(adCallback, 3);
            String detail;
            if (adManager.verbose) {
                String stackTrace = AppUtils.stackTraceToString(e);
                detail = e instanceof JSONException ? response : stackTrace;
            } else {
                detail = "";
            }
            adManager.reportError(activity, "", StringDecoder.xorDecode(new byte[]{}, new byte[]{}), "", 3, detail);
        }
    }
}
