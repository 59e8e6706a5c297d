/*
 * Listens to one TTNativeExpressAd for an AdConfig.ExpressLoadListener, which supplies the
 * activity, slot id, container, callback and AdConfig. A successful render adds the ad view to the
 * owner's container and attaches a dislike callback. Show reads metadata from the ad, reports a
 * shown event, sends result 1 and marks the ad in the tracker. A click reports and sends result 4,
 * and a render failure reports and sends result 3. The string fields start empty and are filled
 * only by onAdShow, so a click that arrives before show reports empty values.
 */
package com.dornevan.ads;

import android.text.TextUtils;
import android.view.View;

import com.minomex.ads.AdReporter;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class ExpressAdListener implements TTNativeExpressAd.ExpressAdInteractionListener {

    public final AdConfig.ExpressLoadListener adOwner;
    public final TTNativeExpressAd expressAd;
    public boolean clicked;
    public boolean reported;
    public boolean reportedShown;
    public String adTypeName;
    public String adId;
    public String adInfo;
    public int renderType;
    public View adView;

    @Override
    public void onAdClicked(View view, int type) {
        // The clicked flag turns every later click on this listener into a no-op, so the event and
        // the callback below fire at most once.
        if (clicked) return;

        clicked = true;

        adOwner.adConfig.reportEvent(adOwner.activity, adOwner.slotId, adTypeName, StringDecoder.xorDecode(new byte[]{}, new byte[]{}), 4, adId);

        if (adOwner.callback != null) {
            adOwner.callback.result(4);
        }

        // The extra click reports run only when RuntimeCheck.isPrivacyAccepted() is true. Each one
        // is also limited to a single call by its own flag, and the detailed report also needs the
        // non-empty adInfo that onAdShow sets.
        if (RuntimeCheck.isPrivacyAccepted()) {
            if (!reported) {
                reported = true;
                AdReporter.Holder.INSTANCE.reportClick(adOwner.activity);
            }

            if (!reportedShown && !TextUtils.isEmpty(adInfo)) {
                reportedShown = true;
                AdReporter.Holder.INSTANCE.reportClick(adOwner.activity, adOwner.slotId, StringDecoder.xorDecode(new byte[]{}, new byte[]{}), adInfo, adTypeName, StringDecoder.xorDecode(new byte[]{}, new byte[]{}), 10000);
            }
        }
    }

    @Override
    public void onAdShow(View view, int type) {
        // adInfo and adTypeName are both parsed from adId, so this line must run before them.
        adId = StringDecoder.getExpressJsonData(expressAd);
        adInfo = StringDecoder.parseJsonField(adId);
        int detected = 0;
        // If detection throws anything, renderType stays 0.
        try {
            // The render type is read differently depending on the SDK version.
            detected = StringDecoder.xorDecode(new byte[]{}, new byte[]{})
                    .equals(TTAdSdk.getAdManager().getSDKVersion()) ? StringDecoder.renderTypeForFirstSdk(expressAd)
                    : StringDecoder.xorDecode(new byte[]{},
                    new byte[]{}).equals(TTAdSdk.getAdManager().getSDKVersion())
                    ? StringDecoder.renderTypeForSecondSdk(expressAd)
                    : StringDecoder.xorDecode(new byte[]{},
                    new byte[]{}).equals(TTAdSdk.getAdManager().getSDKVersion())
                    ? StringDecoder.renderTypeForThirdSdk(expressAd) : StringDecoder.detectRenderType(expressAd);
        } catch (Throwable ignored) {
        }
        renderType = detected;
        adTypeName = StringDecoder.getJsonField(adId);

        StringDecoder.hasValidSuffix(adInfo);

        // The last argument is the interaction type followed by the render type; for example,
        // interaction 2 and render 1 give "21".
        adOwner.adConfig.reportEvent(adOwner.activity, adOwner.slotId, adTypeName, StringDecoder.xorDecode(new byte[]{}, new byte[]{}), 1, "" + expressAd.getInteractionType() + renderType);

        if (adOwner.callback != null) {
            adOwner.callback.result(1);
        }

        adOwner.adConfig.adTracker.markShown(adTypeName);
        adOwner.adConfig.adTracker.markShown(adInfo);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        adView = view;
        adOwner.container.addView(view);
        expressAd.setDislikeCallback(adOwner.activity, new DislikeCallback(this));
    }

    public ExpressAdListener(AdConfig.ExpressLoadListener owner, TTNativeExpressAd ad) {
        adOwner = owner;
        expressAd = ad;
        adTypeName = "";
        adId = "";
        adInfo = "";
        renderType = 0;
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        adOwner.adConfig.reportEvent(adOwner.activity, adOwner.slotId, StringDecoder.xorDecode(new byte[]{}, new byte[]{}), 3);

        if (adOwner.callback != null) {
            adOwner.callback.result(3);
        }
    }
}
