/*
 * Handles the response to an ad config request: on a non-empty JSON response it reads the enable
 * flag, config type, unit id, tag and session id, settles which unit id to use and loads it into
 * an AdConfigCache. It then starts the ad load that matches the type of the cache's next entry.
 * Everything the load calls need is captured at construction, and results go out through the three
 * AdCallback fields. Paths that cannot start a load, including an empty response or any thrown
 * error, call notifyFailure with code 3 on the base callback, and some of them also send an error
 * report through AdReporter.
 */
package com.minomex.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;
import com.dornevan.ads.AppUtils;
import com.dornevan.ads.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告配置响应处理器
 * 负责接收并解析广告平台的配置数据，协调广告加载流程
 * 
 * 核心功能：
 * 1. 解析广告配置数据和错误信息
 * 2. 根据配置执行不同类型的广告加载
 */
public class ConfigResultHandler implements Gs.ConfigCallback {
    public final AdReporter adHelper;           // 广告处理辅助类引用
    public final AdCallback callback;           // 基础广告回调
    public final Activity activity;            // 当前Activity引用
    public final String placement;             // 广告位标识
    public final String defaultPlacement;      // 默认广告位配置
    public final long requestTime;             // 请求时间戳
    /**
     * Only the type 2 interstitial load receives this callback.
     */
    public final AdCallback interstitialCallback;  // 插屏广告回调
    /**
     * Receives results of the type 3, 6, 8 and 10 loads; the splash loads use callback instead.
     */
    public final AdCallback retryCallback;     // 重试广告回调

    public ConfigResultHandler(AdReporter adHelper,
                        AdCallback callback,
                        Activity activity,
                        String placement,
                        String defaultPlacement,
                        long requestTime,
                        AdCallback interstitialCallback,
                        AdCallback retryCallback) {
        this.adHelper = adHelper;
        this.callback = callback;
        this.activity = activity;
        this.placement = placement;
        this.defaultPlacement = defaultPlacement;
        this.requestTime = requestTime;
        this.interstitialCallback = interstitialCallback;
        this.retryCallback = retryCallback;
    }

    @Override
    public void onResult(String configData) {
        try {
            // An empty or null response fails at once with code 3, and configData itself is
            // appended to the reported message.
            if (TextUtils.isEmpty(configData)) {
                adHelper.notifyFailure(callback, 3);
                adHelper.reportError(activity, "", placement, "", 3, StringDecoder.decode(new byte[]{}, new byte[]{}) + configData);
                return;
            }

            // A malformed response throws JSONException here, which the catch below turns into a
            // failure.
            JSONObject responseJson = new JSONObject(configData);

            // 解析配置字段
            int enabled = responseJson.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // optInt and optString return 0 or an empty string for absent keys, so a missing
            // enable flag later counts as disabled and a missing type as 0.
            int configType = responseJson.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String adUnitId = responseJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String configTag = responseJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The session id is stored on the reporter before any load, so the loads and reports
            // below see it.
            adHelper.setSessionId(responseJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));

            String adPlacement = responseJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));

            // 备用配置：未下发广告位时使用默认配置，否则使用原始广告单元ID
            String fallbackUnitId = TextUtils.isEmpty(adPlacement) ? defaultPlacement : adUnitId;

            // Worked example: response unit "U" with placement "P" gives fallback "U" and unit
            // "P"; unit "U" with no placement gives fallback defaultPlacement and unit "U"; with
            // both empty, both become defaultPlacement.
            if (!TextUtils.isEmpty(adPlacement)) {
                adUnitId = adPlacement;
            }

            if (TextUtils.isEmpty(adUnitId)) {
                adUnitId = defaultPlacement;
            }

            adHelper.setConfigType(configType);

            AdConfigCache cache = adHelper.configCache;
            // One specific placement uses the reporter's per-placement cache instead of the shared
            // configCache; the same check decides allowRemoveAdView below.
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(this.placement)) {
                cache = AdReporter.getPlacementCache(adHelper);
            }

            // An empty unit id leaves the cache untouched, which happens only when
            // defaultPlacement is empty as well.
            if (!TextUtils.isEmpty(adUnitId)) {
                cache.updateConfig(adUnitId, this.placement);
            }

            // In restricted mode, entries of types 2, 8, 3, 5 and 6 are dropped, and if that
            // empties the cache it is refilled from fallbackUnitId; only a type 4 entry can then
            // lead to a load, since any other type falls to the failure in the else branch.
            if (!adHelper.allowsAllAdTypes()) {
                cache.removeByType(2);
                cache.removeByType(8);
                cache.removeByType(3);
                cache.removeByType(5);
                cache.removeByType(6);

                if (cache.getActiveEntries().size() <= 0) {
                    cache.updateConfig(fallbackUnitId, this.placement);
                }
            }

            // 获取当前要执行的配置项
            AdConfigCache.ConfigEntry currentEntry = cache.nextEntry();

            // 根据success标志和配置项决定后续操作
            if (enabled != 0 && currentEntry != null) {
                // 特定广告位且标志位 4 置位时为 true
                boolean allowRemoveAdView = StringDecoder.decode(new byte[]{}, new byte[]{}).equals(this.placement) && adHelper.hasFlag(4);

                // Every load receives the ad id from the cache's last config, not from the entry.
                String currentAdId = cache.getLastConfig();

                // 根据当前配置项的类型执行对应的广告加载操作
                if (currentEntry.type == 4) {
                    // Type 4 is tested before the mode check, so it loads a splash ad in
                    // restricted mode as well.
                    adHelper.loadSplashAd(activity, currentEntry.adName, currentAdId, callback, configTag, false, requestTime, this.placement, currentEntry.timeout, allowRemoveAdView);
                } else if (adHelper.allowsAllAdTypes()) {
                    // 处理插屏广告
                    if (currentEntry.type == 2) {
                        adHelper.loadInterstitialAd(activity, currentEntry.adName, currentAdId, interstitialCallback, configTag, currentEntry.timeout, false, requestTime, this.placement, allowRemoveAdView);
                        return;
                    }

                    // Inside this branch allowsAllAdTypes is already true, so sortOrder alone
                    // decides: -1 loads an interstitial through retryCallback with
                    // allowRemoveAdView forced false, and any other value loads a reward ad.
                    if (currentEntry.type == 3) {
                        if (!adHelper.allowsAllAdTypes() || currentEntry.sortOrder != -1) {
                            adHelper.loadRewardAd(activity, currentEntry.adName, currentAdId, retryCallback, configTag, currentEntry.timeout, requestTime, this.placement);
                            return;
                        } else {
                            adHelper.loadInterstitialAd(activity, currentEntry.adName, currentAdId, retryCallback, configTag, currentEntry.timeout, false, requestTime, this.placement, false);
                            return;
                        }
                    }

                    // 处理广告类型6
                    if (currentEntry.type == 6) {
                        adHelper.loadInterstitialAd(activity, currentEntry.adName, currentAdId, retryCallback, configTag, currentEntry.timeout, false, requestTime, this.placement, false);
                        return;
                    }

                    // 类型8广告
                    if (currentEntry.type == 8) {
                        // Types 8 and 10 both load a feed ad with a null view argument.
                        adHelper.loadFeedAd(activity, currentEntry.adName, null, currentAdId, retryCallback, configTag, currentEntry.timeout, false, requestTime, this.placement);
                        return;
                    }

                    if (currentEntry.type == 5) {
                        // Type 5 loads a splash ad like type 4, but only in full mode.
                        adHelper.loadSplashAd(activity, currentEntry.adName, currentAdId, callback, configTag, false, requestTime, this.placement, currentEntry.timeout, allowRemoveAdView);
                        return;
                    }

                    if (currentEntry.type == 10) {
                        adHelper.loadFeedAd(activity, currentEntry.adName, null, currentAdId, retryCallback, configTag, currentEntry.timeout, false, requestTime, this.placement);
                        return;
                    }

                    // Any other type in full mode fails with code 3 and sends no report.
                    adHelper.notifyFailure(callback, 3);
                } else {
                    adHelper.notifyFailure(callback, 3);
                }
            } else {
                // A disabled response fails without a report; an enabled response with no cache
                // entry also sends an error report carrying configTag.
                adHelper.notifyFailure(callback, 3);
                if (enabled != 0) {
                    adHelper.reportError(activity, "", StringDecoder.decode(new byte[]{}, new byte[]{}), configTag, 3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

        } catch (Throwable e) {
            // Any Throwable, including parse errors and anything thrown synchronously by the load
            // calls, ends in failure code 3 plus a report.
            adHelper.notifyFailure(callback, 3);
            String errorInfo = "";
            // Details are filled only when verbose is set: the stack trace, or the raw response
            // when parsing failed; otherwise the report carries an empty string.
            if (adHelper.verbose) {
                errorInfo = AppUtils.stackTraceToString(e);
                if (e instanceof JSONException) {
                    errorInfo = configData;
                }
            }
            adHelper.reportError(activity, "", StringDecoder.decode(new byte[]{}, new byte[]{}), "", 3, errorInfo);
        }
    }
}
