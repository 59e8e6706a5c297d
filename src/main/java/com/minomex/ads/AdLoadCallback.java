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
                AdReporter.notifyFailure(manager, callback, 3);
                manager.report(activity, "", adType, "", 3, StringDecoder.decode(new byte[]{}, new byte[]{})+data);
                return;
            }
            org.json.JSONObject json = new org.json.JSONObject(data);
            int status = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            int delay = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String name = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String msg = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));

            AdReporter.setExtraConfig(manager, json.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));

            String backup = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String savedBackup = TextUtils.isEmpty(backup) ? defaultValue : name;
            if (!TextUtils.isEmpty(backup)) {
                name = backup;
            }

            if (TextUtils.isEmpty(name)) {
                name = defaultValue;
            }

            AdReporter.setDelay(manager, delay);

            AdConfigCache cache = AdReporter.getDefaultCache(manager);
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
                if (!TextUtils.isEmpty(name) && name.equals(AdReporter.getDefaultCache(manager).getLastConfig())) {
                    cache = AdReporter.getDefaultCache(manager);
                }
            }

            if (!TextUtils.isEmpty(name)) {
                cache.updateConfig(name, adType);

                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
                    if (TextUtils.isEmpty(AdReporter.getDefaultCache(manager).getLastConfig())) {
                        AdReporter.getDefaultCache(manager).loadConfig(name);
                    }
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
                    if (TextUtils.isEmpty(AdReporter.getDefaultCache(manager).getLastConfig())) {
                        AdReporter.getTypeFiveCache(manager).loadConfig(name);
                    }
                }
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
                if (TextUtils.isEmpty(cache.getLastConfig())) {
                    cache = AdReporter.getDefaultCache(manager);
                }

                if (TextUtils.isEmpty(cache.getLastConfig())) {
                    if (ThrottleGate.isIntervalElapsed(StringDecoder.decode(new byte[]{}, new byte[]{}), 60 * 1000L)) {
                        manager.retryLoad(activity, callback, defaultValue, requestTime);
                    }
                    return;
                }
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
                if (TextUtils.isEmpty(cache.getLastConfig())) {
                    cache = AdReporter.getDefaultCache(manager);
                }
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
                if (AdReporter.shouldUseDefault(manager, AdReporter.getStateValue(manager))) {
                    cache = AdReporter.getDefaultCache(manager);
                }
            }

            if (!manager.isExtendedMode()) {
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
                AdReporter.notifyFailure(manager, callback, 3);
                if (status != 0) {
                    manager.report(activity, "", adType, msg, 3,
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            } else {
                boolean supportVideoDownload = AppUtils.isTaskFlagSet();
                boolean srcTypeZimu = false;
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
                    if (manager.hasFlag(AdReporter.getFlags(manager), 2) || manager.hasFlag(AdReporter.getFlags(manager), 5)) {
                        srcTypeZimu = true;
                    }
                }

                String rcmAdName = cache.getLastConfig();
                if (config.type == 3) {
                    if (manager.isExtendedMode() && config.sortOrder == -1) {
                        manager.loadTypeSixAd(activity, config.adName, rcmAdName, callback, msg, config.timeout, requestTime, adType);
                    } else {
                        manager.loadTypeThreeAd(activity, config.adName, rcmAdName, callback, msg, config.timeout, requestTime, adType);
                    }
                    return;
                }

                if (config.type == 2) {
                    manager.loadTypeTwoAd(activity, config.adName, rcmAdName, callback, msg, config.timeout, false, requestTime, adType, srcTypeZimu);
                    return;
                }

                if (config.type == 6) {
                    manager.loadTypeSixAd(activity, config.adName, rcmAdName, callback, msg, config.timeout, requestTime, adType);
                } else {
                    if (manager.isExtendedMode() && config.repeatLimit > 1 && config.type == 8) {
                        // 清除旧的容器和模板广告
                        try {
                            AdReporter.removeContainer(manager, AdReporter.getTopContainer(manager));
                            AdReporter.removeContainer(manager, AdReporter.getBottomContainer(manager));

                            for (MMTemplateAd it : (List<MMTemplateAd>) AdReporter.getTemplateAds(manager)) {
                                it.destroy();
                            }

                            AdReporter.getTemplateAds(manager).clear();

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
                        AdReporter.setTopContainer(manager, rootContainer);


                        FrameLayout bottomLayout = new FrameLayout(activity);
                        decorView.addView(bottomLayout, 0);
                        AdReporter.setBottomContainer(manager, bottomLayout);

                        bottomContainer = FloatingViewHelper.getInstance().showContainer(activity, Gravity.BOTTOM, container);
                        realContainerView = manager.isExtendedMode() && !supportVideoDownload ? bottomContainer : container;
                        realBottomContainer = manager.isExtendedMode() && !supportVideoDownload ? bottomContainer : bottomLayout;

                        for (int i = 0; i < config.repeatLimit; i++) {
                            manager.loadTemplateAd(activity, realContainerView,
                                    realBottomContainer, i, config.adName, rcmAdName, callback, msg, config, false,
                                    requestTime, adType);
                        }
                    } else if (config.type == 8) {
                        manager.loadTypeEightAd(activity, config.adName, rcmAdName, callback, msg, config.timeout, false, requestTime, adType);
                    } else if (config.type == 5) {
                        manager.loadTypeFiveAd(activity, config.adName, rcmAdName, callback, msg, config.timeout, false, requestTime, adType, srcTypeZimu);
                    } else {
                        if (manager.isExtendedMode()) {
                            if (config.type == 4) {
                                manager.loadTypeFourAd(activity, config.adName, rcmAdName, callback, msg, false, requestTime, adType, config.timeout, srcTypeZimu);
                                return;
                            }
                            if (config.type == 10) {
                                manager.loadTypeTenAd(activity, config.adName, callback, msg, config.timeout);
                                return;
                            }
                        }
                        AdReporter.notifyFailure(manager, callback, 3);
                    }
                }
            }
        } catch (Throwable ignore) {
            AdReporter.notifyFailure(manager, callback, 3);
            String stackTrace = "";
            if (manager.shouldReportDetails()) {
                stackTrace = AppUtils.stackTraceToString(ignore);
                if (ignore instanceof org.json.JSONException) {
                    stackTrace = data;
                }
            }
            manager.report(activity, "", adType, "", 3, stackTrace);
        }
    }
}
