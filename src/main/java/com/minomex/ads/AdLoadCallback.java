package com.minomex.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.support.sdk.Gs;
import com.dornevan.ads.StringDecoder;
import com.dornevan.ads.AppUtils;
import com.dornevan.ads.ThrottleGate;
import com.dornevan.ads.FloatingViewHelper;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

public class AdLoadCallback implements Gs.ConfigCallback {

    public final AdReporter manager;
    public final com.android.gs.mi.AdCallback callback;
    public final Activity activity;
    public final String adType;
    public final String defaultValue;
    public final long requestTime;

    public AdLoadCallback(AdReporter manager, com.android.gs.mi.AdCallback callback, Activity activity,
                          String type, String defaultValue, long time) {
        this.manager = manager;
        this.callback = callback;
        this.activity = activity;
        this.adType = type;
        this.defaultValue = defaultValue;
        this.requestTime = time;
    }

    @Override
    public void onResult(String data) {
        try {
            if (TextUtils.isEmpty(data)) {
                manager.notifyFailure(callback, 3);
                manager.reportError(activity, "", adType, "", 3, StringDecoder.decode(new byte[]{}, new byte[]{})+data);
                return;
            }
            org.json.JSONObject json = new org.json.JSONObject(data);
            int status = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            int configType = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String name = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String msg = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));

            manager.setSessionId(json.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));

            String backup = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String savedBackup = TextUtils.isEmpty(backup) ? defaultValue : name;
            if (!TextUtils.isEmpty(backup)) {
                name = backup;
            }

            if (TextUtils.isEmpty(name)) {
                name = defaultValue;
            }

            manager.setConfigType(configType);

            AdConfigCache cache = manager.configCache;
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
                cache = AdReporter.getTypeOneCache(manager);
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
                cache = AdReporter.getTypeTwoCache(manager);
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
                cache = AdReporter.getTypeThreeCache(manager);
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
                cache = AdReporter.getTypeFourCache(manager);
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
                cache = AdReporter.getTypeFiveCache(manager);
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
                cache = AdReporter.getTypeSixCache(manager);
            }

            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType) || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
                if (!TextUtils.isEmpty(name) && name.equals(manager.configCache.getLastConfig())) {
                    cache = manager.configCache;
                }
            }

            if (!TextUtils.isEmpty(name)) {
                cache.updateConfig(name, adType);

                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
                    if (TextUtils.isEmpty(manager.configCache.getLastConfig())) {
                        manager.configCache.loadConfig(name);
                    }
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
                    if (TextUtils.isEmpty(manager.configCache.getLastConfig())) {
                        AdReporter.getTypeFiveCache(manager).loadConfig(name);
                    }
                }
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
                if (TextUtils.isEmpty(cache.getLastConfig())) {
                    cache = manager.configCache;
                }

                if (TextUtils.isEmpty(cache.getLastConfig())) {
                    if (ThrottleGate.isIntervalElapsed(StringDecoder.decode(new byte[]{}, new byte[]{}), 60 * 1000L)) {
                        manager.retryLoad(activity, callback, defaultValue, requestTime);
                    }
                    return;
                }
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
                if (TextUtils.isEmpty(cache.getLastConfig())) {
                    cache = manager.configCache;
                }
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
                if (AdReporter.shouldUseDefault(manager, AdReporter.getStateValue(manager))) {
                    cache = manager.configCache;
                }
            }

            if (!manager.allowsAllAdTypes()) {
                cache.removeByType(4);
                List<AdConfigCache.ConfigEntry> records = cache.getActiveEntries();
                if (records.size() <= 0) {
                    cache.updateConfig(savedBackup, adType);
                }
            }

            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
                cache.removeByType(5);
                cache.removeByType(4);
            }

            AdConfigCache.ConfigEntry config = cache.nextEntry();
            if (status == 0 || null == config) {
                manager.notifyFailure(callback, 3);
                if (status != 0) {
                    manager.reportError(activity, "", adType, msg, 3,
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            } else {
                boolean appVisible = AppUtils.isAppVisible();
                boolean allowRemoveAdView = false;
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
                    if (manager.hasFlag(2) || manager.hasFlag(5)) {
                        allowRemoveAdView = true;
                    }
                }

                String lastConfig = cache.getLastConfig();
                if (config.type == 3) {
                    if (manager.allowsAllAdTypes() && config.sortOrder == -1) {
                        manager.loadInterstitialAd(activity, config.adName, lastConfig, callback, msg, config.timeout, false, requestTime, adType, false);
                    } else {
                        manager.loadRewardAd(activity, config.adName, lastConfig, callback, msg, config.timeout, requestTime, adType);
                    }
                    return;
                }

                if (config.type == 2) {
                    manager.loadInterstitialAd(activity, config.adName, lastConfig, callback, msg, config.timeout, false, requestTime, adType, allowRemoveAdView);
                    return;
                }

                if (config.type == 6) {
                    manager.loadInterstitialAd(activity, config.adName, lastConfig, callback, msg, config.timeout, false, requestTime, adType, false);
                } else {
                    if (manager.allowsAllAdTypes() && config.repeatLimit > 1 && config.type == 8) {
                        // 清除旧的容器和模板广告
                        try {
                            manager.removeContainer(manager.topContainer);
                            manager.removeContainer(manager.bottomContainer);

                            for (MMTemplateAd it : manager.templateAds) {
                                it.destroy();
                            }

                            manager.templateAds.clear();

                        } catch (Throwable ignore) {
                        }

                        ViewGroup container;
                        ViewGroup bottomContainer;
                        ViewGroup realContainerView;
                        ViewGroup realBottomContainer;

                        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
                        FrameLayout rootContainer = new FrameLayout(activity);
                        container = rootContainer;

                        decorView.addView(container);
                        manager.topContainer = rootContainer;


                        FrameLayout bottomLayout = new FrameLayout(activity);
                        decorView.addView(bottomLayout, 0);
                        manager.bottomContainer = bottomLayout;

                        bottomContainer = FloatingViewHelper.getInstance().showContainer(activity, Gravity.BOTTOM, container);
                        realContainerView = manager.allowsAllAdTypes() && !appVisible ? bottomContainer : container;
                        realBottomContainer = manager.allowsAllAdTypes() && !appVisible ? bottomContainer : bottomLayout;

                        for (int i = 0; i < config.repeatLimit; i++) {
                            manager.loadTemplateAd(activity, realContainerView,
                                    realBottomContainer, i, config.adName, lastConfig, callback, msg, config, false,
                                    requestTime, adType);
                        }
                    } else if (config.type == 8) {
                        manager.loadFeedAd(activity, config.adName, null, lastConfig, callback, msg, config.timeout, false, requestTime, adType);
                    } else if (config.type == 5) {
                        manager.loadSplashAd(activity, config.adName, lastConfig, callback, msg, false, requestTime, adType, config.timeout, allowRemoveAdView);
                    } else {
                        if (manager.allowsAllAdTypes()) {
                            if (config.type == 4) {
                                manager.loadSplashAd(activity, config.adName, lastConfig, callback, msg, false, requestTime, adType, config.timeout, allowRemoveAdView);
                                return;
                            }
                            if (config.type == 10) {
                                manager.loadFeedAd(activity, config.adName, null, lastConfig, callback, msg, config.timeout, false, requestTime, adType);
                                return;
                            }
                        }
                        manager.notifyFailure(callback, 3);
                    }
                }
            }
        } catch (Throwable e) {
            manager.notifyFailure(callback, 3);
            String stackTrace = "";
            if (manager.verbose) {
                stackTrace = AppUtils.stackTraceToString(e);
                if (e instanceof org.json.JSONException) {
                    stackTrace = data;
                }
            }
            manager.reportError(activity, "", adType, "", 3, stackTrace);
        }
    }
}
