/*
 * Handles load results for the first full-screen video slot. A successful load stores the ad in
 * config.fullScreenAd and extracts its info strings into fields. The ad is then either suppressed,
 * with result 3 sent to the callback, or given a FullScreenInteractionListener and shown. That
 * listener reads and updates this object's fields. Load errors go to config.reportEvent and then
 * to the callback, also as result 3.
 */
package com.dornevan.ads;

import android.app.Activity;

import com.android.gs.mi.AdCallback;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.minomex.ads.AdReporter;

public class FullScreenAdLoader extends FullScreenVideoListener {
    public final AdConfig config;
    public final Activity activity;
    public final AdCallback callback;
    /**
     * These guard flags are set by FullScreenInteractionListener and never reset here, so each
     * report is made at most once for this loader.
     */
    public boolean barClicked = false;
    public boolean reportSent = false;
    public boolean interactionSent = false;
    public String adKey = "";
    public String rawAdInfo = "";
    public String adInfo = "";
    public boolean needsCheck = false;

    public FullScreenAdLoader(AdConfig config, Activity activity, AdCallback callback) {
        this.config = config;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onFullScreenVideoCached() {
        // empty
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
        // empty
    }

    @Override
    public void onError(int code, String message) {
        // A nonzero code goes through StringConcat.concat; only code 0 sends the message text
        // instead.
        config.reportEvent(activity, slotId, "", StringDecoder.decode(new byte[]{}, new byte[]{}), 3,
                code != 0 ? StringConcat.concat(code, "") : message);
        if (callback != null) callback.result(3);
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        // The field is assigned before the null check, so a null load also clears any ad stored
        // earlier.
        config.fullScreenAd = ad;
        if (ad == null) {
            // A null ad reports 3 through a CallbackRunnable posted to mainHandler, while onError
            // calls the callback directly.
            if (callback != null) config.mainHandler.post(new CallbackRunnable(callback, 3, 0));
            return;
        }
        rawAdInfo = StringDecoder.getFullScreenJsonData(ad);
        adInfo = StringDecoder.parseJsonField(rawAdInfo);
        adKey = StringDecoder.getJsonField(rawAdInfo);
        // needsCheck decides whether the installed-package test below applies to adInfo.
        needsCheck = StringDecoder.hasValidSuffix(adInfo);
        // Suppression needs three things: config.enabled, AdReporter allowing setting 2, and
        // either no check needed or the adInfo package installed. In that case notifyCallback
        // reports 3, and the ad is never shown or given a listener.
        if (config.enabled) {
            if (AdReporter.Holder.INSTANCE.isEnabled(config.settings, 2, true)
                    && (!needsCheck || AppUtils.isPackageInstalled(activity, adInfo))) {
                AdConfig.notifyCallback(config, callback, 3);
                return;
            }
        }
        config.fullScreenAd.setFullScreenVideoAdInteractionListener(new FullScreenInteractionListener(this));
        config.fullScreenAd.showFullScreenVideoAd(activity);
    }
}
