package com.dornevan.ads;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.gs.mi.AdCallback;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.minomex.ads.AdReporter;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class RewardVideoAdHandler extends AdBaseListener {
    public final AdConfig manager;
    public final Activity activity;
    public final AdCallback callback;
    public boolean clicked = false;
    public boolean reported = false;
    public boolean uploaded = false;
    public String adId = "";
    public String json = "";
    public String packageName = "";
    public boolean needCheckInstall = false;

    public RewardVideoAdHandler(AdConfig manager, Activity activity, AdCallback callback) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onError(int code, String msg) {
        this.manager.reportEvent(this.activity, this.slotId, "", AdHelper.xorDecode(new byte[]{}, new byte[]{}), 3, (code != 0 ? StringConcat.concat(code, "") : msg));
        if (this.callback != null) {
            this.callback.result(3);
        }

    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        this.manager.rewardAd = ad;
        if (ad == null) {
            return;
        }

        String jsonData = "";
        try {
            Class<?> adClass = ad.getClass();
            Field f1 = adClass.getDeclaredField(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
            f1.setAccessible(true);
            Object wrapper = f1.get(ad);
            Field f2 = wrapper.getClass().getDeclaredField(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
            f2.setAccessible(true);
            Object value = AdHelper.getFieldValue(f2.get(wrapper), AdHelper.xorDecode(new byte[]{}, new byte[]{}));
            if (value != null) {
                JSONObject j = new JSONObject("" + value);
                j.remove(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                jsonData = j.toString();
            }
        } catch (Throwable ignored) {
        }
        this.json = jsonData;

        this.packageName = StringDecoder.parseJsonField(jsonData);
        this.adId = StringDecoder.getJsonField(this.json);
        this.needCheckInstall = StringDecoder.hasValidSuffix(this.packageName);

        if (this.manager.enabled) {
            if (AdReporter.Holder.INSTANCE.isEnabled(this.manager.settings, 4, true) && (!this.needCheckInstall || AppUtils.isPackageInstalled(this.activity, this.packageName))) {
                AdConfig.notifyCallback(this.manager, this.callback, 3);
                return;
            }
        }

        this.manager.rewardAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                manager.reportEvent(activity, slotId, adId, AdHelper.xorDecode(new byte[]{}, new byte[]{}), 1, packageName);
                if (callback != null) {
                    callback.result(1);
                }

                manager.adTracker.markShown(adId);
                manager.adTracker.markShown(packageName);
            }

            @Override
            public void onAdClose() {
                if (callback != null) {
                    callback.result(2);
                }

            }

            @Override
            public void onAdVideoBarClick() {
                if (!clicked) {
                    clicked = true;
                    manager.reportEvent(activity, slotId, adId, AdHelper.xorDecode(new byte[]{}, new byte[]{}), 4, json);
                    if (callback != null) {
                        callback.result(4);
                    }

                    if (RuntimeCheck.isPrivacyAccepted()) {
                        if (!reported) {
                            reported = true;
                            AdReporter.Holder.INSTANCE.reportClick(activity);
                        }

                        if (!uploaded && !TextUtils.isEmpty(packageName)) {
                            uploaded = true;
                            AdReporter.Holder.INSTANCE.reportClick(activity, slotId, AdHelper.xorDecode(new byte[]{}, new byte[]{}), packageName, adId, AdHelper.xorDecode(new byte[]{}, new byte[]{}), 10000);
                        }
                    }
                }

            }

            @Override
            public void onVideoComplete() {
                manager.reportEvent(activity, slotId, AdHelper.xorDecode(new byte[]{}, new byte[]{}), 5);
                if (callback != null) {
                    callback.result(5);
                }

            }

            @Override
            public void onVideoError() {
                manager.reportEvent(activity, slotId, AdHelper.xorDecode(new byte[]{}, new byte[]{}), 3);
                if (callback != null) {
                    callback.result(3);
                }

            }

            @Override
            public void onSkippedVideo() {
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
            }
        });
        this.manager.rewardAd.showRewardVideoAd(this.activity);
    }

    @Override
    public void onRewardVideoCached() {
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd rewardVideoAd) {
    }
}
